// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The ads settings manager that MyApplication sets up.
package b.f.b.b.f.a;

import android.content.Context;

import b.f.b.b.a.o;

public final class lk2 {
    private static lk2 instance;

    public final Object a = new Object();
    public cj2 b_4;
    public boolean c;
    public final o e_4 = new o();
    public Object f;

    public static synchronized lk2 c() {
        if (instance == null) {
            instance = new lk2();
        }
        return instance;
    }

    public void b(Context context) {
        if (b_4 == null) {
            b_4 = new cj2();
        }
    }

    /** The SDK version string. */
    public String a() {
        return "0.0.0";
    }
}
