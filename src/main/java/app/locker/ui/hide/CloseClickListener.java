/*
 * Click handler for the close button; it finishes the given hide screen and starts MainActivity
 * through returnToMain.
 */
package app.locker.ui.hide;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final BaseHideActivity activity;

    @Override
    public final void onClick(View it) {
        BaseHideActivity.returnToMain(this.activity);
    }

    public CloseClickListener(BaseHideActivity activity) {
        this.activity = activity;
    }
}
