/*
 * Checks SysUtil calls against Robolectric's emulated device. These calls read the device and the
 * running app, use the clipboard and window, start other apps and end the process.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeviceTest extends AppCase {
    @Test
    public void infoComesFromTheRunningApp() throws Exception {
        // Package name, version name and version code are all answered as strings.
        assertEquals("com.alvevia.jianghu", SysUtil.getPackageName());
        assertEquals("1.0", SysUtil.getVersionName());
        assertEquals("1", SysUtil.getVersionCode());
        assertEquals(Build.MODEL, new JSONObject(SysUtil.getPhoneModel()).getString("model"));
        assertEquals("wx_placeholder_app_id", SysUtil.getMetaData("WX_APP_ID"));
        // An empty metadata key gives an empty string.
        assertEquals("", SysUtil.getMetaData(""));
        // The first entry of the json array is this process, with the package as its name and the
        // test's own pid.
        JSONArray processes = new JSONArray(SysUtil.getRunningAppInfo());
        assertEquals("com.alvevia.jianghu", processes.getJSONObject(0).getString("name"));
        assertEquals(android.os.Process.myPid(), processes.getJSONObject(0).getInt("pid"));
        // Only the shape and sign of the display, RAM and ROM answers are checked, since their
        // values come from the emulated device.
        assertTrue(new JSONObject(SysUtil.getDisplayInfo()).getInt("screenWidth") > 0);
        assertTrue(new JSONObject(SysUtil.getRAMInfo()).getLong("availableRAM") >= 0);
        assertTrue(new JSONObject(SysUtil.getROMInfo()).has("totalROM"));
        // the host's network: Robolectric reports a connected mobile network
        assertEquals(2, SysUtil.getNetworkState());
        // no Wi-Fi address on mobile data: the local interface's address, or none
        assertNotEquals("0.0.0.0", SysUtil.getDevicesIP());

        // sysInfo logs under the SDKTools tag, and one line must end with getPackageName: followed
        // by the package.
        SysUtil.sysInfo();
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDKTools")) {
            logged |= item.msg.endsWith("getPackageName:com.alvevia.jianghu");
        }
        assertTrue(logged);
    }

    @Test
    public void clipboardTextReachesTheScripts() throws Exception {
        SysUtil.transContentToClipboard("copied text");
        // idle lets the copy finish before the read is requested.
        idle();
        // The text comes back through the getContentFromClipboardCallback script call.
        SysUtil.getContentFromClipboard();
        assertEquals("copied text", messages("getContentFromClipboardCallback").get(0));
    }

    @Test
    public void linksStartViewIntentsAndInstalledAppsAreFound() {
        // The shadow records the started ACTION_VIEW intent instead of launching it.
        SysUtil.hyperLink("https://example.com/news");
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/news", link.getDataString());

        // goAppComment returns 1 and opens this app's market details page, limited to the given
        // store package.
        assertEquals(1, SysUtil.goAppComment("com.example.store"));
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.alvevia.jianghu", comment.getDataString());
        assertEquals("com.example.store", comment.getPackage());

        assertEquals(1, SysUtil.hasInstalledApp("com.alvevia.jianghu"));
        assertEquals(0, SysUtil.hasInstalledApp("com.example.missing"));
    }

    @Test
    public void screenStaysOnOrNotAndBarsHide() {
        SysUtil.keepScreenOn(true);
        // keepScreenOn sets FLAG_KEEP_SCREEN_ON on the activity's window, and clears it below.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        SysUtil.keepScreenOn(false);
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        SysUtil.hideTitleBarAndNavigationUi();
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Test
    public void exitKillsTheProcess() {
        SysUtil.exit();
        // ShadowProcess records the kill of this pid instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
