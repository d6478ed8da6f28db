/*
 * Passes the scripts' ad calls to the ad object from GromoreAd.getInstance(). initSDK parses the
 * setup json first, and the other calls forward their from, reload and param values unchanged.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import org.cocos2dx.javascript.ad.AdInterface;
import org.cocos2dx.javascript.ad.GromoreAd;
import org.json.JSONObject;

/**
 * Forwards the scripts' ad calls to the app's rewarded-video ad.
 */
public class AdUtil {
    private static AdUtil _instance;
    private AdInterface ad = GromoreAd.getInstance();

    public static AdUtil getInstance() {
        if (_instance == null) {
            _instance = new AdUtil();
        }
        return _instance;
    }

    public void initSDK(Activity activity, String json) {
        try {
            // A json that fails to parse, or an initAd that throws, is only printed; the caller
            // gets no result.
            ad.initAd(activity, new JSONObject(json));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAd(JSONObject param) {
        ad.showAd(param);
    }

    public int isVideoLoaded(int type, int from, boolean reload) {
        return ad.isVideoLoaded(from, reload);
    }

    public void loadVideoAd(int type, int from) {
        ad.loadAd(from);
    }
}
