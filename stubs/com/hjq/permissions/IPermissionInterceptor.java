// Stand-in for XXPermissions (com.hjq.permissions, not served): the hooks around a request; the
// default requestPermissions asks Android's runtime permission API.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

public interface IPermissionInterceptor {

    default void requestPermissions(Activity activity, OnPermissionCallback callback, List<String> allPermissions) {
        PermissionRequest.launch(activity, allPermissions, this, callback);
    }

    default void grantedPermissions(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
            boolean all, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onGranted(grantedPermissions, all);
        }
    }

    default void deniedPermissions(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
            boolean never, OnPermissionCallback callback) {
        if (callback != null) {
            callback.onDenied(deniedPermissions, never);
        }
    }
}
