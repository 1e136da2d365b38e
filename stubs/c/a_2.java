// Stand-in: c.a_2 names no identifiable library; from its one call in PcModeTile it is the maker's
// analytics set-up. a(Context) keeps the application context that the events are recorded for.
package c;

import android.content.Context;

public class a_2 {
    static Context sContext;

    public static void a(Context context) {
        sContext = context.getApplicationContext();
    }
}
