// Stand-in for the tools library's GlobalSwitch: nothing to switch here.
package tools.core.config;

public class GlobalSwitch {
    public static void setEnabled(boolean on) {
    }
}
