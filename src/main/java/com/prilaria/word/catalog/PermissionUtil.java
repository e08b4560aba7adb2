package com.prilaria.word.catalog;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.XXPermissions;

public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();
    }

    /** Asks for the permissions; the callback runs only when all are granted. */
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        XXPermissions.with(activity).permission(permissions).request((list, all) -> {
            if (all) callback.onGranted();
        });
    }
}
