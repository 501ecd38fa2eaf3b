/*
 * Keeps static state that the device-id code shares. onCreate stores the application context and
 * runs JLibrary.InitEntry, then starts an id request through MiitHelper; that request's callback
 * writes the result into oaid. Callers read all of this through the static getters.
 */
package com.ixroria.haoli.android_id;

import android.content.Context;

import com.bun.miitmdid.core.JLibrary;

import io.dcloud.application.DCloudApplication;

/**
 * The app's Application: holds the application context, the OAID support flag and the OAID asked
 * for at start, for both Weex modules.
 */
public class MyApplication extends DCloudApplication {
    private static Context context;
    private static boolean isSupportOaid = true;
    private static String oaid;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        JLibrary.InitEntry(context);
        new MiitHelper(new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
                // oaid stays null until this runs. With a result posted to the main looper, that
                // can be after onCreate has returned, and the callback may also be handed null.
                oaid = ids;
            }
        }).getDeviceIds(context);
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isSupportOaid() {
        return isSupportOaid;
    }

    public static void setIsSupportOaid(boolean isSupportOaid) {
        MyApplication.isSupportOaid = isSupportOaid;
    }

    public static String getOaid() {
        return oaid;
    }
}
