package com.prilaria.word.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.prilaria.word.R;

/**
 * The privacy notice shown on the first start; once agreed it is not shown again.
 */
public class PrivacyDialog {
    private static final String KEY_AGREED = "agreed";

    public interface Callback {
        void onAgree();

        void onDisagree();
    }

    /** Shows the notice unless it was agreed before; returns whether it showed. */
    public static boolean showIfNeeded(Activity activity, Callback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("privacy", Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) return false;
        String app = activity.getString(R.string.app_name);
        new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage("欢迎使用" + app + "！我们依据《用户协议》和《隐私政策》处理您的个人信息，"
                        + "您可在“个人中心”随时查看全文。请您阅读并同意后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意", (d, w) -> {
                    prefs.edit().putBoolean(KEY_AGREED, true).apply();
                    callback.onAgree();
                })
                .setNegativeButton("不同意", (d, w) -> callback.onDisagree())
                .show();
        return true;
    }
}
