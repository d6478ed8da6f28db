/*
 * Contract for a rewarded-video ad provider: one-time setup, readiness check, loading and showing.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;

import org.json.JSONObject;

public interface AdInterface {
    void initAd(Activity activity, JSONObject param);
    int isVideoLoaded(int from, boolean needLoad);
    void loadAd(int from);
    void showAd(JSONObject param);
}
