// Stand-in for the GDT ad SDK's global settings.
package com.qq.e.comm.managers.setting;

public class GlobalSetting {
    public static void setEnableMediationTool(boolean enable) {
    }
}
