// Stand-in for the support library's MultiDex, which is not served here. On SDK 21 and later the
// platform loads secondary dex files itself, so there is nothing left for it to do.
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
