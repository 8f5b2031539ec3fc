/*
 * Each test signs in with its own account name, calls callFromGame with a message code and its
 * data, then checks what the app did. The checks cover the clipboard, the started intent, the
 * loaded page address, the opened dialog, the log and the text sent back to the game.
 */
package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.web.WebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The game's other messages (copy, links, pages, privacy, logs, safe area), from the signed-in game. */
public class MessagesTest extends AppTest {

    /**
     * Role fields sent to the page calls. In the test that sends only level, the first call opens
     * nothing.
     */
    private static final String ROLE = "\"level\":\"12\",\"server_name\":\"一区\",\"ouid\":\"o7\",\"user_name\":\"阿福\"";

    @Test
    public void copyPutsTheTextOnTheClipboardAndALinkOpensTheBrowser() throws Exception {
        MainActivity main = signIn("msg1", "pw");
        main.nativeAndroid.callFromGame("1011", "邀请码ABC");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("邀请码ABC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        main.nativeAndroid.callFromGame("1012", "https://example.org/news");
        // The link goes out as an ACTION_VIEW intent with the address as its data.
        Intent browser = nextIntent();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());
    }

    @Test
    public void theChannelsPagesOpenWithWhatTheGameSent() throws Exception {
        MainActivity main = signIn("msg2", "pw");
        main.nativeAndroid.callFromGame("Res_open_keFu", "{\"level\":\"12\"}");
        // Data without ouid, server_name and user_name starts no activity.
        assertNull(nextIntent());

        main.nativeAndroid.callFromGame("Res_open_keFu", "{" + ROLE + "}");
        WebActivity chat = next();
        Uri url = Uri.parse(shadowOf((WebView) chat.findViewById(com.web.R.id.webview)).getLastLoadedUrl());
        assertEquals("kefu.example", url.getHost());
        assertEquals("o7", url.getQueryParameter("ouid"));
        assertEquals("阿福", url.getQueryParameter("role_name"));
        // chat_data is itself JSON. game_name is not in the data the game sent, so the app adds
        // it.
        JSONObject chatData = new JSONObject(url.getQueryParameter("chat_data"));
        assertEquals("一区", chatData.getString("server_name"));
        assertEquals("英合", chatData.getString("game_name"));

        main.nativeAndroid.callFromGame("Res_cancellation", "{\"user_id\":\"u1\",\"user_name\":\"阿福\",\"server_id\":\"1\","
                + "\"server_name\":\"一区\",\"level\":\"12\",\"ext\":\"x\"}");
        url = Uri.parse(nextIntent().getStringExtra("url"));
        // The page address comes in the url extra, with user_id renamed to uid and ext renamed to
        // extend.
        assertEquals("/cancellation", url.getPath());
        assertEquals("u1", url.getQueryParameter("uid"));
        assertEquals("x", url.getQueryParameter("extend"));

        main.nativeAndroid.callFromGame("Res_open_haoPing", "{" + ROLE + ",\"user_id\":\"u1\"}");
        Dialog forum = ShadowDialog.getLatestDialog();
        // This call opens a dialog with its own WebView instead of a new activity, and the
        // dialog's close button dismisses it.
        url = Uri.parse(shadowOf((WebView) forum.findViewById(com.calvevia.sdk.R.id.forum_view)).getLastLoadedUrl());
        assertEquals("forum.example", url.getHost());
        assertEquals("u1", url.getQueryParameter("user_id"));
        assertEquals("一区", url.getQueryParameter("server_name"));
        forum.findViewById(com.calvevia.sdk.R.id.juhe_iv_close).performClick();
        assertFalse(forum.isShowing());
    }

    @Test
    public void cancellingPrivacyEndsTheAppAndTheNextStartAsksAgain() throws Exception {
        MainActivity main = signIn("msg3", "pw");
        main.nativeAndroid.callFromGame("Res_cancelPrivacy", "");
        assertTrue(main.isFinishing());
        // A fresh launcher that shows the agreement button again proves the earlier acceptance was
        // cleared.
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertNotNull(again.findViewById(R.id.jiuwan_bt_agreement_ok));
    }

    @Test
    public void theSafeAreaAndTurningTheDeviceAreSent() throws Exception {
        MainActivity main = signIn("msg4", "pw");
        main.nativeAndroid.callFromGame("ReqGetUserName", "");
        // The inset answer carries four values, each followed by a colon, and all are expected to
        // be 0 here.
        assertTrue(main.nativeAndroid.sent.contains("ResSafeInsetTop:0:0:0:0:"));
        // The orientation listener is called directly with 270 degrees, and that value reaches the
        // game unchanged.
        main.myOrientation.onOrientationChanged(270);
        assertTrue(main.nativeAndroid.sent.contains("ResOrientationChange:270"));
    }

    @Test
    public void gameLogsAndNativePathsAreLogged() throws Exception {
        MainActivity main = signIn("msg5", "pw");
        main.nativeAndroid.callFromGame("@onJSError", "boom");
        main.nativeAndroid.callFromGame("10002", "");
        main.nativeAndroid.callFromGame("10001", "{\"roleName\":\"小樱\",\"level\":\"33\",\"url\":\"res/a.png\"}");
        assertTrue(logged("Get @onJSError: boom"));
        // 10001 logs roleName, level and url joined by commas, at level 100.
        assertTrue(logged("[100] 小樱,33,res/a.png"));
        // 10002 prints the native paths. A game address served over http from host game.example
        // gives fugu/http/game.example/ under the files folder.
        assertTrue(logged("gameDir: " + main.getFilesDir().getPath() + "/fugu/http/game.example/"));
    }
}
