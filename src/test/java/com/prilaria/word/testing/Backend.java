package com.prilaria.word.testing;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import standin.BackendServer;

/** Points the app's requests (system property word.backend) at the stand-in server, or elsewhere. */
public final class Backend {
    private static String url;
    private static HttpServer own;

    public static synchronized void start() {
        stopOwn();
        if (url == null) url = "http://127.0.0.1:" + BackendServer.start(0);
        System.setProperty("word.backend", url);
    }

    /** At a port where nothing listens. */
    public static synchronized void down() {
        stopOwn();
        System.setProperty("word.backend", "http://127.0.0.1:1");
    }

    /** At a server of its own that gives every request this JSON body. */
    public static synchronized void answering(String json) throws IOException {
        stopOwn();
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        own.createContext("/", x -> {
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        own.start();
        System.setProperty("word.backend", "http://127.0.0.1:" + own.getAddress().getPort());
    }

    private static void stopOwn() {
        if (own != null) own.stop(0);
        own = null;
    }
}
