/*
 * Opens the help and trivia popups by clicking their buttons, then checks each popup's title and
 * the asset page its WebView loads. For help it also checks the two volume bars and the close
 * button. The helpers read views out of the latest PopupWindow that Robolectric records for the
 * application.
 */
package com.telvazo.eightbitfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {

    private static PopupWindow open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // This is the last popup shown anywhere in the app, so the click must show one or an older
        // popup is returned.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String title(PopupWindow popup) {
        return ((TextView) popup.getContentView().findViewById(R.id.popupTitle)).getText().toString();
    }

    private static String page(PopupWindow popup) {
        // The shadow records the URL given to loadUrl; no page is rendered.
        return shadowOf((WebView) popup.getContentView().findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void helpShowsTheLevelsAndItsBarsSetTheVolumes() throws Exception {
        MainActivity activity = RunningApp.start();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        PopupWindow popup = open(activity, R.id.mediaButton);

        assertEquals("Setting Levels", title(popup));
        assertEquals("file:///android_asset/help.html", page(popup));
        // Opening help plays the obtain sound. wasResourcePlayed matches on the raw resource id
        // the sound was loaded from.
        assertTrue(RunningApp.sounds(activity).wasResourcePlayed(R.raw.eightbit_obtain));

        View content = popup.getContentView();
        ((SeekBar) content.findViewById(R.id.popupMediaVolume)).setProgress(4);
        // Setting the popup's media bar to 4 sets STREAM_MUSIC to 4 and moves the main screen's
        // media bar too, so the two bars stay in step.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, ((SeekBar) activity.findViewById(R.id.mediaBar)).getProgress());
        ((SeekBar) content.findViewById(R.id.popupNotificationsVolume)).setProgress(3);
        // The notifications bar drives STREAM_NOTIFICATION the same way.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));

        // Cancel plays the spit sound and dismisses the popup.
        content.findViewById(R.id.cancelButton).performClick();
        assertTrue(RunningApp.sounds(activity).wasResourcePlayed(R.raw.eightbit_spit1));
        assertFalse(popup.isShowing());
    }

    @Test
    public void triviaShowsTheFacts() throws Exception {
        MainActivity activity = RunningApp.start();

        PopupWindow popup = open(activity, R.id.trivia);

        assertEquals("Trivia", title(popup));
        assertEquals("file:///android_asset/facts.html", page(popup));
    }
}
