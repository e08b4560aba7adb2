package com.prilaria.word;

import static com.prilaria.word.ScanJobsTest.texts;
import static com.prilaria.word.ScanJobsTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.PrivacyActivity;
import com.prilaria.word.activity.SimplePlayer;
import com.prilaria.word.ads.AdSdkHelper;
import com.prilaria.word.catalog.ContentCatalog;
import com.prilaria.word.entity.VideoModel;
import com.prilaria.word.fragment.VideoFragment;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    private static Activity tab(int menu) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, menu);
        return main;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void lessonOpensPlayerWithUrlAndTitle() throws Exception {
        List<VideoModel> videos = ContentCatalog.getVideos();
        assertEquals(19, videos.size());
        Activity main = tab(R.id.qib_menu3);
        View page = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(VideoFragment.class::isInstance).findFirst().get().getView();
        RecyclerView list = page.findViewById(R.id.list);
        assertEquals(19, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SimplePlayer.class.getName(), started[0].getComponent().getClassName());
        String title = videos.get(1).getTitle(), url = videos.get(1).getUrl();
        assertEquals(title, started[0].getStringExtra("title"));
        assertEquals(url, started[0].getStringExtra("url"));

        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        ActivityController<SimplePlayer> c = Robolectric.buildActivity(SimplePlayer.class, started[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SimplePlayer a = c.get();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(a, Uri.parse(url), null), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        assertNotNull(withText(player, title));

        withText(player, "全屏").performClick();
        assertTrue(player.b());
        a.onBackPressed();
        assertFalse(player.b());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void settingsRowsAndFeedbackBlankCheck() {
        Activity main = tab(R.id.qib_menu4);
        assertNotNull(withText(main.findViewById(R.id.topbar), "个人中心"));
        click(main, R.id.feedback);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(main, R.id.policy);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("type", -1));
        click(main, R.id.layoutPrivacy);
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(0, privacy.getIntExtra("type", -1));

        Activity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) f.findViewById(R.id.etContent1)).setText("   ");
        click(f, R.id.btnSubmit);
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        ((EditText) f.findViewById(R.id.etContent2)).setText("a@b.c");
        click(f, R.id.btnSubmit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
    }

    private static int icon(Activity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalisedSwitchFlipsAndPersists() {
        Activity main = tab(R.id.qib_menu4);
        View sw = main.findViewById(R.id.qib_user_notice);
        assertEquals(View.VISIBLE, sw.getVisibility());
        assertTrue(AdSdkHelper.isAdNoticeOpen());
        assertEquals(R.mipmap.icon_set_notice_open, icon(main));
        click(main, R.id.qib_user_notice);
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkHelper.isAdNoticeOpen());
        assertEquals(R.mipmap.icon_set_notice_close, icon(main));
        main.finish();
        Activity again = tab(R.id.qib_menu4);
        assertEquals(R.mipmap.icon_set_notice_close, icon(again));
        click(again, R.id.qib_user_notice);
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AdSdkHelper.isAdNoticeOpen());
        assertEquals(R.mipmap.icon_set_notice_open, icon(again));
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        Activity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ViewGroup bar = a.findViewById(R.id.topbar);
        assertNotNull(withText(bar, "关于我们"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("V1.1|"));
        for (int i = 0; i < bar.getChildCount(); i++) if (bar.getChildAt(i) instanceof ImageView) bar.getChildAt(i).performClick();
        assertTrue(a.isFinishing());
    }
}
