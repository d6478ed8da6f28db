/*
 * Static helpers for logging, string checks, IPv4 formatting and file transfer. The three network
 * methods each build a new OkHttpClient, enqueue an asynchronous GET and report through
 * HttpCallback. Argument errors call onFail at once on the caller's thread. Request results arrive
 * later on OkHttp's background thread. A null callback makes them return with no request and no
 * report. copyFile runs synchronously and returns an empty string on failure. The debug flag gates
 * only sdkLog; log and jsLog always write.
 */
package org.cocos2dx.javascript;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class SDKTools {
    /**
     * Starts true, so sdkLog writes unless some code sets it false; openAndroidLog can only turn
     * it back on.
     */
    public static boolean debug = true;
    public static final int BUF_SIZE = 8192;


    public static void sdkLog(String msg) {
        if (debug) {
            Log.i("SDKTools", "[SDKTools Android]-" + msg);
        }
    }

    public static void jsLog(String msg) {
        Log.i("cc.log", msg);
    }

    public static void log(String msg) {
        Log.i("SDKTools", "[SDKTools Android Force]-" + msg);
    }

    public static void openAndroidLog() {
        debug = true;
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static String intToIp(int i) {
        return (i & 0xff) + "." + ((i >> 8) & 0xff) + "." + ((i >> 16) & 0xff) + "." + (i >> 24 & 0xff);
    }

    public static void okHttpGet(String url, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        // Comparing with "" is just an emptiness check, and no request is made after it.
        if (url == null || "".equalsIgnoreCase(url)) {
            callback.onFail("url is null");
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onFail("okhttp onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes the response.
                    callback.onSuccess(response.body().string());
                } else {
                    // Closing here releases the connection, since this branch never reads the
                    // body.
                    response.close();
                    callback.onFail("okhttp onResponse fail");
                }
            }
        });
    }

    /**
     * 下载网络资源到本地文件
     */
    public static void downloadFile(String url, final String savePath, final HttpCallback callback) {
        if (callback == null) {
            return;
        }
        if (url == null || "".equalsIgnoreCase(url)) {
            callback.onFail("url is null");
            return;
        }

        if (savePath == null || "".equalsIgnoreCase(savePath)) {
            callback.onFail("savePath is null");
            return;
        }

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onFail("okhttp onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    // An existing file at savePath is overwritten. Both streams are closed on
                    // every path.
                    try (InputStream is = response.body().byteStream();
                         BufferedOutputStream baos = new BufferedOutputStream(new FileOutputStream(savePath))) {
                        // If reading fails midway, the bytes already written stay at savePath and
                        // the caller only gets onFail.
                        byte[] buff = new byte[2048];
                        int len;
                        while ((len = is.read(buff)) != -1) {
                            baos.write(buff, 0, len);
                        }
                        // Closing before onSuccess flushes the buffer, so the file is complete
                        // when the callback runs; the second close from try-with-resources has no
                        // further effect.
                        baos.close();
                        callback.onSuccess("download success.");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onFail("okhttp onResponse success,but save file fail.");
                    }
                } else {
                    response.close();
                    callback.onFail("okhttp onResponse fail");
                }
            }
        });
    }

    /**
     * 下载jsonObj中的图片, 按指定格式和质量压缩后保存到目录
     */
    public static void downloadResources(JSONObject jsonObject, final String dir, final HttpCallback callback) {
        if (callback == null) {
            return;
        }

        // optString returns "" for a missing key, so a missing image is caught by the empty check
        // below.
        final String serverImgUrl = jsonObject.optString("image");
        if (serverImgUrl == null || "".equalsIgnoreCase(serverImgUrl)) {
            callback.onFail("image url is null");
            return;
        }
        if (dir == null) {
            callback.onFail("dir is null");
            return;
        }
        Bitmap.CompressFormat compress = Bitmap.CompressFormat.JPEG;
        // An absent key gives 100. A present but non-numeric value makes optInt return 0, the
        // lowest JPEG quality.
        final int quality = jsonObject.has("quality") ? jsonObject.optInt("quality") : 100;
        // A missing key or any value other than JPEG or PNG leaves the JPEG default.
        if (jsonObject.has("compressFormat")) {
            String format = jsonObject.optString("compressFormat");
            if ("JPEG".equalsIgnoreCase(format)) {
                compress = Bitmap.CompressFormat.JPEG;
            }
            if ("PNG".equalsIgnoreCase(format)) {
                compress = Bitmap.CompressFormat.PNG;
            }
        }
        // The anonymous callback can capture only final or effectively final locals, hence this
        // copy.
        final Bitmap.CompressFormat finalCompress = compress;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().get().url(serverImgUrl).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                callback.onFail("okhttp onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    try {
                        byte[] bytes = response.body().bytes();
                        // decodeByteArray returns null for data it cannot decode; bitmap.compress
                        // then throws, and the catch reports onFail.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        // The extension is everything from the last dot of the URL's last path
                        // segment, dot included, or none when that segment has no dot.
                        List<String> segments = call.request().url().pathSegments();
                        String name = segments.get(segments.size() - 1);
                        String ext = name.contains(".") ? name.substring(name.lastIndexOf(".")) : "";
                        // The extension comes from the URL, not from the chosen format. For
                        // example, ".../a.b.jpg" saved as PNG still becomes dir + "/" + millis +
                        // ".jpg".
                        String path = dir + "/" + System.currentTimeMillis() + ext;
                        try (FileOutputStream fos = new FileOutputStream(path)) {
                            bitmap.compress(finalCompress, quality, fos);
                        }
                        // Unlike downloadFile, success here passes the saved path rather than a
                        // fixed message.
                        callback.onSuccess(path);
                    } catch (Exception e) {
                        callback.onFail("okhttp onResponse success,but process resource exception");
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    callback.onFail("okhttp onResponse fail");
                }
            }
        });
    }

    /**
     * copy file
     *
     * @param sourcePath 来源文件
     * @param targetPath to文件
     * @return 目标文件 or ""
     */
    public static String copyFile(String sourcePath, String targetPath) {
        // Empty arguments give the same "" result as a failed copy, so callers cannot tell the two
        // apart.
        if (isEmpty(sourcePath) || isEmpty(targetPath)) return "";
        // The streams are closed on every path, errors included.
        try (FileInputStream fis = new FileInputStream(sourcePath);
             BufferedInputStream bis = new BufferedInputStream(fis);
             OutputStream os = new BufferedOutputStream(new FileOutputStream(targetPath))) {
            byte[] buff = new byte[BUF_SIZE];
            int len;
            // read returns -1 at end of stream; the "> 0" test also ends the loop on that.
            while ((len = bis.read(buff, 0, BUF_SIZE)) > 0) {
                os.write(buff, 0, len);
            }
            // try-with-resources closes and flushes the output before this value reaches the
            // caller.
            return targetPath;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both catch blocks only print the exception, so a missing source or any write error ends
        // here with "".
        return "";
    }
}
