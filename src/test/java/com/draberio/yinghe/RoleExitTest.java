/*
 * Checks what the game's role messages send to the server and what the back key does with and
 * without the channel's exit dialog. It also checks that the SDK logs each MainActivity lifecycle
 * call. Server requests are read from the server's recorded list of parameter maps.
 */
package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import com.calvevia.sdk.config.Configurationer;
import com.renritix.config.AppConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Role reports, exit with the back key, and MainActivity's lifecycle reaching the plug-in and the SDK. */
public class RoleExitTest extends AppTest {

    /**
     * One back-key press, sent straight to onKeyDown.
     */
    private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

    private List<Map<String, String>> requests(String path, String key, String value) {
        // Filters while holding the list's lock. Each record is a map of the request's parameters
        // plus its path.
        synchronized (server.requests) {
            return server.requests.stream().filter(r -> r.get("path").endsWith(path) && value.equals(r.get(key)))
                    .collect(Collectors.toList());
        }
    }

    @Test
    public void roleReportsReachTheServerWithTheRolesData() throws Exception {
        MainActivity main = signIn("role1", "pw");
        String role = "\"sid\":\"7\",\"roleId\":\"r9\",\"serverName\":\"七区\"";
        main.nativeAndroid.callFromGame("1004", "{" + role + "}");
        main.nativeAndroid.callFromGame("1004", "{" + role + ",\"roleName\":\"阿福\"}");
        main.nativeAndroid.callFromGame("1005", "{" + role + ",\"roleName\":\"阿福\",\"level\":\"12\"}");
        // Waits for two Roleinfo requests for this user from the three calls. The first carries
        // rolelevel 0, because no level was sent with it; the second carries the level-up values.
        idleUntil(() -> requests("Roleinfo", "uid", main.userid).size() == 2);
        Map<String, String> levelUp = requests("Roleinfo", "uid", main.userid).get(1);
        assertEquals("0", requests("Roleinfo", "uid", main.userid).get(0).get("rolelevel"));
        assertEquals("12", levelUp.get("rolelevel"));
        assertEquals("阿福", levelUp.get("rolename"));
        assertEquals("r9", levelUp.get("roleid"));
        assertEquals("7", levelUp.get("serverid"));
        assertEquals("七区", levelUp.get("servername"));
    }

    @Test
    public void theChannelsExitDialogCancelsOrSignsOutAndEnds() throws Exception {
        MainActivity main = signIn("exit1", "pw");
        // Saved before the exit so the sign-out request can be matched by the old session id.
        String sessid = AppConfig.Sessid;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button leaves the game running.
        assertFalse(main.isFinishing());

        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The exit then runs on the main looper, where the app's System.exit call throws Exit out
        // of the idle loop.
        assertThrows(Exit.class, () -> idleUntil(() -> false));
        assertTrue(main.isFinishing());
        assertEquals(1, requests("Loginout", "sessid", sessid).size());
        // The sign-out reached the server exactly once, and the server dropped the session.
        assertFalse(server.sessions.containsKey(sessid));
    }

    @Test
    public void withoutChannelExitTheGamesOwnDialogShows() throws Exception {
        Field conf = Configurationer.class.getDeclaredField("conf");
        conf.setAccessible(true);
        ((JSONObject) conf.get(Configurationer.getChannelConf())).put("channel_exit", false);
        MainActivity main = start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出游戏吗", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertThrows(Exit.class, () -> idleUntil(() -> false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void mainActivitysLifecycleReachesThePluginAndTheSdk() throws Exception {
        // Built without the launcher and run through every lifecycle stage.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().restart().destroy();
        for (String call : new String[] {"onCreate", "onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy"}) {
            // Each callback name must appear as a log message under the SDK's tag.
            assertTrue(call, ShadowLog.getLogsForTag("RenriTix").stream().anyMatch(l -> l.msg.equals(call)));
        }
    }
}
