/*
 * Serializable envelope holding an integer code, a message and a nested ReportInfoDataEntity
 * payload, with public fields and accessors, plus string constants for field names and error
 * codes.
 */
package com.eldatix.unionid.entity;

import java.io.Serializable;

public class ReportInfoEntity<T> implements Serializable {


  /**
   * Field-name strings for the version, timestamp, nonce and signature values.
   */
  public static final String REPORTINFO_APPVERSION = "appVersion";
  public static final String REPORTINFO_TIMESTAMP = "timestamp";
  public static final String REPORTINFO_NONCE = "nonce";
  public static final String REPORTINFO_SIGNATURE = "signature";
  /**
   * These code constants are strings while the code field is an int, so comparing them needs a
   * conversion such as Integer.parseInt.
   */
  public static final String REPORTINFO_CODE_FUN = "5101";//方法内错误
  public static final String REPORTINFO_CODE_SERVER = "500";//服务器错误
  public static final String REPORTINFO_CODE_CHECK = "5001";//校验错误

  public int code;
  public String message;
  public ReportInfoDataEntity data;

  public int getCode() {
    return code;
  }

  public ReportInfoDataEntity getData() {
    return data;
  }

  public String getMessage() {
    return message;
  }

  public void setCode(int code) {
    this.code = code;
  }

  public void setData(ReportInfoDataEntity data) {
    this.data = data;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
