/*
 * Static helpers that report device, app, storage and network details, switch threads, and read or
 * write app data, mostly returning plain strings or JSON text. Arguments are plain strings or JSON
 * strings. init_with_view must run first, because it stores the activity, the GL view and the
 * main-thread Handler that the other methods share. Methods that use the activity field return "",
 * 0 or -1 until that call, or throw where they cast or dereference it unguarded. Work that must
 * run on the UI thread is posted through runOnMainThread. The clipboard read then hands its result
 * to runOnGLThread and back through SDKAdapter. Failures are generally caught, printed, and turned
 * into "", 0, -1 or -100.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import org.cocos2dx.javascript.process.AndroidProcesses;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Utils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one activity, GL view and Handler for the whole
 * process.
 */
public class SysUtil {
	/**
	 * Target of runOnGLThread; while it is null, queued work runs synchronously on the caller's
	 * thread instead.
	 */
	protected static GLSurfaceView sGLSurfaceView_;
	/**
	 * Created with the no-argument Handler constructor, so it posts to the looper of whichever
	 * thread first calls init_with_view; posts reach the UI thread only if that call is made
	 * there.
	 */
	protected static Handler sMainThreadHandler_;
	public static int noticeCount = 0;
	/**
	 * Set only by init_with_view; keepScreenOn, getRAMInfo, getDisplayInfo and the guarded device
	 * queries read this field.
	 */
	private static Activity activity;

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		// Comes from AppActivity, not from the activity field, so methods using getContext do not
		// depend on init_with_view having run.
		return AppActivity.getContext();
	}

	public static void init_with_view(AppActivity activityIn, GLSurfaceView glView)
	{
		sGLSurfaceView_ = glView;
		activity = activityIn;

		// The null check keeps the first Handler across repeated calls, so later calls from other
		// threads do not rebind it.
		if (sMainThreadHandler_ == null)
			sMainThreadHandler_ = new Handler();

		try
		{
			// Only WRITE_EXTERNAL_STORAGE is checked, but when it is missing both the write and
			// read storage permissions are requested together under request code 52.
			int res = ActivityCompat.checkSelfPermission(activityIn, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (res != PackageManager.PERMISSION_GRANTED)
			{
				String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE};
				ActivityCompat.requestPermissions(activityIn, permissions, 52);
			}
		}
		catch (Exception e)
		{
			// A failed permission check or request is only printed, so initialisation still
			// completes with the fields already stored.
			e.printStackTrace();
		}

	}

	public static void runOnMainThread(Runnable r) {
		// Prefers the stored Handler; without it, falls back to the context's runOnUiThread only
		// when that context is an Activity, and otherwise the runnable is dropped without running.
		if (sMainThreadHandler_ != null)
		{
			sMainThreadHandler_.post(r);
		}
		else if (getContext() != null &&
				getContext() instanceof Activity)
		{
			((Activity)getContext()).runOnUiThread(r);
		}
	}

	public static void runOnGLThread(Runnable r) {
		if (sGLSurfaceView_ != null)
		{
			sGLSurfaceView_.queueEvent(r);
		}
		else
		{
			// The fallback runs r immediately on the calling thread, so callers cannot assume
			// GL-thread execution or asynchronous return.
			Log.i("SysUtil", "runOnGLThread: call back invoked on main thread");
			r.run();
		}
	}

	public static void keepScreenOn(boolean isKeep) {
		// Requires init_with_view to have stored a Cocos2dxActivity; with a null activity the cast
		// succeeds but the call throws.
		if (isKeep){
			((Cocos2dxActivity)activity).setKeepScreenOn(true);
		}else {
			((Cocos2dxActivity)activity).setKeepScreenOn(false);
		}
	}

	public static void sysInfo() 
	{
		// Writes each query result through SDKTools.sdkLog for diagnostics; it returns nothing and
		// does not change any state.
		SDKTools.sdkLog("getSignInfo:" + getSignInfo());

		SDKTools.sdkLog("getDevicesId:" + getDevicesId());
		SDKTools.sdkLog("getDevicesId2:" + getDevicesId2());
		SDKTools.sdkLog("getCountryCode:" + getCountryCode());
		SDKTools.sdkLog("getLanguageCode:" + getLanguageCode());
		SDKTools.sdkLog("getPackageName:" + getPackageName());

		SDKTools.sdkLog("getSystemVersion:" + getSystemVersion());
		SDKTools.sdkLog("getSystemVersionCode:" + getSystemVersionCode());
		SDKTools.sdkLog("getPhoneModel:" + getPhoneModel());
		SDKTools.sdkLog("getVersionName:" + getVersionName());
		SDKTools.sdkLog("getVersionCode:" + getVersionCode());
		SDKTools.sdkLog("getNetworkState:" + getNetworkState());
	}

	public static int isVisitor(){
		return 0;
	}

    public static String getSignInfo() {
        try {
            PackageInfo packageInfo =
			getContext().getPackageManager().getPackageInfo(getContext().getPackageName(),
				PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Hashes only the first signing certificate's bytes. An empty signature array throws
            // here and ends in the "" fallback, as does a null from hexdigest.
            Signature sign = signs[0];
            byte[] buffer = sign.toByteArray();
            String signInfo = MD5Tools.hexdigest(buffer);
            if (signInfo != null) {
                return signInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

	public static String getDevicesId() {
		try {
			return Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDevicesId2() {
		try {
			String serial = android.os.Build.SERIAL;
			return serial == null ? "" : serial;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getCountryCode() {
		try {
			return Locale.getDefault().getCountry();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getLanguageCode() {
		try {
			return Locale.getDefault().getLanguage();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static String getPackageName() {
		try {
			return getContext().getPackageName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getSystemVersion() {
		try {
			String systemVersion = android.os.Build.VERSION.RELEASE;// 防止空指针
			return systemVersion == null ? "" : systemVersion;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int getSystemVersionCode() {
		try {
			return Build.VERSION.SDK_INT;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	// 手机品牌、系统、型号等信息
	public static String getPhoneModel() {
		try {
			// 手机型号
			String model = android.os.Build.MODEL;

			// 手机生产厂商
			String manufacturer = android.os.Build.MANUFACTURER;

			// 整个版本号
			String id = android.os.Build.ID;

			// 手机设备名
			String devices = android.os.Build.DEVICE;

			// 手机引导程序版本
			String bootLoader = Build.BOOTLOADER;

			// 硬件序列号
			String serial = android.os.Build.SERIAL;

			// 系统版本
			String releaseName = android.os.Build.VERSION.RELEASE;

			// With org.json, putting a null value removes that key, so any Build field that is
			// null is simply absent from the returned JSON.
			JSONObject oMsg = new JSONObject();
			oMsg.put("model", model); // 手机型号
			oMsg.put("manufacturer", manufacturer); // 手机生产厂商
			oMsg.put("id", id); // 整个版本号
			oMsg.put("devices", devices); // 手机设备名
			oMsg.put("bootLoader", bootLoader); // 手机引导程序版本

			oMsg.put("serial", serial); // 硬件序列号
			oMsg.put("releaseName", releaseName); // 系统版本
			return oMsg.toString();
		}catch (Exception e){
			e.printStackTrace();
		}

		return "";
	}

	public static String getBootupTime() {
		try {
			return "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionName() {
		try {
			PackageInfo packageInfo = getContext()
					.getPackageManager()
					.getPackageInfo(getContext().getPackageName(), 0);
			if (packageInfo.versionName != null) {
				return packageInfo.versionName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getVersionCode() {
		try {
			PackageInfo packageInfo = getContext()
					.getPackageManager()
					.getPackageInfo(getContext().getPackageName(), 0);
			// versionCode is an int, turned into text by concatenation, e.g. 12 becomes "12". Only
			// a failed package lookup yields "".
			return packageInfo.versionCode + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 读取 AndroidManifest 中的 meta-data
	public static String getMetaData(String key) {
		if (SDKTools.isEmpty(key)) {
			return "";
		}
		try {
			ApplicationInfo appInfo = getContext().getPackageManager()
					.getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo != null && appInfo.metaData != null) {
				// Bundle.getString returns null when the key is missing or holds a non-string
				// value, so callers may receive null here rather than "".
				return appInfo.metaData.getString(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	public static int isVideoAdLoaded(String jsonObj) {
		try {
			JSONObject tempJson = new JSONObject(jsonObj);
			// optInt returns 0 for missing or non-numeric keys, so absent "type" or "from" fields
			// are passed on as 0 rather than rejected.
			int adType = tempJson.optInt("type");
			int notify = tempJson.optInt("from");
			boolean autoLoad = tempJson.optBoolean("reload", false);
			return AdUtil.getInstance().isVideoLoaded(adType, notify, autoLoad);	
		}catch (Exception e){
			e.printStackTrace();
		}
		// -100 is returned only when JSON parsing or the AdUtil call throws; otherwise the AdUtil
		// result is passed through unchanged.
		return -100;
	}

	public static void loadVideoAd(String jsonObj){
		try{
			JSONObject tempJson = new JSONObject(jsonObj);
			int adType = tempJson.optInt("type");
			int notify = tempJson.optInt("from");
			// Any parse or load failure is swallowed without logging, and the caller gets no
			// result either way.
			AdUtil.getInstance().loadVideoAd(adType, notify);
		}catch (Exception e){

		}
	}

	public static void cancleNotifyById(String notifyId){
	}

	public static void sendOfflineNotify(String notifyJsonData){
	}

	public static void sendOfflineNotifyByBroadcast(String notifyJsonData){
	}

	// 获取 SD 卡可用信息
	public static String getSDCardInfo() {
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) { // 如果 SD 卡存在，则获取可用大小
			try {
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs sf = new StatFs(sdcardDir.getPath());
				// Sizes are kept as long so the products do not overflow int; e.g. 4096-byte
				// blocks × 1,000,000 blocks = 4,096,000,000 bytes, which is above the int maximum.
				long blockSize = sf.getBlockSize();
				long blockCount = sf.getBlockCount();
				long availCount = sf.getAvailableBlocks();
				// 总大小
				long totalSDCard = blockCount * blockSize;
				// 可用大小
				long availableSDCard = blockSize * availCount;
				JSONObject oMsg = new JSONObject();
				oMsg.put("totalSDCard", totalSDCard);
				oMsg.put("availableSDCard", availableSDCard);
				return oMsg.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	// 获取总内存,可用内存
	public static String getRAMInfo() {
		try {
			JSONObject oMsg = new JSONObject();
			// 获取可使用的 总运行内存
			String strMemoryPath = "/proc/meminfo";
			String strLine = "";
			String[] strArray;
			FileReader maFileReader = new FileReader(strMemoryPath);
			BufferedReader maBufferedReader = new BufferedReader(maFileReader,
					2048 * 4);
			// Only the first line of /proc/meminfo is read. For "MemTotal:  3857324 kB", splitting
			// on whitespace gives ["MemTotal:", "3857324", "kB"], so totalRAM is "3857324", the kB
			// figure as text.
			strLine = maBufferedReader.readLine();
			strArray = strLine.split("\\s+");
			String totalMemory = strArray[1];
			maBufferedReader.close();
			oMsg.put("totalRAM", totalMemory == null ? "" : totalMemory);

			// 获取可用运行内存
			ActivityManager am = (ActivityManager) activity.getApplicationContext()
					.getSystemService(Context.ACTIVITY_SERVICE);
			// availableRAM comes from ActivityManager in bytes, while totalRAM above stays in the
			// kB units of /proc/meminfo. Callers comparing the two must convert.
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			oMsg.put("availableRAM", mi.availMem);
			return oMsg.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 获取 ROM 信息
	public static String getROMInfo() {
		try {
			File path = Environment.getDataDirectory();			
			StatFs sf = new StatFs(path.getPath());
			long blockSize = sf.getBlockSize();
			long blockCount = sf.getBlockCount();
			long availCount = sf.getAvailableBlocks();
			// 总大小
			long totalROM = blockCount * blockSize;
			// 可用大小
			long availableROM = blockSize * availCount;
			JSONObject oMsg = new JSONObject();
			oMsg.put("totalROM", totalROM);
			oMsg.put("availableROM", availableROM);
			return oMsg.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 正在运行的进程信息
	public static String getRunningAppInfo() {
		try {
			Activity context = getActivity();
			if (context == null) {
				return "";
			}
			// Each process becomes one {name, pid, uid} object in a JSON array; an empty process
			// list yields "[]", not "".
			List<ActivityManager.RunningAppProcessInfo> appProcesses = AndroidProcesses
					.getRunningAppProcessInfo(context);
			JSONArray oMsg = new JSONArray();
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				JSONObject data = new JSONObject();
				data.put("name", appProcess.processName);
				data.put("pid", appProcess.pid);
				data.put("uid", appProcess.uid);
				oMsg.put(data);
			}
			return oMsg.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static int goAppComment(String pkgName) {
		int ret = 0;
		if (activity == null)
			return ret;

		try {
			// The store URI always uses this app's own package name; pkgName only picks which
			// installed store app must handle the intent.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// 全包名如 com.tencent.android.qqdownloader
			intent.setPackage(pkgName);
			// NEW_TASK lets the store open as its own task. Returns 1 once startActivity does not
			// throw, 0 when there is no activity or no matching handler is found.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			ret = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public static int hasInstalledApp(String pkgName) {
		int ret = 0;
		if (activity == null)
			return ret;

		try {
			// getApplicationInfo throws NameNotFoundException for unknown packages, which maps to
			// 0. GET_UNINSTALLED_PACKAGES also counts apps removed but with their data kept.
			activity.getPackageManager().getApplicationInfo(pkgName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			ret = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	// 超链接
	public static void hyperLink(String url) {
		try {
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// No FLAG_ACTIVITY_NEW_TASK is added, so this depends on getContext returning an
			// Activity; otherwise startActivity throws and the exception is only printed.
			getContext().startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 剪切板 Transmission Content To Clipboard
	public static void transContentToClipboard(final String text) {
		try {
			// The clipboard is touched only inside the posted runnable. This try catches failures
			// in posting, not errors thrown later while setting the text.
			SysUtil.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					ClipboardManager cmb = (ClipboardManager)getContext()
							.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(text);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 获取剪切板
	public static void getContentFromClipboard() {
		try {
			SysUtil.runOnMainThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The clipboard is read on the UI thread, and an empty clipboard sends ""
					// rather than null.
					String clipContent = "";
					ClipboardManager cmb = (ClipboardManager)getContext()
							.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
					if (cmb.getText() != null) {
						clipContent = cmb.getText().toString();
					}
					final String content = clipContent;
					// The result is delivered asynchronously through the named native callback on
					// the GL thread, so getContentFromClipboard itself returns nothing.
					SysUtil.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							SDKAdapter.nativeSysUtilCallback(
									"getContentFromClipboardCallback", content);
						}
					});
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 获取android 所有分辨率
	public static String getDisplayInfo() {
        try {
        	// Uses the stored activity unguarded, so before init_with_view the call throws and the
        	// catch returns "".
        	Display d = activity.getWindowManager().getDefaultDisplay(); 
            int screenHeight = d.getHeight();  
            int screenWidth = d.getWidth();
            JSONObject oMsg = new JSONObject();
			oMsg.put("screenWidth", screenWidth);
			oMsg.put("screenHeight", screenHeight);
			return oMsg.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

	// 获取网络状态
	public static int getNetworkState() {
		// Returns 1 for connected Wi-Fi, 2 for connected mobile data, and -1 otherwise. Other
		// connected types such as Ethernet also fall through to -1.
		try {
			ConnectivityManager connManager = (ConnectivityManager)getContext()
					.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				return -1;
			}
			NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() &&
					networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					return 2;
				} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
					return 1;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public static float getBatteryLevel() {
    	return -1;
    }

	public static int savePreferences(String data){
		Activity tempActivity = getActivity();
		if (tempActivity == null){
			return 0;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			String fileName = jsonObject.optString("fileName");
			String key = jsonObject.optString("key");
			String value = jsonObject.optString("value");
			// optString gives "" for missing keys, so a missing or empty fileName, key or value
			// stores nothing and returns 0. An empty value can therefore never be saved.
			if ("".equals(fileName) || "".equals(key) || "".equals(value)){
				return 0;
			}
			SharedPreferences sp = tempActivity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			// commit writes synchronously, so the value is on disk before 1 is returned to the
			// caller.
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
		return 1;
	}

	public static String getPreferences(String data){
		Activity tempActivity = getActivity();
		if (tempActivity == null){
			return "";
		}
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(data);
			String fileName = jsonObject.optString("fileName");
			String key = jsonObject.optString("key");

			// Missing keys and keys never saved both come back as "", so callers cannot tell the
			// two cases apart.
			if ("".equals(fileName) || "".equals(key)){
				return "";
			}

			SharedPreferences sp = tempActivity.getSharedPreferences(fileName, Activity.MODE_PRIVATE);
			result = sp.getString(key, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void writeExternalFile(String data){
		FileOutputStream out = null;
		try{
			JSONObject jsonObject = new JSONObject(data);
			String service = jsonObject.optString("service");
			String account = jsonObject.optString("account");
			String password = jsonObject.optString("value");
			// Nothing is written when external storage is not mounted, and the method returns
			// silently with no status to the caller.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File folder = new File(Environment.getExternalStorageDirectory() + "/jianghu/");
				if(!folder.exists()){
					folder.mkdir();
				}
				// The name is service + "_" + account + ".txt"; e.g. service "game" and account
				// "42" give jianghu/game_42.txt, and both keys missing gives "_.txt".
				File file = new File(folder,service + "_" + account + ".txt");
				// Names containing ".." or separators that resolve outside the folder are rejected
				// before any stream is opened, so nothing is written.
				if (!isInsideFolder(folder, file)) {
					return;
				}
				// FileOutputStream without append truncates, so each call replaces the previous
				// contents of that file.
				out = new FileOutputStream(file);
				byte[] bytes = password.getBytes("UTF-8");
				out.write(bytes);
				out.close();
			}
		}catch (Exception e){
			e.printStackTrace();
			try{
				if(out != null){
					out.close();
				}
			}catch (Exception ee){
				ee.printStackTrace();
			}
		}
	}

	public static String readExternalFile(String data){
		try{
			JSONObject jsonObject = new JSONObject(data);
			String service = jsonObject.optString("service");
			String account = jsonObject.optString("account");
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				File folder = new File(Environment.getExternalStorageDirectory() + "/jianghu/");
				if(!folder.exists()){
					folder.mkdir();
				}
				File file = new File(folder,service + "_" + account + ".txt");
				if (!isInsideFolder(folder, file)) {
					return "";
				}
				BufferedReader bf = new BufferedReader(new FileReader(file));
				StringBuffer sb = new StringBuffer();
				String line;
				// Lines are joined with no separator, so a file holding "ab\ncd" is returned as
				// "abcd".
				while ((line = bf.readLine()) != null) {
					sb.append(line);
				}
				bf.close();
				return sb.toString();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}

	private static boolean isInsideFolder(File folder, File file) throws IOException {
		// The trailing separator makes a sibling such as ".../jianghu2/x.txt" fail the prefix
		// test. Canonical paths resolve ".." and links before comparing.
		String base = folder.getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	// 获取 IMEI
	public static String getIMEI() {
		String imei = "";
		if (activity == null)
			return imei;
		try {
			// Below API 23 the permission is granted at install, so the ID is read directly
			// without a runtime check.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				imei = ((TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				imei = SDKTools.isEmpty(imei) ? "" : imei;
				return imei;
			} else {
				int res = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
				if (res == PackageManager.PERMISSION_GRANTED) {
					imei = ((TelephonyManager) activity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					imei = SDKTools.isEmpty(imei) ? "" : imei;
					return imei;
				} else {
					// The request is asynchronous, so this call still returns "". A later call
					// succeeds only after the user grants request code 51.
					ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, 51);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	// 获取本机的 IP
	public static String getLocalIpAddress() {
		try {
			// Scans every interface and returns the first address that is neither loopback nor
			// link-local, in enumeration order, whether IPv4 or IPv6.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
				.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
					.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return "";
	}

	// 获取手机 IP，取 WiFi 地址失败时改用本机网卡地址
	public static String getDevicesIP() {
		if (activity == null)
			return "";
			
		try {
			// Any exception on the Wi-Fi path also falls back to the local interface address, so
			// "" results only when both paths fail.
			WifiManager wifiManager = (WifiManager)activity.getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int iPAddress = wifiInfo.getIpAddress();
			// 0 when Wi-Fi has no address (e.g. on mobile data): use the local interface's
			return iPAddress == 0 ? getLocalIpAddress() : SDKTools.intToIp(iPAddress);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				return getLocalIpAddress();
			} catch (Exception ex) {
				ex.printStackTrace();
				return "";
			}
		}
	}

	// 获取 Wlan Mac 地址
	public static String getWlanMac() {
		if (activity == null)
			return "";
		String strMac = "";
		try {
			// Below API 23 the MAC is read from WifiInfo. From API 23 it is taken from the
			// hardware address of the interface that owns getLocalIpAddress's result.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				WifiManager wifi = (WifiManager) activity.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
				WifiInfo info = wifi.getConnectionInfo();
				strMac = info.getMacAddress();
				strMac = SDKTools.isEmpty(strMac) ? "" : strMac;
				return strMac;
			} else {
				InetAddress ia = InetAddress.getByName(getLocalIpAddress());
				NetworkInterface ni = NetworkInterface.getByInetAddress(ia);
				// A null or empty hex string becomes ""; otherwise MD5Tools.split inserts ":"
				// separators.
				strMac = MD5Tools.byte2hex(ni.getHardwareAddress());
				if (strMac == null || strMac.equals("")) {
					strMac = "";
				} else {
					strMac = MD5Tools.split(strMac, ":");
				}
				return strMac;
			}
		} catch (Exception e) {
			e.printStackTrace();
			strMac = "";
		}
		return strMac;
	}

	// 文件复制
	public static String copyFile(String jsonobj) {
		try {
			// Missing keys reach SDKTools.copyFile as "", and its result is returned unchanged.
			// Only a JSON parse failure maps to "" here.
			JSONObject json = new JSONObject(jsonobj);
			String strFileOld = json.optString("filePath");
			String strFileNew = json.optString("targetPath");
			return SDKTools.copyFile(strFileOld, strFileNew);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// 隐藏安卓系统小横条
	public static void hideTitleBarAndNavigationUi()
	{
		Utils.hideVirtualButton();
	}

	// 退出游戏
	public static void exit()
	{
		try
		{
			// Kills this app's own process immediately, so no lifecycle callbacks or pending
			// posted runnables run afterwards.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
			// System.exit(0) is reached only if killProcess throws.
			System.exit(0);
		}
	}

}
