/*
 * Reports a device identifier to a Weex/JS page under the key "ids". attachBaseContext shows a
 * toast, starts the OAID lookup through this package's MiitHelper and schedules a 1500 ms fallback
 * on the static handler. The OAID callback and the fallback share the static oaid field, and both
 * answer through one kept-alive callback. When no OAID is available they substitute getIdfa(),
 * which gives the stored OAID, the IMEI or ANDROID_ID.
 */
package com.ixroria.haoli.androidid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bun.miitmdid.core.JLibrary;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.ixroria.haoli.android_id.MyApplication;

import io.dcloud.application.DCloudApplication;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AndroidDevicesUtil extends WXSDKEngine.DestroyableModule {
    /**
     * Runs the delayed fallback; new Handler() binds to the Looper of the thread that initializes
     * this class.
     */
    private static Handler handler = new Handler();
    /**
     * Shared by every call; set by the OAID callback and tested by the fallback.
     */
    private static String oaid;

    @JSMethod(uiThread = true)
    public static void attachBaseContext(final JSCallback jsCallback) {

        // There is no API-level check, so the MSA lookup below runs on every Android version.
        Toast.makeText(MyApplication.getContext(),"调用成功",Toast.LENGTH_SHORT).show();
        // An OAID from an earlier call must not suppress this call's fallback.
        oaid=null;
        JLibrary.InitEntry(MyApplication.getContext());

                MiitHelper appIdsHelper = new MiitHelper(new MiitHelper.AppIdsUpdater(){

                    @Override
                    public void OnIdsAvalid(String ids) {

                        Log.e("=================ids: ", "  " + ids);

                        oaid=ids;

                        Map<String, String> map = new HashMap<>();

                        // A null or empty OAID is replaced by getIdfa(); oaid then stays empty, so
                        // the fallback fires too and the page gets two reports when the SDK
                        // answers within 1500 ms.
                        map.put("ids",TextUtils.isEmpty(ids)?AndroidDevicesUtil.getIdfa():ids);
                        // invokeAndKeepAlive keeps the callback usable, so an OAID arriving after
                        // the fallback still produces a second report.
                        jsCallback.invokeAndKeepAlive(map);

                    }

                });

                appIdsHelper.getDeviceIds(MyApplication.getContext());

            // Fall back to the device id if no OAID has arrived in time
            handler.postDelayed(new Runnable() {
                public void run() {


                    // This runs 1500 ms later. A non-empty OAID stored by then suppresses it.
                    if (TextUtils.isEmpty(oaid)){
                        Log.e("=================ids: ", " no oa "+AndroidDevicesUtil.getIdfa());

                        Map<String, String> map = new HashMap<>();
                        map.put("ids", AndroidDevicesUtil.getIdfa());
                        jsCallback.invokeAndKeepAlive(map);
                    }

                }
            }, 1500);


    }


    @JSMethod(uiThread = true)
    public static String getIdfa() {
        Context context=DCloudApplication.getInstance().getApplicationContext();
        String idfa;

        // MiitHelper.getDeviceIds clears this flag for several SDK init return codes; while it is
        // set, MyApplication's stored OAID is returned.
        if (MyApplication.isSupportOaid()){
            idfa=MyApplication.getOaid();
        }else {
            idfa=getUniqueId(context);
        }
        return idfa;

    }


    /**
     * Nothing to release: the handler and oaid are static.
     */
    @Override
    public void destroy() {

    }

    public static String getUniqueId(Context context){
        String uniqueId;
        try {
            // Only an exception from getIMEI, such as a missing permission, switches to
            // ANDROID_ID; a null IMEI is returned unchanged.
            uniqueId=getIMEI(context);
        }catch (Exception e){
            uniqueId=getAndroidId(context);
        }
        return uniqueId;
    }
    //Devices IMEI
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getDeviceId();
    }

    //Devices ANDROID_ID
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    //Pseudo-Unique ID
    public static String getUUID(){
        // Builds "35" plus 13 digits, each a Build field's length mod 10; a MODEL of "Pixel 5" (7
        // chars) adds "7".
        String dev =            "35"
                //BOARD
                + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                //ID
                + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                //Model
                + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                //TAGS
                + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                + Build.USER.length() % 10; // 13

        String serial = "serial";
        try {
            // If reflection fails or SERIAL is null (so toString throws), serial keeps the literal
            // "serial" and the catch still yields a UUID.
            Field serialField = Build.class.getField("SERIAL");
            serial = serialField.get(null).toString();
            // The int hash codes are widened to long as the UUID's two halves, so identical Build
            // data and serial give the same UUID.
            return new UUID(dev.hashCode(), serial.hashCode()).toString();
        }catch (Exception e){
            return new UUID(dev.hashCode(), serial.hashCode()).toString();
        }
    }
}
