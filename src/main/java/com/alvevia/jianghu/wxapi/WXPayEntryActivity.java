/*
 * Receives the result of a WeChat payment and reports it through TaojinSDK.wxPayCallback. Intents
 * from onCreate and onNewIntent go to TaojinSDK.handleIntent with this activity as the handler,
 * and results arrive in onResp. Only pay-type responses set the responded flag, report a status
 * and finish the activity. onDestroy reads the flag and reports PAY_FAIL if no pay response came.
 */
package com.alvevia.jianghu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.cocos2dx.javascript.SDKStatus;
import org.cocos2dx.javascript.SDKTools;
import org.cocos2dx.javascript.TaojinSDK;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    /**
     * Written only in the pay branch of onResp and read in onDestroy.
     */
    private boolean responded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKTools.sdkLog("WXPayEntryActivity===============onCreate");
        try {
            TaojinSDK.getInstance().handleIntent(getIntent(), this);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKTools.sdkLog("WXPayEntryActivity===============onDestroy");
        if (!responded) {
            // closed without a pay response
            TaojinSDK.wxPayCallback(SDKStatus.PAY_FAIL);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKTools.sdkLog("WXPayEntryActivity===============onNewIntent");
        try {
            TaojinSDK.getInstance().handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        SDKTools.sdkLog("WXPayEntryActivity===============onResp: pay finish with errCode=" + baseResp.errCode + ",errMsg:" + baseResp.errStr);
        // A response of any other type is ignored: the flag stays false and the activity stays
        // open, so closing it later reports PAY_FAIL.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            responded = true;
            // ERR_OK maps to PAY_SUCCESS, -2 to PAY_CANCEL, and any other code, such as -1, to
            // PAY_FAIL; each call also passes the raw errCode and errStr.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    TaojinSDK.wxPayCallback(SDKStatus.PAY_SUCCESS, baseResp.errCode, baseResp.errStr);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    TaojinSDK.wxPayCallback(SDKStatus.PAY_CANCEL, baseResp.errCode, baseResp.errStr);
                    break;
                default:
                    TaojinSDK.wxPayCallback(SDKStatus.PAY_FAIL, baseResp.errCode, baseResp.errStr);
                    break;
            }
            // finish() runs only after a pay response, so onDestroy then skips its failure
            // callback.
            finish();
        }
    }

    /**
     * onStop and onResume only log.
     */
    @Override
    protected void onStop() {
        super.onStop();
        SDKTools.sdkLog("WXPayEntryActivity===============onStop");
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKTools.sdkLog("WXPayEntryActivity===============onResume");
    }
}
