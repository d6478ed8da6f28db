/*
 * Checks what start-up hands to SysUtil, and that SDKAdapter's script calls survive quoting.
 */
package org.cocos2dx.javascript;

import android.Manifest;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppCase {
    @Test
    public void startHandsActivityAndGlViewToSysUtil() {
        assertSame(activity, SysUtil.getActivity());
        assertSame(activity, SysUtil.getContext());
        final boolean[] ran = new boolean[2];
        // Both runnables have run once the main looper idles.
        SysUtil.runOnGLThread(() -> ran[0] = true);
        SysUtil.runOnMainThread(() -> ran[1] = true);
        idle();
        assertTrue(ran[0] && ran[1]);
        // Start-up asks for external storage write and read permissions with request code 52.
        assertEquals(52, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void adapterHandsEachResultToTheBridgeQuoted() throws Exception {
        SDKAdapter.nativeChannelCallback("payCallback", "{\"status\":\"1\"}");
        // JSONObject.quote escapes the quotes and the newline, so the call stays on one printed
        // line and messages() parses the text back intact.
        SDKAdapter.nativeSysUtilCallback("getContentFromClipboardCallback", "a \"quoted\"\nline");
        assertEquals("{\"status\":\"1\"}", messages("payCallback").get(0));
        assertEquals("a \"quoted\"\nline", messages("getContentFromClipboardCallback").get(0));

        // the channel's login result goes through the GL queue, not the main thread's
        ChannelSDK.loginCallback("{\"status\":1}");
        // This is checked without idle, so the call was already printed when loginCallback
        // returned.
        assertTrue(printed.toString("UTF-8").contains("\"channelLoginCallback\""));
    }
}
