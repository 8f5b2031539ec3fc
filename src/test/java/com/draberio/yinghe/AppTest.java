/*
 * Base for the Robolectric tests, which run the app from its launcher to the signed-in game
 * against a local HTTP server. setUp creates the server once per JVM in static fields, so all
 * tests share its state. Each test then resets the app key, points AppConfig.apiHost at the server
 * and turns System.exit into an Exit exception, which tearDown undoes. start and signIn walk the
 * screens in order. The static helpers advance the main looper, search the logs and open the next
 * started activity.
 */
package com.draberio.yinghe;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.renritix.config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Runs the app from the manifest's App and launcher, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static final String APPKEY = "lvzhou-appkey";
    /** Served by the stand-in under /zip/. */
    static File zipFolder;
    static StandInServer server;

    /** The screens start() went through. */
    final List<Activity> screens = new ArrayList<>();

    /** Thrown where the app's code calls System.exit, so the test JVM stays. */
    static class Exit extends SecurityException {
    }

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            File served = Files.createTempDirectory("served").toFile();
            zipFolder = new File(served, "zip");
            server = new StandInServer(served, APPKEY);
        }
        server.appkey = APPKEY;
        AppConfig.apiHost = server.url;
        // Only exit is refused. checkPermission is overridden with an empty body because the
        // default would deny permissions the rest of the test needs.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
    }

    @After
    public void tearDown() {
        System.setSecurityManager(null);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Fails after 300 rounds, about six seconds of sleep plus the looper runs, so a step
            // that never finishes ends the test instead of hanging it.
            assertTrue(i < 300);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T next() throws ClassNotFoundException {
        Intent intent = nextIntent();
        // The class comes from the intent's component. setup then runs the activity through
        // create, start and resume with that intent.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int id(String name) {
        return AppConfig.resourceId(RuntimeEnvironment.getApplication(), name, "id");
    }

    /** Launcher, agreement accepted, both splashes, the login screen once the SDK's init is answered. */
    MainActivity start() throws Exception {
        screens.add(Robolectric.buildActivity(FirstActivity.class).setup().get());
        screens.get(0).findViewById(R.id.jiuwan_bt_agreement_ok).performClick();
        screens.add(next());
        screens.add(next());
        // Moves the main looper's clock forward two seconds so the delayed posts from the splash
        // screens run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = next();
        screens.add(main);
        // The login screen counts as ready only once the SDK has logged onChannelInit.
        idleUntil(() -> logged("onChannelInit"));
        return main;
    }

    /** Taps the login screen and signs in through the SDK's dialog. */
    MainActivity signIn(String name, String password) throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.bg).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(id("renritix_account"))).setText(name);
        ((EditText) dialog.findViewById(id("renritix_password"))).setText(password);
        dialog.findViewById(id("renritix_login_btn")).performClick();
        // Returns on either outcome, a game address or the failure toast, so callers that need a
        // signed-in game must check gameUrl themselves.
        idleUntil(() -> main.nativeAndroid.gameUrl != null || "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        return main;
    }
}
