/*
 * Gates a one-time AlertDialog on a boolean in the default SharedPreferences. Once the dialog has
 * been shown and the flag cleared, every later call returns at the first check.
 */
package com.telvazo.eightbitfree.updates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.telvazo.eightbitfree.R;

/**
 * Shows the latest update notes once, on the first start after an install.
 */
@SuppressWarnings("deprecation")
public class LatestUpdates {

    /**
     * Shows the notes while the default preference SHOWNUPDATENOTES is true (unset counts as true),
     * then clears it.
     */
    public static void showFirstInstalledNotes(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        if (!prefs.getBoolean("SHOWNUPDATENOTES", true)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.latest_update_notes)
                .setPositiveButton(R.string.close, null)
                .show();
        // The flag is cleared as soon as show() returns, without waiting for the user to close the
        // dialog, so the notes do not come back even if the app dies while they are open. apply
        // writes to disk in the background.
        prefs.edit().putBoolean("SHOWNUPDATENOTES", false).apply();
    }
}
