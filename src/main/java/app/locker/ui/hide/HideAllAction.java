/*
 * Hides each pending URI in list order through the owner's hideUri and returns one boolean per URI
 * in the same order. Before each item it posts a "position of total" progress update to the UI
 * thread, so the text shows the step about to run.
 */
package app.locker.ui.hide;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HideAllAction extends Lambda<List<? extends Boolean>> implements Function0<List<? extends Boolean>> {
    public final BaseHideActivity owner;

    @Override
    public List<? extends Boolean> invoke() {
        int total = this.owner.pendingUris.size();
        ArrayList results = new ArrayList<>();
        int index = 0;

        for (Object item : this.owner.pendingUris) {
            int position = index + 1;
            // Guards the counter against int overflow; position is 1-based, so the first of 3
            // items shows 1 of 3.
            if (index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }

            Uri uri = (Uri) item;
            this.owner.runOnUiThread(new ProgressRunnable(this.owner, position, total));
            results.add(Boolean.valueOf(this.owner.hideUri(uri)));
            index = position;
        }

        return CollectionsKt.toList(results);
    }

    public HideAllAction(BaseHideActivity owner) {
        super(0);
        this.owner = owner;
    }
}
