/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk.api): no ad network here.
 */
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
