// Stand-in for the MSA OAID SDK (the phone's OAID service). The phone's OAID is the Java system
// property "oaid": when set (even empty) the listener gets a supplier of it and 0 is returned;
// when absent the listener gets no supplier and 1008612 (device not supported) is returned.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.supplier.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        final String oaid = System.getProperty("oaid");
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
