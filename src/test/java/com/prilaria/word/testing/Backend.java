package com.prilaria.word.testing;

import standin.BackendServer;

/** Starts the stand-in server once and points the app's requests at it (system property word.backend). */
public final class Backend {
    private static String url;

    public static synchronized String start() {
        if (url == null) url = "http://127.0.0.1:" + BackendServer.start(0);
        System.setProperty("word.backend", url);
        return url;
    }
}
