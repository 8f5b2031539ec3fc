/*
 * Application class that runs the base SDK application setup, then initializes the channel SDK
 * with this application.
 */
package com.draberio.yinghe;

import com.privevia.SHSdkApplication;
import com.calvevia.sdk.ChannelSdk;

public class App extends SHSdkApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        ChannelSdk.getInstance().init(this);
    }
}
