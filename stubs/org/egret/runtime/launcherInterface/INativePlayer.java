/*
 * Stand-in for the Egret runtime's INativePlayer (stubs/, see README): only the callback
 * interface that the host registers for the game's script.
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {

    interface INativeInterface {
        void callback(String message);
    }
}
