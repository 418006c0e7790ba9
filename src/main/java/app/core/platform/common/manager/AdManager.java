/*
 * Gives the post lookup of PostConfigManager the form of an Observable.
 */
package app.core.platform.common.manager;

import android.content.Context;

import com.gardera.x.platform.data.PostConfig;

import rx.Observable;

public class AdManager {

    public static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * The config's post of that id, null when there is none.
     */
    public Observable<PostConfig> loadPost(String postId, Context context) {
        // The lookup runs when loadPost is called, not on subscribe, and the context is not read.
        return Observable.just(PostConfigManager.getInstance().getPost(postId));
    }
}
