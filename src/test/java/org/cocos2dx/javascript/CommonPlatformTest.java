/*
 * Sends json requests through ChannelSDK.callCommonPlatform, where the action number picks the
 * work. It reads the replies that reach the script side as commonPlatformCallback messages. The
 * cases are an unhandled action, an HTTP fetch from a local server, the native text input overlay,
 * and the rewarded video set-up, load and show.
 */
package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alvevia.jianghu.R;
import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonPlatformTest extends AppCase {
    @Test
    public void unknownActionIsEchoedAndNoActionSendsNothing() throws Exception {
        // Action 999 is not handled, so the reply echoes the request's fields and adds memo "no
        // action support" with memoFlag 100.
        ChannelSDK.callCommonPlatform("{\"action\":999,\"x\":\"y\"}");
        JSONObject echo = last("commonPlatformCallback");
        assertEquals(999, echo.getInt("action"));
        assertEquals("y", echo.getString("x"));
        assertEquals("no action support", echo.getString("memo"));
        assertEquals(100, echo.getInt("memoFlag"));

        // A request with no action, and one with action 900100, both send nothing, so the count
        // stays at the one echo.
        ChannelSDK.callCommonPlatform("{\"x\":\"y\"}");
        ChannelSDK.callCommonPlatform("{\"action\":900100}");
        assertEquals(1, messages("commonPlatformCallback").size());
    }

    @Test
    public void httpGetReportsBodyOrFailure() throws Exception {
        // Only /ok answers, with "hello". Every other path gets a 500 with no body.
        HttpServer server = serve(path -> path.equals("/ok") ? "hello".getBytes(StandardCharsets.UTF_8) : null);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ChannelSDK.callCommonPlatform("{\"action\":220100,\"url\":\"" + base + "/ok\"}");
            // The reply comes from OkHttp's thread, so await polls until the first message
            // arrives.
            JSONObject ok = await("commonPlatformCallback", 1);
            assertEquals(220100, ok.getInt("action"));
            assertEquals(1, ok.getInt("status"));
            assertEquals("hello", ok.getString("content"));

            ChannelSDK.callCommonPlatform("{\"action\":220100,\"url\":\"" + base + "/broken\"}");
            // A 500 still reaches OkHttp's response callback, and is reported as status 0 with
            // "okhttp onResponse fail".
            JSONObject failed = await("commonPlatformCallback", 2);
            assertEquals(0, failed.getInt("status"));
            assertEquals("okhttp onResponse fail", failed.getString("content"));
        } finally {
            server.stop(0);
        }

        // An empty url is answered with status 0 and "url is null". last() reads it without
        // polling, after the server has already stopped.
        ChannelSDK.callCommonPlatform("{\"action\":220100,\"url\":\"\"}");
        JSONObject noUrl = last("commonPlatformCallback");
        assertEquals(0, noUrl.getInt("status"));
        assertEquals("url is null", noUrl.getString("content"));
    }

    @Test
    public void nativeInputShowsTypedTextAndHides() throws Exception {
        // Action 900400 builds the input overlay with the given button labels, and idle runs the
        // main-thread view work.
        ChannelSDK.callCommonPlatform("{\"action\":900400,\"ui\":{\"btnSureText\":\"OK\",\"btnCancelText\":\"Cancel\"}}");
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The overlay is the newest child of the content view. Its panel holds the EditText first,
        // then a row with the confirm button followed by the cancel button.
        LinearLayout overlay = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
        LinearLayout panel = (LinearLayout) overlay.getChildAt(0);
        EditText edit = (EditText) panel.getChildAt(0);
        Button sure = (Button) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
        Button cancel = (Button) ((ViewGroup) panel.getChildAt(1)).getChildAt(1);
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(R.drawable.corners_bg1, shadowOf(panel.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.corners_bg2, shadowOf(edit.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.corners_bg2, shadowOf(cancel.getBackground()).getCreatedFromResId());
        assertEquals("OK", sure.getText().toString());

        // Action 190100 shows the overlay with "hello" filled in and focused, and its ui block
        // relabels the confirm button from "OK" to "Send".
        ChannelSDK.callCommonPlatform("{\"action\":190100,\"content\":\"hello\",\"forceRefresh\":1,\"ui\":{\"btnSureText\":\"Send\"}}");
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("hello", edit.getText().toString());
        assertTrue(edit.hasFocus());
        assertEquals("Send", sure.getText().toString());
        edit.setText("typed");
        // Confirming sends the edited text, not the original content, under action 190100, and
        // hides the overlay.
        sure.performClick();
        JSONObject typed = last("commonPlatformCallback");
        assertEquals(190100, typed.getInt("action"));
        assertEquals("typed", typed.getString("content"));
        assertEquals(View.INVISIBLE, overlay.getVisibility());

        ChannelSDK.callCommonPlatform("{\"action\":190100,\"content\":\"again\"}");
        idle();
        // Cancelling only hides the overlay, so the count stays at the one confirm.
        cancel.performClick();
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(1, messages("commonPlatformCallback").size());
    }

    @Test
    public void rewardedVideoLoadsThenShowsAndRewards() throws Exception {
        // asked before the ad is set up: not ready, and the set-up below still takes its ids
        assertEquals(0, SysUtil.isVideoAdLoaded("{\"type\":1,\"from\":0}"));
        // Slot ids are comma-separated, and the empty middle entry is the slot that from 1 uses
        // below.
        ChannelSDK.callCommonPlatform("{\"action\":900300,\"gromoreAppId\":\"app1\",\"userId\":\"u1\","
                + "\"gromoreSlotIds\":\"slot1,,slot3\",\"from\":0}");
        // Runs just the next main-thread task, so the first poll below still finds nothing ready.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        // polling with reload keeps the load in flight, which then answers
        assertEquals(0, SysUtil.isVideoAdLoaded("{\"type\":1,\"from\":0,\"reload\":true}"));
        // One more task lets the load answer, so the same poll now reports 1.
        shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        assertEquals(1, SysUtil.isVideoAdLoaded("{\"type\":1,\"from\":0,\"reload\":true}"));
        // Input that isn't json gives -100.
        assertEquals(-100, SysUtil.isVideoAdLoaded("not json"));

        // Showing with orderId r1 gives two replies in order: the play status, then the award
        // status carrying the action and orderId.
        ChannelSDK.callCommonPlatform("{\"action\":140100,\"orderId\":\"r1\"}");
        idle();
        java.util.List<String> results = messages("commonPlatformCallback");
        assertEquals(2, results.size());
        JSONObject shown = new JSONObject(results.get(0));
        JSONObject reward = new JSONObject(results.get(1));
        assertEquals(SDKStatus.AD_STATUS_PLAY, shown.getInt("status"));
        assertEquals(SDKStatus.AD_STATUS_AWARD, reward.getInt("status"));
        assertEquals(140100, reward.getInt("action"));
        assertEquals("r1", reward.getString("orderId"));

        // the empty second slot fails to load and is never ready
        SysUtil.loadVideoAd("{\"type\":1,\"from\":1}");
        idle();
        assertEquals(0, SysUtil.isVideoAdLoaded("{\"type\":1,\"from\":1}"));
    }
}
