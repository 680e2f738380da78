// Stand-in for the support library's AppCompatDelegate: hands the action bar over to the framework.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public final class d {
    private final Activity activity;

    d(Activity activity) {
        this.activity = activity;
    }

    public a a() {
        // Wraps even a missing bar; AppCompat returns null there.
        return new a(activity.getActionBar());
    }

    public void a(Toolbar toolbar) {
        activity.setActionBar(toolbar);
    }
}
