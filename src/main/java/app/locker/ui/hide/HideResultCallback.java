/*
 * Completion handler that passes the per-image result list to the owner's showResults and returns
 * Unit.
 */
package app.locker.ui.hide;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class HideResultCallback extends Lambda<Unit> implements Function1<List<? extends Boolean>, Unit> {
    public final BaseHideActivity owner;

    @Override
    public Unit invoke(List<? extends Boolean> results) {
        BaseHideActivity.showResults(this.owner, results);
        return Unit.INSTANCE;
    }

    public HideResultCallback(BaseHideActivity owner) {
        super(1);
        this.owner = owner;
    }
}
