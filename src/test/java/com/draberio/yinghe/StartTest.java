/*
 * Starts the app through AppTest.start() and prints, for each activity in screens, the text of
 * every TextView and a marker for every ImageView with a drawable. It then checks that login is
 * reached with the channel ids the activity read. It also checks that a second launch of
 * FirstActivity skips the agreement and goes straight to ChannelSplashActivity.
 */
package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The start, from the agreement to the login screen; also the README's start command, printing each screen. */
public class StartTest extends AppTest {

    @Test
    public void startGoesThroughEachScreenToLoginAndLaterSkipsTheAgreement() throws Exception {
        MainActivity main = start();
        // Each screen's whole decor view is printed, so the output shows what a user saw on it.
        for (Activity screen : screens) {
            StringBuilder shows = new StringBuilder("== " + screen.getClass().getSimpleName() + ":");
            describe(screen.getWindow().getDecorView(), shows);
            System.out.println(shows);
        }
        assertNotNull(main.findViewById(R.id.bg));
        assertTrue(logged("onChannelInit: true"));
        assertEquals(30, main.channelID);
        assertEquals(122, main.platformID);
        assertEquals(17, main.qudao);

        // A fresh FirstActivity after the first run shows no agreement OK button, and its next
        // intent goes directly to the splash screen.
        Activity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNull(again.findViewById(R.id.jiuwan_bt_agreement_ok));
        assertEquals(ChannelSplashActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    /**
     * Walks the tree depth-first, appending each TextView's text (buttons included, since they
     * extend TextView) and "[image]" for an ImageView that has a drawable; only ViewGroups are
     * descended into.
     */
    private static void describe(View view, StringBuilder shows) {
        if (view instanceof TextView) {
            shows.append(" [").append(((TextView) view).getText()).append(']');
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            shows.append(" [image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), shows);
            }
        }
    }
}
