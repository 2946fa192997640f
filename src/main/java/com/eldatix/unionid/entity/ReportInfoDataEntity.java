/*
 * Serializable holder for three values: a device id string, a first-link time stored as a long,
 * and a union id. They are exposed as public fields and through getters and setters, and the type
 * is the payload nested in ReportInfoEntity.
 */
package com.eldatix.unionid.entity;

import java.io.Serializable;

public class ReportInfoDataEntity<T> implements Serializable {

  public String appDeviceId;
  public long firstLinkTime;
  public String unionId;

  public String getAppDeviceId() {
    return appDeviceId;
  }

  public long getFirstLinkTime() {
    return firstLinkTime;
  }

  public String getUnionId() {
    return unionId;
  }

  public void setAppDeviceId(String appDeviceId) {
    this.appDeviceId = appDeviceId;
  }

  public void setFirstLinkTime(long firstLinkTime) {
    this.firstLinkTime = firstLinkTime;
  }

  public void setUnionId(String unionId) {
    this.unionId = unionId;
  }
}
