/*
 * Maps a picked Uri to a filesystem path by trying three shapes in order. A file: Uri gives its
 * own path, and an external-storage document id such as "primary:docs/book.pdf" becomes the
 * external storage directory plus "/docs/book.pdf". Any other content: Uri is asked for its _data
 * column. A non-primary storage volume, an empty cursor or any other scheme yields null.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Turns a Uri that a picker returns into a file path: a file: Uri, an external-storage document
 * ("primary:<path>"), or a content: Uri whose provider answers the _data column. Anything else
 * gives null.
 */
final class UriPathResolver {

    static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0])) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            // Only the _data column is requested, so the value is read from index 0. The finally
            // block closes the cursor even on the early return.
            Cursor cursor = context.getContentResolver().query(uri, new String[] {"_data"}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
