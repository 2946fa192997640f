/*
 * A tracking event tied to a fraction of video playback and ordered by that fraction, so a sorted
 * list of them can be scanned from the start. The two-argument constructor defaults the type to a
 * quartile event, and both constructors pass null for the remaining super arguments.
 */
package com.sigmob.sdk.videoAd;

import com.sigmob.sdk.base.common.TrackingEvent;
import com.sigmob.sdk.common.utils.Preconditions;

import java.io.Serializable;
import java.util.Locale;

public class FractionalEvent extends TrackingEvent implements Serializable, Comparable {
    public static final long serialVersionUID = 0L;

    public final float fraction;

    public FractionalEvent(TrackingEvent.Type type, String event, float fraction) {
        super(type, event, null, null);

        // Rejects negative fractions, so callers must never build one from a negative position.
        Preconditions.Checks.checkArgument(fraction >= 0);

        this.fraction = fraction;
    }

    public FractionalEvent(String event, float fraction) {
        this(TrackingEvent.Type.QUARTILE_EVENT, event, fraction);
    }

    private float getFraction() {
        return fraction;
    }

    public int compareFraction(FractionalEvent another) {
        float anotherFraction = another.getFraction();
        return Double.compare(getFraction(), anotherFraction);
    }

    @Override
    public int compareTo(Object object) {
        return compareFraction((FractionalEvent) object);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%2f: %s", fraction, getName());
    }
}
