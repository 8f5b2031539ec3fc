/*
 * Names the string ids of messages passed between the JavaScript game and native code through the
 * engine's external interface. MessageManager registers a subset of them as incoming handlers,
 * including the numeric "1001"-style SDK codes and the "@"-prefixed state, error and JS-error
 * channels. Others, such as ResVersionFinish and ResNeedLoadNewAPP, are sent outward through
 * MessageManager.sendMsg.
 */
package com.sh.msg;

public class MessageID {
    /** 收到前端的消息 */
    public static final String sendToNative="sendToNative";

    /** 输出信息 */
    public static final String onState="@onState";

    /** 输出错误 */
    public static final String onError="@onError";

    /** 输出JS错误 */
    public static final String onJSError="@onJSError";

    /** 获取资源版本号 */
    public static final String ReqGetResVersion="ReqGetResVersion";

    /** 返回资源版本完成 */
    public static final String ResVersionFinish="ResVersionFinish";

    /** 版本更新 */
    public static final String ResVersionUpdate="ResVersionUpdate";

    /** 请求提交资源 */
    public static final String ReqResourceUrlLog="10001";

    /** 请求打印日志 */
    public static final String ReqPrintResourceUrlLog="10002";


    /** 退出游戏 */
    public static final String ResExitGame="ResExitGame";

    /** 获取版本号 */
    public static final String ReqGetVersion="ReqGetVersion";

    /** 请求重新加载游戏 */
    public static final String ResReLoadGame="ResReLoadGame";

    /**
     * Has no description; only the id string is defined here.
     */
    public static final String ResUpdateFail="ResUpdateFail";

    /** 请求本地APP需要更新 */
    public static final String ResNeedLoadNewAPP="ResNeedLoadNewAPP";

    /** 游戏切换朝向  */
    public static final String ResOrientationChange="ResOrientationChange";

    /** 获得用户信息 */
    public static final String ReqGetUserName="ReqGetUserName";
    /**
     * Counterpart id to ReqGetUserName.
     */
    public static final String ResGetUserName="ResGetUserName";

    /** sdk接口 **/
    /** 请求登录游戏 */
    public static final String Req_apiEnterGame="1001";
    /** 请求选择区服 */
    public static final String Req_apiSelectServer="1002";
    /** 请求离开游戏 */
    public static final String Req_apiLeaveGame="1003";
    /** 请求创建角色 */
    public static final String Req_apiCreateRole="1004";
    /** 请求升级 */
    public static final String Req_apiLevelUp="1005";
    /** 请求登录游戏 */
    public static final String Req_apiLoginServer="1006";
    /** 请求支付 */
    public static final String Req_apiPay="1007";
    /** 请求跳转到渠服*/
    public static final String Req_toQufu="1008";
    /** 请求更新inGame游戏 */
    public static final String Req_Load_inGame="1009";

    /** 请求更新inGame游戏 */
    public static final String ResLoad_inGame="ResLoad_inGame";

    /** copy */
    public static final String Req_Copy="1011";
    /** window open */
    public static final String Req_windowOpen="1012";
    /** reUpdate */
    public static final String Req_reUpdate="1025";
    /** open kefu */
    public static final String Res_open_keFu="Res_open_keFu";

    /** open ping */
    public static final String Res_open_haoPing="Res_open_haoPing";

    /** open cancellation */
    public static final String Res_cancellation="Res_cancellation";
    /** cancelPrivacy */
    public static final String Res_cancelPrivacy="Res_cancelPrivacy";

    /**
     * Holds only constants; the constructor does nothing.
     */
    public MessageID() {
    }
}
