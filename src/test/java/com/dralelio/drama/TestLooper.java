package com.dralelio.drama;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Waits up to 10 s for the app's network answers, running the main looper meanwhile. */
public final class TestLooper {
    private TestLooper() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 400 passes of 25 ms, about 10 s of real time; each pass runs the main-looper
        // tasks due now without advancing its clock.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a condition met on the last pass still passes.
        assertTrue(done.getAsBoolean());
    }
}
