// Stand-in for the MSA OAID SDK (the phone's OAID service). The phone's OAID is the Java system
// property "oaid": when set (even empty) the listener gets a supplier of it and 0 is returned;
// when absent the listener gets no supplier and 1008612 (device not supported) is returned.
// With the property "oaidDelayed" set, the outcome is posted to the main looper and 1008614
// (result delivered later) is returned.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    /**
     * context and isDebug are ignored here; the SDK uses the context to reach the device's id
     * service.
     */
    public static int InitSdk(Context context, boolean isDebug, final IIdentifierListener listener) {
        final String oaid = System.getProperty("oaid");
        if (System.getProperty("oaidDelayed") != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    report(oaid, listener);
                }
            });
            return 1008614;
        }
        return report(oaid, listener);
    }

    private static int report(final String oaid, IIdentifierListener listener) {
        if (oaid == null) {
            listener.OnSupport(false, null);
            return 1008612;
        }
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
