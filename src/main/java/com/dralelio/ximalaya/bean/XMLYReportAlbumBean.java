/*
 * Mutable holder for the form fields of a report request: app key, client OS type, API version,
 * device identity, timestamp, nonce, sig and browse records. Field names match the string keys in
 * XMLYParamKey, and each value is stored by its setter without checks.
 */
package com.dralelio.ximalaya.bean;

public class XMLYReportAlbumBean {

    /**
     * Strings stay null and numbers 0 until their setters run.
     */
    public String app_key;

    public int client_os_type;

    public String server_api_version;

    public String device_id;

    public String device_id_type;

    /**
     * A long timestamp; no unit is fixed by this class.
     */
    public long timestamp;

    public String nonce;

    public String sig;

    /**
     * Held as one String, not a list, so the caller must have the records in text form before
     * setting it.
     */
    public String browse_records;

    public String getApp_key() {
        return app_key;
    }

    public String getBrowse_records() {
        return browse_records;
    }

    public int getClient_os_type() {
        return client_os_type;
    }

    public String getDevice_id() {
        return device_id;
    }

    public String getDevice_id_type() {
        return device_id_type;
    }

    public String getNonce() {
        return nonce;
    }

    public String getServer_api_version() {
        return server_api_version;
    }

    public String getSig() {
        return sig;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setBrowse_records(String browse_records) {
        this.browse_records = browse_records;
    }

    public void setClient_os_type(int client_os_type) {
        this.client_os_type = client_os_type;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_id_type(String device_id_type) {
        this.device_id_type = device_id_type;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setServer_api_version(String server_api_version) {
        this.server_api_version = server_api_version;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
