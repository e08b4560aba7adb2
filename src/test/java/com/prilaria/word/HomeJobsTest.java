package com.prilaria.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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


/** Issue 4: home tab jobs behind the ad gate, and the gate's rules. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private static final String STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private MainActivity main;
    private View home;

    @Before
    public void setUp() {
        Backend.start();
        AdConfig.adsBlocked = false;
        AdBaseActivity.adPromptEnabled = true;
        AdBaseActivity.adIntervalMs = 60_000;
        AdBaseActivity.lastAdShownTime = 0;
        AdBaseActivity.lastAdSessionTime = 0;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) home = f.requireView();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String tap(int id) {
        home.findViewById(id).performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        if (next == null) return null;
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void articleOpensWithTheCleanedHtml() throws Exception {
        RecyclerView list = home.findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(3, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());

        ArticleDetailActivity page = Robolectric.buildActivity(ArticleDetailActivity.class, next).setup().get();
        ShadowWebView web = shadowOf((android.webkit.WebView) page.findViewById(R.id.webView));
        for (int i = 0; i < 200 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(showsText(page.findViewById(R.id.topbar), "如何快速制作一份工作计划"));
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("先列出本期目标"));
        assertTrue(html.contains("width=\"100%\""));
        assertTrue(html.contains("原文链接"));
        for (String gone : new String[]{"multi-box", "相关推荐", "reply-read", "阅读 345", "href", "style="}) {
            assertFalse(gone, html.contains(gone));
        }
    }

    @Test
    public void eachShortcutOpensItsScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        assertEquals(MydocActivity.class.getName(), tap(R.id.myDoc));
        assertEquals(DocumentAddActivity.class.getName(), tap(R.id.documentAdd));
        assertEquals(MyMindActivity.class.getName(), tap(R.id.myMind));
        assertEquals(RichEditorActivity.class.getName(), tap(R.id.richEditor));
    }

    @Test
    public void refusedPermissionOpensNothing() {
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.richEditor));
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertNotNull(asked);
        assertEquals(STORAGE, asked.requestedPermissions[0]);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, AdBaseActivity.lastAdSessionTime);
    }

    @Test
    public void blockedAdsGoStraightOn() {
        AdConfig.adsBlocked = true;
        assertEquals(MydocActivity.class.getName(), tap(R.id.myDoc));
        assertEquals(0, AdBaseActivity.lastAdSessionTime);
    }

    @Test
    public void adWithinTheIntervalIsSkipped() {
        AdBaseActivity.lastAdShownTime = System.currentTimeMillis();
        assertEquals(MyMindActivity.class.getName(), tap(R.id.myMind));
        assertEquals(0, AdBaseActivity.lastAdSessionTime);

        // Once the interval has passed an ad is tried; none is available, so the tap still goes on.
        AdBaseActivity.lastAdShownTime -= 61_000;
        assertEquals(MyMindActivity.class.getName(), tap(R.id.myMind));
        assertTrue(AdBaseActivity.lastAdSessionTime > 0);
    }
}
