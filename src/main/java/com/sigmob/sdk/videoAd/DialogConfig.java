/*
 * Holds the four texts of a confirm dialog (title, body, cancel label and close label) as public
 * fields set by the constructor, with getters and a debug string. VideoAdConfig.createFromUnit
 * fills one either from the SDK-wide close-dialog setting or from the bundled default strings.
 */
package com.sigmob.sdk.videoAd;

/**
 * Represents the configuration of confirm dialog
 *
 */
public class DialogConfig {
    public String title;
    public String context;
    public String cancelText;
    public String closeText;

    public DialogConfig(String title, String context, String cancelText, String closeText) {
        this.title = title;
        this.context = context;
        this.cancelText = cancelText;
        this.closeText = closeText;
    }

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getCancelText() {
        return cancelText;
    }

    public String getCloseText() {
        return closeText;
    }

    @Override
    public String toString() {
        return "DialogConfig{" +
                "title='" + title + '\'' +
                ", context='" + context + '\'' +
                ", cancelTxt='" + cancelText + '\'' +
                ", closeTxtl='" + closeText + '\'' +
                '}';
    }
}
