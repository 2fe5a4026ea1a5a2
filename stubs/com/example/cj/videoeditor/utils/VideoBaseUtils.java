// Stand-in for the com.example.cj.videoeditor module (never published): keeps the application
// context for the module's helpers.
package com.example.cj.videoeditor.utils;

import android.content.Context;

public class VideoBaseUtils {
    private static Context context;

    public static void init(Context context) {
        VideoBaseUtils.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
