/*
 * Marker type with no methods, taken by PluginProtocol.verifyRealName.
 */
package com.calvevia.sdk.callback;

public interface RealNameCallBack {
}
