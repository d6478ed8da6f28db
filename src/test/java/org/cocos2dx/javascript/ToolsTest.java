/*
 * Tests ReflectUtil's json-described call chains, SDKTools' OkHttp get and download helpers
 * against a local server, and SDKTools' logging switches. Network answers arrive on OkHttp's
 * thread, so call() turns each callback into a future the test can wait on.
 */
package org.cocos2dx.javascript;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ToolsTest extends AppCase {
    @Test
    public void reflectionRunsAChainAndReportsEachStep() throws Exception {
        // Each step iN names a class and a method, with new for a constructor. It may give a
        // pointer to an earlier step whose result is the target, plus argN values. The trace is
        // new StringBuilder("ab"), then append("c") giving abc, then toString() giving "abc", then
        // length() giving 3.
        JSONObject result = new JSONObject(ReflectUtil.doByRelect("{\"invokeCount\":4,"
                + "\"i1\":{\"class\":\"java.lang.StringBuilder\",\"method\":\"new\",\"paramsCount\":1,"
                + "\"arg1\":{\"class\":\"java.lang.String\",\"type\":\"string\",\"value\":\"ab\"}},"
                + "\"i2\":{\"class\":\"java.lang.StringBuilder\",\"method\":\"append\",\"pointer\":\"i1\",\"paramsCount\":1,"
                + "\"arg1\":{\"class\":\"java.lang.String\",\"type\":\"string\",\"value\":\"c\"}},"
                + "\"i3\":{\"class\":\"java.lang.StringBuilder\",\"method\":\"toString\",\"pointer\":\"i2\"},"
                + "\"i4\":{\"class\":\"java.lang.String\",\"method\":\"length\",\"pointer\":\"i3\"}}"));
        // The reply carries success 1 and each step's result under the step's own key.
        assertEquals(1, result.getInt("success"));
        assertEquals("abc", result.getString("i3"));
        assertEquals(3, result.getInt("i4"));

        // A property step reads a static field instead of calling a method.
        JSONObject field = new JSONObject(ReflectUtil.doByRelect("{\"invokeCount\":1,"
                + "\"i1\":{\"class\":\"java.lang.Integer\",\"property\":\"MAX_VALUE\"}}"));
        assertEquals(Integer.MAX_VALUE, field.getInt("i1"));

        // An unknown class fails the chain with success 0.
        assertEquals(0, new JSONObject(ReflectUtil.doByRelect("{\"invokeCount\":1,"
                + "\"i1\":{\"class\":\"no.such.Type\",\"method\":\"new\"}}")).getInt("success"));
        // Without invokeCount, the reply explains the error in msg.
        assertEquals("invokeCount error", new JSONObject(ReflectUtil.doByRelect("{}")).getString("msg"));
    }

    /** Makes the request with a callback and waits for its answer. */
    private static String call(Consumer<HttpCallback> request) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        request.accept(new HttpCallback() {
            @Override
            public void onSuccess(String content) {
                // Completed from OkHttp's thread; the ok: or fail: prefix shows which callback
                // ran.
                answer.complete("ok:" + content);
            }

            @Override
            public void onFail(String content) {
                answer.complete("fail:" + content);
            }
        });
        // If neither callback runs within five seconds, get throws TimeoutException and the test
        // fails.
        return answer.get(5, TimeUnit.SECONDS);
    }

    @Test
    public void downloadsSaveFilesAndImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4 by 3 PNG built in memory for the /icon paths.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpServer server = serve(path -> path.startsWith("/icon") ? png.toByteArray()
                : "file body".getBytes(StandardCharsets.UTF_8));
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        File dir = activity.getFilesDir();
        String saved = new File(dir, "saved.txt").getPath();
        try {
            assertEquals("ok:file body", call(cb -> SDKTools.okHttpGet(base + "/text", cb)));
            // downloadFile writes the body to the given path and reports "download success.".
            assertEquals("ok:download success.", call(cb -> SDKTools.downloadFile(base + "/text", saved, cb)));
            assertEquals("file body", new String(Files.readAllBytes(new File(saved).toPath()), StandardCharsets.UTF_8));

            JSONObject icon = new JSONObject().put("image", base + "/icon.png").put("compressFormat", "PNG");
            // On success, the content is the saved image's path, named with the format's
            // extension.
            String image = call(cb -> SDKTools.downloadResources(icon, dir.getPath(), cb));
            File imageFile = new File(image.substring("ok:".length()));
            assertTrue(image, imageFile.getName().endsWith(".png"));
            // Bytes 1 to 3 of a PNG file spell PNG, so the image was written as PNG.
            assertEquals("PNG", new String(Files.readAllBytes(imageFile.toPath()), 1, 3, StandardCharsets.ISO_8859_1));
            // a path with no extension gives a name with none
            JSONObject bareIcon = new JSONObject().put("image", base + "/icon");
            String bare = call(cb -> SDKTools.downloadResources(bareIcon, dir.getPath(), cb));
            assertTrue(bare, new File(bare.substring("ok:".length())).isFile());
        } finally {
            server.stop(0);
        }
        // An empty or absent url fails before any request. The third call fails on the connection
        // because the server has stopped.
        assertEquals("fail:url is null", call(cb -> SDKTools.downloadFile("", saved, cb)));
        assertEquals("fail:image url is null", call(cb -> SDKTools.downloadResources(new JSONObject(), dir.getPath(), cb)));
        assertEquals("fail:okhttp onFailure", call(cb -> SDKTools.okHttpGet(base + "/gone", cb)));
    }

    @Test
    public void sdkLogFollowsDebugAndLogAlwaysLogs() {
        // debug is on at this point, so this line is logged under tag SDKTools.
        SDKTools.sdkLog("while debugging");
        SDKTools.debug = false;
        // With debug off, sdkLog drops the line, while log still writes it, marked Force.
        SDKTools.sdkLog("after debugging");
        SDKTools.log("forced");
        // openAndroidLog turns debug back on, as the final assertion checks, and jsLog writes
        // under tag cc.log.
        SDKTools.openAndroidLog();
        SDKTools.jsLog("from script");
        StringBuilder logged = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            logged.append(item.tag).append(':').append(item.msg).append('\n');
        }
        assertTrue(logged.indexOf("SDKTools:[SDKTools Android]-while debugging") >= 0);
        assertTrue(logged.indexOf("after debugging") < 0);
        assertTrue(logged.indexOf("SDKTools:[SDKTools Android Force]-forced") >= 0);
        assertTrue(logged.indexOf("cc.log:from script") >= 0);
        assertTrue(SDKTools.debug);
    }
}
