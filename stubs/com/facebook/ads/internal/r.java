// Stand-in for the ads SDK's internal types: error types, placement, templates, screen kinds.
package com.facebook.ads.internal;

import android.util.DisplayMetrics;

public final class r {
    public enum a {
        INTERSTITIAL_CONTROLLER_IS_NULL(2101, "Interstitial controller is null."),
        NO_ADAPTER_ON_LOAD(2102, "No adapter on load."),
        LOAD_CALLED_WHILE_SHOWING_AD(2103, "Load called while showing an ad.");

        public final int B;
        public final String C;

        a(int code, String message) {
            B = code;
            C = message;
        }
    }

    public enum b {
        INTERSTITIAL
    }

    public enum g {
        INTERSTITIAL
    }

    public enum i {
        PHONE, TABLET;

        public static i a(DisplayMetrics metrics) {
            return metrics.widthPixels / metrics.density >= 600 ? TABLET : PHONE;
        }
    }

    /** An error of a type, with its message. */
    public static final class d {
        final a type;
        final String message;

        public d(a type, String message) {
            this.type = type;
            this.message = message;
        }
    }
}
