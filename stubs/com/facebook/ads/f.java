// Stand-in for the ads SDK's banner view. No network: nothing ever loads, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class f extends View {
    /** The banner's own loader: b() loads. */
    public final f a_4 = this;
    private c listener;

    public f(Context context, String placementId, e size) {
        super(context);
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    /** Loads: there is no ad to have, so no listener call follows. */
    public void b() {
    }

    /** With no ad, the banner takes no height. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(0, widthSpec), 0);
    }

    /** Destroys. */
    public void a() {
        listener = null;
    }
}
