/*
 * Copies each layout id from R.id into a public constant of the same name, so code in this package
 * can refer to the ids without importing R.
 */
package app.permission;

import com.evsalia.photolocker.R;

/**
 * View ids looked up by the screens, fragments and dialogs; each equals its R.id.
 */
public final class ViewIds {
    /**
     * Every field reads its R.id counterpart, so renaming or removing an id in the layouts stops
     * this class from compiling until the matching line here is changed too.
     */
    public static final int ad_banner_view = R.id.ad_banner_view;
    public static final int app_toolbar = R.id.app_toolbar;
    public static final int button_close = R.id.button_close;
    public static final int button_delete = R.id.button_delete;
    public static final int button_detail_view = R.id.button_detail_view;
    public static final int button_lock = R.id.button_lock;
    public static final int button_share = R.id.button_share;
    public static final int button_unlock = R.id.button_unlock;
    public static final int image_view = R.id.image_view;
    public static final int layout_pattern_lock = R.id.layout_pattern_lock;
    public static final int recycler_view = R.id.recycler_view;
    public static final int tab_layout = R.id.tab_layout;
    public static final int text_view_empty = R.id.text_view_empty;
    public static final int text_view_progress = R.id.text_view_progress;
    public static final int text_view_relative_path = R.id.text_view_relative_path;
    public static final int text_view_title = R.id.text_view_title;
    public static final int view_pager = R.id.view_pager;
}
