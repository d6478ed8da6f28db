/*
 * Receives the result of a WeChat login and reports it to ChannelSDK. onCreate and onNewIntent
 * pass the incoming intent to TaojinSDK.handleIntent with this activity as the event handler, and
 * responses arrive in onResp. onResp sets the shared responded flag, turns the error code into an
 * SDKStatus value, calls WeChatLoginCallback and finishes. onDestroy reads the flag and reports a
 * login failure only if onResp never ran.
 */
package com.alvevia.jianghu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.ChannelSDK;
import org.cocos2dx.javascript.SDKStatus;
import org.cocos2dx.javascript.SDKTools;
import org.cocos2dx.javascript.TaojinSDK;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Set by onResp before finish(), so onDestroy can tell a real result from the activity being
     * closed without one.
     */
    private boolean responded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKTools.sdkLog("WXEntryActivity===============onCreate");
        // A failing handleIntent is caught and printed rather than crashing onCreate; the activity
        // then stays open and onDestroy reports failure when it closes.
        try {
            TaojinSDK.getInstance().handleIntent(getIntent(), this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!responded) {
            // closed without any response from WeChat
            ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_LOGIN_FAILED, null, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newest one; unlike
        // onCreate, errors from handleIntent are not caught here.
        setIntent(intent);
        SDKTools.sdkLog("WXEntryActivity===============onNewIntent");
        TaojinSDK.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

//error code
//        -1，        ERR_COMM                发送失败
//        -2，        ERR_USER_CANCEL         发送取消
//        -3，        ERR_SENT_FAILED         发送失败
//        -4,         ERR_AUTH_DENIED         认证被否决
//        -5,         ERR_UNSUPPORT           不支持错误（即不支持微信版本过低造成的失败
    @Override
    public void onResp(BaseResp resp) {
        SDKTools.sdkLog("===============onResp");
        responded = true;
        // With errCode -2, for example, the case for user cancel reports STATUS_LOGIN_USER_CANCEL
        // with a null code; codes without their own case fall to STATUS_APP_FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only a SendAuth response carries an auth code, so a successful response of any
                // other type is reported as STATUS_APP_FAILED.
                if (resp instanceof SendAuth.Resp) {
                    String code = ((SendAuth.Resp) resp).code;
                    ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_SUCCESS, code, resp.errCode);
                }
                else {
                    ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_APP_FAILED, null, resp.errCode);
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_LOGIN_USER_CANCEL, null, resp.errCode);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_LOGIN_DENIED, null, resp.errCode);
                break;
            default:
                ChannelSDK.WeChatLoginCallback(SDKStatus.STATUS_APP_FAILED, null, resp.errCode);
                break;
        }
        // finish() leads to onDestroy, where responded is already true, so no extra failure
        // callback is sent.
        finish();
    }
}
