/*
 * Shows one progress step in the owner's progress text through format_progress, using the 1-based
 * index and the total. It changes a view, so HideAllAction posts it with runOnUiThread.
 */
package app.locker.ui.hide;

import android.widget.TextView;

import app.permission.ViewIds;

import com.evsalia.photolocker.R;

public final class ProgressRunnable implements Runnable {
    public final BaseHideActivity activity;
    public final int index;
    public final int total;

    @Override
    public final void run() {
        TextView progressView = (TextView) this.activity.findCachedView(ViewIds.text_view_progress);
        progressView.setText(this.activity.getString(R.string.format_progress, Integer.valueOf(this.index), Integer.valueOf(this.total)));
    }

    public ProgressRunnable(BaseHideActivity activity, int index, int total) {
        this.activity = activity;
        this.index = index;
        this.total = total;
    }
}
