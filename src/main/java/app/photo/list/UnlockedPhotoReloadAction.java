/*
 * Callback handed to the unlocked-photo menu dialog that refreshes the list by asking the owning
 * fragment to load again.
 */
package app.photo.list;

import app.model.ImageInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnlockedPhotoReloadAction extends Lambda<Unit> implements Function0<Unit> {

    public final UnlockedPhotoFragment owner;

    public UnlockedPhotoReloadAction(UnlockedPhotoFragment owner, ImageInfo imageInfo) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Unit invoke() {
        // loadPhotos rechecks storage permissions and replaces any running loader with a new one.
        this.owner.loadPhotos();
        return Unit.INSTANCE;
    }
}
