// Stand-in for XXPermissions' request builder: asks Android for the permissions, answers through e_2.
package f.c.a;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class k_2 {
    private static int seq;
    private final ComponentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private k_2(ComponentActivity activity) {
        this.activity = activity;
    }

    public static k_2 m(ComponentActivity activity) {
        return new k_2(activity);
    }

    public static boolean d(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public k_2 g(String permission) {
        permissions.add(permission);
        return this;
    }

    public k_2 h(String[] permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void i(e_2 callback) {
        if (d(activity, permissions.toArray(new String[0]))) {
            callback.a(permissions, true);
            return;
        }
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> l = activity.getActivityResultRegistry().register("k_2#" + (++seq),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                    boolean never = false;
                    for (String p : permissions) {
                        if (d(activity, p) || Boolean.TRUE.equals(result.get(p))) granted.add(p);
                        else {
                            denied.add(p);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
                        }
                    }
                    if (!granted.isEmpty()) callback.a(granted, denied.isEmpty());
                    if (!denied.isEmpty()) callback.b(denied, never);
                });
        launcher[0] = l;
        l.launch(permissions.toArray(new String[0]));
    }
}
