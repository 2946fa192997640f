/*
 * Mutable holder for one album browse entry with album, track, business type, channel and browse
 * time; every field is public and also exposed through a plain getter and setter, with no
 * validation.
 */
package com.dralelio.ximalaya.bean;

public class AlbumBrowseRecord {

    /**
     * 专辑ID
     */
    public long album_id;

    /**
     * 节目ID
     */
    public long track_id;

    /**
     * Uncommented and unchecked here; any int is stored, and an unset record keeps 0 in this and
     * every other field.
     */
    public int business_type;

    /**
     * 渠道ID
     */
    public int channel_id;

    /**
     * 浏览时间
     */
    public long browsed_at;

    public long getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public long getTrack_id() {
        return track_id;
    }

    public void setTrack_id(long track_id) {
        this.track_id = track_id;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public long getBrowsed_at() {
        return browsed_at;
    }

    public void setBrowsed_at(long browsed_at) {
        this.browsed_at = browsed_at;
    }
}
