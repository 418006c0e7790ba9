/*
 * A process-wide java.util.Observable used as a broadcast bus; observers register and unregister
 * by instance.
 */
package app.core.main.manager.common;

import java.util.Observable;
import java.util.Observer;

public class ObserverManager extends Observable {

    public static ObserverManager instance;

    public static synchronized ObserverManager getInstance() {
        if (instance == null) {
            instance = new ObserverManager();
        }
        return instance;
    }

    public void register(Observer observer) {
        addObserver(observer);
    }

    public void unregister(Observer observer) {
        deleteObserver(observer);
    }

    public void notify(Object arg) {
        // setChanged must come first, because notifyObservers does nothing unless the object is
        // marked changed; observers then run synchronously on the caller's thread.
        setChanged();
        notifyObservers(arg);
    }
}
