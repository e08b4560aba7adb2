// Stand-in for RxHttp's request: parameters, then the body parsed by Gson (b) or saved to a file (c).
package k.f.i;

import com.google.gson.Gson;
import com.rxjava.rxlife.f_2;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class t {
    private final String url;
    private final boolean form;
    private final StringBuilder params = new StringBuilder();

    t(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    public t v(String key, Object value) {
        if (params.length() > 0) params.append('&');
        params.append(enc(key)).append('=').append(enc(value == null ? "" : String.valueOf(value)));
        return this;
    }

    public <T> f_2<T> b(Class<T> type) {
        return new f_2<>(() -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            fetch(body);
            String text = new String(body.toByteArray(), StandardCharsets.UTF_8);
            T result = new Gson().fromJson(text, type);
            if (result == null) throw new IOException("bad body from " + url + ": " + text);
            return result;
        });
    }

    public f_2<String> c(String path) {
        return new f_2<>(() -> {
            try (OutputStream out = new FileOutputStream(path)) {
                fetch(out);
            }
            return path;
        });
    }

    private void fetch(OutputStream out) throws IOException {
        String query = params.toString();
        String target = form || query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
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
