/*
 * Checks what the first start does and what later starts skip, the toasts that answer the storage
 * permission result, and the generated view bindings. The SHOWNUPDATENOTES preference decides
 * whether a start is the first. When it is unset, the start requests the storage permission and
 * shows the notes; when it is set to false beforehand, the start does neither.
 */
package com.telvazo.eightbitfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.telvazo.eightbitfree.databinding.ActivityMainBinding;
import com.telvazo.eightbitfree.databinding.PopupLayoutBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class FirstRunTest {

    @Test
    public void firstStartAsksForStorageAndShowsTheNotesOnce() throws Exception {
        MainActivity activity = RunningApp.start();

        // getLastRequestedPermission records the requestPermissions call that the activity made
        // while starting.
        assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(activity.getString(R.string.latest_update_notes),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // An unset flag reads as true, so false proves the app wrote it.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SHOWNUPDATENOTES", true));
    }

    @Test
    public void laterStartAsksNothing() throws Exception {
        // commit writes synchronously, so the flag is in place before the activity starts and
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOWNUPDATENOTES", false).commit();

        MainActivity activity = RunningApp.start();

        // null means no permission request was made at all during this start.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void permissionResultsShowTheirToasts() throws Exception {
        MainActivity activity = RunningApp.start();
        String[] storage = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

        // The first grant result decides which toast appears; request code 0 stands for the
        // storage request.
        activity.onRequestPermissionsResult(0, storage, new int[] { PackageManager.PERMISSION_DENIED });
        assertEquals("Saving File Permission Could not be Granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(0, storage, new int[] { PackageManager.PERMISSION_GRANTED });
        assertEquals("Save File Permission Granted", ShadowToast.getTextOfLatestToast());
        // an interrupted request gives no result: not granted
        activity.onRequestPermissionsResult(0, storage, new int[0]);
        // An empty results array has no entry at index 0 and is treated as a denial.
        assertEquals("Saving File Permission Could not be Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindingsBindTheirLayoutsAndNameAMissingView() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        // inflate builds the layout and binds a field to each view that has an id.
        ActivityMainBinding main = ActivityMainBinding.inflate(inflater);
        // soundButtonContainer sits directly inside scrollViewMenu in the main layout.
        assertSame(main.scrollViewMenu, main.soundButtonContainer.getParent());
        PopupLayoutBinding popup = PopupLayoutBinding.inflate(inflater);
        // The popup layout's root itself carries the popupElement id, so that field is the root
        // view.
        assertSame(popup.getRoot(), popup.popupElement);

        try {
            // The popup's views do not include alertGif, so binding them as the main layout throws
            // a NullPointerException that names the missing id.
            ActivityMainBinding.bind(popup.getRoot());
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.telvazo.eightbitfree:id/alertGif", e.getMessage());
        }
        try {
            // An empty LinearLayout has none of the popup's views; cancelButton is the id
            // reported.
            PopupLayoutBinding.bind(new LinearLayout(RuntimeEnvironment.getApplication()));
            fail();
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.telvazo.eightbitfree:id/cancelButton", e.getMessage());
        }
    }
}
