/*
 * Lists, encrypts and decrypts images by writing real files under the external storage directory
 * and registering each file with MediaStore through its absolute path in _data. listImages reads
 * MediaStore image rows whose path contains a fragment, newest first. lockImage and unlockImage
 * open the source through the ContentResolver and stream it through LockedImageStore's encryptTo
 * or decryptTo into a new file in the locked or unlocked directory. They insert a MediaStore row
 * only when that call returns true. unlockImage also checks the decrypted bytes to pick the real
 * MIME type and extension, and renames the file before registering it.
 */
package app.crypto;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import app.model.ImageInfo;

import com.j256.simplemagic.ContentInfo;
import com.j256.simplemagic.ContentInfoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.io.CloseableKt;

public final class LegacyStorage extends LockedImageStore {
    @Override
    public List<ImageInfo> listImages(String relativePath) {
        List<ImageInfo> output = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = new String[]{"_id", "_display_name", "mime_type"};
        // The fragment is wrapped in % wildcards so LIKE matches it anywhere in the path, e.g.
        // "Locked" becomes "%Locked%"; any % or _ inside the fragment also acts as a wildcard.
        String[] selectionArgs = new String[]{"%" + relativePath + '%'};
        // Filtering on _data matches against the absolute file path, so rows from any directory
        // whose path contains the fragment are returned.
        Cursor cursor = this.context.getContentResolver().query(contentUri, projection, "_data like ?", selectionArgs, "date_added DESC");
        if (cursor != null) {
            // Holds the body's throwable so closeFinally can attach a close error to it as
            // suppressed instead of replacing it.
            Throwable failure = null;

            try {
                // Indices are resolved once before the loop; each exists because the projection
                // asks for exactly these three columns.
                int idColumn = cursor.getColumnIndex("_id");
                int nameColumn = cursor.getColumnIndex("_display_name");
                int mimeColumn = cursor.getColumnIndex("mime_type");

                while (cursor.moveToNext()) {
                    long id = cursor.getLong(idColumn);
                    String displayName = cursor.getString(nameColumn);
                    String mimeType = cursor.getString(mimeColumn);
                    // Each row becomes the collection URI with its id appended, which the
                    // ContentResolver can open later.
                    Uri imageUri = ContentUris.withAppendedId(contentUri, id);
                    output.add(new ImageInfo(imageUri, displayName, mimeType));
                }
            } catch (Throwable e) {
                failure = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }

        // A null cursor gives an empty list, not an error.
        return output;
    }

    @Override
    public boolean unlockImage(Uri uri, String password) {
        try {
            ContentResolver cr = this.context.getContentResolver();
            // Defaults that stay in place unless the decrypted bytes are recognised below.
            String fileExt = this.unlockedExtension;
            String contentType = this.unlockedMimeType;
            File externalDirectory = Environment.getExternalStorageDirectory();
            String dirExternal = externalDirectory.getAbsolutePath();
            File dir = new File(dirExternal, this.unlockedDirectory);
            String dirPath = dir.getAbsolutePath();
            // The file first gets the default extension and is renamed once the real type is
            // known.
            File file = new File(dirPath, this.buildFileName(this.unlockedTag, fileExt));
            // mkdirs also creates missing parent directories.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file.createNewFile();
            InputStream inputStream = cr.openInputStream(uri);
            OutputStream outputStream = new FileOutputStream(file);
            boolean success;
            // A null input stream counts as failure, and the empty file created above is then
            // deleted.
            if (inputStream != null) {
                success = this.decryptTo(password, inputStream, outputStream);
                if (success) {
                    // Detect the real type of the decrypted file from its first bytes
                    ContentInfoUtil detector = new ContentInfoUtil();
                    // At most DEFAULT_READ_SIZE leading bytes are checked; a shorter file shrinks
                    // the buffer to its length, so a 100-byte file gives a 100-byte buffer.
                    int readSize = ContentInfoUtil.DEFAULT_READ_SIZE;
                    // These checks throw IOException, which reaches the caller through
                    // sneakyThrow.
                    if (!file.exists()) {
                        throw new IOException("File does not exist: " + file);
                    }
                    if (!file.canRead()) {
                        throw new IOException("File is not readable: " + file);
                    }
                    long length = file.length();
                    ContentInfo contentInfo;
                    // An empty decrypted file gets EMPTY_INFO, so the default type and extension
                    // are kept.
                    if (length <= 0L) {
                        contentInfo = ContentInfo.EMPTY_INFO;
                    } else {
                        if (length < readSize) {
                            readSize = (int) length;
                        }
                        byte[] buffer = new byte[readSize];
                        FileInputStream fileStream = null;
                        int readBytes;
                        try {
                            fileStream = new FileInputStream(file);
                            // A single read may return fewer bytes than the buffer holds.
                            readBytes = fileStream.read(buffer);
                        } finally {
                            if (fileStream != null) {
                                try {
                                    fileStream.close();
                                } catch (IOException ignored) {
                                    // closing errors are ignored
                                }
                            }
                        }
                        if (readBytes <= 0) {
                            contentInfo = ContentInfo.EMPTY_INFO;
                        } else {
                            if (readBytes < readSize) {
                                // Trimming keeps trailing zero bytes of the buffer out of the
                                // match.
                                buffer = Arrays.copyOf(buffer, readBytes);
                            }
                            contentInfo = detector.findMatch(buffer);
                        }
                    }

                    // Only a real match changes the type; if the match lists no extensions, the
                    // MIME type still changes but the default extension stays.
                    if (contentInfo != null && !contentInfo.equals(ContentInfo.EMPTY_INFO)) {
                        contentType = contentInfo.getMimeType();
                        String[] extensions = contentInfo.getFileExtensions();
                        String extension = ArraysKt.firstOrNull(extensions);
                        if (extension != null) {
                            fileExt = extension;
                        }
                    }

                    // The same name built from the tag and detected extension is used for the
                    // renamed file and for the display name registered below.
                    String displayName = this.buildFileName(this.unlockedTag, fileExt);
                    File renamedFile = new File(dir.getAbsolutePath(), displayName);
                    file.renameTo(renamedFile);
                    // Inserting a row with this path makes the file appear in the image collection
                    // under the chosen name and type.
                    Uri destinationUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentValues values = new ContentValues();
                    values.put("_display_name", displayName);
                    values.put("mime_type", contentType);
                    values.put("_data", renamedFile.getAbsolutePath());
                    cr.insert(destinationUri, values);
                }
            } else {
                success = false;
            }
            // A failed unlock leaves no empty or partial file behind.
            if (!success) file.delete();

            return success;
        } catch (Throwable t) {
            // Any throwable, checked or not, is rethrown unchanged even though the method declares
            // none.
            throw sneakyThrow(t);
        }
    }

    @Override
    public boolean lockImage(Uri uri, String password) {
        try {
            boolean success = false;
            ContentResolver cr = this.context.getContentResolver();
            // The locked copy always uses the fixed locked tag, extension and MIME type; no
            // content check is done.
            String displayName = this.buildFileName(this.lockedTag, this.lockedExtension);
            File externalDirectory = Environment.getExternalStorageDirectory();
            String dirExternal = externalDirectory.getAbsolutePath();
            File dir = new File(dirExternal, this.lockedDirectory);
            String dirPath = dir.getAbsolutePath();
            File file = new File(dirPath, displayName);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            file.createNewFile();
            InputStream inputStream = cr.openInputStream(uri);
            OutputStream outputStream = new FileOutputStream(file);
            // With a null input stream success stays false and no MediaStore row is inserted.
            if (inputStream != null) {
                success = this.encryptTo(password, inputStream, outputStream);
                if (success) {
                    Uri destinationUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentValues values = new ContentValues();
                    values.put("_display_name", displayName);
                    values.put("mime_type", this.lockedMimeType);
                    values.put("_data", file.getAbsolutePath());
                    cr.insert(destinationUri, values);
                }
            }

            // The result is encryptTo's result, or false when the source could not be opened.
            return success;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public LegacyStorage(Context context) {
        super(context);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T makes the compiler treat the throwable as unchecked; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
