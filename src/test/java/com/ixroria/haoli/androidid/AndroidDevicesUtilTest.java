/*
 * Checks what androidid.AndroidDevicesUtil sends to JS, using AppStarter from the other package to
 * restart the app. Its payloads are maps with a single ids key, and a toast is expected.
 */
package com.ixroria.haoli.androidid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ixroria.haoli.android_id.AppStarter;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AndroidDevicesUtilTest {
    private final List<Object> sent = new ArrayList<>();
    private final JSCallback callback = data -> sent.add(data);

    @Test
    public void attachBaseContextShowsToastAndSendsOaid() {
        AppStarter.start("OAID-2", "IMEI-2");
        AndroidDevicesUtil.attachBaseContext(callback);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("调用成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(Map.of("ids", "OAID-2")), sent);
    }

    @Test
    public void attachBaseContextWithoutOaidSendsIdfaThenFallsBack() {
        AppStarter.start(null, "IMEI-2");
        AndroidDevicesUtil.attachBaseContext(callback);
        // Without an OAID, the IMEI is expected to be sent once at once and again after 1.5 s of
        // looper time.
        assertEquals(List.of(Map.of("ids", "IMEI-2")), sent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(List.of(Map.of("ids", "IMEI-2"), Map.of("ids", "IMEI-2")), sent);
    }
}
