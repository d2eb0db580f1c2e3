package me.lanvitia.yoga.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    /**
     * A new empty file in the public pictures folder, for the camera to write into.
     */
    public static File createImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile("IMG_", ".jpg", dir);
    }

    /**
     * Turns a picked image's content Uri into a file Uri of its path. A file Uri comes back as it
     * is.
     */
    public static Uri convertUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        String path = cursor.getString(0);
        cursor.close();
        return Uri.fromFile(new File(path));
    }
}
