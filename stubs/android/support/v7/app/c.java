// Stand-in for the support library's AppCompatActivity: the framework's Activity, whose e() gives
// the delegate d over the window's own action bar.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
    /**
     * A new delegate on each call, where AppCompatActivity keeps one.
     */
    public final d e() {
        return new d(this);
    }
}
