// Stand-in for the MSA OAID SDK's loader (the phone's OAID service): the stand-in has nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    /**
     * Does nothing in this stub, unlike the SDK's InitEntry, which sets the SDK up.
     */
    public static void InitEntry(Context context) {
    }
}
