// Stand-in for T2.k_2, an obfuscated class of a library that cannot be identified. What
// PluginInstanceManager calls: a singleton (b()) that is handed the host context when the first
// plug-in starts (c) and let go when the last one ends (a).
package T2;

import android.content.Context;

public class k_2 {
    private static final k_2 INSTANCE = new k_2();

    private Context context;

    public static k_2 b() {
        return INSTANCE;
    }

    public void c(Context context) {
        this.context = context;
    }

    public void a() {
        context = null;
    }
}
