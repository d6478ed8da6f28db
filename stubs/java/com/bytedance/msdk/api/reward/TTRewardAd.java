/*
 * Stand-in for the GroMore ad SDK (com.bytedance.msdk.api): no ad network here. A rewarded video
 * "loads" for any non-empty slot id and fails for an empty one; it is ready until shown, and
 * showing plays it to the end. Callbacks arrive later on the main thread, as the SDK's do.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public TTRewardAd(Activity activity, String slotId) {
        this.slotId = slotId;
    }

    public void loadRewardAd(AdSlot adSlot, final TTRewardedAdLoadCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (slotId == null || slotId.isEmpty()) {
                    callback.onRewardVideoLoadFail(new AdError(40001, "empty slot id"));
                    return;
                }
                ready = true;
                callback.onRewardVideoAdLoad();
                callback.onRewardVideoCached();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, final TTRewardedAdListener listener) {
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardedAdShow();
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem() {
                });
                listener.onRewardedAdClosed();
            }
        });
    }
}
