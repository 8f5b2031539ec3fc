/*
 * When the inherited channel splash finishes, opens SplashActivity and finishes itself, so Back
 * cannot return here.
 */
package com.draberio.yinghe;

import android.content.Intent;
import android.util.Log;

import com.privevia.JHSplashActivity;

public class ChannelSplashActivity extends JHSplashActivity
{

	@Override
	public void onJHSplashFinish()
	{
		// start SplashActivity once the channel splash is done
		Log.i("onJHSplashFinish", "onJHSplashFinish: start splashac");
		startActivity(new Intent(this, SplashActivity.class));
		ChannelSplashActivity.this.finish();
	}

}
