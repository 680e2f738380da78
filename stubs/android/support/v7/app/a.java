// Stand-in for the support library's ActionBar, over the framework's ActionBar.
package android.support.v7.app;

import android.app.ActionBar;

public final class a {
    private final ActionBar bar;

    a(ActionBar bar) {
        this.bar = bar;
    }

    public void a(float elevation) {
        bar.setElevation(elevation);
    }

    public void a(CharSequence title) {
        bar.setTitle(title);
    }
}
