/*
 * Click callback given to the gallery adapter for each locked image; invoking it opens the
 * locked-photo menu for that image through the fragment held by the display callback.
 */
package app.photo.list;

import app.model.ImageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LockedPhotoClickHandler extends Lambda<Unit> implements Function1<ImageInfo, Unit> {

    public final LockedPhotoFragment.LockedPhotoListDisplay outer;

    public LockedPhotoClickHandler(LockedPhotoFragment.LockedPhotoListDisplay outer) {
        // Arity 1 matches the single ImageInfo argument.
        super(1);
        this.outer = outer;
    }

    @Override
    public Unit invoke(ImageInfo imageInfo) {
        LockedPhotoFragment.showPhotoDialog(this.outer.fragment, imageInfo);
        return Unit.INSTANCE;
    }

}
