// Stand-in for the pattern lock view library's listener interface (PatternLockViewListener),
// under the short name the app calls it by.
package b.b.a.h;

import com.andrognito.patternlockview.PatternLockView;
import java.util.List;

public interface a {
    /** Pattern started. */
    void d();

    /** Pattern progress. */
    void b(List<PatternLockView.c> pattern);

    /** Pattern complete. */
    void a(List<PatternLockView.c> pattern);

    /** Pattern cleared. */
    void c();
}
