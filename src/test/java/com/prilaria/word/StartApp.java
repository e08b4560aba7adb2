/*
 * Starts the app from its start activity under Robolectric and clicks the positive button of any
 * alert dialog left showing. It then follows each newly started activity in turn, building it with
 * the intent that started it and printing its class name and visible texts. Each polling round
 * advances the main looper by 50 ms and also sleeps 20 ms of real time. The run stops after 300
 * rounds in which no new activity appears.
 */
package com.prilaria.word;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.word.activity.StartActivity;
import com.prilaria.word.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The README's start command: starts the app from its launcher activity under Robolectric (with the
 * stand-in server), agrees to the privacy dialog and prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The word.backend property has to be set before any activity is built, so requests made
        // during setup already reach the local server.
        Backend.start();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(screen);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // A new activity resets the counter to zero. So 300 rounds, about 15 s of looper time,
        // only bound the quiet spell after the last screen, not the whole chain.
        for (int wait = 0; wait < 300 && screen != null; wait++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // idleFor only moves the main looper clock, so this real sleep gives worker threads,
            // such as network calls, wall time to finish.
            Thread.sleep(20);
            // getNextStartedActivity consumes the intent, so each start is followed once, and only
            // the newest screen is polled.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) continue;
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(screen);
            wait = 0;
        }
    }

    private static void print(Activity screen) {
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("  texts: " + texts(screen.getWindow().getDecorView()));
    }

    /**
     * Walks the tree depth-first in child order and appends "[text] " for each shown, non-empty
     * TextView, buttons included. For example, a layout with TextViews "A" and "B" gives "[A] [B]
     * ".
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
