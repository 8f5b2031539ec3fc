/*
 * Holds the string keys used with APPConfig for version, resource version, base version, debug,
 * URL, zip server, preload and publish settings, plus the two field names of each per-version
 * cache record and one message code.
 */
package com.sh.data;

/**
 * 定义APP参数
 */
public class APPDefine {
    /** 版本信息 */
    public static final String VERSION_Time = "time";
    /**
     * Paired with VERSION_Time as the two keys of each record that APPVersion keeps per version in
     * its JSON cache.
     */
    public static final String VERSION_Version = "version";


    /** 资源版本配置 */
    public static final String APP_resVersion = "resVersion";

    /** 版本配置 */
    public static final String APP_version = "version";

    /** 基础版本 */
    public static final String APP_baseVersion = "baseVersion";

    /** Debug模式 */
    public static final String APP_debug = "debug";

    /** gameUrl */
    public static final String APP_gameUrl = "gameUrl";

    /** 所有游戏信息 */
    public static final String APP_listObj = "listObj";

    /** zip服务器 */
    public static final String APP_zipServer = "zipServer";

    /** 预加载游戏 */
    public static final String APP_loadIngame = "loadIngame";

    /** 是否发布 */
    public static final String APP_publish = "publish";


    public static final int MSG_LOAD_ZIP = 1;

    public APPDefine() {

    }
}
