// Stand-in for the device's media store, which Robolectric lacks: answers MediaStore.Images
// queries and updates from the image files under external storage. Tests and tries register it
// with Robolectric; the app's manifest does not declare it.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;

import java.io.File;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, latitude TEXT, longitude TEXT)");
        return true;
    }

    /**
     * Adds the image files that have no row yet and drops the rows whose file is gone.
     */
    private void scan(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            String name = file.getName().toLowerCase();
            String mime = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : null;
            if (file.isDirectory()) {
                scan(file);
            } else if (mime != null) {
                ContentValues values = new ContentValues();
                values.put(Media.DATA, file.getAbsolutePath());
                values.put(Media.DISPLAY_NAME, file.getName());
                values.put(Media.MIME_TYPE, mime);
                values.put(Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(Media.DATE_MODIFIED, file.lastModified() / 1000);
                db.insertWithOnConflict("images", null, values, SQLiteDatabase.CONFLICT_IGNORE);
            }
        }
    }

    /**
     * The uri is ignored, as it is in update, so every call works on the one images table, unlike
     * the device media store, which answers by uri.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try (Cursor rows = db.query("images", new String[]{Media.DATA}, null, null, null, null, null)) {
            while (rows.moveToNext()) {
                if (!new File(rows.getString(0)).exists()) db.delete("images", Media.DATA + "=?", new String[]{rows.getString(0)});
            }
        }
        scan(Environment.getExternalStorageDirectory());
        return db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("images", values, selection, selectionArgs);
    }

    /**
     * Always null here, where the device media store gives a MIME type for its uris.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Throws here, as delete does too, unlike the device media store, which accepts new rows.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
