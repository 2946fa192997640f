/*
 * Form-field key names; the first nine match XMLYReportAlbumBean's fields, while the tenth,
 * exposure_records, has no matching field there.
 */
package com.dralelio.ximalaya.bean;

public interface XMLYParamKey {

    String app_key = "app_key";

    String client_os_type = "client_os_type";

    String server_api_version = "server_api_version";

    String device_id = "device_id";

    String device_id_type = "device_id_type";

    String timestamp = "timestamp";

    String nonce = "nonce";

    String sig = "sig";

    String browse_records = "browse_records";

    String exposure_records = "exposure_records";
}
