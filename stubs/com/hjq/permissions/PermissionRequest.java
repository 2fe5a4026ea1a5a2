// Stand-in for XXPermissions (com.hjq.permissions, not served): one runtime request through the
// activity's result registry; reports granted, denied, or denied for good (no rationale to show).
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

final class PermissionRequest {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private PermissionRequest() {
    }

    static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
            OnPermissionCallback callback) {
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // The cast requires a ComponentActivity. XXPermissions itself accepts any Activity and
        // makes its requests through an attached fragment.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + NEXT_KEY.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    deliver(activity, permissions, result, interceptor, callback);
                });
        launcher[0].launch(permissions.toArray(new String[0]));
    }

    private static void deliver(Activity activity, List<String> permissions, Map<String, Boolean> result,
            IPermissionInterceptor interceptor, OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (XXPermissions.isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            interceptor.grantedPermissions(activity, permissions, granted, denied.isEmpty(), callback);
        }
        if (!denied.isEmpty()) {
            boolean never = false;
            for (String permission : denied) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    never = true;
                }
            }
            interceptor.deniedPermissions(activity, permissions, denied, never, callback);
        }
    }
}
