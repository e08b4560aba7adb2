// Stand-in for RxHttp's request entry: postForm and get, parameters, then the body parsed by Gson (asClass)
// or saved to a file (asDownload), each as an RxJava Observable that runs the request on an IO thread.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;

public class RxHttp {
    private static String baseUrl = "";

    private final String url;
    private final boolean form;
    private final StringBuilder params = new StringBuilder();

    RxHttp(String url, boolean form) {
        this.url = url(url);
        this.form = form;
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static RxHttpFormParam postForm(String url) {
        return new RxHttpFormParam(url);
    }

    public static RxHttpNoBodyParam get(String url) {
        return new RxHttpNoBodyParam(url);
    }

    // Relative paths resolve against the base URL.
    static String url(String url) {
        return backend(url.contains("://") ? url : baseUrl + url);
    }

    // With word.backend set, the hosts the app names go to that server (its requests and its web pages).
    public static String backend(String url) {
        String backend = System.getProperty("word.backend");
        return backend == null ? url : url.replaceFirst(
                "^\\w+://(203\\.0\\.113\\.10|api\\.templates\\.example|api\\.service\\.example)(:\\d+)?(?=[/?]|$)",
                Matcher.quoteReplacement(backend));
    }

    public RxHttp add(String key, Object value) {
        if (params.length() > 0) params.append('&');
        params.append(enc(key)).append('=').append(enc(value == null ? "" : String.valueOf(value)));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            fetch(body);
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            T result = new Gson().fromJson(text, type);
            if (result == null) throw new IOException("bad body from " + url + ": " + text);
            return result;
        }).subscribeOn(Schedulers.io());
    }

    public Observable<String> asDownload(String path) {
        return Observable.fromCallable(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                fetch(out);
            }
            return path;
        }).subscribeOn(Schedulers.io());
    }

    private void fetch(OutputStream out) throws IOException {
        String query = params.toString();
        String target = form || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        // RxHttp sends requests through an OkHttp client, so its interceptors and client settings
        // apply there. This stub opens a bare HttpURLConnection with none of them.
        HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
        if (form) {
            byte[] data = query.getBytes(StandardCharsets.UTF_8);
            c.setDoOutput(true);
            c.setFixedLengthStreamingMode(data.length);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(data);
            }
        }
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } finally {
            c.disconnect();
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
