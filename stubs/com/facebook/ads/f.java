// Stand-in for the ads SDK's banner view. No network: nothing ever loads, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
    /** The banner's own loader: b() loads. */
    public final f a_4 = this;

    public f(Context context, String placementId, e size) {
        // The placement and size are ignored.
        super(context);
    }

    /** No ad ever loads, so the listener is never called. */
    public void setAdListener(c listener) {
    }

    /** Loads: there is no ad to have. */
    public void b() {
    }

    /** With no ad, the banner takes no height. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), 0);
    }

    /** Destroys: nothing is held. */
    public void a() {
    }
}
