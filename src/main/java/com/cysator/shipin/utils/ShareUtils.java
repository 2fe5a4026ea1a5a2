/*
 * Shares a file through the system chooser as a FileProvider content URI, with the MIME type
 * deciding which apps are offered.
 */
package com.cysator.shipin.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class ShareUtils {
    private static final String AUTHORITY = "com.xuanmutech.jiexi.fileprovider";

    public static void shareFile(Activity activity, String path) {
        share(activity, new File(path), "*/*", "分享文件");
    }

    public static void shareImage(Activity activity, File file, String title) {
        share(activity, file, "image/*", title);
    }

    public static void shareVideo(Activity activity, File file, String title) {
        share(activity, file, "video/*", title);
    }

    private static void share(Activity activity, File file, String type, String title) {
        // getUriForFile throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority, so AUTHORITY must match a declared provider.
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open the URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
