package com.dralelio.drama.model;

/**
 * An item of the mixed hot list: an opera, an ad slot, or a Haotu video with its media author.
 */
public class HaotuOperaBean extends OperaBean {
    /**
     * Adds only the media author; the other item fields come from OperaBean.
     */
    public HaotuVideoDetailBean.MediaDTO media;

    public HaotuVideoDetailBean.MediaDTO getMedia() {
        return media;
    }
}
