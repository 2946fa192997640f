package com.dralelio.drama.common.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Tracks app-wide foreground and background changes through the activity lifecycle; one instance
 * is shared through the static field and registered once with the Application.
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = ForegroundCallbacks.class.getSimpleName();
    public static ForegroundCallbacks instance;
    public boolean is_First = true;
    public final Handler handler = new Handler();
    public final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();
    public long time = 0;
    /**
     * Milliseconds an app must stay paused before a resume counts as a real return to the
     * foreground, 15000 ms being 15 seconds.
     */
    public static final int HOME_KEY_INTERVAL_TIME  = 15000;

    /** Gets the instance of the callback object */
    public static ForegroundCallbacks get(Application application) {
        if (instance == null) {
            init(application);
        }
        return instance;
    }

    /** Gets the callback instance of the instance object */
    public static ForegroundCallbacks get(Context context) {
        // Lazily initialises from any context by reaching its Application; a context whose
        // application context is not an Application throws instead of returning null.
        if (instance == null) {
            final Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return init((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and cannot obtain the Application object");
        }
        return instance;
    }

    /** Gets the callback instance of the instance object, or null if not initialised */
    public static ForegroundCallbacks get() {
        return instance;
    }

    /** Initialization of the callback object of Activity  */
    public static ForegroundCallbacks init(Application application) {
        // Registration happens only on first creation, so repeated calls never register the same
        // callbacks twice.
        if (instance == null) {
            instance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** Adds the listener */
    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** delete listener */
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Notifies the listeners that the application went to the background */
    public final Runnable hideBackground = () -> {
        // A listener that throws stops notification of the listeners after it, and the exception
        // is swallowed.
        try {
            for (final Listener listener : listeners) {
                listener.onBecameBackground();
            }
        } catch (Exception e) {

        }
    };

    /** Callback to make the program go into the background */
    @Override
    public void onActivityPaused(@NotNull Activity activity) {
        // The pause time is the reference for the 15-second check in onActivityResumed.
        time = System.currentTimeMillis();
        // Give it a little time to see if you're walking between the activity jump switches
        handler.removeCallbacks(hideBackground);
        // The background notification is delayed so that a short switch between two activities does not trigger it
        handler.postDelayed(hideBackground, 200);
    }

    /** Callback to bring the app to the foreground */
    @Override
    public void onActivityResumed(@NotNull Activity activity) {
        // A pending background notification is cancelled when an activity resumes
        handler.removeCallbacks(hideBackground);
        final boolean first = is_First;
        final long pausedAt = time;
        try {
            for (final Listener listener : listeners) {
                // The first resume after start only clears the flag, so no foreground event fires
                // at launch.
                if (!first) {
                    // Every resume except the first one notifies the listeners
                    listener.onBecameForegroundFloating();
                    long now = System.currentTimeMillis();
                    // Example: paused at 10000 ms and resumed at 26000 ms gives 16000 ms, at least
                    // 15000, so onBecameForeground fires; resumed at 20000 ms it does not.
                    if (now - pausedAt >= HOME_KEY_INTERVAL_TIME) {
                        // Every listener compares against the pause time captured before the loop.
                        time = now;
                        // The app was away long enough to count as a return to the foreground
                        listener.onBecameForeground();
                    }
                }
                // Set inside the loop, so with no listeners registered the flag stays true until a
                // resume happens with at least one listener.
                is_First = false;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityCreated(@NotNull Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NotNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NotNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NotNull Activity activity) {
    }

    /**
     * Listen for interface methods when entering and leaving the foreground
     */
    public interface Listener {

        void onBecameForeground();

        void onBecameForegroundFloating();

        void onBecameBackground();

    }

}
