/*
 * Lists the two placement kinds, each exposed as a lowercase JavaScript name.
 */
package com.sigmob.sdk.base.models;

import java.util.Locale;

public enum PlacementType {
    INLINE, INTERSTITIAL;

    PlacementType() {
    }

    public String toJavascriptString() {
        return toString().toLowerCase(Locale.US);
    }
}
