/*
 * Static holder for one app-wide Context: init stores it and getContext returns it, which is null
 * until init runs.
 */
package com.cysator.shipin.utils;

import android.content.Context;

public class BaseUtils {
    private static Context context;

    public static void init(Context context) {
        BaseUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
