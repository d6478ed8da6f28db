/*
 * Passes requests and results between the game script and native SDK code. Request methods post
 * their work to the main thread through SysUtil.runOnMainThread and call TaojinSDK, InputTextUtil
 * or AdUtil there. Callback methods post to the GL thread through SysUtil.runOnGLThread and pass a
 * tag plus a message string to SDKAdapter.nativeChannelCallback. login, switchAccount, startAuth,
 * startAnti, startBind and queryPay post an empty task. callCommonPlatform dispatches a JSON
 * message on its integer action, and its replies, ad events and HTTP results all return through
 * callCommonPlatformCallback under the commonPlatformCallback tag.
 */
package org.cocos2dx.javascript;

import org.json.JSONObject;

public class ChannelSDK {
    //微信登录
    public static void WeChatLogin() {
        // The SDK login call is posted to the main thread instead of running on the caller's
        // thread.
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TaojinSDK.getInstance().startLogin();
            }
        });
    }

    // QQ登录
    public static void QQLogin() {
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {

                // Same main-thread hop as WeChatLogin, but it starts the QQ variant of the SDK
                // login.
                TaojinSDK.getInstance().startQQLogin();
            }
        });
    }


    //微信登录结果回调
    public static void WeChatLoginCallback(final int status, final String code, final int errCode) {
        // The JSON is built on the GL thread. status and errCode are sent as strings, so a status
        // of 1 arrives as "1", and code is added only when it is non-empty.
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", "" + status);
                    json.put("errCode", "" + errCode);
                    if (!SDKTools.isEmpty(code)) {
                        json.put("code", code);
                    }
                    SDKAdapter.nativeChannelCallback("WeChatLoginCallback", json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //QQ登录结果回调
    public static void QQLoginCallback(final int status, final String code, final int errCode) {
        // Same JSON shape as WeChatLoginCallback, sent under the QQLoginCallback tag so the script
        // can tell the two results apart.
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject();
                    json.put("status", "" + status);
                    json.put("errCode", "" + errCode);
                    if (!SDKTools.isEmpty(code)) {
                        json.put("code", code);
                    }
                    SDKAdapter.nativeChannelCallback("QQLoginCallback", json.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //登录
    public static void login() {
        // The posted task is empty, so this request does nothing on the native side.
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Passes message through unchanged under the channelLoginCallback tag, which differs from the
     * method name.
     */
    public static void loginCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKAdapter.nativeChannelCallback("channelLoginCallback", message);
            }
        });
    }

    //切换账号
    public static void switchAccount() {
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Logs the message and forwards it unparsed under a tag matching the method name.
     * authCallback, antiCallback and bindCallback follow the same pattern.
     */
    public static void switchAccountCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.sdkLog("switchAccountCallback:" + message);
                SDKAdapter.nativeChannelCallback("switchAccountCallback", message);
            }
        });
    }

    //实名验证
    public static void startAuth() {
        // The posted task is empty, like those of login and switchAccount; startAnti and startBind
        // below are the same.
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void authCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.sdkLog("authCallback:" + message);
                SDKAdapter.nativeChannelCallback("authCallback", message);
            }
        });
    }

    //防沉迷
    public static void startAnti() {
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void antiCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.sdkLog("antiCallback:" + message);
                SDKAdapter.nativeChannelCallback("antiCallback", message);
            }
        });
    }

    //账号绑定
    public static void startBind() {
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void bindCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.sdkLog("bindCallback:" + message);
                SDKAdapter.nativeChannelCallback("bindCallback", message);
            }
        });
    }

    //支付
    public static void startPay(final String payInfo) {
        // Printed to standard output rather than through SDKTools.sdkLog, which the other methods
        // use.
        System.out.println("=======startPay======" + payInfo);
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // payInfo is handed to the SDK as the raw string, without any parsing here.
                TaojinSDK.getInstance().startPay(payInfo);
            }
        });
    }

    public static void payCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // The pay result string is forwarded as-is on the GL thread under the payCallback
                // tag.
                SDKAdapter.nativeChannelCallback("payCallback", message);
            }
        });
    }

    //查询支付结果
    public static void queryPay(final String order) {
        // order is captured, but the posted task is empty, so no query is made here.
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void queryPayCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKAdapter.nativeChannelCallback("queryPayCallback", message);
            }
        });
    }

    public static void callCommonPlatform(final String message) {
        SysUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    SDKTools.sdkLog("callCommonPlatform:" + message);

                    JSONObject json = new JSONObject(message);
                    // getInt throws when action is missing or not a number. The outer catch then
                    // drops the message, and no callback is sent.
                    int action = json.getInt("action");

                    switch (action) {
                        case SDKAction.NATIVE_INPUT_TEXT_SHOW:
                            InputTextUtil.showInputView(json);
                            break;
                        // The ad path gets the parsed JSON, whereas AD_SDK_INIT below gets the
                        // current activity and the raw message string.
                        case SDKAction.AD_VEDIO:
                            AdUtil.getInstance().showAd(json);
                            break;
                        case SDKAction.AD_SDK_INIT:
                            AdUtil.getInstance().initSDK(SysUtil.getActivity(), message);
                            break;
                        case SDKAction.NATIVE_INPUT_TEXT_INIT:
                            InputTextUtil.inputTextInit(json);
                            break;
                        //这些动作无需处理
                        case SDKAction.SDK_INIT:
                        case SDKAction.SHARE_SDK_INIT:
                        case SDKAction.SOCIAL_SHARE:
                        case SDKAction.LOG_EVENT:
                        case SDKAction.SDK_LOGIN_OUT_CB:
                        case SDKAction.SDK_LOGOUT:
                        case SDKAction.SDK_QUIT:
                        case SDKAction.SDK_ACCOUNT_CENTER:
                        case SDKAction.SDK_LOGIN_WECHAT:
                        case SDKAction.SDK_LOGIN_QQ:
                        case SDKAction.SDK_LEITING_CHANNEL_INFO:
                        case SDKAction.SDK_LEITING_HELPER:
                            break;

                        // Only url is read from the request. The reply carries action HTTP_GET
                        // with status 1 on success or 0 on failure.
                        case SDKAction.HTTP_GET:
                            SDKTools.okHttpGet(json.optString("url"), new HttpCallback() {
                                private int action = SDKAction.HTTP_GET;

                                @Override
                                public void onSuccess(String content) {
                                    sendResult(1, content);
                                }

                                @Override
                                public void onFail(String content) {
                                    sendResult(0, content);
                                }

                                // Builds a new JSON object instead of reusing the request, so the
                                // reply holds only action, content and status.
                                private void sendResult(int status, String content) {
                                    try {
                                        JSONObject json = new JSONObject();
                                        json.put("action", action);
                                        json.put("content", content);
                                        json.put("status", status);
                                        ChannelSDK.callCommonPlatformCallback(json.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                            break;

                        default:
                            // Unknown actions echo the whole request back with memo and memoFlag
                            // 100 added. For example, an action of 999 returns its original fields
                            // plus these two.
                            json.put("memo", "no action support");
                            json.put("memoFlag", 100);
                            callCommonPlatformCallback(json.toString());
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every common-platform reply ends up here and reaches the script on the GL thread under the
     * commonPlatformCallback tag.
     */
    public static void callCommonPlatformCallback(final String message) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                SDKTools.sdkLog("callCommonPlatformCallback:" + message);
                SDKAdapter.nativeChannelCallback("commonPlatformCallback", message);
            }
        });
    }


    //广告状态回调
    public static void adStCallback(final JSONObject json, final int st, final int from, final String anchor) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Writes action AD_ST, st, from and the anchor as slotId into the caller's own
                    // json object, which changes it, and then sends it. Any exception is dropped.
                    json.put("action", SDKAction.AD_ST);
                    json.put("st", st);
                    json.put("from", from);
                    json.put("slotId", anchor);
                    callCommonPlatformCallback(json.toString());

                } catch (Exception e) {
                }
            }
        });
    }

    //广告回调
    public static void adCallback(final JSONObject json, final int status, final String info) {
        SysUtil.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sets status and a fixed content text on the passed json. Unlike
                    // adStCallback, action is left as whatever the json already holds.
                    json.put("status", status);
                    json.put("content", "show end and award.");
                    callCommonPlatformCallback(json.toString());

                } catch (Exception e) {
                }
            }
        });
    }

}
