// Stand-in for the phone's MediaStore image table (authority "media"): answers image queries from the
// files a test adds, one row per image.
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaStoreImages extends ContentProvider {
    private static final List<File> IMAGES = new ArrayList<>();

    public static void add(File image) {
        IMAGES.add(image);
    }

    public static void clear() {
        IMAGES.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Selection, its arguments and sort order are ignored, unlike MediaStore, which filters and
     * orders rows: every added file comes back, in the order added.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection == null) {
            projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.TITLE, MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < IMAGES.size(); i++) {
            File file = IMAGES.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                row[c] = value(projection[c], i, file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, int index, File file) {
        switch (column) {
            case MediaStore.Images.Media._ID:
                return index + 1;
            case MediaStore.Images.Media.TITLE:
                return file.getName();
            case MediaStore.Images.Media.DATA:
                return file.getAbsolutePath();
            case MediaStore.Images.Media.MIME_TYPE:
                return "image/png";
            case MediaStore.Images.Media.SIZE:
                return file.length();
            case MediaStore.Images.Media.DATE_ADDED:
            case MediaStore.Images.Media.DATE_MODIFIED:
                return file.lastModified() / 1000;
            // A fixed 16 for every file, whatever its real size, unlike MediaStore, which stores
            // each image's own dimensions.
            case MediaStore.Images.Media.WIDTH:
            case MediaStore.Images.Media.HEIGHT:
                return 16;
            default:
                return 0;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
