/*
 * Exercises two pieces through their plain calls and checks only what they leave behind. The a.a
 * calls from com.google.android.gms.common.a are checked through the service bindings Robolectric
 * records. PdfGridAdapter's filter runs off the main thread and reports its count back through the
 * main looper.
 */
package com.pelnolia.pdfviewer.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.a.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {

    /**
     * Installs a package with the given ApplicationInfo flags and returns an explicit Intent for
     * "<pkg>.Service", so a bind attempt targets a package Robolectric knows.
     */
    private static Intent service(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return new Intent().setComponent(new ComponentName(pkg, pkg + ".Service"));
    }

    @Test
    public void connectionTrackerBindsButNotToAStoppedPackage() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceConnection connection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // a.a() with no arguments returns the same instance on every call.
        assertSame(a.a(), a.a());
        // A package flagged FLAG_STOPPED makes the four-argument call return false and leaves no
        // connection bound. A running package binds, and a.a(app, connection) then shows the
        // connection as unbound.
        assertFalse(a.a(app, service("org.example.stopped", ApplicationInfo.FLAG_STOPPED), connection, 1));
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
        assertTrue(a.a(app, service("org.example.running", 0), connection));
        assertEquals(Arrays.asList(connection), shadowOf(app).getBoundServiceConnections());
        a.a(app, connection);
        assertEquals(Arrays.asList(connection), shadowOf(app).getUnboundServiceConnections());
    }

    @Test
    public void gridFilterKeepsNamesStartingWithTheText() throws Exception {
        PdfGridAdapter adapter = new PdfGridAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("/s/Report.pdf", "/s/rep/a.pdf", "/s/report2.pdf")));
        // Matching goes by the file name, case-insensitively, from its start. "REP" keeps
        // Report.pdf and report2.pdf but not "/s/rep/a.pdf", whose directory matches but whose
        // name a.pdf does not. An empty text restores all three.
        assertEquals(2, filter(adapter, "REP"));
        assertEquals(2, adapter.getCount());
        assertEquals("/s/report2.pdf", adapter.getItem(1));
        assertEquals(3, filter(adapter, ""));
    }

    private static int filter(PdfGridAdapter adapter, String text) throws InterruptedException {
        // A one-element array lets the lambda record the count; -1 means no result has arrived
        // yet.
        int[] count = {-1};
        adapter.getFilter().filter(text, found -> count[0] = found);
        // Polls up to 200 times at 5 ms each, about one second, idling the main looper every time
        // so the posted result is delivered. A timeout returns -1.
        for (int i = 0; i < 200 && count[0] < 0; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return count[0];
    }
}
