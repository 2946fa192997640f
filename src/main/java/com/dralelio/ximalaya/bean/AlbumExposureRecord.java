/*
 * Mutable holder for one album exposure entry: business type, album and track ids, exposure time,
 * exposure length and position. Fields are public and mirrored by getters and setters that store
 * values as given.
 */
package com.dralelio.ximalaya.bean;

public class AlbumExposureRecord {

    /**
     * No range is enforced; an unset record holds 0 here, as in every numeric field.
     */
    public int business_type;

    /**
     * 专辑ID
     */
    public long album_id;

    /**
     * 节目ID
     */
    public long track_id;

    /**
     * 曝光时间戳
     */
    public long exposure_at;

    /**
     * 曝光时长,单位为秒
     */
    public double exposure_secs;

    /**
     * 位置
     */
    public int position;

    public long getAlbum_id() {
        return album_id;
    }

    public int getBusiness_type() {
        return business_type;
    }

    public long getExposure_at() {
        return exposure_at;
    }

    public double getExposure_secs() {
        return exposure_secs;
    }

    public int getPosition() {
        return position;
    }

    public long getTrack_id() {
        return track_id;
    }

    public void setAlbum_id(long album_id) {
        this.album_id = album_id;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setExposure_at(long exposure_at) {
        this.exposure_at = exposure_at;
    }

    /**
     * Takes fractional seconds, so 2.5 means two and a half seconds of exposure.
     */
    public void setExposure_secs(double exposure_secs) {
        this.exposure_secs = exposure_secs;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTrack_id(long track_id) {
        this.track_id = track_id;
    }
}
