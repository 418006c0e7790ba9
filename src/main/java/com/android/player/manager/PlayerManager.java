/*
 * Tracks the VideoViews a screen has played, and which of them is current, so the screen can
 * pause, resume or stop them together.
 */
package com.android.player.manager;

import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The players of a screen, the current one among them.
 */
public class PlayerManager {

    public static PlayerManager instance;

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Every player played since the last release; a player played more than once is still listed
     * once.
     */
    public final List<VideoView> players = new ArrayList<>();
    public VideoView current;

    public void play(VideoView player) {
        if (!players.contains(player)) {
            players.add(player);
        }
        // The newest player becomes current; the previous one is not paused here and keeps playing
        // until it is stopped.
        current = player;
        player.start();
    }

    public VideoView getCurrent() {
        return current;
    }

    public void stopAll() {
        for (VideoView player : players) {
            player.stopPlayback();
        }
    }

    public void pause() {
        if (current != null) {
            current.pause();
        }
    }

    public void resume() {
        if (current != null) {
            current.start();
        }
    }

    public void release() {
        // Stops each player before they are all forgotten, so none is still playing after release.
        stopAll();
        players.clear();
        current = null;
    }
}
