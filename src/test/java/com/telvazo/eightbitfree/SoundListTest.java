/*
 * Checks the sound list that a start builds, and what the volume bar, a free row and the loading
 * screen do. There are two kinds of row: free rows have a white label plus two icons, and grey
 * rows have the label alone. Two tests build the activity without RunningApp, so they see the
 * screen while loading is held back or still running.
 */
package com.telvazo.eightbitfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimatedImageDrawable;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvazo.eightbitfree.views.GifDecoderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundListTest {

    private final AudioManager audio =
            (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);

    @Test
    public void startListsEveryRawSoundAndHidesTheLoadingViews() throws Exception {
        // The volume is set before the start so that the title shows this level's percentage.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        MainActivity activity = RunningApp.start();

        LinearLayout rows = activity.findViewById(R.id.soundButtonContainer);
        // There are 282 rows, one per sound; 93 are free and the other 189 are grey.
        assertEquals(282, rows.getChildCount());
        int free = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) rows.getChildAt(i);
            TextView label = (TextView) row.getChildAt(0);
            if (label.getCurrentTextColor() == Color.WHITE) {
                free++;
                assertEquals(3, row.getChildCount());
            } else {
                assertEquals(Color.parseColor("#585858"), label.getCurrentTextColor());
                assertEquals(1, row.getChildCount());
            }
        }
        assertEquals(93, free);
        // All three loading views are hidden once the rows are built.
        assertEquals(View.GONE, activity.findViewById(R.id.alertGif).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingProgressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.loadingMessage).getVisibility());
        // 7 of 15 is 46.7%, rounded
        assertEquals("Listening Volume [47%]", ((TextView) activity.findViewById(R.id.mediaTitle)).getText().toString());
        // the free version's menu, R.menu.main, inflates
        assertTrue(activity.onCreateOptionsMenu(new RoboMenu(activity)));
    }

    @Test
    public void tapOnAFreeRowPlaysItsSound() throws Exception {
        MainActivity activity = RunningApp.start();

        // Clicking child 0, the label, of a free row plays that row's sound.
        RunningApp.row(activity, "ACHIEVE").getChildAt(0).performClick();

        assertTrue(RunningApp.sounds(activity).wasResourcePlayed(R.raw.eightbit_achieve));
    }

    @Test
    public void mainVolumeBarSetsTheMusicVolumeAndPlaysTheCoin() throws Exception {
        MainActivity activity = RunningApp.start();

        ((SeekBar) activity.findViewById(R.id.mediaBar)).setProgress(5);

        // 5 of 15 is 33.3%, shown as 33.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("Listening Volume [33%]", ((TextView) activity.findViewById(R.id.mediaTitle)).getText().toString());
        assertTrue(RunningApp.sounds(activity).wasResourcePlayed(R.raw.eightbit_coin2));
    }

    @Test
    public void volumeBarAndHelpWhileTheSoundsStillLoadDoNotCrash() {
        List<Runnable> loading = new ArrayList<>();
        // The executor collects the background work instead of running it, so the sound list never
        // loads in this test.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        // Built directly, because RunningApp would wait a full minute for rows that never come.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((SeekBar) activity.findViewById(R.id.mediaBar)).setProgress(5);
        activity.findViewById(R.id.mediaButton).performClick();

        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // One collected task shows loading started once and is still pending while the bar and
        // help button were used.
        assertEquals(1, loading.size());
    }

    /**
     * NATIVE graphics lets ImageDecoder actually decode the GIF into an AnimatedImageDrawable.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void loadingScreenAnimatesTheGraphGif() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The GIF view is the first child of the alertGif layout.
        View gif = ((RelativeLayout) activity.findViewById(R.id.alertGif)).getChildAt(0);
        assertTrue(gif instanceof GifDecoderView);
        AnimatedImageDrawable drawable = (AnimatedImageDrawable) ((ImageView) gif).getDrawable();
        // isRunning shows that GifDecoderView started the animation.
        assertTrue(drawable.isRunning());
    }
}
