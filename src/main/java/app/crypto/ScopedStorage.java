/*
 * Does the same listing, locking and unlocking as LegacyStorage, but only through MediaStore rows
 * addressed by relative_path instead of file paths. Each write first inserts a row with is_pending
 * set to 1. It streams the encrypted or decrypted bytes into that row's output stream, then either
 * clears the pending flag or deletes the row. A false result or a throwable after the insert
 * therefore deletes the new row. listImages returns only rows owned by this app's package whose
 * relative path matches. unlockImage reads the written bytes back to find the real image type
 * before publishing the final name and type.
 */
package app.crypto;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.model.ImageInfo;

import com.j256.simplemagic.ContentInfo;
import com.j256.simplemagic.ContentInfoUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class ScopedStorage extends LockedImageStore {
    @Override
    public List<ImageInfo> listImages(String relativePath) {
        List<ImageInfo> output = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = new String[]{"_id", "_display_name", "mime_type"};
        // The two arguments bind in order: the package name to owner_package_name, then the
        // %-wrapped fragment to relative_path.
        String[] selectionArgs = new String[]{this.context.getPackageName(), "%" + relativePath + '%'};
        // The owner filter leaves out images that belong to other packages, even in a matching
        // directory.
        Cursor cursor = this.context.getContentResolver().query(contentUri, projection, "owner_package_name = ? AND relative_path like ?", selectionArgs, "date_added DESC");
        if (cursor != null) {
            Throwable failure = null;

            try {
                int idColumn = cursor.getColumnIndex("_id");
                int nameColumn = cursor.getColumnIndex("_display_name");
                int mimeColumn = cursor.getColumnIndex("mime_type");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String displayName = cursor.getString(nameColumn);
                    String mimeType = cursor.getString(mimeColumn);
                    Uri imageUri = ContentUris.withAppendedId(contentUri, id);
                    output.add(new ImageInfo(imageUri, displayName, mimeType));
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                // closeFinally closes the cursor on every exit and keeps a body failure as the
                // primary throwable.
                CloseableKt.closeFinally(cursor, failure);
            }
        }

        return output;
    }

    @Override
    public boolean unlockImage(Uri uri, String password) {
        // Declared outside the try so the catch can delete a row inserted before the failure.
        Uri imageUri = null;
        try {
            ContentResolver cr = this.context.getContentResolver();
            String fileExt = this.unlockedExtension;
            String contentType = this.unlockedMimeType;
            Uri destinationUri = MediaStore.Images.Media.getContentUri("external");
            ContentValues values = new ContentValues();
            values.put("relative_path", this.unlockedDirectory);
            // The row starts with the default name and type; both may change after detection.
            values.put("_display_name", this.buildFileName(this.unlockedTag, fileExt));
            values.put("mime_type", contentType);
            // While is_pending is 1 the row stays hidden from other apps as the bytes are written.
            values.put("is_pending", 1);
            // insert returns null when no row could be created; the method then returns false
            // without writing anything.
            imageUri = cr.insert(destinationUri, values);
            boolean success;
            if (imageUri != null) {
                InputStream inputStream = cr.openInputStream(uri);
                OutputStream outputStream = cr.openOutputStream(imageUri);
                // If either stream is null, the attempt fails and the row is deleted below.
                if (inputStream != null && outputStream != null) {
                    success = this.decryptTo(password, inputStream, outputStream);
                } else {
                    success = false;
                }

                if (success) {
                    // Detect the real type of the decrypted image from its first bytes
                    InputStream pendingStream = cr.openInputStream(imageUri);
                    if (pendingStream != null) {
                        Throwable failure = null;

                        try {
                            ContentInfoUtil detector = new ContentInfoUtil();
                            // A single read of up to DEFAULT_READ_SIZE bytes is made, and it may
                            // return fewer.
                            int readSize = ContentInfoUtil.DEFAULT_READ_SIZE;
                            byte[] buffer = new byte[readSize];
                            int readBytes = pendingStream.read(buffer);
                            ContentInfo contentInfo;
                            // read returns -1 at end of stream, for example for an empty image,
                            // which leaves contentInfo null and keeps the defaults.
                            if (readBytes < 0) {
                                contentInfo = null;
                            } else {
                                // A short read is trimmed, so a 300-byte image is matched on
                                // exactly 300 bytes and no zero padding.
                                contentInfo = detector.findMatch(readBytes < readSize ? Arrays.copyOf(buffer, readBytes) : buffer);
                            }
                            // If a match lists no extensions, the MIME type changes but the
                            // default extension stays.
                            if (contentInfo != null && !contentInfo.equals(ContentInfo.EMPTY_INFO)) {
                                contentType = contentInfo.getMimeType();
                                String[] extensions = contentInfo.getFileExtensions();
                                String extension = ArraysKt.firstOrNull(extensions);
                                if (extension != null) {
                                    fileExt = extension;
                                }
                            }
                        } catch (Throwable e) {
                            failure = e;
                            throw e;
                        } finally {
                            CloseableKt.closeFinally(pendingStream, failure);
                        }
                    }
                }
                if (!success) {
                    // Deleting the row on a false result means no empty or partial image is left
                    // listed.
                    cr.delete(imageUri, null, null);
                    return false;
                }

                // Runs only after success. The name, type and pending flag are set here, and a
                // type that is not detected keeps the default name and type.
                values.clear();
                values.put("_display_name", this.buildFileName(this.unlockedTag, fileExt));
                values.put("mime_type", contentType);
                values.put("is_pending", 0);
                // Clearing is_pending in the same update as the final name and type makes the
                // image visible in one step.
                cr.update(imageUri, values, null, null);
            } else {
                success = false;
            }

            return success;
        } catch (Throwable t) {
            // A row that a failure left behind is deleted before the failure propagates.
            if (imageUri != null) this.context.getContentResolver().delete(imageUri, null, null);
            // The original throwable, checked or not, reaches the caller unchanged.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean lockImage(Uri uri, String password) {
        // Declared outside the try so the catch can delete a row inserted before the failure.
        Uri insert = null;
        try {
            ContentResolver cr = this.context.getContentResolver();
            String fileExt = this.lockedExtension;
            String contentType = this.lockedMimeType;
            Uri destinationUri = MediaStore.Images.Media.getContentUri("external");
            ContentValues values = new ContentValues();
            values.put("relative_path", this.lockedDirectory);
            values.put("_display_name", this.buildFileName(this.lockedTag, fileExt));
            values.put("mime_type", contentType);
            // Unlike unlockImage, this insert sets owner_package_name explicitly, the column that
            // listImages filters on.
            values.put("owner_package_name", this.context.getPackageName());
            values.put("is_pending", 1);
            insert = cr.insert(destinationUri, values);
            boolean success = false;
            if (insert != null) {
                Uri imageUri = insert;
                InputStream inputStream = cr.openInputStream(uri);
                OutputStream outputStream = cr.openOutputStream(imageUri);
                if (inputStream != null && outputStream != null) {
                    success = this.encryptTo(password, inputStream, outputStream);
                }
                if (!success) {
                    cr.delete(imageUri, null, null);
                    return false;
                }

                // The pending flag is cleared once encryption succeeded; a failed row is deleted.
                values.clear();
                values.put("is_pending", 0);
                cr.update(imageUri, values, null, null);
            }

            // When insert returns null no stream is opened and the result stays false.
            return success;
        } catch (Throwable t) {
            // A row that a failure left behind is deleted before the failure propagates.
            if (insert != null) this.context.getContentResolver().delete(insert, null, null);
            throw sneakyThrow(t);
        }
    }

    public ScopedStorage(Context context) {
        super(context);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast makes the checked throwable pass as unchecked; the return type only allows
        // throw sneakyThrow(t) at call sites.
        throw (T) thrown;
    }
}
