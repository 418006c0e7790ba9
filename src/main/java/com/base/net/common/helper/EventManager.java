/*
 * A process-wide set of subscribers kept in registration order; registering the same object twice
 * keeps a single entry.
 */
package com.base.net.common.helper;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the event subscribers.
 */
public class EventManager {

    public static EventManager instance;

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public final Set<Object> subscribers = new LinkedHashSet<>();

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /**
     * Does the same as register.
     */
    public void bindEvents(Object subscriber) {
        register(subscriber);
    }
}
