/*
 * Drives the ACHIEVE row's apply and save icons through their choice dialogs in Robolectric. For
 * the success paths it checks that the raw sound is copied to a public folder and scanned, that a
 * media entry is inserted, which system default is set, and which toast appears. Other tests cover
 * the failure paths: a folder that cannot be made and a missing write-settings grant. The last
 * test covers FilesManager's write, overwrite, lookup and delete under a relative folder path.
 * Every app test starts through RunningApp, which waits until the rows exist.
 */
package com.telvazo.eightbitfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ContentValues;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.telvazo.eightbitfree.files.FilesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApplyAndSaveTest {

    /** Taps the row's icon (1 apply, 2 save) and picks a choice of the dialog that it opens. */
    private static AlertDialog choose(MainActivity activity, int icon, int choice) {
        // A free row holds its label at index 0 and then its icons. A grey row holds only the
        // label, so getChildAt gives null here and the click throws.
        RunningApp.row(activity, "ACHIEVE").getChildAt(icon).performClick();
        // getLatestAlertDialog returns the last dialog shown in the test. If the click opened
        // none, this would be the first start's update-notes dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // clickOnItem picks a list entry by index as if it were tapped. In this class, apply entry
        // 1 means ringtone and save entry 2 means alarm.
        shadowOf(dialog).clickOnItem(choice);
        return dialog;
    }

    @Test
    public void applyAsRingtoneCopiesTheSoundAndMakesItTheDefault() throws Exception {
        MainActivity activity = RunningApp.start();

        // Apply, second entry: ringtone, as the Ringtones folder and the TYPE_RINGTONE default
        // checked below show.
        AlertDialog dialog = choose(activity, 1, 1);

        assertEquals("Set as sound: ACHIEVE?", shadowOf(dialog).getTitle().toString());
        // The file name is the raw resource name plus .mp3, placed in the Ringtones folder at the
        // root of external storage.
        File file = new File(Environment.getExternalStorageDirectory(), "Ringtones/eightbit_achieve.mp3");
        try (InputStream raw = activity.getResources().openRawResource(R.raw.eightbit_achieve)) {
            // Byte-for-byte equality shows the whole raw resource was copied, not just its first
            // part.
            assertArrayEquals(raw.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The path in the shadow scanner's saved list shows a media scan was requested for exactly
        // the written file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The first insert into the content resolver is the media entry. DATA holds the full file
        // path, and TITLE holds the name without its extension.
        ContentValues entry = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(file.getAbsolutePath(), entry.getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("eightbit_achieve", entry.getAsString(MediaStore.MediaColumns.TITLE));
        assertTrue(ringtone.toString().startsWith("content://media/"));
        assertEquals("Updated to ACHIEVE", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveAsAlarmWritesTheFileAndLeavesTheDefaultsAlone() throws Exception {
        MainActivity activity = RunningApp.start();

        // Save, third entry: alarm, written to the Alarms folder.
        AlertDialog dialog = choose(activity, 2, 2);

        assertEquals("Save ACHIEVE for later?", shadowOf(dialog).getTitle().toString());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Alarms/eightbit_achieve.mp3").exists());
        // No alarm default exists at the start of the test, so null shows that saving did not set
        // one.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_ALARM));
        assertEquals("ACHIEVE saved for later", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveThatCannotWriteTheFileSaysSoAndAddsNoEntry() throws Exception {
        MainActivity activity = RunningApp.start();
        // a plain file where the Alarms folder should be
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Alarms").createNewFile());

        // Nothing can be created under a plain file, so the write fails and the app has to report
        // it.
        choose(activity, 2, 2);

        assertEquals("ACHIEVE could not be saved", ShadowToast.getTextOfLatestToast());
        // No insert at all shows the media entry is only added after the file is written.
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void applyWithoutTheWriteSettingsGrantOpensTheSystemScreen() throws Exception {
        MainActivity activity = RunningApp.start();
        // Denies the WRITE_SETTINGS app op for this app's uid and package; changing a system
        // default sound needs that grant.
        shadowOf(activity.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);

        // Apply, first entry: with the grant missing, the app asks for it instead of writing the
        // default.
        choose(activity, 1, 0);

        // Only activities started for a result appear here, so a plain startActivity would fail
        // the test.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, started.intent.getAction());
        // The package: URI makes the settings screen show the grant for this app alone.
        assertEquals(Uri.parse("package:com.telvazo.eightbitfree"), started.intent.getData());
        assertEquals(200, started.requestCode);
    }

    @Test
    public void filesManagerWritesChecksAndDeletesUnderItsPath() throws Exception {
        // The folder path is relative to the root of external storage; here it ends with a
        // separator.
        FilesManager files = new FilesManager("Alarms/");
        files.createExternalStoragePublicFile("a.mp3", new ByteArrayInputStream("first and longer".getBytes()));
        // The shorter second write must replace the file, not overwrite its start. Otherwise the
        // read below would give "secondand longer".
        files.createExternalStoragePublicFile("a.mp3", new ByteArrayInputStream("second".getBytes()));
        File file = files.getFile("a.mp3");
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Alarms/a.mp3"), file);
        assertEquals("second", new String(Files.readAllBytes(file.toPath())));
        assertTrue(files.hasExternalStoragePublicFile("a.mp3"));

        // a stream that offers its content in parts is written whole
        files.createExternalStoragePublicFile("a.mp3", new SequenceInputStream(
                new ByteArrayInputStream("third ".getBytes()), new ByteArrayInputStream("in parts".getBytes())));
        // One read from a SequenceInputStream returns only "third ", so this text shows the writer
        // keeps reading until the stream ends.
        assertEquals("third in parts", new String(Files.readAllBytes(file.toPath())));

        // the path with no separator at its end names the same folder
        FilesManager noSeparator = new FilesManager("Alarms");
        // Equal File objects show that both forms of the path resolve to the same file.
        assertEquals(file, noSeparator.getFile("a.mp3"));
        assertTrue(noSeparator.hasExternalStoragePublicFile("a.mp3"));
        noSeparator.deleteExternalStoragePublicFile("a.mp3");
        assertFalse(file.exists());
        // Deleting through one instance is visible to the other, because both check the file on
        // disk.
        assertFalse(files.hasExternalStoragePublicFile("a.mp3"));
    }
}
