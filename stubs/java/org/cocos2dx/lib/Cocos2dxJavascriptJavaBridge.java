/*
 * Stand-in for the Cocos2d-x engine's Java-to-script bridge. No script engine runs here: each
 * script handed to it is printed, one line each.
 */
package org.cocos2dx.lib;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        System.out.println(value);
    }
}
