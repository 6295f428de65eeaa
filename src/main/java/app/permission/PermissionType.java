/*
 * Enumerates permission groups; STORAGE alone is defined, carrying a PermissionInfo whose list
 * depends on the SDK level.
 */
package app.permission;

import android.Manifest;
import android.os.Build;

import app.locker.permission.PermissionInfo;

import kotlin.collections.CollectionsKt;

/**
 * 权限集合
 */
public enum PermissionType {
    /**
     * Checked once when the enum initializes: below Android 10 it holds read and write external
     * storage, otherwise only ACCESS_MEDIA_LOCATION.
     */
    STORAGE(new PermissionInfo(
            // 针对Android 10把 storage 权限单独拎出来处理
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                    CollectionsKt.listOf(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}) :
                    CollectionsKt.listOf(Manifest.permission.ACCESS_MEDIA_LOCATION), 1000));

    public final PermissionInfo permissionInfo;

    PermissionType(PermissionInfo request) {
        this.permissionInfo = request;
    }
}
