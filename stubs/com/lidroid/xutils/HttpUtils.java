// Stand-in for xUtils 2 HTTP: sends requests through HttpURLConnection on a background thread and reports on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpUtils");
        thread.setDaemon(true);
        return thread;
    });

    private final int connTimeout;
    private final String userAgent;
    private boolean useCaches = true;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT, null);
    }

    /** A null userAgent keeps the connection's own User-Agent header. */
    public HttpUtils(int connTimeout, String userAgent) {
        this.connTimeout = connTimeout;
        this.userAgent = userAgent;
    }

    /** An expiry of 0 or less keeps answers from being taken from any installed response cache. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        // xUtils keeps GET answers in its own memory cache for this many milliseconds. This stub
        // ignores the length and only turns the connection's use of an installed response cache on
        // (above 0) or off.
        useCaches = currRequestExpiry > 0;
        return this;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        return send(method, url, null, callBack);
    }

    /**
     * GET adds the parameters to the query string; POST sends them as a form body. The body text
     * of a 2xx answer is the result; any other status or an I/O failure goes to onFailure.
     */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        callBack.onStart();
        EXECUTOR.execute(() -> {
            try {
                String form = params == null ? "" : params.toUrlEncoded();
                String target = url;
                if (method == HttpRequest.HttpMethod.GET && !form.isEmpty()) {
                    target = url + (url.contains("?") ? "&" : "?") + form;
                }
                HttpURLConnection connection = open(target, method);
                if (method != HttpRequest.HttpMethod.GET) {
                    byte[] body = form.getBytes("UTF-8");
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    connection.setFixedLengthStreamingMode(body.length);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body);
                    }
                }
                try (InputStream in = checkedStream(connection)) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes);
                    @SuppressWarnings("unchecked")
                    T result = (T) new String(bytes.toByteArray(), charsetOf(connection));
                    deliverSuccess(callBack, result);
                } finally {
                    connection.disconnect();
                }
            } catch (HttpException e) {
                deliverFailure(callBack, e);
            } catch (IOException | RuntimeException e) {
                deliverFailure(callBack, new HttpException(e));
            }
        });
        // In xUtils the returned HttpHandler is the task that runs the request, and it can cancel
        // it. This handler is made apart from the queued work and holds no reference to it, and
        // download does the same.
        return new HttpHandler<>();
    }

    /**
     * Fetches url with GET into the file at target (its folders are made as needed); the result is
     * that file. A failed download leaves no file behind.
     */
    public HttpHandler<File> download(final String url, final String target,
                                      final RequestCallBack<File> callBack) {
        callBack.onStart();
        EXECUTOR.execute(() -> {
            File file = new File(target);
            try {
                HttpURLConnection connection = open(url, HttpRequest.HttpMethod.GET);
                try (InputStream in = checkedStream(connection)) {
                    File parent = file.getParentFile();
                    // another download may make the folder at the same time: mkdirs then fails, yet the folder is there
                    if (parent != null && !parent.mkdirs() && !parent.isDirectory()) {
                        throw new IOException("cannot create folder " + parent);
                    }
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    deliverSuccess(callBack, file);
                } finally {
                    connection.disconnect();
                }
            } catch (HttpException e) {
                file.delete();
                deliverFailure(callBack, e);
            } catch (IOException | RuntimeException e) {
                file.delete();
                deliverFailure(callBack, new HttpException(e));
            }
        });
        return new HttpHandler<>();
    }

    private HttpURLConnection open(String url, HttpRequest.HttpMethod method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(connTimeout);
        connection.setReadTimeout(connTimeout);
        connection.setUseCaches(useCaches);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    /** The answer's body, or an HttpException carrying the status when it is not 2xx. */
    private static InputStream checkedStream(HttpURLConnection connection) throws IOException, HttpException {
        int status = connection.getResponseCode();
        if (status < 200 || status >= 300) {
            String message = connection.getResponseMessage();
            InputStream error = connection.getErrorStream();
            if (error != null) {
                error.close();
            }
            throw new HttpException(status, String.valueOf(message));
        }
        return connection.getInputStream();
    }

    private static String charsetOf(HttpURLConnection connection) {
        String type = connection.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "charset=", 0, 8)) {
                    return part.substring(8).replace("\"", "").trim();
                }
            }
        }
        return "UTF-8";
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    private static <T> void deliverSuccess(final RequestCallBack<T> callBack, final T result) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
    }

    private static <T> void deliverFailure(final RequestCallBack<T> callBack, final HttpException error) {
        new Handler(Looper.getMainLooper()).post(() -> callBack.onFailure(error, error.getMessage()));
    }
}
