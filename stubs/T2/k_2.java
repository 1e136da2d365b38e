// Stand-in for T2.k_2, an obfuscated class of a library that cannot be identified. What
// PluginInstanceManager calls: a singleton (b()) that is handed the host context when the first
// plug-in starts (c) and told when the last one ends (a); the stand-in does nothing with them.
package T2;

import android.content.Context;

public class k_2 {
    private static final k_2 INSTANCE = new k_2();

    public static k_2 b() {
        return INSTANCE;
    }

    public void c(Context context) {
    }

    public void a() {
    }
}
