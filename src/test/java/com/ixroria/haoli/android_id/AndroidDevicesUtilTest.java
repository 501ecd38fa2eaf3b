/*
 * Pins down what android_id.AndroidDevicesUtil sends to JS and returns, each time on an app
 * restarted through AppStarter with a chosen OAID and IMEI. Every callback payload is recorded in
 * sent. After the main looper runs past 1.5 seconds, the payloads are compared with maps of id and
 * oaid, so later sends are counted too. The static getters are checked to agree across both
 * packages.
 */
package com.ixroria.haoli.android_id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AndroidDevicesUtilTest {
    private final List<Object> sent = new ArrayList<>();
    private final JSCallback callback = data -> sent.add(data);

    /**
     * A HashMap, because the expected maps hold a null oaid, which Map.of would reject.
     */
    private static Map<String, String> map(String id, String oaid) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("oaid", oaid);
        return map;
    }

    /**
     * idleFor runs every main-looper task that falls due within the 1500 ms.
     */
    private static void waitPast1500ms() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void attachBaseContextSendsOaidAndNoFallback() {
        AppStarter.start("OAID-1", "IMEI-1");
        AndroidDevicesUtil.attachBaseContext(callback);
        waitPast1500ms();
        assertEquals(List.of(map("OAID-1", "OAID-1")), sent);
    }

    @Test
    public void attachBaseContextWithoutOaidFallsBackAfter1500ms() {
        AppStarter.start(null, "IMEI-1");
        AndroidDevicesUtil.attachBaseContext(callback);
        // The first send is expected at once, before any looper time passes, with a null oaid; the
        // fallback after 1.5 s carries an empty oaid.
        assertEquals(List.of(map("IMEI-1", null)), sent);
        waitPast1500ms();
        assertEquals(List.of(map("IMEI-1", null), map("IMEI-1", "")), sent);
    }

    @Test
    public void attachBaseContextBelowApi28SendsAtOnceUnlessOaidStored() {
        int sdk = Build.VERSION.SDK_INT;
        // Fakes an API 27 device; the finally block restores SDK_INT so later tests in the same
        // JVM see the real value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            AppStarter.start(null, "IMEI-1");
            AndroidDevicesUtil.attachBaseContext(callback);
            assertEquals(List.of(map("IMEI-1", "")), sent);
            // With oaid stored by hand, the second call is expected to send nothing, even after
            // the looper runs.
            ReflectionHelpers.setStaticField(AndroidDevicesUtil.class, "oaid", "OAID-1");
            AndroidDevicesUtil.attachBaseContext(callback);
            waitPast1500ms();
            assertEquals(1, sent.size());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void getIdfaGivesOaidWhileSupportedElseUniqueId() {
        AppStarter.start("OAID-1", "IMEI-1");
        assertEquals("OAID-1", AndroidDevicesUtil.getIdfa());
        assertEquals("OAID-1", com.ixroria.haoli.androidid.AndroidDevicesUtil.getIdfa());
        AppStarter.start(null, "IMEI-1");
        assertEquals("IMEI-1", AndroidDevicesUtil.getIdfa());
        assertEquals("IMEI-1", com.ixroria.haoli.androidid.AndroidDevicesUtil.getIdfa());
    }

    @Test
    public void getUniqueIdTakesAndroidIdOnlyWhenImeiThrows() {
        Application app = AppStarter.start(null, "IMEI-1");
        assertEquals("IMEI-1", AndroidDevicesUtil.getUniqueId(app));
        assertEquals("IMEI-1", com.ixroria.haoli.androidid.AndroidDevicesUtil.getUniqueId(app));
        // A null IMEI comes back as null. ANDROID_ID is expected only once the IMEI read throws,
        // below.
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(null);
        assertNull(AndroidDevicesUtil.getUniqueId(app));
        assertNull(com.ixroria.haoli.androidid.AndroidDevicesUtil.getUniqueId(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        assertEquals("ANDROID-ID", AndroidDevicesUtil.getUniqueId(app));
        assertEquals("ANDROID-ID", com.ixroria.haoli.androidid.AndroidDevicesUtil.getUniqueId(app));
    }

    @Test
    public void getUUIDJoinsFieldLengthDigitsAndSerialHash() {
        String[] fields = {"BOARD", "BRAND", "CPU_ABI", "DEVICE", "DISPLAY", "HOST", "ID",
                "MANUFACTURER", "MODEL", "PRODUCT", "TAGS", "TYPE", "USER"};
        for (int i = 0; i < fields.length; i++) {
            // lengths 1 to 13: digits 1 to 9, then 0 to 3
            ReflectionHelpers.setStaticField(Build.class, fields[i], "x".repeat(i + 1));
        }
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "SN-42");
        // The high 64 bits are the hashCode of "35" followed by the thirteen length digits; the
        // low bits are the hashCode of SERIAL. Each int hash is widened to a long.
        String expected = new UUID("351234567890123".hashCode(), "SN-42".hashCode()).toString();
        assertEquals(expected, AndroidDevicesUtil.getUUID());
        assertEquals(expected, com.ixroria.haoli.androidid.AndroidDevicesUtil.getUUID());
    }
}
