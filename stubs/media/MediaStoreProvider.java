// Stand-in for Android's MediaStore content provider, which Robolectric does not have: authority "media",
// images collection content://media/external/images/media, rows in SQLite and contents in real files.
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MediaStoreProvider extends ContentProvider {
    private static final String TABLE = "files";
    private SQLiteOpenHelper helper;

    private static final class Helper extends SQLiteOpenHelper {
        Helper(Context context) {
            super(context, "media-stub.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT,"
                    + " mime_type TEXT, relative_path TEXT, owner_package_name TEXT, is_pending INTEGER DEFAULT 0,"
                    + " date_added INTEGER, _data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        helper = new Helper(getContext());
        return true;
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String where(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        return selection == null || selection.isEmpty() ? "_id = ?" : "(" + selection + ") AND _id = ?";
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        int n = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[n + 1];
        if (n > 0) {
            System.arraycopy(selectionArgs, 0, args, 0, n);
        }
        args[n] = uri.getLastPathSegment();
        return args;
    }

    private String callingPackage() {
        try {
            String pkg = getCallingPackage();
            if (pkg != null) {
                return pkg;
            }
        } catch (RuntimeException e) {
            // fall back to the app's own package
        }
        return getContext().getPackageName();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = values == null ? new ContentValues() : new ContentValues(values);
        if (!row.containsKey("owner_package_name")) {
            row.put("owner_package_name", callingPackage());
        }
        if (!row.containsKey("date_added")) {
            row.put("date_added", System.currentTimeMillis() / 1000);
        }
        if (!row.containsKey("_data")) {
            File dir = Environment.getExternalStorageDirectory();
            String relativePath = row.getAsString("relative_path");
            if (relativePath != null) {
                dir = new File(dir, relativePath);
            }
            // Rows with the same relative_path and _display_name share one file here, while the
            // platform's provider gives a later file a unique name.
            row.put("_data", new File(dir, String.valueOf(row.getAsString("_display_name"))).getPath());
        }
        long id = helper.getWritableDatabase().insert(TABLE, null, row);
        // The returned URI is always in the external images collection, whatever collection was
        // named; the platform's provider returns one in the collection inserted into.
        return id < 0 ? null : ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) { // no stored thumbnails (Glide asks for them first)
            return new MatrixCursor(projection == null ? new String[] {"_data"} : projection);
        }
        return helper.getReadableDatabase().query(TABLE, projection, where(uri, selection),
                whereArgs(uri, selectionArgs), null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the row changes, so a new relative_path or _display_name leaves the file where
        // _data points, while the platform's provider moves the file to match.
        return helper.getWritableDatabase().update(TABLE, values, where(uri, selection),
                whereArgs(uri, selectionArgs));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = where(uri, selection);
        String[] args = whereArgs(uri, selectionArgs);
        SQLiteDatabase db = helper.getWritableDatabase();
        try (Cursor cursor = db.query(TABLE, new String[] {"_data"}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) {
                    new File(path).delete();
                }
            }
        }
        return db.delete(TABLE, where, args);
    }

    private String column(Uri uri, String column) {
        try (Cursor cursor = query(uri, new String[] {column}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path = isItem(uri) ? column(uri, "_data") : null;
        if (path == null) {
            throw new FileNotFoundException("No media row for " + uri);
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        if (mode.contains("w")) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // A collection URI gives null here, while the platform's provider names a directory type
        // for it.
        return isItem(uri) ? column(uri, "mime_type") : null;
    }
}
