/*
 * Stands in for the device's media store: putPhoto and putVideo write a file under the app's
 * external files directory, in a folder named after the album, and record a row for it; query
 * answers media-store lookups from those rows. Rows are kept newest first and belong to one test's
 * application.
 */
package cn.telbero.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import cn.telbero.stubserver.StubServer;

/**
 * The host's media store: the pictures and videos on the device, as files and the rows the system
 * keeps for them (path, album), newest first.
 */
public class DeviceMedia extends ContentProvider {

    private static final List<String[]> rows = new ArrayList<String[]>();
    /**
     * The application the rows were made under; Robolectric gives each test a new one, so a
     * mismatch means older rows are cleared and the provider is registered again.
     */
    private static Object device;

    /** Puts a picture into an album of the device and answers its path. */
    public static String putPhoto(String name, String album) throws IOException {
        return put(name, album, StubServer.placeholderPng(name), "images");
    }

    /** Puts a file of the given bytes into the device's videos and answers its path. */
    public static String putVideo(String name, String album, byte[] data) throws IOException {
        return put(name, album, data, "video");
    }

    private static String put(String name, String album, byte[] data, String kind) throws IOException {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), album);
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(data);
        out.close();
        if (device != RuntimeEnvironment.getApplication()) {
            device = RuntimeEnvironment.getApplication();
            rows.clear();
            Robolectric.setupContentProvider(DeviceMedia.class, MediaStore.AUTHORITY);
        }
        // Put at the front so the newest file comes first; the fields are kind, path and album.
        rows.add(0, new String[] {kind, f.getPath(), album});
        return f.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        MatrixCursor c = new MatrixCursor(projection);
        for (String[] row : rows) {
            // The kind is matched as a path segment, e.g. /external/images/media contains
            // /images/; selection, arguments and sort order are ignored.
            if (uri.getPath().contains("/" + row[0] + "/")) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The DATA column gets the file path; every other requested column gets the
                    // album name.
                    values[i] = projection[i].equals(MediaStore.MediaColumns.DATA) ? row[1] : row[2];
                }
                c.addRow(values);
            }
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
