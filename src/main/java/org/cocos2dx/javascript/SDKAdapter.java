package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

/**
 * Hands results to the script side as one script call carrying the callback name and message.
 * Callers run these on the GL thread.
 */
public class SDKAdapter {
    public static void nativeChannelCallback(String name, String message) {
        evalCallback("nativeChannelCallback", name, message);
    }

    public static void nativeSysUtilCallback(String name, String message) {
        evalCallback("nativeSysUtilCallback", name, message);
    }

    private static void evalCallback(String function, String name, String message) {
        Cocos2dxJavascriptJavaBridge.evalString("SDKAdapter." + function + "("
                + JSONObject.quote(name) + "," + JSONObject.quote(message) + ")");
    }
}
