// Stand-in for the OAID device identifier SDK, which is not served here: no device here gives an
// identifier, so it reports that none is supported.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean isDebug, IIdentifierListener listener) {
        listener.OnSupport(false, null);
        return -1;
    }
}
