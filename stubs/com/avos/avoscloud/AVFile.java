// Stand-in for the storage service's client (com.avos.avoscloud): written from the app's calls.
package com.avos.avoscloud;

import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;

/**
 * A stored file. Saving copies the local file into the stand-in's file folder (under
 * java.io.tmpdir) and gives it a file: url.
 */
public class AVFile {
    private final String name;
    private String url;
    private File localFile;

    /**
     * The meta data is ignored here, while the service's client keeps it with the file.
     */
    public AVFile(String name, String url, Map<String, Object> metaData) {
        this.name = name;
        this.url = url;
    }

    public static AVFile withAbsoluteLocalPath(String name, String absoluteLocalFilePath) throws IOException {
        File file = new File(absoluteLocalFilePath);
        if (!file.isFile()) {
            throw new FileNotFoundException(absoluteLocalFilePath);
        }
        AVFile avFile = new AVFile(name, null, null);
        avFile.localFile = file;
        return avFile;
    }

    public void saveInBackground(final SaveCallback callback) {
        AVException error = null;
        if (localFile != null) {
            try {
                File folder = new File(System.getProperty("java.io.tmpdir"), "avfiles");
                folder.mkdirs();
                File copy = File.createTempFile("file", "-" + name, folder);
                Files.copy(localFile.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                url = Uri.fromFile(copy).toString();
            } catch (IOException e) {
                error = new AVException(1, e.getMessage());
            }
        }
        final AVException e = error;
        AVObject.post(() -> callback.done(e));
    }

    public String getUrl() {
        return url;
    }

    /**
     * Gives the whole file's url and ignores the sizes, while the service's client asks for a
     * scaled image.
     */
    public String getThumbnailUrl(boolean scaleToFit, int width, int height) {
        return url;
    }
}
