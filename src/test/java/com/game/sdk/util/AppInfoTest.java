/*
 * Tests AppInfo.initConfig, which reads the app's LM_APP meta-data and its APK to fill SDKService.
 * An LM_APP value encrypted with Crypto's DES settings and Base64 sets uid and token from its
 * JSON. The shipped value only sets appId and channelCode. A META-INF/gamechannel_ entry in the
 * APK sets extraInfo and is saved to preferences, and the saved value wins on later starts.
 */
package com.game.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.game.sdk.SDKService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

@RunWith(RobolectricTestRunner.class)
public class AppInfoTest {
    private Application app;

    /**
     * Known old values let the tests tell whether initConfig overwrote uid and token.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SDKService.uid = "old-uid";
        SDKService.token = "old-token";
    }

    /**
     * Edits the package info that PackageManager hands out through Robolectric's shadow, so
     * initConfig reads this value as meta-data.
     */
    private void setLmApp(String value) {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("LM_APP", value);
    }

    /**
     * Mirrors what initConfig decrypts: Crypto's transformation, a DES key built from Crypto.KEY
     * in UTF-8, and Base64 without line breaks.
     */
    private static String encrypt(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance(Crypto.TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(Crypto.KEY.getBytes(StandardCharsets.UTF_8))));
        return Base64.encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Writes a zip holding only the named empty entries and points sourceDir at it; only the entry
     * names matter.
     */
    private void useApk(String... entries) throws Exception {
        File apk = File.createTempFile("game", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : entries) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.closeEntry();
            }
        }
        app.getApplicationInfo().sourceDir = apk.getPath();
    }

    @Test
    public void lmAppMadeWithTheCipherSetsUidAndToken() throws Exception {
        // i supplies the uid and k the token.
        setLmApp(encrypt("{\"i\":\"10001\",\"k\":\"tk-1\"}"));
        AppInfo.initConfig(app);
        assertEquals("10001", SDKService.uid);
        assertEquals("tk-1", SDKService.token);
    }

    @Test
    public void builtInDefaultKeyLeavesUidAndToken() {
        // Without setLmApp the shipped meta-data applies: appId and channelCode become 1001, while
        // uid and token keep the values from setUp.
        AppInfo.initConfig(app);
        assertEquals("1001", SDKService.appId);
        assertEquals("1001", SDKService.channelCode);
        assertEquals("old-uid", SDKService.uid);
        assertEquals("old-token", SDKService.token);
    }

    @Test
    public void apkChannelIsReadAndKeptOnTheNextStart() throws Exception {
        // The number after gamechannel_ becomes extraInfo and is also stored as "spagent" in the
        // "config" preferences.
        useApk("AndroidManifest.xml", "META-INF/gamechannel_1001");
        AppInfo.initConfig(app);
        assertEquals("1001", SDKService.extraInfo);
        assertEquals("1001", app.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("spagent", ""));

        // This APK names 2002, yet extraInfo stays 1001, because the saved spagent takes
        // precedence over the APK on a later start.
        useApk("META-INF/gamechannel_2002");
        AppInfo.initConfig(app);
        assertEquals("1001", SDKService.extraInfo);
    }
}
