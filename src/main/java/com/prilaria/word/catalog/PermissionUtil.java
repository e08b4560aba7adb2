package com.prilaria.word.catalog;

import androidx.fragment.app.FragmentActivity;

import f.c.a.k_2;

public class PermissionUtil {

    public interface PermissionCallback {
        void onGranted();
    }

    /** Asks for the permissions; the callback runs only when all are granted. */
    public static void requestPermissions(FragmentActivity activity, PermissionCallback callback, String... permissions) {
        k_2.m(activity).h(permissions).i((list, all) -> {
            if (all) callback.onGranted();
        });
    }
}
