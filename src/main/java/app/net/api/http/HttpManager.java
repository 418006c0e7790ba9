/*
 * Sends form-encoded POST requests with HttpURLConnection and parses the JSON body with Gson into
 * the given type. request and requestWithHeaders return cold Observables: nothing is sent until
 * something subscribes, and the call then runs on the io scheduler, so subscribers pick their own
 * thread for results. post blocks and throws on HTTP errors, which then reach the subscriber's
 * error callback.
 */
package app.net.api.http;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Form POST requests whose JSON answer is parsed to the given type, run on the io scheduler.
 */
public class HttpManager {

    public static HttpManager instance;
    /**
     * A single Gson shared by all requests.
     */
    public final Gson gson = new Gson();

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    public Observable request(String url, Type type, Map<String, String> params) {
        return requestWithHeaders(url, type, params, null);
    }

    public Observable requestWithHeaders(String url, Type type, Map<String, String> params, Map<String, String> headers) {
        // fromCallable delays the POST until subscription. Gson parses an empty body to null,
        // which BasePresenter.load reports as the generic error.
        return Observable.fromCallable(() -> gson.fromJson(post(url, params, headers), type))
                .subscribeOn(Schedulers.io());
    }

    public String post(String url, Map<String, String> params, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // A null header value is sent as an empty string.
                connection.setRequestProperty(header.getKey(), header.getValue() == null ? "" : header.getValue());
            }
        }
        StringBuilder body = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // The ampersand goes only between pairs, so {a=1, b=x y} becomes a=1&b=x+y, in the
                // map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue() == null ? "" : param.getValue(), "UTF-8"));
            }
        }
        // Opening the output stream sends the POST with its body; an empty body is still written
        // when params is null.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        // A status of 400 or higher becomes an IOException carrying the code, before any body is
        // read.
        if (connection.getResponseCode() >= 400) {
            throw new IOException("HTTP " + connection.getResponseCode());
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks and decodes the whole body as UTF-8 only at the end, so a
            // multi-byte character split across two chunks stays intact.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
