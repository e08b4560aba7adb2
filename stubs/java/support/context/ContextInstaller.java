// Stand-in for the support library's ContextInstaller: nothing to install here.
package support.context;

import android.app.Application;

public class ContextInstaller {
    public static void install(Application application) {
    }
}
