/*
 * Stand-in for the Egret native engine (stubs/, see README). It renders nothing: it keeps the
 * interfaces the host registers so that what the game's script would call can reach them
 * (callFromGame), and logs what callExternalInterface sends to the game.
 */
package org.egret.egretnativeandroid;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.egret.runtime.launcherInterface.INativePlayer;

public class EgretNativeAndroid {

    public static class Config {
        public boolean showFPS;
        public int fpsLogTime;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int loadingTimeout;
        public boolean immersiveMode;
        public boolean useCutout;
        public String preloadPath;
    }

    public final Config config = new Config();
    /** What the host sent to the game, as "name:message". */
    public final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    public String gameUrl;
    private final Map<String, INativePlayer.INativeInterface> interfaces = new ConcurrentHashMap<>();
    private final Activity activity;
    private FrameLayout root;

    public EgretNativeAndroid(Activity activity) {
        this.activity = activity;
    }

    public boolean checkGlEsVersion() {
        return true;
    }

    public boolean initialize(String url) {
        gameUrl = url;
        Log.i("Egret", "initialize " + url);
        return true;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        interfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        sent.add(name + ":" + message);
        Log.i("Egret", "to game " + name + ": " + message);
    }

    /** What the game's script does: calls an interface the host registered. */
    public void callFromGame(String name, String message) {
        interfaces.get(name).callback(message);
    }

    public FrameLayout getRootFrameLayout() {
        if (root == null) {
            root = new FrameLayout(activity);
        }
        return root;
    }

    public void exitGame() {
        Log.i("Egret", "exitGame");
    }
}
