/*
 * Callback the game registers to receive login and payment results as a code, message and data
 * map.
 */
package com.calvevia.sdk;

import java.util.HashMap;

public interface ChannelSdkListener {

	void onResult(int code, String message, HashMap<String, Object> data);
}
