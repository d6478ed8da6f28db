/*
 * Wraps the GroMore mediation SDK's rewarded video for the game layer as a lazily created
 * singleton. initAd with parameters reads the app id, user id, slot ids and closeReward flag once,
 * initializes the SDK, then starts a load; loadAd defers to mSettingCallback until the SDK config
 * has been fetched. Load callbacks set the cached, error and loading flags, which isVideoLoaded
 * and showAd read to decide readiness. showAd tracks playback in mAdShowSt and reports play,
 * award, close or error through ChannelSDK.adCallback. It then starts the next load with curFrom
 * after a close, skip or error.
 */
package org.cocos2dx.javascript.ad;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.UserInfoForSegment;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.qq.e.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.javascript.ChannelSDK;
import org.cocos2dx.javascript.SDKStatus;
import org.cocos2dx.javascript.SDKTools;
import org.cocos2dx.javascript.SysUtil;
import org.json.JSONObject;

public class GromoreAd implements AdInterface {
    /**
     * Shared instance created on the first getInstance call; all ad state lives on it.
     */
    private static GromoreAd _instance;
    private List<String> mSlotIdList;
    /**
     * Slot index from the init param or the last isVideoLoaded call; every reload after config
     * arrival, close, skip or error uses it.
     */
    private int curFrom;
    private String mAppId;
    private String mUserId;
    /**
     * Set after SDK initialization; from then on initAd with parameters returns at once.
     */
    private boolean isInit;
    private boolean isVideoCached;
    private boolean isVideoLoadError;
    private boolean isVideoLoading;
    private TTRewardAd mTTRewardAd;
    private int mAdShowSt = 0;
    /**
     * When true, closing the ad reports an award even if the video was not completed or verified.
     */
    private boolean closeReward;

    private GromoreAd() {}

    public static GromoreAd getInstance() {
        if (_instance == null) {
            _instance = new GromoreAd();
        }
        return _instance;
    }

    /**
     * Falls back to the first slot when from is negative or past the end: with slots "a,b", from 1
     * gives "b" and from 5 or -1 gives "a".
     */
    private String getSlotId(int from) {
        if (mSlotIdList.size() > 0) {
            return from >= 0 && mSlotIdList.size() > from ? mSlotIdList.get(from) : mSlotIdList.get(0);
        }
        return "";
    }

    /**
     * 初始化聚合广告
     */
    private void initAd(Activity activity) {
        UserInfoForSegment userInfo=new UserInfoForSegment();
        userInfo.setUserId(mUserId);
        // Needs mAppId and mUserId already set by the public initAd; the app name comes from the
        // string resources.
        TTMediationAdSdk.initialize(activity,new TTAdConfig.Builder()
                .appId(mAppId)
                .appName(activity.getString(R.string.app_name))
                .openAdnTest(false)
                .isPanglePaid(false) //是否是 穿山甲 付费用户
                .setPublisherDid(SysUtil.getDevicesId())// 开发者自定义的设备 ID
                .openDebugLog(false) //是否开启日志输出
                .usePangleTextureView(true) //是否使用穿山甲的 TextureView
                .setPangleTitleBarTheme(1) //穿山甲落地页颜色的 theme
                .allowPangleShowNotify(false)//是否允许穿山甲 App 的通知栏进度条
                .allowPangleShowPageWhenScreenLock(true) //锁屏页时，穿山甲 App 触发广告时，是否允许显示落地页页面
                .setPangleDirectDownloadNetworkType(4,5) //穿山甲直接下载的网络类型限制。
                .needPangleClearTaskReset()//穿山甲 task id 重置
                .setUserInfoForSegment(userInfo)
                .build()
        );

        // Marked before loading so later isVideoLoaded calls run the readiness check instead of
        // initializing again.
        isInit = true;
        loadAd(curFrom);
    }

    private void loadAdWithCallback(int from) {
        // A load still in flight is kept, not replaced by a new one.
        if (isVideoLoading) return;
        //加载激励广告流程
        isVideoCached = false;
        // Cleared so that readiness checks fail until this load's callback arrives.
        isVideoLoadError = false;
        String slotId = getSlotId(from);
        // A new TTRewardAd replaces the previous one, so a previously cached ad is no longer
        // reachable.
        mTTRewardAd = new TTRewardAd(SysUtil.getActivity(), slotId);
        //创建广告请求参数AdSlot
        TTVideoOption videoOption =  new TTVideoOption.Builder()
                .setMuted(true)  //true表示静音
                .setAdmobAppVolume(0) //admob激励视频的app 声音设置
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdStyleType(1)
                .setRewardName("元宝") //奖励的名称
                .setRewardAmount(5)   //奖励的数量
                .setUserID(mUserId)//用户id
                .setOrientation(1) //设置期望视频播放的方向
                .build();
        // Set before the request, so a second call made before any callback returns early.
        isVideoLoading = true;
        mTTRewardAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoLoadFail(AdError error) {
                SDKTools.sdkLog("GromoreSDK loadRewardVideoAd error:" + error.code + "," + error.message);
                // The error flag makes isVideoLoaded and showAd treat the ad as unavailable until
                // the next load clears it.
                isVideoLoadError = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardVideoCached() {
                SDKTools.sdkLog("GromoreSDK loadRewardVideoAd cached" );
                // Both cached and loaded mark the ad usable; isReady is still checked before it
                // counts as ready.
                isVideoCached = true;
                isVideoLoading = false;
            }

            @Override
            public void onRewardVideoAdLoad() {
                SDKTools.sdkLog("GromoreSDK loadRewardVideoAd load" );
                isVideoCached = true;
                isVideoLoading = false;
            }
        });
    }

    @Override
    public void initAd(Activity activity, JSONObject param) {
        // Only the first successful call reads parameters; later ones are ignored.
        if (isInit) return;

        try {
            mAppId = param.optString("gromoreAppId");
            mUserId = param.optString("userId");
            closeReward = param.optBoolean("closeReward", false);
            // Comma-separated slot ids whose list position is the from index, e.g. "x,y" with from
            // 1 selects "y".
            String[] strSlots = param.optString("gromoreSlotIds").split(",");

            mSlotIdList = new ArrayList<>();
            for (int i = 0; i < strSlots.length; i++) {
                mSlotIdList.add(strSlots[i]);
            }
            curFrom = param.optInt("from", 0);
            initAd(activity);
        } catch (Exception e) {
        }
    }

    @Override
    public int isVideoLoaded(int from, boolean needLoad) {
        // Stored even on the early return, so the load started by initialization uses this index.
        curFrom = from;

        // 未初始化时先初始化
        if (!isInit) {
            // Only once initAd with parameters has given the app id and slot ids.
            if (mSlotIdList != null) {
                initAd(SysUtil.getActivity());
            }
            return 0;
        }

        // Returns 1 only when there was no load error, the ad is cached and the SDK reports it
        // ready; every other path returns 0.
        if (!isVideoLoadError) {
            if (isVideoCached) {
                if (null != mTTRewardAd && mTTRewardAd.isReady()) {
                    return 1;
                }
            }
        }

        // Starting a load here is skipped inside loadAdWithCallback while another load is still in
        // flight.
        if (needLoad) {
            loadAd(from);
        }
        return 0;
    }

    @Override
    public void loadAd(int from) {
        // When the config is missing, the from argument is dropped and the later callback loads
        // with curFrom instead.
        if (TTMediationAdSdk.configLoadSuccess()){
            //当前广告配置已经拉取成功，可直接加载广告
            loadAdWithCallback(from);
        }else {
            //注册广告配置监听
            TTMediationAdSdk.registerConfigCallback(mSettingCallback);
        }
    }

    @Override
    public void showAd(final JSONObject param) {
        SDKTools.sdkLog("GromoreSDK showAd" );
        // Same readiness test as isVideoLoaded; if it fails, nothing is shown and no callback is
        // sent.
        if (!isVideoLoadError && null != mTTRewardAd && mTTRewardAd.isReady() && isVideoCached) {
            SDKTools.sdkLog("GromoreSDK showAd2" );
            // Show status: 0 not shown yet, 1 shown, 2 video completed or reward verified, 3
            // skipped.
            mAdShowSt = 0;
            mTTRewardAd.showRewardAd(SysUtil.getActivity(), new TTRewardedAdListener() {
                @Override
                public void onRewardClick() {
                    SDKTools.sdkLog("GromoreSDK onAdVideoBarClick" );
                }

                @Override
                public void onRewardedAdClosed() {
                    SDKTools.sdkLog("GromoreSDK onAdClose" );
                    // onSkippedVideo has already reported this show and started the next load.
                    if (3 == mAdShowSt) return;

                    // Reports an award when closeReward is set or the video was completed or
                    // verified; otherwise a plain close.
                    if (closeReward || 2 == mAdShowSt) {
                        ChannelSDK.adCallback(param, SDKStatus.AD_STATUS_AWARD, "GromoreSDK onAdClose reward");
                    } else {
                        ChannelSDK.adCallback(param, SDKStatus.AD_STATUS_CLOSE, "GromoreSDK onAdClose close");
                    }
                    // Preloads the next ad so a later isVideoLoaded can return 1.
                    loadAd(curFrom);
                }

                @Override
                public void onRewardedAdShow() {
                    // Tells the game the ad started playing; the status may later move to 2 or 3.
                    mAdShowSt = 1;
                    SDKTools.sdkLog("GromoreSDK onAdShow" );
                    ChannelSDK.adCallback(param, SDKStatus.AD_STATUS_PLAY, "GromoreSDK onAdShow");
                }

                @Override
                public void onVideoComplete() {
                    // Completion and reward verification both set status 2, so either one earns
                    // the award on close.
                    mAdShowSt = 2;
                    SDKTools.sdkLog("GromoreSDK onVideoComplete" );
                }

                @Override
                public void onRewardVerify(RewardItem rewardItem) {
                    mAdShowSt = 2;
                    SDKTools.sdkLog("GromoreSDK onRewardVerify" );
                }

                @Override
                public void onSkippedVideo() {
                    SDKTools.sdkLog("GromoreSDK onSkippedVideo" );
                    // Status 3 makes the later close callback return without a second report or
                    // reload.
                    mAdShowSt = 3;
                    ChannelSDK.adCallback(param, SDKStatus.AD_STATUS_CLOSE, "GromoreSDK onSkippedVideo");
                    loadAd(curFrom);
                }

                @Override
                public void onVideoError() {
                    SDKTools.sdkLog("GromoreSDK onVideoError" );

                    // Reports the error to the game, then starts a fresh load.
                    ChannelSDK.adCallback(param, SDKStatus.AD_STATUS_ERROR, "GromoreSDK onVideoError");
                    loadAd(curFrom);
                }
            });
            // Cleared right after the show call, so the same ad cannot be shown twice and
            // isVideoLoaded returns 0 until a new load caches one.
            isVideoCached = false;
            isVideoLoadError = false;
        }
    }

    /**
     * Registered by loadAd when the config is not yet fetched; on arrival it retries loadAd with
     * curFrom.
     */
    private TTSettingConfigCallback mSettingCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd(curFrom);
        }
    };
}
