package com.telvazo.eightbitfree.files;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class writes, deletes and checks files under a relative path in external storage.
 *
 */

public class FilesManager {

    /**
     * Can be replaced through setRelativePath. Every method treats it as a directory under
     * external storage.
     */
    String relativePath;

    public FilesManager(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Set the file path.
     *
     * @param relativePath The relative filepath to be used, inside external storage
     */
    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    /**
     * Construct a plain file
     *
     * @param fileName     File name inside the relative path
     * @return File
     */
    public File getFile(String fileName) {
        // Resolved on every call. For example, "sounds" and "a.mp3" give <external
        // storage>/sounds/a.mp3.
        File path = Environment.getExternalStorageDirectory();
        File directory = new File(path, this.relativePath);
        return new File(directory, fileName);
    }

    /**
     * Write to external storage.
     *
     * @param fileName     File name inside the relative path
     * @param inputStream  the content to write
     * @return false when the file could not be written whole; no partial file is left
     */
    public boolean createExternalStoragePublicFile(String fileName, InputStream inputStream) {
        File file = getFile(fileName);

        try {
            File path = Environment.getExternalStorageDirectory();
            File directory = new File(path, this.relativePath);
            // Creates any missing parent directories. Without this, the file could not be created
            // or opened inside a directory that does not exist yet.
            directory.mkdirs();

            // If the file doesn't exist, create a new one
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    // do nothing
                }
            }

            // Opening the file this way replaces any earlier content. Both streams are closed at
            // the end, the caller's too, so the caller must not read from it again.
            try (inputStream; OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                }
            }
        } catch (IOException e) {
            file.delete();
            return false;
        }
        return true;
    }

    /**
     * Delete the filepath
     *
     * @param fileName     File name inside the relative path
     */
    public void deleteExternalStoragePublicFile(String fileName) {
        File file = getFile(fileName);
        file.delete();
    }


    /**
     * Check if a file exists.
     *
     * @param fileName     File name inside the relative path
     */
    public boolean hasExternalStoragePublicFile(String fileName) {
        File file = getFile(fileName);

        return file.exists();
    }
}
