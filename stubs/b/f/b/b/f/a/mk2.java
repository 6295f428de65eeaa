// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad. The initialization status used when initialization is unavailable.
package b.f.b.b.f.a;

public final class mk2 {
    public final lk2 manager;

    public mk2(lk2 manager) {
        this.manager = manager;
    }
}
