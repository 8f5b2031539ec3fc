package com.draberio.yinghe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renritix.config.AppConfig;
import com.renritix.config.WebApi;
import com.renritix.model.LoginMessageinfo;
import com.renritix.model.PayConfig;
import com.renritix.model.PayMsg;
import com.renritix.sdk.WZSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, sign-out back to the login screen, and the SDK's requests to its server. */
public class SignInTest extends AppTest {

    @Test
    public void signInStartsTheGameWithTheUsersAddress() throws Exception {
        MainActivity main = signIn("li", "secret");
        assertEquals(AppConfig.uid, main.userid);
        // The server's sessions map goes from sessid to uid, so finding the activity's userid
        // among its values shows the server issued a session for this sign-in.
        assertTrue(server.sessions.containsValue(main.userid));
        // The last three ids (122, 17, 30) are the same platform, qudao and channel values that
        // StartTest reads from the activity; gameUrl is only set when the engine is initialized.
        assertEquals("http://game.example/index.html?userid=" + main.userid + "&token=" + AppConfig.Token
                + "&safeTop=0&ingameVersion=0&platformId=122&qudao=17&channel=30", main.nativeAndroid.gameUrl);
    }

    @Test
    public void aRefusedSignInFailsAndTheLoginScreenStays() throws Exception {
        // An empty password makes the server's Login answer a failure ("账号和密码不能为空"), so the game
        // is never initialized and gameUrl stays null.
        MainActivity main = signIn("li", "");
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertNull(main.nativeAndroid.gameUrl);
        assertNotNull(main.findViewById(R.id.bg));
    }

    @Test
    public void whenTheServerRefusesInitLoginFailsWithoutTheSdk() throws Exception {
        // With a different appkey, the sign the client computes no longer matches the one the
        // server computes, so every request, init included, gets the sign failure.
        server.appkey = "another-key";
        MainActivity main = start();
        main.findViewById(R.id.bg).performClick();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // No dialog is expected, so the refused init stops login before any SDK login dialog is
        // shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void leavingTheGameShowsTheLoginScreen() throws Exception {
        MainActivity main = signIn("zhang", "pw");
        assertNull(main.findViewById(R.id.bg));
        main.nativeAndroid.callFromGame("1003", "");
        assertNotNull(main.findViewById(R.id.bg));
    }

    @Test
    public void aSessionTheServerForgotSignsOutToTheLoginScreen() throws Exception {
        MainActivity main = signIn("wang", "pw");
        // With the map cleared, every Member and Rolemember request is answered with status -1
        // ("会话已失效").
        server.sessions.clear();
        main.nativeAndroid.callFromGame("1001", "{\"sid\":\"1\",\"roleName\":\"阿福\",\"roleId\":\"r1\",\"serverName\":\"一区\",\"level\":\"3\"}");
        // The role report runs asynchronously, so the test waits for the login view rather than
        // checking it at once.
        idleUntil(() -> main.findViewById(R.id.bg) != null);
        assertNull(AppConfig.Sessid);
    }

    @Test
    public void eachSdkRequestReachesTheServerAndComesBackParsed() throws Exception {
        MainActivity main = signIn("zhao", "pw1");
        // The request callbacks write to this map while idleUntil polls it, so a concurrent map is
        // used.
        Map<String, Object> got = new ConcurrentHashMap<>();
        WZSDK sdk = WZSDK.get();
        sdk.startRequestSMS(main, 1001, APPKEY, "1.0", "13800000000", "reset", obj -> got.put("sms", obj));
        // The reset needs the code that the server stored in smsCodes for this number, so the test
        // waits for the SMS answer before sending it.
        idleUntil(() -> got.containsKey("sms"));
        sdk.startResetPwd(main, 1001, APPKEY, "1.0", "13800000000", server.smsCodes.get("13800000000"), obj -> got.put("reset", obj));
        sdk.startInit(main, 1001, APPKEY, "1.0", obj -> got.put("init", obj));
        sdk.startUpdateApp(main, 1001, APPKEY, "1.0", obj -> got.put("update", obj));
        // "zhao" already has an account from signIn, so the server answers "账号已存在" and the parsed
        // result is "fail".
        sdk.startRegister(main, 1001, APPKEY, "1.0", "zhao", "pw2", "", "0", obj -> got.put("register", obj));
        // Logging in with the sign-in password matches the stored account, so the server returns
        // the same uid as before.
        sdk.startLogon(main, 1001, APPKEY, "1.0", "zhao", "pw1", obj -> got.put("login", obj));
        sdk.startGetPay(main, 1001, APPKEY, "1.0", obj -> got.put("getPay", obj));
        // No bill was marked paid on the server, so the billing answer is the unpaid failure
        // checked below.
        sdk.startCenterToPay(main, 1001, APPKEY, "1.0", main.userid, "6", "2", "platform", "", "Z1", "", "钻石", "1", "",
                "阿福", "3", "r1", "p6", obj -> got.put("pay", obj));
        sdk.startRoleinfo(main, 1001, APPKEY, "1.0", main.userid, "1", "一区", "r1", "阿福", "3", obj -> got.put("role", obj));
        sdk.startLoginout(main, 1001, APPKEY, "1.0", obj -> got.put("logout", obj));
        // ConcurrentHashMap rejects null values, so String.valueOf turns a null result into the
        // string "null" that is asserted at the end.
        WebApi.startThreadRequest("https://api.sdk-service.example/Api/Common/Other", obj -> got.put("other", String.valueOf(obj)),
                new HashMap<String, Object>(), APPKEY);
        // Eleven keys: the ten WZSDK calls plus the raw WebApi request.
        idleUntil(() -> got.size() == 11);

        assertEquals("1", ((Map<?, ?>) got.get("sms")).get("status"));
        assertEquals("1", ((Map<?, ?>) got.get("reset")).get("status"));
        // Init and update answers echo the appid and ver that the request carried.
        assertEquals("1001", ((Map<?, ?>) got.get("init")).get("appid"));
        assertEquals("1.0", ((Map<?, ?>) got.get("update")).get("ver"));
        assertEquals("fail", ((LoginMessageinfo) got.get("register")).getResult());
        assertEquals(main.userid, ((LoginMessageinfo) got.get("login")).getUid());
        assertEquals("平台币", ((PayConfig) got.get("getPay")).getPaylist().get(0).getPayname());
        assertEquals("订单未支付", ((PayMsg) got.get("pay")).getMsg());
        assertEquals(main.userid, ((Map<?, ?>) got.get("role")).get("uid"));
        assertEquals("1", ((Map<?, ?>) got.get("logout")).get("status"));
        assertEquals("null", got.get("other"));
    }
}
