package app.base;

import android.os.Handler;
import android.os.Looper;

import app.net.api.http.HttpParams;

import java.util.Map;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view; requests added with addSubscription are dropped on detach.
 */
public class BasePresenter {

    public BaseView view;
    public boolean loading;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public Handler handler;

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        subscriptions.clear();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public Map<String, String> getParams() {
        return HttpParams.getDefaultParams();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
