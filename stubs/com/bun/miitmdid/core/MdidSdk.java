// Stand-in for the MSA OAID SDK's direct entry: does what MdidSdkHelper.InitSdk does.
package com.bun.miitmdid.core;

import android.content.Context;

public class MdidSdk {
    public int InitSdk(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }
}
