/*
 * Exercises SysUtil's json-driven file calls, covering named preferences, files in a folder on
 * external storage, and file copies. It also tests MD5Tools' digests and hex helpers.
 */
package org.cocos2dx.javascript;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FilesTest extends AppCase {
    @Test
    public void preferencesRoundTripAndEmptyFieldsAreRefused() {
        assertEquals(1, SysUtil.savePreferences("{\"fileName\":\"game\",\"key\":\"lv\",\"value\":\"12\"}"));
        assertEquals("12", SysUtil.getPreferences("{\"fileName\":\"game\",\"key\":\"lv\"}"));
        // An empty value is refused with 0 and leaves the stored 12 in place, as the last line
        // shows.
        assertEquals(0, SysUtil.savePreferences("{\"fileName\":\"game\",\"key\":\"lv\",\"value\":\"\"}"));
        // An empty fileName reads as an empty string.
        assertEquals("", SysUtil.getPreferences("{\"fileName\":\"\",\"key\":\"lv\"}"));
        assertEquals("12", SysUtil.getPreferences("{\"fileName\":\"game\",\"key\":\"lv\"}"));
    }

    @Test
    public void externalFilesRoundTripInsideTheFolderOnly() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SysUtil.writeExternalFile("{\"service\":\"login\",\"account\":\"a1\",\"value\":\"secret\"}");
        assertEquals("secret", SysUtil.readExternalFile("{\"service\":\"login\",\"account\":\"a1\"}"));
        // A service that leaves the folder and comes back into it names the same file.
        assertEquals("secret", SysUtil.readExternalFile("{\"service\":\"../jianghu/login\",\"account\":\"a1\"}"));

        File outside = new File(Environment.getExternalStorageDirectory(), "escaped_a1.txt");
        // A service that climbs out of the folder writes nothing outside it.
        SysUtil.writeExternalFile("{\"service\":\"../escaped\",\"account\":\"a1\",\"value\":\"x\"}");
        assertFalse(outside.exists());
        // The outside file is then created directly, so the empty read shows a refusal and not a
        // missing file.
        Files.write(outside.toPath(), "outside".getBytes(StandardCharsets.UTF_8));
        assertEquals("", SysUtil.readExternalFile("{\"service\":\"../escaped\",\"account\":\"a1\"}"));
    }

    @Test
    public void copyAndDigests() throws Exception {
        File source = new File(activity.getFilesDir(), "source.txt");
        Files.write(source.toPath(), "abc".getBytes(StandardCharsets.UTF_8));
        String target = new File(activity.getFilesDir(), "target.txt").getPath();
        // copyFile answers the target path on success, and an empty string when the source doesn't
        // exist or is empty.
        assertEquals(target, SysUtil.copyFile("{\"filePath\":\"" + source + "\",\"targetPath\":\"" + target + "\"}"));
        assertEquals("abc", new String(Files.readAllBytes(new File(target).toPath()), StandardCharsets.UTF_8));
        assertEquals("", SysUtil.copyFile("{\"filePath\":\"" + source + ".missing\",\"targetPath\":\"" + target + "\"}"));
        assertEquals("", SDKTools.copyFile("", target));

        String md5 = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(md5, MD5Tools.hexdigest("abc"));
        // The copied file holds "abc", so its digest matches the string's.
        assertEquals(md5, MD5Tools.getFileMD5(target));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", MD5Tools.getSHA1("abc"));
        // Each byte becomes two lowercase hex digits, zero-padded: 0x0a gives 0a, and 0xff gives
        // ff.
        assertEquals("0aff", MD5Tools.byte2hex(new byte[]{0x0a, (byte) 0xff}));
        // Twelve hex digits split into six pairs joined by the separator; the six-digit input
        // gives an empty string.
        assertEquals("00:1a:2b:3c:4d:5e", MD5Tools.split("001a2b3c4d5e", ":"));
        assertEquals("", MD5Tools.split("001a2b", ":"));
    }
}
