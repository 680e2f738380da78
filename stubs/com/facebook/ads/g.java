// Stand-in for the ads SDK's extra hints.
package com.facebook.ads;

public enum g {
    NONE
}
