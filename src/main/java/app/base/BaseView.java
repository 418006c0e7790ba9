/*
 * Callbacks that a presenter uses to show loading, an error and the end of a request.
 */
package app.base;

public interface BaseView {

    void showLoading(String action, String tipMessage);

    void showError(String action, int code, String errorMessage);

    void complete(String action);
}
