/*
 * Stand-in for the engine's script side, for the README's console run only (compiled with the
 * tests, never into the app). It starts AppActivity under Robolectric, then reads the scripts'
 * calls from standard input, one a line: "<Class> <method> [argument]". Each call's return value
 * is printed, then the queued work runs, so that the bridge's lines for it print after it. When
 * the app kills its own process, the run ends with status 0.
 */
package org.cocos2dx.lib;

import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScriptConsole {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(ScriptConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // what a device has: the app's log, mounted storage and media info (the placeholder
        // sound's 100 ms) for the assets that MediaPlayer opens
        ShadowLog.stream = System.err;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Robolectric.buildActivity(AppActivity.class).setup();
        settle();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] call = line.trim().split(" ", 3);
            if (call.length < 2) {
                continue;
            }
            try {
                Class<?> type = Class.forName(call[0].contains(".") ? call[0] : "org.cocos2dx.javascript." + call[0]);
                Method method = find(type, call[1], call.length - 2);
                Object value = call.length > 2
                        ? method.invoke(null, convert(call[2], method.getParameterTypes()[0]))
                        : method.invoke(null);
                if (method.getReturnType() != void.class) {
                    System.out.println(value);
                }
            } catch (Exception e) {
                System.out.println("error: " + (e.getCause() != null ? e.getCause() : e));
            }
            settle();
            if (ShadowProcess.wasKilled(Process.myPid())) {
                System.exit(0);
            }
        }
    }

    // the engine's bridge passes only these to Java
    private static final List<Class<?>> BRIDGED = Arrays.asList(String.class, int.class, float.class, boolean.class);

    private static Method find(Class<?> type, String name, int count) throws NoSuchMethodException {
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == count
                    && (count == 0 || BRIDGED.contains(method.getParameterTypes()[0]))) {
                return method;
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + count + " argument(s)");
    }

    private static Object convert(String text, Class<?> type) {
        if (type == int.class) {
            return Integer.parseInt(text);
        }
        if (type == float.class) {
            return Float.parseFloat(text);
        }
        if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        }
        return text;
    }

    // main looper, then a short bounded wait for network callbacks, then the main looper again
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
