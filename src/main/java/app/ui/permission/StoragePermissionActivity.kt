/*
 * Asks for storage permissions each time the screen resumes while any of them is missing, and
 * closes the screen if not all of them are granted.
 */
package app.ui.permission

import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.permission.PermissionType

abstract class StoragePermissionActivity : AppCompatActivity() {

    override fun onResume() {
        super.onResume()
        with(PermissionType.STORAGE.permissionInfo) {
            // Because this runs on every resume, a refused request is made again when the activity
            // comes back to the foreground, unless finish has already closed it.
            val anyDenied = permissions.any {
                ContextCompat.checkSelfPermission(this@StoragePermissionActivity, it) != PackageManager.PERMISSION_GRANTED
            }

            if (anyDenied) {
                ActivityCompat.requestPermissions(this@StoragePermissionActivity, permissions.toTypedArray(), requestCode)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {

        if (requestCode == PermissionType.STORAGE.permissionInfo.requestCode) {
            // an empty result counts as not granted
            val granted = requestCode == PermissionType.STORAGE.permissionInfo.requestCode &&
                grantResults.isNotEmpty() &&
                !grantResults.toList().any { value ->
                    value != PackageManager.PERMISSION_GRANTED
                }
            if (!granted) {
                finish()
            }
        } else {
            // Results for other request codes are handled by the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
