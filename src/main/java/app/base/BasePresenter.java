/*
 * Base for presenters that fetch data over HTTP and report to a BaseView. load() marks loading,
 * shows the view's loading text, sends the request through HttpManager, and then on the main
 * thread either passes the answer's data to a callback or reports an error, followed by complete.
 * The request's subscription is kept so that detachView can cancel it. The callbacks check view
 * for null because the view may detach before an answer arrives.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import app.net.api.http.HttpManager;
import app.net.api.http.HttpParams;

import com.common.http.domain.ResultInfo;

import core.config.text.TextManager;

import java.lang.reflect.Type;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the attached view; requests added with addSubscription are dropped on detach.
 */
public class BasePresenter {

    /**
     * Null until attachView and again after detachView; subclasses cast it to their own view
     * interface.
     */
    public BaseView view;
    /**
     * Set true when load starts and false when it ends either way; VideoPlayerPresenter reads it
     * to skip overlapping loads.
     */
    public boolean loading;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Created lazily on the main looper by getHandler; detachView drops everything still pending
     * on it.
     */
    public Handler handler;

    public void attachView(BaseView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
        // clear() unsubscribes the held requests but leaves the composite usable, so a presenter
        // that is attached again can still add new requests.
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
        // HttpParams builds a new map on each call, so callers can add their own keys without
        // touching other requests.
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

    /**
     * Requests the url and hands a successful answer's data to onData; any other answer goes to
     * the view's showError.
     */
    public void load(String url, Type type, Map<String, String> map, Action1<Object> onData) {
        setLoading(true);
        if (view != null) {
            view.showLoading(null, TextManager.getInstance().getTexts().getText_loading());
        }
        // The request itself runs on HttpManager's io scheduler; observeOn moves both callbacks to
        // the main thread, where the view can be touched.
        addSubscription(HttpManager.getInstance().request(url, type, map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    setLoading(false);
                    ResultInfo<?> result = (ResultInfo<?>) o;
                    if (view == null) {
                        return;
                    }
                    // Code 1 with data counts as success. Any other code shows the server's msg,
                    // so {code: 0, msg: "x"} calls showError(null, 0, "x"). A null answer, or code
                    // 1 without data, shows the generic error text with code -1.
                    if (result != null && result.getCode() == 1 && result.getData() != null) {
                        onData.call(result.getData());
                    } else if (result != null && result.getCode() != 1) {
                        view.showError(null, result.getCode(), result.getMsg());
                    } else {
                        view.showError(null, -1, TextManager.getInstance().getTexts().getText_error());
                    }
                    // Called after success and after a server error alike, but not when the view
                    // detached before the answer arrived.
                    view.complete(null);
                }, e -> {
                    setLoading(false);
                    if (view != null) {
                        // Network, HTTP status and parse failures all arrive here with code -1 and
                        // the exception's message.
                        view.showError(null, -1, ((Throwable) e).getMessage());
                        view.complete(null);
                    }
                }));
    }
}
