/*
 * Tests the video lessons tab and its player, the feedback form, the personalised-ads switch and
 * the about page. tab builds the main screen and taps one menu button. The player test installs
 * ShadowMediaPlayer hooks before building the player so that every MediaPlayer it creates is
 * recorded and given a known duration. The switch test builds the main screen twice to check that
 * the setting survives a new activity.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilaria.word.activity.AboutActivity;
import com.prilaria.word.activity.FeedbackActivity;
import com.prilaria.word.activity.SimplePlayer;
import com.prilaria.word.ads.AdSdkHelper;
import com.prilaria.word.catalog.ContentCatalog;
import com.prilaria.word.entity.VideoModel;
import com.prilaria.word.fragment.VideoFragment;
import com.prilaria.word.testing.Backend;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Video lessons and the player, settings (feedback, personalised-ads switch), about. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    /** The main screen on the tab of that menu button. */
    private static MainActivity tab(int menu) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(menu));
        return main;
    }

    @Test
    public void lessonOpensPlayerWithUrlAndTitle() {
        MainActivity main = tab(R.id.qib_menu3);
        // The list is laid out at 1080×1920 so that the row at position 1 has a view holder to
        // tap.
        RecyclerView list = layout(page(main, VideoFragment.class).findViewById(R.id.list), 1080, 1920);
        assertEquals(19, list.getAdapter().getItemCount());
        click(list.findViewHolderForAdapterPosition(1).itemView);
        // The lesson at catalog index 1 is the one the tapped row must open.
        VideoModel lesson = ContentCatalog.getVideos().get(1);

        // Every data source reports a 60000 ms duration and no preparation delay, so the player
        // can prepare and start during the idle below.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((p, shadow) -> players.add(shadow));
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(SimplePlayer.class.getName(), play.getComponent().getClassName());
        ActivityController<SimplePlayer> c = Robolectric.buildActivity(SimplePlayer.class, play).setup();
        idle();
        SimplePlayer a = c.get();
        // Exactly one MediaPlayer is created, playing the lesson's URL, and it is already started.
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(a, Uri.parse(lesson.getUrl()), null), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        NiceVideoPlayer player = a.findViewById(R.id.video_player);
        assertNotNull(find(player, TextView.class, lesson.getTitle()));

        find(player, TextView.class, "全屏").performClick();
        assertTrue(player.isFullScreen());
        // The first back press only leaves full screen. The second one finishes the player.
        a.onBackPressed();
        assertFalse(player.isFullScreen());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        // Taking the activity through pause, stop and destroy must release the MediaPlayer into
        // the END state.
        c.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void settingsFeedbackBlankCheck() {
        MainActivity main = tab(R.id.qib_menu4);
        assertNotNull(find(main.findViewById(R.id.topbar), TextView.class, "个人中心"));
        click(main.findViewById(R.id.feedback));
        Activity f = next(main, FeedbackActivity.class);
        ((EditText) f.findViewById(R.id.etContent1)).setText("   ");
        click(f.findViewById(R.id.btnSubmit));
        assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
        ((EditText) f.findViewById(R.id.etContent2)).setText("a@b.c");
        click(f.findViewById(R.id.btnSubmit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
    }

    private static int icon(Activity main) {
        // Returns the resource id the switch's drawable was created from, which shows whether the
        // open or the closed icon is displayed.
        return shadowOf(((ImageView) main.findViewById(R.id.qib_user_notice)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void personalisedSwitchFlipsAndPersists() {
        Activity main = tab(R.id.qib_menu4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.qib_user_notice).getVisibility());
        assertEquals(R.mipmap.icon_set_notice_open, icon(main));
        click(main.findViewById(R.id.qib_user_notice));
        assertEquals("个性化推荐已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(AdSdkHelper.isAdNoticeOpen());
        assertEquals(R.mipmap.icon_set_notice_close, icon(main));
        // A second main screen must read the closed state back, so the setting is stored outside
        // the activity.
        main.finish();
        Activity again = tab(R.id.qib_menu4);
        assertEquals(R.mipmap.icon_set_notice_close, icon(again));
        click(again.findViewById(R.id.qib_user_notice));
        assertEquals("个性化推荐已开启", ShadowToast.getTextOfLatestToast());
        assertTrue(AdSdkHelper.isAdNoticeOpen());
        assertEquals(R.mipmap.icon_set_notice_open, icon(again));
    }

    @Test
    public void aboutShowsTitleAndVersion() {
        MainActivity main = tab(R.id.qib_menu4);
        click(main.findViewById(R.id.about));
        Activity a = next(main, AboutActivity.class);
        View bar = a.findViewById(R.id.topbar);
        assertNotNull(find(bar, TextView.class, "关于我们"));
        assertTrue(texts(a.getWindow().getDecorView()).contains("V1.1|"));
        // A null text matches the top bar's first ImageView, whose tap closes the page.
        click(find(bar, ImageView.class, null));
        assertTrue(a.isFinishing());
    }
}
