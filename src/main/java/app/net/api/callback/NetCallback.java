/*
 * Callback that receives a request's parsed result, or its failure code and message.
 */
package app.net.api.callback;

public interface NetCallback {

    void onSuccess(Object o);

    void onFailure(int code, String msg);
}
