/*
 * Gives one shared instance that may load four comma-separated string lists and two d objects when
 * it is first created, and offers static helpers that bind and unbind services through a Context.
 * Binding with an Intent that names a component first asks com.google.android.gms.common.util.b.a
 * about the target package. When that returns true, the bind is refused. Unbinding passes straight
 * through to the Context.
 */
package com.google.android.gms.common.a;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class a {
    private static final Object lock = new Object();
    private static a instance;
    /**
     * Each of the four lists comes from one string split on commas, so "x,y" gives [x, y], and a
     * null string gives an empty list.
     */
    private final List<String> c_3;
    private final List<String> d;
    private final List<String> e;
    private final List<String> f;
    private static Integer h = null;
    private d g;
    private d i;

    /**
     * Computes h once and returns the cached value on later calls. Both the normal path and the
     * SecurityException path store c.b.
     */
    private static int b() {
        if (h == null) {
            try {
                h = c.b;
            } catch (SecurityException e) {
                h = c.b;
            }
        }
        return h;
    }

    private a() {
        // The lists and the two d objects are loaded only when b() differs from c.b. Otherwise all
        // four lists are empty and g and i stay null.
        if (b() != c.b) {
            String string = b.a.b.b();
            c_3 = string == null ? Collections.<String>emptyList() : Arrays.asList(string.split(","));
            String string2 = b.a.c_3.b();
            d = string2 == null ? Collections.<String>emptyList() : Arrays.asList(string2.split(","));
            String string3 = b.a.d.b();
            e = string3 == null ? Collections.<String>emptyList() : Arrays.asList(string3.split(","));
            String string4 = b.a.e.b();
            f = string4 == null ? Collections.<String>emptyList() : Arrays.asList(string4.split(","));
            g = new d(b.a.f.b());
            i = new d(b.a.f.b());
            return;
        }
        c_3 = Collections.emptyList();
        d = Collections.emptyList();
        e = Collections.emptyList();
        f = Collections.emptyList();
    }

    public static a a() {
        // The lock makes concurrent first calls create only one instance.
        synchronized (lock) {
            if (instance == null) {
                instance = new a();
            }
        }
        
        return instance;
    }

    @SuppressLint("UntrackedBindService")
    public static void a(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    public static boolean a(Context context, Intent intent, ServiceConnection serviceConnection) {
        return a(context, intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("UntrackedBindService")
    public static boolean a(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        ComponentName componentName = intent.getComponent();
        boolean fail = componentName != null && com.google.android.gms.common.util.b.a(context, componentName.getPackageName());
        if (fail) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
            return context.bindService(intent, serviceConnection, flags);
    }

}
