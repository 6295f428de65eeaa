/*
 * Holds a permission list and its request code; the list is kept as passed, so later changes to it
 * show through.
 */
package app.locker.permission;

import java.util.List;

/**
 * The permissions one request asks for and the request code it is made with.
 */
public final class PermissionInfo {
    public final List<String> permissions;
    public final int requestCode;

    public PermissionInfo(List<String> permissions, int requestCode) {
        this.permissions = permissions;
        this.requestCode = requestCode;
    }
}
