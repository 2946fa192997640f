package com.eldatix.bigdata.clientanaytics.lib;

/**
 * Tells the service how many activities of the app are open.
 */
public interface IGetActivityCount {
    /**
     * Queried whenever needed, so it must reflect the current count.
     */
    int getActivityCount();
}
