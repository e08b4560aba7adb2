package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Issue 3: launch config and policy pages, through the app's own requests to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        AdConfig.setChannel(null);
        AdConfig.setInterstitialCodeId(null);
        AdConfig.adsBlocked = false;
        AdConfig.showNotice = false;
        AdConfig.adMode = 0;
        AdBaseActivity.adIntervalMs = 0;
    }

    /** Requests run on other threads: idle the main looper (and its clock) until the check holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static boolean wentToMain(Activity a) {
        Intent next = shadowOf(a).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    @Test
    public void launcherTakesTheAppConfigFromTheServer() throws Exception {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> "word_vivo".equals(AdConfig.getChannel()));
        assertEquals("950001", AdConfig.getInterstitialCodeId());
        assertEquals("950003", AdConfig.getFullScreenCodeId());
        assertEquals("950004", AdConfig.getBannerCodeId());
        assertEquals(4, AdConfig.adMode);
        assertEquals(3 * 60 * 1000L, AdBaseActivity.adIntervalMs);
        assertTrue(AdConfig.showNotice);
        assertFalse(AdConfig.adsBlocked);
        await(() -> wentToMain(a));
    }

    @Test
    public void channelConfigWithCloseAdBlocksAds() throws Exception {
        AdConfig.setChannel("word_closed");
        AdConfig.setInterstitialCodeId("950001");
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        await(() -> AdConfig.adsBlocked);
        assertEquals(0, AdConfig.adMode);
        assertEquals(10 * 60 * 1000L, AdBaseActivity.adIntervalMs);
        assertFalse(AdConfig.showNotice);
        await(() -> wentToMain(a));
    }

    @Test
    public void serverDownTriesThreeTimesThenGoesOn() throws Exception {
        AtomicInteger tries = new AtomicInteger();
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
            System.setProperty("word.backend", "http://127.0.0.1:" + down.getLocalPort());
            LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            await(() -> wentToMain(a));
        }
        assertEquals(3, tries.get());
        assertNull(AdConfig.getChannel());
        assertTrue(AdConfig.adsBlocked);
    }

    private static String policyPage(int type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class).putExtra("type", type);
        PrivacyActivity a = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        WebView web = a.findViewById(R.id.webView);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void policyPagesComeFromTheAnswer() throws Exception {
        assertEquals("http://203.0.113.10/m/policy/privacy_v3.html", policyPage(0));
        assertEquals("http://203.0.113.10/m/policy/agreement_v2.html", policyPage(1));
    }

    @Test
    public void policyPagesFallBackToTheAssetsWhenTheServerIsDown() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        System.setProperty("word.backend", "http://127.0.0.1:" + port);
        assertEquals("file:///android_asset/privacy_policy.html", policyPage(0));
        assertEquals("file:///android_asset/user_agreement.html", policyPage(1));
    }
}
