package com.privevia;

import android.app.Application;

/**
 * Title:渠道应用基类
 */
public class SHSdkApplication extends Application {
}
