/*
 * These tests check what the app reports to the script after WeChat login, QQ login and WeChat
 * pay, with no WeChat or QQ app present. WeChat's answers are played through answer, which
 * delivers a response bundle to an entry activity and then closes it, and each result is read back
 * from the callback it was reported under. QQ answers come from the Tencent stub, which answers
 * only the next login it is given. Most tests also count reports, so that each answer, or each
 * closing, reports exactly once.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvevia.jianghu.wxapi.WXEntryActivity;
import com.alvevia.jianghu.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AppCase supplies the running activity and the last and messages lookups of reported callbacks
 * used below.
 */
public class WeChatQQTest extends AppCase {
    /** Plays WeChat: sends the response to the app's entry activity as WeChat does, and closes it. */
    private <T extends Activity> ActivityController<T> answer(Class<T> entry, BaseResp resp) {
        // A null response leaves the intent null, so the entry activity starts and closes with no
        // WeChat answer at all.
        Intent intent = null;
        if (resp != null) {
            Bundle bundle = new Bundle();
            resp.toBundle(bundle);
            bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
            MMessageActV2.Args args = new MMessageActV2.Args();
            args.targetPkgName = activity.getPackageName();
            args.targetClassName = entry.getName();
            args.bundle = bundle;
            assertTrue(MMessageActV2.send(activity, args));
            // Robolectric records the started intent instead of launching it, so it is handed to
            // buildActivity to give the entry activity WeChat's extras.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        // The whole lifecycle runs through destroy, so a report made on closing would show up in
        // the counts the tests check.
        return Robolectric.buildActivity(entry, intent).setup().pause().stop().destroy();
    }

    @Test
    public void weChatLoginWithoutWeChatReportsNoClient() throws Exception {
        ChannelSDK.WeChatLogin();
        JSONObject result = last("WeChatLoginCallback");
        // WeChat is not installed under Robolectric, so login ends at once with STATUS_NO_CLIENT
        // and no code.
        assertEquals(String.valueOf(SDKStatus.STATUS_NO_CLIENT), result.getString("status"));
        assertFalse(result.has("code"));
    }

    @Test
    public void weChatAuthAnswerReportsItsStatusOnce() throws Exception {
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "auth-code-1";
        answer(WXEntryActivity.class, ok);
        JSONObject result = last("WeChatLoginCallback");
        assertEquals("1", result.getString("status"));
        assertEquals("auth-code-1", result.getString("code"));

        // Each pair is a WeChat errCode and the status it must map to; for example,
        // ERR_USER_CANCEL gives status 2 and the errCode is reported back unchanged.
        int[][] outcomes = {{BaseResp.ErrCode.ERR_USER_CANCEL, 2}, {BaseResp.ErrCode.ERR_AUTH_DENIED, 3},
                {BaseResp.ErrCode.ERR_SENT_FAILED, 9}};
        for (int[] outcome : outcomes) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.errCode = outcome[0];
            answer(WXEntryActivity.class, resp);
            assertEquals(String.valueOf(outcome[1]), last("WeChatLoginCallback").getString("status"));
            assertEquals(String.valueOf(outcome[0]), last("WeChatLoginCallback").getString("errCode"));
        }
        // Four reports are the success plus the three failures, so closing each entry activity
        // added none.
        assertEquals(4, messages("WeChatLoginCallback").size());
    }

    @Test
    public void weChatEntryClosedWithNoAnswerReportsFourOnce() throws Exception {
        answer(WXEntryActivity.class, null);
        assertEquals(1, messages("WeChatLoginCallback").size());
        assertEquals("4", last("WeChatLoginCallback").getString("status"));
    }

    @Test
    public void qqLoginFailsWithoutQQAndSucceedsWithQQsResponse() throws Exception {
        ChannelSDK.QQLogin();
        JSONObject failed = last("QQLoginCallback");
        assertEquals("4", failed.getString("status"));
        // No answer was set, so the stub fails this first login with its no-client error.
        assertEquals(String.valueOf(Tencent.ERROR_NO_CLIENT), failed.getString("errCode"));

        Tencent.answerNextLogin("{\"openid\":\"o1\",\"access_token\":\"t1\"}");
        ChannelSDK.QQLogin();
        JSONObject ok = last("QQLoginCallback");
        assertEquals("1", ok.getString("status"));
        // The code field holds QQ's whole response as a JSON string, so it is parsed a second
        // time.
        assertEquals("o1", new JSONObject(ok.getString("code")).getString("openid"));
    }

    @Test
    public void weChatPayWithoutWeChatReportsNoClient() throws Exception {
        ChannelSDK.startPay("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}");
        // Without WeChat, the pay request is not sent and PAY_NO_CLIENT is reported.
        assertEquals(String.valueOf(SDKStatus.PAY_NO_CLIENT), last("payCallback").getString("status"));
    }

    @Test
    public void weChatPayAnswerReportsPaidCancelledOrFailedOnce() throws Exception {
        // Pay maps differently from login: cancel gives 5, and a general error gives 2.
        int[][] outcomes = {{BaseResp.ErrCode.ERR_OK, 1}, {BaseResp.ErrCode.ERR_USER_CANCEL, 5},
                {BaseResp.ErrCode.ERR_COMM, 2}};
        for (int[] outcome : outcomes) {
            PayResp resp = new PayResp();
            resp.errCode = outcome[0];
            answer(WXPayEntryActivity.class, resp);
            assertEquals(String.valueOf(outcome[1]), last("payCallback").getString("status"));
            assertEquals(String.valueOf(outcome[0]), last("payCallback").getString("errCode"));
        }
        assertEquals(3, messages("payCallback").size());

        // closed with no answer, and an answer of another type that is ignored: 2 once each
        answer(WXPayEntryActivity.class, null);
        SendAuth.Resp other = new SendAuth.Resp();
        answer(WXPayEntryActivity.class, other);
        // Five reports are the three answers plus one each for the closing with no answer and the
        // SendAuth response.
        assertEquals(5, messages("payCallback").size());
        assertEquals("2", last("payCallback").getString("status"));
        assertFalse(last("payCallback").has("errStr"));
    }
}
