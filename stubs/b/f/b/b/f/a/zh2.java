// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. Holds the flag reader; no flag is set.
package b.f.b.b.f.a;

public final class zh2 {
    public static final zh2 j = new zh2();

    public final Flags f = new Flags();

    public static final class Flags {
        public Boolean a(Object flag) {
            return Boolean.FALSE;
        }
    }
}
