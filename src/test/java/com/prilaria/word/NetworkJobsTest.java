/*
 * Tests how LauncherActivity applies the start-up config fetched for a channel, what it does when
 * the server never answers, and where the two policy pages load from. setUp resets the static
 * AdConfig fields and AdBaseActivity.adIntervalMs before each test, because static values outlive
 * a single test; the values chosen differ from those the config is expected to set, so each
 * assertion shows a change. The launcher tests wait until MainActivity has been started before
 * asserting.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.prilaria.word.activity.LauncherActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The launch config by channel, its retries, and the policy pages, through the app's own
 * requests (the config by package is taken in StartJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        AdConfig.setChannel(null);
        AdConfig.setInterstitialCodeId(null);
        AdConfig.adsBlocked = false;
        AdConfig.showNotice = true;
        AdConfig.adMode = 4;
        AdBaseActivity.adIntervalMs = 0;
    }

    /**
     * Peeks, so the started intent stays queued; null means the launcher has not moved on yet.
     */
    private static boolean wentToMain(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void channelConfigWithCloseAdBlocksAds() throws Exception {
        AdConfig.setChannel("word_closed");
        AdConfig.setInterstitialCodeId("950001");
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> wentToMain(a));
        assertTrue(AdConfig.adsBlocked);
        assertEquals(0, AdConfig.adMode);
        // The channel's config sets the interval to ten minutes, 10 * 60 * 1000 = 600000 ms,
        // replacing the 0 from setUp.
        assertEquals(10 * 60 * 1000L, AdBaseActivity.adIntervalMs);
        assertFalse(AdConfig.showNotice);
    }

    @Test
    public void serverDownTriesThreeTimesThenGoesOn() throws Exception {
        AtomicInteger tries = new AtomicInteger();
        // A loopback socket on a free port that accepts and at once closes every connection,
        // counting them; the loop thread ends when accept throws after the socket is closed.
        try (ServerSocket down = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                while (true) {
                    try (Socket s = down.accept()) {
                        tries.incrementAndGet();
                    } catch (IOException e) {
                        return;
                    }
                }
            }).start();
            // Points the word.backend property at the dead server before the launcher is built.
            System.setProperty("word.backend", "http://127.0.0.1:" + down.getLocalPort());
            LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            await(() -> wentToMain(a));
        }
        // Exactly three connections: the launcher gives up after three tries, keeps no channel and
        // leaves ads blocked.
        assertEquals(3, tries.get());
        assertNull(AdConfig.getChannel());
        assertTrue(AdConfig.adsBlocked);
    }

    /** Settings → 隐私政策 and 用户协议: the page each loads, once the loading dialog has closed. */
    private static List<String> pages(MainActivity main) throws Exception {
        List<String> urls = new ArrayList<>();
        for (int row : new int[]{R.id.layoutPrivacy, R.id.policy}) {
            click(main.findViewById(row));
            WebView web = next(main, PrivacyActivity.class).findViewById(R.id.webView);
            // Waits for the page to load, then checks the loading dialog has already closed.
            await(() -> shadowOf(web).getLastLoadedUrl() != null);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            urls.add(shadowOf(web).getLastLoadedUrl());
        }
        return urls;
    }

    @Test
    public void policyPagesFromTheAnswerElseFromTheAssets() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.qib_menu4));
        List<String> served = List.of("policy/privacy_v3.html", "policy/agreement_v2.html");
        List<String> urls = pages(main);
        for (int i = 0; i < 2; i++) {
            // With the backend answering, each page is the backend base URL plus /m/ plus the
            // served path, and its bytes match the stub file under stubs/server/data.
            assertEquals(System.getProperty("word.backend") + "/m/" + served.get(i), urls.get(i));
            try (InputStream in = new URL(urls.get(i)).openStream()) {
                assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data", served.get(i))), in.readAllBytes());
            }
        }
        List<String> assets = List.of("file:///android_asset/privacy_policy.html", "file:///android_asset/user_agreement.html");
        // A 404 answer and a server that is down both fall back to the two bundled asset pages.
        Backend.answering("{\"code\":404}");
        assertEquals(assets, pages(main));
        Backend.down();
        assertEquals(assets, pages(main));
    }
}
