// Stand-in for the com.example.cj.videoeditor module (never published): its start, which keeps
// the application context for the module.
package com.example.cj.videoeditor;

import android.content.Context;

public class Constants {
    private static Context context;

    public static void init(Context context) {
        Constants.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
