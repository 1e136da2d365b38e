// Stand-in for W2.a_2, an obfuscated class of a library that cannot be identified. What
// PluginInstanceManager calls: the static a_5.i(Context), handed the plug-in context when the
// first plug-in starts; the stand-in does nothing with it.
package W2;

import android.content.Context;

public class a_2 {

    public static class a_5 {
        public static void i(Context context) {
        }
    }
}
