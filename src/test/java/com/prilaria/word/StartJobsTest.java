/*
 * Tests the first and second start and the main screen's tab buttons. setUp points requests at the
 * local server and clears every value the launcher later writes into AdConfig and AdBaseActivity.
 * After agreeing to the dialog, the first test can therefore only see those values if the server
 * reply set them. startWithDialog builds the start activity and requires the dialog to be showing
 * with the activity still open. answer presses a button of the latest alert dialog. The tab test
 * runs on MainActivity alone, with no start flow.
 */
package com.prilaria.word;

import static com.prilaria.word.testing.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.viewpager.widget.ViewPager;

import com.prilaria.word.activity.LauncherActivity;
import com.prilaria.word.activity.StartActivity;
import com.prilaria.word.ads.AdBaseActivity;
import com.prilaria.word.ads.AdConfig;
import com.prilaria.word.testing.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start as Android runs it (privacy dialog, launcher, main screen and its tabs). */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        // These fields are static, so without resetting them a value stored by an earlier test
        // could satisfy the later assertions.
        AdConfig.setChannel(null);
        AdConfig.setInterstitialCodeId(null);
        AdConfig.adsBlocked = false;
        AdConfig.showNotice = false;
        AdConfig.adMode = 0;
        AdBaseActivity.adIntervalMs = 0;
    }

    private static StartActivity startWithDialog() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // On a first start, the activity must wait for an answer instead of moving on, so it is
        // not yet finishing.
        assertTrue(dialog != null && dialog.isShowing());
        assertFalse(start.isFinishing());
        return start;
    }

    private static void answer(int button) {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    /** Agree: the launcher takes the app's config from the server and goes on to the main screen; the next start has no dialog. */
    @Test
    public void firstStartAgreeGoesThroughTheLauncherToMainThenNoDialog() throws Exception {
        StartActivity start = startWithDialog();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(start.isFinishing());
        LauncherActivity launcher = next(start, LauncherActivity.class);
        // Waits until the launcher has started its next activity. By then, the config read from
        // the server reply must already be stored.
        await(() -> shadowOf(launcher).peekNextStartedActivity() != null);
        assertEquals("word_vivo", AdConfig.getChannel());
        assertEquals("950001", AdConfig.getInterstitialCodeId());
        assertEquals("950004", AdConfig.getBannerCodeId());
        assertEquals(4, AdConfig.adMode);
        // 3 * 60 * 1000L is 180000 ms, which is three minutes between ads.
        assertEquals(3 * 60 * 1000L, AdBaseActivity.adIntervalMs);
        assertTrue(AdConfig.showNotice);
        assertFalse(AdConfig.adsBlocked);
        assertTrue(launcher.isFinishing());
        MainActivity main = next(launcher, MainActivity.class);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.qib_menu1).isSelected());

        // The shown-dialog count must stay the same across a second start, which proves the
        // agreement is remembered and no dialog appears again.
        int shown = ShadowDialog.getShownDialogs().size();
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        // The second start skips the dialog, goes straight to the launcher and finishes.
        assertEquals(LauncherActivity.class.getName(), started(second));
        assertTrue(second.isFinishing());
    }

    @Test
    public void disagreeClosesTheApp() {
        StartActivity start = startWithDialog();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(start.isFinishing());
        // Disagreeing finishes the activity without starting any other activity.
        assertNull(started(start));
    }

    @Test
    public void menuButtonsSwitchThePagerAndMarkTheirButton() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.pager);
        int[] menus = {R.id.qib_menu1, R.id.qib_menu2, R.id.qib_menu3, R.id.qib_menu4};
        // Pages are visited out of order (2, 1, 3, 0). Each tap must therefore move the pager from
        // another page and clear the last button. The inner loop checks that exactly the tapped
        // button of the four is selected.
        for (int page : new int[]{2, 1, 3, 0}) {
            click(main.findViewById(menus[page]));
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < 4; i++) assertEquals(i == page, main.findViewById(menus[i]).isSelected());
        }
    }
}
