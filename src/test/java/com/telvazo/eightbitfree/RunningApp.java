/*
 * Helpers shared by the app tests. start builds MainActivity through setup, then pumps the main
 * looper until the sound rows appear or a minute passes. row finds a row by its label, and sounds
 * reaches into the activity's SoundManager by field name.
 */
package com.telvazo.eightbitfree;

import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity as the app does and waits until DisplaySoundsTask has built the rows. */
final class RunningApp {

    private RunningApp() {}

    static MainActivity start() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout rows = activity.findViewById(R.id.soundButtonContainer);
        // The one-minute bound makes a start that never builds rows return with none instead of
        // hanging; the caller's assertions then fail.
        long end = System.currentTimeMillis() + 60_000;
        while (rows.getChildCount() == 0 && System.currentTimeMillis() < end) {
            // idle runs the work posted to the main thread, such as delivering the loading task's
            // result. The sleep gives the background loading time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    /** The row whose label reads the given text. */
    static LinearLayout row(MainActivity activity, String label) {
        LinearLayout rows = activity.findViewById(R.id.soundButtonContainer);
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            // Child 0 of each row is its label. The match is exact, so ACHIEVE does not match
            // ACHIEVE1.
            if (((TextView) row.getChildAt(0)).getText().toString().equals(label)) {
                return row;
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** The SoundPool that the app's SoundManager plays through. */
    static ShadowSoundPool sounds(MainActivity activity) {
        // The fields are read by reflection on the names mSoundManager and mSoundPool. Renaming
        // either breaks these tests when they run, not when they compile.
        Object soundManager = ReflectionHelpers.getField(activity, "mSoundManager");
        return shadowOf((SoundPool) ReflectionHelpers.getField(soundManager, "mSoundPool"));
    }
}
