package com.eldatix.unionid.entity;

/**
 * Reply of the device system report; code 0 means the report was taken.
 */
public class UnidSystemInfo {

  /**
   * Any non-zero code means the report was refused.
   */
  public int code;
  public String message;

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }
}
