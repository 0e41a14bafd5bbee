/*
 * Hands one file's absolute path to the platform media scanner as soon as the object is built,
 * with the object itself as the listener for the scan's end, so building it is all a caller has to
 * do.
 */
package com.telvazo.eightbitfree.files;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

/**
 * Has one file scanned into the media library. The platform's scanFile connects to the scanner,
 * scans the file and lets the connection go when the scan is done.
 */
public class SingleMediaScanner implements MediaScannerConnection.OnScanCompletedListener {

    public SingleMediaScanner(Context context, File file) {
        // The null MIME type array lets the scanner work out each file's type from its extension.
        MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, this);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // nothing more to do once the file is in the media library
    }
}
