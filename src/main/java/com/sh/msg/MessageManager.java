/*
 * Bridges the JavaScript game and native Android through a single shared instance. initMsgs must
 * run after the activity has created its engine object: it registers one callback per listed id,
 * and each callback passes the id and payload to handleMsg, which dispatches through a switch.
 * Role events and payments are parsed from JSON and forwarded to the SDK, while other ids copy
 * text, open a browser, reset cached versions or open SDK screens. Replies go back to the game
 * through sendMsg.
 */
package com.sh.msg;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.draberio.yinghe.MainActivity;
import com.draberio.yinghe.R;
import com.sh.data.APPConfig;
import com.sh.data.APPDefine;
import com.sh.data.APPVersion;
import com.sh.utils.GameTool;
import com.sh.utils.MessageDialog;
import com.sh.utils.VersionTool;
import com.calvevia.GameFunction;
import com.calvevia.sdk.SdkFunction;
import com.calvevia.xieyi.FirstActivityBase;

import java.util.HashMap;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageManager {
    /**
     * Static so that other classes can reach the activity and engine, for example APPVersion using
     * mainBaseActivity for toasts.
     */
    public static MessageManager ins = new MessageManager();

    public MainActivity mainBaseActivity;
    public EgretNativeAndroid nativeAndroid; /** 引擎调用对象(发消息给js) */
    /**
     * Set back to true on every version request before the request is handed to VersionTool.
     */
    public boolean updateState = true;
    private boolean isCreateRole = false;
    /**
     * nativeAndroid must already exist on the activity, since each registration calls it. Only the
     * ids listed here ever reach handleMsg; Req_apiSelectServer is registered but lands in the
     * default branch, which does nothing.
     */
    public void initMsgs(MainActivity _mainBaseActivity) {
        mainBaseActivity = _mainBaseActivity;
        nativeAndroid = mainBaseActivity.nativeAndroid;
        addCallBack(MessageID.sendToNative);
        addCallBack(MessageID.onState);
        addCallBack(MessageID.onError);
        addCallBack(MessageID.onJSError);
        addCallBack(MessageID.Req_apiCreateRole);
        addCallBack(MessageID.Req_apiLevelUp);
        addCallBack(MessageID.Req_apiEnterGame);
        addCallBack(MessageID.Req_apiSelectServer);
        addCallBack(MessageID.Req_apiPay);
        addCallBack(MessageID.ReqResourceUrlLog);
        addCallBack(MessageID.ReqPrintResourceUrlLog);
        addCallBack(MessageID.ReqGetVersion);
        addCallBack(MessageID.Req_apiLeaveGame);
        addCallBack(MessageID.Req_Load_inGame);
        addCallBack(MessageID.Req_Copy);
        addCallBack(MessageID.Req_windowOpen);
        addCallBack(MessageID.Req_reUpdate);
        addCallBack(MessageID.Res_open_keFu);
        addCallBack(MessageID.Res_open_haoPing);
        addCallBack(MessageID.Res_cancellation);
        addCallBack(MessageID.Res_cancelPrivacy);
    }

    /**
     * msgId is final so the anonymous callback captures it, letting one handler method serve every
     * registered id.
     */
    private void addCallBack(final String msgId) {
        nativeAndroid.setExternalInterface(msgId, new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                MessageManager.ins.handleMsg(msgId, message); //接收前端消息
            }
        });
    }

    /**
     * A null payload is replaced with "" so the engine always receives a string.
     */
    public void sendMsg(String str, String msg) {
        if (msg == null) {
            msg = "";
        }
        nativeAndroid.callExternalInterface(str, msg);
    }

    private void handleMsg(String msgId, String message) {
        switch (msgId) {
            // These four ids only log their payload at level 0.
            case MessageID.sendToNative:
            case MessageID.onState:
            case MessageID.onError:
            case MessageID.onJSError:
                GameTool.ins.Log("Get " + msgId + ": " + message, 0);
                break;
            case MessageID.ReqResourceUrlLog:
                handleReqResourceUrlLog(message);
                break;
            case MessageID.ReqPrintResourceUrlLog:
                GameTool.ins.printNativePath();
                break;
            // The numbers 2, 3 and 4 select "create", "start" and "upgrade" in submitExtendData.
            case MessageID.Req_apiCreateRole: {//创建角色
                submitExtendData(2, message);
                break;
            }
            case MessageID.Req_apiLevelUp: {//请求升级
                submitExtendData(4, message);
                break;
            }
            case MessageID.Req_apiEnterGame: {//请求进入游戏
                submitExtendData(3, message);
                break;
            }
            case MessageID.Req_apiPay://请求支付
                handleReq_apiPay(message);
                break;
            case MessageID.ReqGetVersion://获取版本
                handlerReqGetVersion(message);
                break;
            case MessageID.Req_apiLeaveGame://请求离开游戏
                handleReq_apiLeaveGame();
                break;
            case MessageID.Req_Load_inGame://请求inGame
                handlerReqLoadinGame(message);
                break;
            case MessageID.Req_Copy://copy
                handleCopy(message);
                break;
            case MessageID.Req_windowOpen://window open
                // Opens the URL in an external app; clearing the component and selector leaves the
                // system to choose any browsable handler.
                Uri uri = Uri.parse(message);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                mainBaseActivity.startActivity(intent);
                break;
            case MessageID.Req_reUpdate://reUpdate
                VersionTool.ins.clearAllVersion();
                break;
            case MessageID.Res_open_keFu://打开客服
                openKefuUI(message);
                break;
            case MessageID.Res_open_haoPing://打开好评
                openHaoPingUI(message);
                break;
            case MessageID.Res_cancellation://注销账号
                openCancellation(message);
                break;
            case MessageID.Res_cancelPrivacy:
                cancelPrivacy();
                break;
            default:
                break;

        }
    }

    /**
     * Starts a preload update only when the requested version differs from the stored one, e.g.
     * stored "0" and message "3" calls handleInGameVerion("3").
     */
    private void handlerReqLoadinGame(String message) {
        if (!APPVersion.ins.getIngameVersion().equals(message)) {
            VersionTool.ins.handleInGameVerion(message);
        }
    }

    /**
     * When a new app build is needed, it shows an alert and sends "<base>_<base from
     * getIntByBase>", e.g. "5_6", then goes on handling the request anyway. An empty message
     * answers ResVersionFinish and stops before VersionTool is called.
     */
    private void handlerReqGetVersion(String message) {
        System.out.println("所选版本:" + message);
        if (APPConfig.ins.getIsNeedLoadNewAPP()) {
            MessageDialog.ins.ShowAlert("请下载最新游戏客户端");
            int baseVersion = APPConfig.ins.getIntByBase(APPDefine.APP_baseVersion);
            MessageManager.ins.sendMsg(MessageID.ResNeedLoadNewAPP, APPConfig.ins.getInt(APPDefine.APP_baseVersion) + "_" + baseVersion);
        }
        if (message.equalsIgnoreCase("")) {
            ins.sendMsg(MessageID.ResVersionFinish, "版本号空的");
            return;
        }
        updateState = true;
        VersionTool.ins.handleRemoteVersion(message);

    }

    /**
     * Expects JSON with roleName, level and url, and logs them as "name,level,url" at level 100; a
     * missing key throws and nothing is logged.
     */
    private void handleReqResourceUrlLog(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String roleName = obj.getString("roleName");
            String level = obj.getString("level");
            String res_url = obj.getString("url");
            GameTool.ins.Log(roleName + "," + level + "," + res_url, 100);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("Duplicates")
    private void handleReq_apiPay(String msg) {
        try {
            JSONObject _obj = new JSONObject(msg);
            int rmb = _obj.getInt("rmb");
            int level = _obj.getInt("level");
            String name = _obj.getString("name");
            String desc = _obj.getString("desc");
            String sid = _obj.getString("sid");
            String roleId = _obj.getString("roleId");
            String serverName = _obj.getString("serverName");
            String roleName = _obj.getString("roleName");
            String id = _obj.getString("id");
            String ouid = _obj.getString("orderId");
            String game_sign=_obj.getString("game_sign");
            Log.d("", "handleReq_apiPay: "+game_sign);
            String ext = roleId + '_' + id + '_' + mainBaseActivity.userid + '_' + sid;
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("role_id", roleId);
            data.put("server_id", sid);
            data.put("order", ouid);
            data.put("amount", rmb);
            data.put("product_id", id);
            data.put("role_name", roleName);
            data.put("server_name", serverName);
            data.put("product_name", name);
            data.put("extend", ext);
            data.put("level", level);
            data.put("game_sign",game_sign);
            String projectId = String.valueOf(mainBaseActivity.channelID);
            String notifyUrl = "http://pay.example/pay/" + projectId;
            data.put("notify_url", notifyUrl);
            com.calvevia.sdk.SdkFunction.pay(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Places the message on the clipboard as plain text under the label "Label".
     */
    private void handleCopy(String msg) {
        System.out.println("所选版本:" + msg);
        ClipboardManager cm = (ClipboardManager) mainBaseActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        cm.setPrimaryClip(mClipData);
    }

    /**
     * The literal server id "null" becomes "1". Type 2 forces level "0" even if the JSON has one,
     * while types 3 and 4 read level from the JSON. The balance, vip, party and profession fields
     * are fixed placeholders.
     */
    private void submitExtendData(Integer type, String gObj) {
        try {
            JSONObject _obj = new JSONObject(gObj);
            String sid = "null".equals(_obj.getString("sid")) ? "1" : _obj.getString("sid");
            String roleName = type == 1 ? "null" : _obj.getString("roleName");
            String roleLevel = type == 1 || type == 2 ? "0" : _obj.getString("level");
            String roleId = type == 1 ? "0" : _obj.getString("roleId");
            String serverName = _obj.getString("serverName");
            String sdkTypeName = type == 2 ? "create" : type == 3 ? "start" : type == 4 ? "upgrade" : "";
            // Types other than 2, 3 and 4 produce no name and return without uploading.
            if (sdkTypeName == "") {
                return;
            }
            Log.i("sdkTypeName", "submitExtendData: " + type);
            Log.i("sdkTypeName", "submitExtendData: " + sdkTypeName);

            Map<String, Object> data = new HashMap<String, Object>();
            data.put("server_id", sid);
            Log.i("sdkTypeName", "submitExtendData:sid " + sid);

            data.put("server_name", serverName);
            Log.i("sdkTypeName", "submitExtendData:serverName " + serverName);
            data.put("role_id", roleId);
            Log.i("sdkTypeName", "submitExtendData:rolename " + roleName);
            data.put("role_name", roleName);
            data.put("level", roleLevel);
            Log.i("sdkTypeName", "submitExtendData:rolelevel " + roleLevel);
            data.put("balanceid", 0);
            data.put("balancename", "null");
            data.put("balancenum", "0");
            data.put("vip", 0);
            data.put("power", "0");
            data.put("gender", "0");
            data.put("professionid", "0");
            data.put("profession", "null");
            data.put("turn_level", "0");
            data.put("type", sdkTypeName);
            Log.i("sdkTypeName", "submitExtendData:sdkTypeName " + sdkTypeName);
            data.put("partyid", 0);
            data.put("partyname", "null");
            com.calvevia.sdk.SdkFunction.uploadRole(data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs out through the SDK and ignores the payload.
     */
    private void handleReq_apiLeaveGame() {////请求离开游戏
        com.calvevia.sdk.SdkFunction.logout();
    }

    /**
     * Reads level, server_name, ouid and user_name; the chat payload adds the app name and a fixed
     * vip "0", and is passed as a JSON string along with ouid and the role name.
     */
    private void openKefuUI(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String role_level = obj.getString("level");
            String server_name = obj.getString("server_name");
            String ouid = obj.getString("ouid");
            String role_name = obj.getString("user_name");
            try {
                JSONObject chatData = new JSONObject();
                chatData.put("game_name", mainBaseActivity.getString(R.string.app_name));
                chatData.put("level", role_level);
                chatData.put("vip", "0");
                chatData.put("server_name", server_name);
                com.calvevia.sdk.SdkFunction.startChatWeb(mainBaseActivity, chatData.toString(), ouid, role_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the app name, user_id, user_name and server_name to the forum call; any missing key
     * aborts the call.
     */
    private void openHaoPingUI(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String role_level = obj.getString("level");
            String server_name = obj.getString("server_name");
            String ouid = obj.getString("ouid");
            String role_name = obj.getString("user_name");
            String user_id = obj.getString("user_id");
            String appName = mainBaseActivity.getString(R.string.app_name);
            GameFunction.INSTANCE.openForum(mainBaseActivity, appName, user_id, role_name, server_name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Renames fields for the SDK: user_id to uid, user_name to role_name, server_id stays, and ext
     * to extend.
     */
    private void openCancellation(String msg) {
        try {
            JSONObject obj = new JSONObject(msg);
            String uid = obj.getString("user_id");
            String rolename = obj.getString("user_name");
            String sid = obj.getString("server_id");
            String serverName = obj.getString("server_name");
            String rolelevel = obj.getString("level");
            String ext = obj.getString("ext");

            try {
                JSONObject chatData = new JSONObject();
                chatData.put("uid", uid);
                chatData.put("role_name", rolename);
                chatData.put("server_id", sid);
                chatData.put("server_name", serverName);
                chatData.put("level", rolelevel);
                chatData.put("extend", ext);
                com.calvevia.sdk.SdkFunction.openCancellation(mainBaseActivity, chatData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Order matters here: it revokes privacy consent, stores "0" under ProtectionAgreement in the
     * "conf" preferences, waits 100 ms, clears cached versions, and only then closes the activity
     * and ends the process.
     */
    private void cancelPrivacy(){
        try {
            FirstActivityBase.cancelPrivacy(mainBaseActivity);
            SharedPreferences sharedPreferences = mainBaseActivity.getSharedPreferences("conf", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("ProtectionAgreement", "0").apply();
            Thread.sleep(100);
            VersionTool.ins.clearAllVersion();
            mainBaseActivity.finish();
            System.exit(0);
        } catch (Exception e) {

        }
    }
}
