/*
 * Walks the whole external storage tree on a background thread and, for each .pdf file with no
 * stored thumbnail, opens it with PdfiumCore, makes a bitmap sized from the document and stores it
 * as a Base64 JPEG string in the default shared preferences under the bare file name. Both
 * adapters read that same key, so a file gets its thumbnail in the list or grid once this task has
 * stored it and the row is bound again. The constructor puts the context in a static field, which
 * the scan uses to open files and to create the PdfiumCore.
 */
package com.pelnolia.pdfviewer.pdfreader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Used as a raw AsyncTask: doInBackground ignores its parameters and always returns null.
 */
final class ThumbnailTask extends AsyncTask {

    @SuppressLint("StaticFieldLeak")
    private static Context appContext = null;
    SharedPreferences.Editor editor;

    SharedPreferences prefs = null;


    ThumbnailTask(Context context) {
        appContext = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private Void scanStorage() {
        File extStore = Environment.getExternalStorageDirectory();

        scanDirectory(extStore);

        return null;
    }

    // Recursively renders the first page of every PDF without a cached thumbnail
    private void scanDirectory(File file) {

        File[] fileList = file.listFiles();

        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                if (fileList[i].isDirectory()) {
                    scanDirectory(fileList[i]);
                } else {
                    // The suffix test is case-sensitive, so "Report.pdf" is scanned but
                    // "Report.PDF" is not.
                    if (fileList[i].getName().endsWith(".pdf")) {
                        // Any non-empty stored string skips the file, so each file name is handled
                        // once; two PDFs with the same name in different folders share one entry,
                        // and the first one stored is kept.
                        if (prefs.getString(fileList[i].getName(), "").equalsIgnoreCase("")){
                            Uri uri = Uri.fromFile(fileList[i].getAbsoluteFile());

                            ParcelFileDescriptor fd = null;
                            try {
                                fd = appContext.getContentResolver().openFileDescriptor(uri, "r");
                            } catch (FileNotFoundException e) {
                                // An unreadable file gets no thumbnail, and the scan goes on.
                                e.printStackTrace();
                                continue;
                            }

                            PdfiumCore pdfiumCore = new PdfiumCore(appContext);

                            PdfDocument pdfDocument =null;
                            try {
                                pdfDocument = pdfiumCore
                                        .newDocument(fd,null);

                                pdfiumCore.a(pdfDocument, 0);

                                int width = pdfiumCore.b(pdfDocument);
                                int height = pdfiumCore.c(pdfDocument);

                                // RGB_565 uses two bytes per pixel and has no alpha channel.
                                Bitmap bmp  = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                                pdfiumCore.a(pdfDocument, bmp, width, height);

                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Quality 100 is the highest JPEG setting.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                byte[] byteArrayImage = baos.toByteArray();

                                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);

                                // apply writes to disk in the background, but later reads of prefs
                                // in this scan already see the new entry, which prevents a
                                // same-named file from being handled twice.
                                editor = prefs.edit();

                                editor.putString(fileList[i].getName(), encodedImage);
                                editor.apply();

                                pdfiumCore.d(pdfDocument);

                            } catch (IOException e) {
                                e.printStackTrace();
                                // The descriptor of a file that fails to load is closed here.
                                try {
                                    fd.close();
                                } catch (IOException ignored) {
                                }
                            }

                        }

                    }
                }
            }
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {

        // Runs on the task's background thread, so the directory listing and the bitmap work stay
        // off the UI thread.
        return scanStorage();

    }


}
