/*
 * The result callback for a request: success with a payload, or an error with a code and a
 * message.
 */
package scene.callback;

public interface ApiCallback {

    void onApiSuccess(Object msg);

    void onApiError(int code, String msg);
}
