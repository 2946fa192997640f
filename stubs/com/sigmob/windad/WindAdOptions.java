// Stand-in for the WindAd ad SDK's start settings.
package com.sigmob.windad;

public class WindAdOptions {
    public WindAdOptions(String appId, String appKey, boolean usePersonalizedAdvertising) {
    }
}
