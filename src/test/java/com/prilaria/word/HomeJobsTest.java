/*
 * Robolectric tests of the home tab. Each test starts from a fresh MainActivity with the ad gate's
 * static settings reset, taps a shortcut or an article, and checks which screen or permission
 * request was started. It also checks whether an ad session was attempted; lastAdSessionTime
 * staying 0 shows that none was.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.ArticleDetailActivity;
import com.prilaria.word.activity.DocumentAddActivity;
import com.prilaria.word.activity.MyMindActivity;
import com.prilaria.word.activity.MydocActivity;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.fragment.HomeFragment;
import com.prilaria.word.richDoc.RichEditorActivity;
import com.prilaria.word.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

/** Home tab jobs behind the ad gate, and the gate's rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        Backend.start();
        // These settings are static and outlive a test, so each is reset: ads allowed, prompt on,
        // a 60-second interval, and no ad shown or attempted yet.
        AdConfig.adsBlocked = false;
        AdBaseActivity.adPromptEnabled = true;
        AdBaseActivity.adIntervalMs = 60_000;
        AdBaseActivity.lastAdShownTime = 0;
        AdBaseActivity.lastAdSessionTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = page(main, HomeFragment.class);
    }

    /**
     * Returns what started(main) reports for the next launch, which the tests compare with
     * activity class names or the permission-request action.
     */
    private String tap(int id) {
        click(home.findViewById(id));
        return started(main);
    }

    @Test
    public void articleOpensWithTheCleanedHtml() throws Exception {
        RecyclerView list = layout(home.findViewById(R.id.list), 1080, 1920);
        // The list is expected to hold three articles, and the second one is opened.
        assertEquals(3, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        ArticleDetailActivity article = next(main, ArticleDetailActivity.class);
        ShadowWebView web = shadowOf((WebView) article.findViewById(R.id.webView));
        // The page content is loaded asynchronously, so the test waits for loadDataWithBaseURL
        // before reading it.
        await(() -> web.getLastLoadDataWithBaseURL() != null);
        assertNotNull(find(article.findViewById(R.id.topbar), TextView.class, "如何快速制作一份工作计划"));
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("先列出本期目标"));
        assertTrue(html.contains("width=\"100%\""));
        assertTrue(html.contains("原文链接"));
        // Each of these markers must be stripped from the loaded HTML, including every link and
        // inline style.
        for (String gone : new String[]{"multi-box", "相关推荐", "reply-read", "阅读 345", "href", "style="}) {
            assertFalse(gone, html.contains(gone));
        }
    }

    @Test
    public void eachShortcutOpensItsScreenAfterAnAd() {
        // Granting storage access first keeps the gate from stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertEquals(MydocActivity.class.getName(), tap(R.id.myDoc));
        assertEquals(DocumentAddActivity.class.getName(), tap(R.id.documentAdd));
        assertEquals(MyMindActivity.class.getName(), tap(R.id.myMind));
        assertEquals(RichEditorActivity.class.getName(), tap(R.id.richEditor));
        // No ad has shown within the interval, so the gate tried one (none is available).
        assertTrue(AdBaseActivity.lastAdSessionTime > 0);
    }

    @Test
    public void refusedPermissionOpensNothing() {
        // Without the storage grant, the tap opens the system permission request instead of the
        // editor.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.richEditor));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(started(main));
        // A denial starts nothing and never reaches the ad step.
        assertEquals(0, AdBaseActivity.lastAdSessionTime);
    }

    @Test
    public void gateGoesStraightOnWhenBlockedOrWithinTheInterval() {
        // With ads blocked, the gate opens the screen directly. After that, an ad shown just now
        // puts the next tap within the 60-second interval, so it also goes straight through.
        AdConfig.adsBlocked = true;
        assertEquals(MydocActivity.class.getName(), tap(R.id.myDoc));
        AdConfig.adsBlocked = false;
        AdBaseActivity.lastAdShownTime = System.currentTimeMillis();
        assertEquals(MyMindActivity.class.getName(), tap(R.id.myMind));
        assertEquals(0, AdBaseActivity.lastAdSessionTime);
    }
}
