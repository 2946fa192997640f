/*
 * Counts calendar days between two epoch-millisecond times, using the device's default time zone.
 */
package com.eldatix.bigdata.clientanaytics.lib;

import java.util.Calendar;

public class TimeUtil {
    /**
     * Returns a minus b in calendar days. Example: a on 2 Jan, b on 30 Dec of a 366-day year gives
     * yearDiff 1, so 2 − 365 + 366 = 3. The result is negative when a comes before b.
     */
    public static int dayDifference(long aLong, long bLong){
        //获得时间
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(aLong);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(bLong);

        int year1 = c1.get(Calendar.YEAR);
        int year2 = c2.get(Calendar.YEAR);

        int diffValue = 0;
        int yearDiff = year1 - year2;
        if(yearDiff > 0){//first time in a later year
            diffValue = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR) + c2.getActualMaximum(Calendar.DAY_OF_YEAR);
        }else if(yearDiff < 0){//first time in an earlier year
            diffValue = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR) - c1.getActualMaximum(Calendar.DAY_OF_YEAR);
        }else{//in the same year
            diffValue = c1.get(Calendar.DAY_OF_YEAR) - c2.get(Calendar.DAY_OF_YEAR);
        }
        return diffValue;
    }
}
