// Stand-in for a class of the Google Mobile Ads SDK (not served by any registry), under the short
// name the app calls it by; it serves no ad.
package b.f.b.b.f.a;

public final class ta {
}
