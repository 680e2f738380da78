/*
 * Boots the app the way a launcher would, finding the activity from the manifest's MAIN/LAUNCHER
 * filter with storage permission granted. It also gives other tests settle, which waits for
 * background work. The start case prints the rows and saves a screenshot.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

/**
 * Starts the app in Robolectric: mvn -q test -Dtest=Start -Dstorage=DIR copies DIR's PDFs into
 * external storage, starts the launcher activity, prints its rows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the manifest's MAIN/LAUNCHER activity with the storage permission granted. */
    static ActivityController<? extends Activity> launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that answers the launcher intent is used, and its class name is
        // loaded by reflection.
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo;
        // The permission is granted before the activity is built, so it scans straight away
        // instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(Class.forName(launcher.name).asSubclass(Activity.class), main).setup();
    }

    /** Lets the background tasks (scan, thumbnails, search) finish and their results arrive. */
    static void settle() throws InterruptedException {
        // The serial AsyncTask executor runs one job at a time in order. So when this job counts
        // down, every job queued before it has finished, and idling the main looper then delivers
        // their results.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        // Without -Dstorage the current directory is scanned. Files.copy refuses to replace a file
        // that is already in storage.
        for (File pdf : new File(System.getProperty("storage", ".")).listFiles((d, n) -> n.endsWith(".pdf"))) {
            Files.copy(pdf.toPath(), new File(storage, pdf.getName()).toPath());
        }
        ActivityController<? extends Activity> app = launch();
        settle();
        // Recreated so the second instance lists the thumbnails the first run cached, the same way
        // listsEveryPdfWithSizeAndCachedThumbnail checks them.
        Activity screen = app.recreate().get();
        settle();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
            // A row is reported as cached when the default SharedPreferences hold a key equal to
            // the file name.
            System.out.println(name + " | " + ((TextView) row.findViewById(R.id.txt_size)).getText() + " | thumbnail "
                    + (PreferenceManager.getDefaultSharedPreferences(screen).contains(name) ? "cached" : "none"));
        }
        View root = screen.getWindow().getDecorView();
        // The decor view is drawn into a bitmap of its own size, which is then saved as a PNG.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/start.png");
    }
}
