/*
 * Builds one string from the fixed TAG and each message argument, joined by " -- " with a marker
 * for null items, but only while Constants.SHOW_LOG is true.
 */
package com.eldatix.unionid.utils;

public class Logger {

  public static final String ZYTAG = ("dev");
  public static final String TAG = "TAG_UNION_ID";

  public static void exi(String tag, Object... msg) {
    if (Constants.SHOW_LOG) {
      if (msg == null) {
        return;
      }
      StringBuilder sb = new StringBuilder();
      sb.append(TAG);
      for (Object item : msg) {
        sb.append(" -- ");
        if (item == null) {
          sb.append("NULL_VALUE_!!!!!!");
        } else {
          sb.append(item);
        }
      }
      sb.toString();
    }
  }
}
