/*
 * Runs both device-id modules once in the Robolectric app and prints what each sends to its JS
 * callback, the latest toast, and what getIdfa returns. ANDROID_ID and IMEI come from system
 * properties. The oaid property must be set on the command line, because Robolectric creates the
 * app, and so runs the id request, before this method starts.
 */
package com.ixroria.haoli;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The start: Robolectric creates the app from the manifest, this plays the phone and the app's
 * JavaScript. Run alone: mvn test -Dtest=HostExample -Doaid=... -Dimei=... -DandroidId=...
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("androidId"));
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        String imei = System.getProperty("imei");
        // Without an imei property, READ_PHONE_STATE is denied so that reading the IMEI throws;
        // the unit tests expect getUniqueId to fall back to ANDROID_ID then.
        if (imei == null) {
            phone.setReadPhoneStatePermission(false);
        } else {
            phone.setDeviceId(imei);
        }
        com.ixroria.haoli.android_id.AndroidDevicesUtil.attachBaseContext(
                data -> System.out.println("android_id callback: " + data));
        com.ixroria.haoli.androidid.AndroidDevicesUtil.attachBaseContext(
                data -> System.out.println("androidid callback: " + data));
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        // Lets 1.5 seconds of main-looper time pass so that sends posted for later, such as the
        // fallback, arrive before getIdfa is printed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        System.out.println("android_id getIdfa: " + com.ixroria.haoli.android_id.AndroidDevicesUtil.getIdfa());
        System.out.println("androidid getIdfa: " + com.ixroria.haoli.androidid.AndroidDevicesUtil.getIdfa());
    }
}
