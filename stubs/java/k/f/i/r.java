// Stand-in for RxHttp's request entry: s = form post, n = get with query parameters.
package k.f.i;

import java.util.regex.Matcher;

public class r {
    private static String baseUrl = "";

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static t s(String url) {
        return new t(url(url), true);
    }

    public static t n(String url) {
        return new t(url(url), false);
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
}
