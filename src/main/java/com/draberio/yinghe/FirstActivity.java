/*
 * Implements the base class's jumpMain hook by opening ChannelSplashActivity, then finishing this
 * screen.
 */
package com.draberio.yinghe;

import android.content.Intent;

import com.calvevia.xieyi.FirstActivityBase;

public class FirstActivity extends FirstActivityBase
{
    @Override
    public void jumpMain()
    {
        Intent intent = new Intent(this, ChannelSplashActivity.class);
        startActivity(intent);
        this.finish();
    }
}
