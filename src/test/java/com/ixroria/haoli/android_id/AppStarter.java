/*
 * Restarts the app for a test. It sets or clears the oaid property that MdidSdkHelper reads, gives
 * the phone the IMEI and a fixed ANDROID_ID, and resets both static oaid fields and the support
 * flag.
 */
package com.ixroria.haoli.android_id;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Test helper: sets the phone up and starts the app again, with the static fields as at a process start. */
public class AppStarter {
    /** oaid: the phone's OAID for the stand-in SDK, null when the phone has no OAID service. */
    public static Application start(String oaid, String imei) {
        if (oaid == null) {
            System.clearProperty("oaid");
        } else {
            System.setProperty("oaid", oaid);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId(imei);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "ANDROID-ID");
        ReflectionHelpers.setStaticField(AndroidDevicesUtil.class, "oaid", null);
        ReflectionHelpers.setStaticField(com.ixroria.haoli.androidid.AndroidDevicesUtil.class, "oaid", null);
        MyApplication.setIsSupportOaid(true);
        // Comes last, since the id request it starts reads the property and may write the reset
        // flag and oaid again.
        app.onCreate();
        return app;
    }
}
