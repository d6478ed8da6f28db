/*
 * Wraps the WeChat and QQ SDK clients for WeChat login, QQ login and WeChat pay, and reports
 * outcomes to ChannelSDK. init must run first because it creates both clients. Until then,
 * handleIntent, startLogin and startQQLogin throw NullPointerException on the null fields, while
 * startPay catches it and reports PAY_FAIL. A WeChat login request or a payment that is sent
 * reports nothing from this class. Only the early failures and the QQ listener answer here.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * WeChat and QQ for the channel: login and WeChat pay. Results go to ChannelSDK.
 */
public class TaojinSDK {
    private static TaojinSDK _instance;
    private IWXAPI wxApi;
    private Tencent tencent;

    public static TaojinSDK getInstance() {
        if (_instance == null) {
            _instance = new TaojinSDK();
        }
        return _instance;
    }

    public void init(Context context, String wxAppId, String qqAppId) {
        wxApi = WXAPIFactory.createWXAPI(context, wxAppId, true);
        wxApi.registerApp(wxAppId);
        tencent = Tencent.createInstance(qqAppId, context);
    }

    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        return wxApi.handleIntent(intent, handler);
    }

    //微信登录
    public void startLogin() {
        // With no WeChat client installed, this reports STATUS_NO_CLIENT with null data and code
        // 0, and returns before any request is built.
        if (!wxApi.isWXAppInstalled()) {
            ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_NO_CLIENT, null, 0);
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    // QQ登录
    public void startQQLogin() {
        tencent.login(SysUtil.getActivity(), "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // String.valueOf passes on the response's text, or "null" if the SDK hands back
                // null.
                ChannelSDK.QQLoginCallback(SDKStatus.STATUS_SUCCESS, String.valueOf(response), 0);
            }

            @Override
            public void onError(UiError error) {
                // The SDK's error code goes out as the third argument, and the data stays null.
                ChannelSDK.QQLoginCallback(SDKStatus.STATUS_LOGIN_FAILED, null, error.errorCode);
            }

            @Override
            public void onCancel() {
                ChannelSDK.QQLoginCallback(SDKStatus.STATUS_LOGIN_USER_CANCEL, null, 0);
            }
        });
    }

    //微信支付, payInfo holds WeChat's order fields
    public void startPay(String payInfo) {
        try {
            // The request is built before the install check, so malformed payInfo reports PAY_FAIL
            // even when no client is installed. optString fills an absent field with an empty
            // string instead of failing.
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid");
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            if (!wxApi.isWXAppInstalled()) {
                wxPayCallback(SDKStatus.PAY_NO_CLIENT);
            } else if (!wxApi.sendReq(req)) {
                wxPayCallback(SDKStatus.PAY_FAIL);
            }
        } catch (Exception e) {
            e.printStackTrace();
            wxPayCallback(SDKStatus.PAY_FAIL);
        }
    }

    public static void wxPayCallback(int status) {
        wxPayCallback(status, 0, null);
    }

    public static void wxPayCallback(int status, int errCode, String errStr) {
        try {
            JSONObject json = new JSONObject();
            // Both numbers are stored as strings, so status 1 with code 0 reaches the script as
            // {"status":"1","errCode":"0"}.
            json.put("status", "" + status);
            json.put("errCode", "" + errCode);
            // errStr is added only when SDKTools.isEmpty says it is not empty.
            if (!SDKTools.isEmpty(errStr)) {
                json.put("errStr", errStr);
            }
            ChannelSDK.payCallback(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
