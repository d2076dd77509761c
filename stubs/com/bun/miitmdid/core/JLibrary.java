// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the early entry that loads the SDK's native
// part. There is no native part here, so it only keeps the context.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    static Context context;

    public static void InitEntry(Context base) {
        context = base;
    }
}
