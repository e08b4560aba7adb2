// Stand-in for XXPermissions' result callback: a = granted (all or some), b = denied.
package f.c.a;

import java.util.List;

public interface e_2 {
    void a(List<String> permissions, boolean all);

    default void b(List<String> permissions, boolean never) {
    }
}
