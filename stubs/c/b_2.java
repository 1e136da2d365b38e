// Stand-in: c.b_2 names no identifiable library; from its one call in PcModeTile it records an
// analytics event. a(String) writes the event to the log, tagged with the package set up by a_2.a.
package c;

import android.util.Log;

public class b_2 {
    public static void a(String event) {
        Log.i("Analytics", (a_2.sContext != null ? a_2.sContext.getPackageName() : "-") + ": " + event);
    }
}
