/*
 * Starts the MSA SDK lookup and relays its answer. getDeviceIds calls MdidSdkHelper.InitSdk with
 * this object as listener, clears MyApplication's OAID support flag for the listed return codes
 * and logs the code. The SDK then calls OnSupport, which forwards the OAID, or null when there is
 * no supplier, to the AppIdsUpdater given to the constructor.
 */
package com.ixroria.haoli.androidid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.ixroria.haoli.android_id.MyApplication;

/**
 * 获取匿名设备标识符OAID
 */
public class MiitHelper implements IIdentifierListener {
    private AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater appIdsUpdater) {
        this.appIdsUpdater = appIdsUpdater;
    }

    public void getDeviceIds(Context cxt) {
        int ret = CallFromReflect(cxt);

        // These return codes clear the OAID support flag used by getIdfa. 1008614 (the result
        // arrives later through OnSupport) and other values leave it unchanged.
        if (ret == 1008612) {
            MyApplication.setIsSupportOaid(false);
        } else if (ret == 1008613) {
            MyApplication.setIsSupportOaid(false);
        } else if (ret == 1008611) {
            MyApplication.setIsSupportOaid(false);
        } else if (ret == 1008614) {
            // The OAID is still to come, so the flag stays set.
        } else if (ret == 1008615) {
            MyApplication.setIsSupportOaid(false);
        }

        Log.e("=================", "return value: " + ret);
    }

    private int CallFromReflect(Context cxt) {
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    private int DirectCall(Context cxt) {
        return new MdidSdk().InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        Log.e("===========", " OnSupport ");
        // A missing supplier still notifies the updater with null, so the caller gets an answer.
        if (_supplier == null) {
            if (appIdsUpdater != null) {
                appIdsUpdater.OnIdsAvalid(null);
            }
            return;
        }

        // The OAID is read before shutDown releases the supplier.
        String oaid = _supplier.getOAID();
        _supplier.shutDown();
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(oaid);
        }
    }

    /**
     * Implemented by the caller; receives the OAID string or null.
     */
    public interface AppIdsUpdater {
        void OnIdsAvalid(String ids);
    }

}
