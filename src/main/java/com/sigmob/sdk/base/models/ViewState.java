/*
 * Lists view states, each rendered as its lowercase name, so EXPANDED becomes expanded.
 */
package com.sigmob.sdk.base.models;

import java.util.Locale;

public enum ViewState {
    LOADING, DEFAULT, RESIZED, EXPANDED, HIDDEN;

    ViewState() {
    }

    public String toJavascriptString() {
        return toString().toLowerCase(Locale.US);

    }
}
