// Stand-in for the app's servers (config, policy, templates, downloads, OCR), answering from stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    static final Path DATA = Paths.get("stubs/server/data");
    static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    public static int start(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", BackendServer::handle);
            server.start();
            return server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static void handle(HttpExchange x) throws IOException {
        String path = x.getRequestURI().getPath();
        Map<String, String> q = form(x.getRequestURI().getRawQuery());
        q.putAll(form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        String files = "http://" + x.getRequestHeaders().getFirst("Host") + "/files/";
        Map<String, Object> a = new LinkedHashMap<>();
        if (path.startsWith("/files/")) {
            Path f = DATA.resolve("files").resolve(Paths.get(path).getFileName().toString());
            send(x, Files.isRegularFile(f) ? Files.readAllBytes(f) : null);
            return;
        } else if (path.endsWith("/api/queryConfigByKey")) {
            Object e = load("config.json").get(q.get("key"));
            a.put("code", e == null ? 404 : 200);
            a.put("msg", e == null ? "no config for key " + q.get("key") : "ok");
            if (e != null) a.putAll((Map<String, Object>) e);
        } else if (path.endsWith("/api/getPolicyInfo")) {
            Map<String, Object> e = (Map<String, Object>) load("policy.json").get(q.get("umengid"));
            a.put("code", e == null ? 404 : 200);
            a.put("msg", e == null ? "no policy for " + q.get("umengid") : "ok");
            if (e != null) {
                e.put("channelId", q.get("channelId"));
                a.put("obj", e);
            }
        } else if (path.endsWith("/goods/lists")) {
            List<Object> all = (List<Object>) load("templates.json").getOrDefault(q.get("categoryItemId"), new ArrayList<>());
            int num = Integer.parseInt(q.getOrDefault("num", "20")), from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * num;
            List<Object> data = new ArrayList<>();
            for (Object o : all.subList(Math.min(from, all.size()), Math.min(from + num, all.size()))) {
                Map<String, Object> t = (Map<String, Object>) o, item = new LinkedHashMap<>();
                item.put("id", t.get("id"));
                item.put("title", t.get("title"));
                item.put("categoryItemId", q.get("categoryItemId"));
                item.put("cover", Map.of("imgUrl", files + t.get("cover")));
                data.add(item);
            }
            a.put("stateCode", 200);
            a.put("data", data);
        } else if (path.endsWith("/down/addr")) {
            a.put("stateCode", "404");
            for (Object list : load("templates.json").values()) {
                for (Object o : (List<Object>) list) {
                    Map<String, Object> t = (Map<String, Object>) o;
                    if (String.valueOf(t.get("id")).equals(q.get("goodsId"))) {
                        a.put("stateCode", "200");
                        a.put("data", Map.of("downAddr", files + t.get("file")));
                    }
                }
            }
        } else if (path.endsWith("/api/ocr")) {
            a = ocr(q.get("image"));
        } else if (path.startsWith("/m/")) {
            boolean named = false;
            for (Object e : load("policy.json").values()) named |= path.equals("/m/" + ((Map<String, Object>) e).get("pageUrl"));
            x.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            send(x, named ? Files.readAllBytes(DATA.resolve(path.substring(3))) : null);
            return;
        } else {
            send(x, null);
            return;
        }
        x.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(x, GSON.toJson(a).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, Object> ocr(String image) {
        Map<String, Object> a = new LinkedHashMap<>();
        try {
            Path f = Files.createTempFile("ocr", ".img");
            Files.write(f, Base64.getDecoder().decode(image));
            Process p = new ProcessBuilder("tesseract", f.toString(), "stdout", "-l", "chi_sim+eng")
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            int rc = p.waitFor();
            Files.delete(f);
            a.put("code", rc == 0 ? 200 : 500);
            if (rc != 0) a.put("msg", "识别失败 (tesseract " + rc + ")");
            // Tesseract puts spaces between Chinese characters: drop them.
            else a.put("text", text.replaceAll("(?<=[\\u4e00-\\u9fff]) +(?=[\\u4e00-\\u9fff])", "").trim());
        } catch (Exception e) {
            a.put("code", 500);
            a.put("msg", "识别失败: " + e.getMessage());
        }
        return a;
    }

    static void send(HttpExchange x, byte[] body) throws IOException {
        x.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = x.getResponseBody()) {
            if (body != null) out.write(body);
        }
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            m.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static Map<String, Object> load(String name) throws IOException {
        return GSON.fromJson(Files.readString(DATA.resolve(name)), Map.class);
    }
}
