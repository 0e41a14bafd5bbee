/*
 * Builds the main screen of a sound board. A background task reads every raw resource by
 * reflection, loads each one into a SoundManager while reporting progress, and then builds one row
 * per sound with play, apply and save controls. rawIDs, rawNames and mSoundManager are filled by
 * that task and are shared by index with every click handler, so sound lookups only succeed once
 * loading has finished. Apply and save both end in persistNewNotificationSound, which copies the
 * resource to a public folder, registers it in the MediaStore and, when applying, makes it a
 * system default tone. A popup shows help or trivia pages along with media and notification volume
 * sliders.
 */
package com.telvazo.eightbitfree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telvazo.eightbitfree.files.FilesManager;
import com.telvazo.eightbitfree.files.SingleMediaScanner;
import com.telvazo.eightbitfree.marketplace.MarketPlace;
import com.telvazo.eightbitfree.sound.SoundManager;
import com.telvazo.eightbitfree.updates.LatestUpdates;
import com.telvazo.eightbitfree.views.GifDecoderView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The inner loading task keeps a reference to this activity while it runs, which is what the
 * suppressed lint check is about.
 */
@SuppressLint("StaticFieldLeak")
@SuppressWarnings({"deprecation", "unused"})
public class MainActivity extends Activity {

    // Holds the view inflated by the most recent initiatePopup call and is replaced on every call.
    private View popupLayout = null;

    // Asset path passed to Typeface.createFromAsset for the labels built in onCreate,
    // setupSoundsList and initiatePopup.
    public String buttonFont = "fonts/visitor1.ttf";
    public String textFont = "fonts/8bit_wonder.ttf";
    // The close button of a popup dismisses whichever window this field holds when it is clicked,
    // which is the one created last.
    private PopupWindow popupWindow;

    // screenHeight is only set by getDisplayMetrics, while screenWidth is set in onCreate and
    // refreshed there.
    private int screenHeight;
    private int screenWidth;
    // Width of each sound label, screenWidth / 1.65; for example 1080 px gives 654 px, which
    // leaves the rest of the row for the two icon buttons.
    private int soundTextWidth;
    // Horizontal padding of labels and icons, screenWidth / 50; for example 1080 px gives 21 px.
    private int soundButtonPadding;

    // Created on the background thread by DisplaySoundsTask and null until then; the play helpers
    // swallow the resulting exception.
    private SoundManager mSoundManager;

    TextView loadingMessage;
    ProgressBar progressBar;

    // Parallel lists: position i in rawIDs is the resource id of the name at position i in
    // rawNames, and i is also the key given to SoundManager.addSound and encoded in the row view
    // ids.
    ArrayList<Integer> rawIDs;
    ArrayList<String> rawNames;

    // Index of the sound picked by the latest apply or save button, stored because the choice
    // dialog's handler runs later and reads it from here.
    int soundID;
    // Byte count reported by the raw stream of the row being built; 0 marks a sound as locked,
    // which greys it out and routes its click to the purchase dialog.
    int notificationSize;

    TextView mediaTitle;
    SeekBar volControl;
    // Maximum index of the music stream, shared by the main slider, the popup media slider and all
    // media percentage labels.
    int maxVolume;
    int currentProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Get display Size
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        soundTextWidth = (int) (screenWidth / 1.65);
        soundButtonPadding = screenWidth / 50;

        final Typeface typeface = Typeface.createFromAsset(getAssets(), buttonFont);

        mediaTitle = findViewById(R.id.mediaTitle);
        mediaTitle.setTypeface(typeface);

        final TextView mediaButton = findViewById(R.id.mediaButton);
        mediaButton.setTypeface(typeface);
        mediaButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopup("help");
            }
        });

        final TextView trivia = findViewById(R.id.trivia);
        trivia.setTypeface(typeface);
        trivia.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initiatePopup("trivia");
            }
        });

        // Load All Sounds
        DisplaySoundsTask task = new DisplaySoundsTask();
        // Both views must be assigned before execute, because the task's progress updates and
        // onPostExecute write to them.
        progressBar = findViewById(R.id.loadingProgressBar);
        loadingMessage = findViewById(R.id.loadingMessage);
        // The argument is not used for loading; doInBackground returns it unchanged to
        // onPostExecute.
        task.execute("");

        // This animation is only shown while sounds load; onPostExecute hides its container.
        InputStream stream = getResources().openRawResource(
                R.drawable.graph);

        GifDecoderView gifView = new GifDecoderView(this, stream);
        gifView
                .setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT));
        gifView.setPadding(0, 0, 0, 0);
        RelativeLayout gifContainer = findViewById(R.id.alertGif);
        gifContainer.addView(gifView);

        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The slider range equals the stream's own index range, so a progress value maps directly
        // to a volume index with no scaling.
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        String volumeText = getVolumeStatusText(getString(R.string.listening), maxVolume, curVolume);
        mediaTitle.setText(volumeText);

        volControl = findViewById(R.id.mediaBar);
        volControl.setMax(maxVolume);
        // The progress is set before the listener is attached, so startup neither changes the
        // volume nor plays the coin sound.
        volControl.setProgress(curVolume);

        // onProgressChanged also runs for changes made with setProgress, so when the popup media
        // slider moves this slider, this handler sets the volume, rewrites the label and plays the
        // coin sound as well.
        volControl.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                mediaTitle.setText(getVolumeStatusText(getString(R.string.listening), maxVolume, progress));
                // Before loading finishes this call silently does nothing, because playSoundByName
                // swallows its exception.
                playSoundByName("eightbit_coin2");
            }});

        // A missing key reads as true, so the storage permission is requested on every start until
        // the flag is stored as false.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("SHOWNUPDATENOTES", true)) {
            checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        LatestUpdates.showFirstInstalledNotes(this);
    }

    // Rounds the share of the maximum to a whole percent; for example 7 of 15 gives 46.67, which
    // rounds to 47 and produces label + " " + the volume string + " [47%]".
    private String getVolumeStatusText(String label, int maxVolume, int curVolume) {

        double fraction = (double) curVolume/maxVolume;
        double percent = fraction * 100;
        int percentage = (int) Math.round(percent);

        return label + " " + getString(R.string.volume) + " [" + Integer.toString(percentage) + "%]";
    }

    // Runs on the UI thread from onPostExecute, after rawIDs and rawNames are complete. View ids
    // encode the list index: a label gets i, its apply button i + 100 and its save button i + 200,
    // and the click handlers subtract the same offsets to get i back.
    private void setupSoundsList() {

        loadingMessage.setText("Building Menu...");

        LinearLayout soundContainer = findViewById(R.id.soundButtonContainer);

        LinearLayout.LayoutParams imgButtonParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                soundTextWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        final Typeface typeface = Typeface.createFromAsset(getAssets(), buttonFont);

        for (int i = 0; i < rawIDs.size(); i++) {

            if (!rawIDs.get(i).equals("")) {

                LinearLayout soundRow = new LinearLayout(MainActivity.this);
                soundContainer.addView(soundRow);

                // The value is reset to 0 before the stream is probed, so an IOException leaves
                // this row marked as locked.
                try {
                    notificationSize = 0;
                    InputStream rawStream = getResources().openRawResource(
                            rawIDs.get(i));
                    notificationSize = rawStream.available();
                    rawStream.close();

                } catch (IOException e) {
                }

                // The label's id is the list index, which getSoundForTextView passes straight to
                // SoundManager.
                final TextView t = new TextView(MainActivity.this);
                t.setId(i);
                t.setTextSize(24);
                final String textName = createSoundTextName(rawNames.get(i));
                t.setText(textName);
                t.setLayoutParams(textParams);
                t.setClickable(true);
                t.setTypeface(typeface);

                // The content description doubles as the lock flag that the click handler compares
                // against "Full Version".
                if (notificationSize == 0) {
                    t.setTextColor(Color.parseColor("#585858"));
                    t.setContentDescription("Full Version");
                } else {
                    t.setTextColor(Color.parseColor("#FFFFFF"));
                    t.setContentDescription("Free Version");
                }

                t.setPadding(soundButtonPadding, 18, soundButtonPadding, 16);
                t.setCompoundDrawablesWithIntrinsicBounds(
                        getResources().getDrawable(R.drawable.listen), null,
                        null, null);
                t.setCompoundDrawablePadding(15);
                t.setSingleLine();
                // A locked label opens the purchase dialog. Any other label is highlighted, plays
                // its sound, and has its background cleared 100 ms later by a Handler on the main
                // thread.
                t.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (((String) view.getContentDescription()).equals("Full Version")) {
                            showBuyDialog();
                        } else {
                            view.setBackgroundColor(Color
                                    .parseColor("#FFCC66"));
                            getSoundForTextView(view);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    view.setBackgroundColor(Color.TRANSPARENT);
                                }
                            }, 100);
                        }
                    }});

                soundRow.addView(t);

                // show apply and save buttons only for sounds included in this version
                if (notificationSize > 0) {

                    final ImageView applyButton = new ImageView(MainActivity.this);
                    applyButton.setImageDrawable(getResources().getDrawable(R.drawable.ok));
                    // The offset of 100 is what applySoundFromTextView subtracts to find the sound
                    // index.
                    applyButton.setId(i + 100);
                    applyButton.setLayoutParams(imgButtonParams);
                    applyButton.setPadding(soundButtonPadding, 16, soundButtonPadding, 16);
                    applyButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            applySoundFromTextView(view);
                        }
                    });
                    soundRow.addView(applyButton);

                    final ImageView saveButton = new ImageView(MainActivity.this);
                    saveButton.setImageDrawable(getResources().getDrawable(R.drawable.download));
                    // The offset of 200 is what downloadSoundFromTextView subtracts to find the
                    // sound index.
                    saveButton.setId(i + 200);
                    saveButton.setLayoutParams(imgButtonParams);
                    saveButton.setPadding(soundButtonPadding, 16, soundButtonPadding, 16);
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            downloadSoundFromTextView(view);
                        }
                    });

                    soundRow.addView(saveButton);
                }
            }
        }

        // Loaded sounds - hide loading message
        loadingMessage.setVisibility(View.GONE);
    }

    // Re-reads both dimensions on each call so the popup is sized for the current orientation.
    private void getDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        this.screenWidth = displaymetrics.widthPixels;
        this.screenHeight = displaymetrics.heightPixels;
    }

    @SuppressWarnings("deprecation")
    private void showBuyDialog() {

        // Uses the older setButton and setButton2 methods: "Back" only dismisses, and
        // "Purchase..." opens the store page through viewPremiumApp.
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this).create();
        dialog.setTitle("Get the Full Version!");
        dialog.setMessage("Continue to the Marketplace...");
        dialog.setButton("Back", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton2("Purchase...", new DialogInterface.OnClickListener() {

            @SuppressLint("NewApi")
            public void onClick(DialogInterface dialog, int which) {
                viewPremiumApp();
            }
        });

        // set the icon
        dialog.setIcon(R.drawable.ic_launcher);

        // display the dialog
        dialog.show();
    }

    /**
     * Initiate the popup window with sound settings page
     */
    private void initiatePopup(String type) {

        // This refresh must run before the popup size is computed, because screenHeight is set
        // nowhere else.
        getDisplayMetrics();
        // popup covers 90% of the screen in each direction
        float popupWidth = (float) (screenWidth * 0.9);
        // For example, a 1080 x 1920 screen gives a 972 x 1728 px popup.
        float popupHeight = (float) (screenHeight * 0.9);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        popupLayout = inflater.inflate(R.layout.popup_layout,
                findViewById(R.id.popup_element));
        // The last argument makes the popup focusable. A new window is created on every call, and
        // any window shown earlier is not dismissed here.
        popupWindow = new PopupWindow(popupLayout, (int) popupWidth, (int) popupHeight, true);
        popupWindow.showAtLocation(popupLayout, Gravity.CENTER, 0, 0);
        final ImageView quitSetting = popupLayout
                .findViewById(R.id.cancelButton);
        quitSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                playSoundByName("eightbit_spit1");
                popupWindow.dismiss();
            }
        });

        // get title
        TextView title = popupLayout.findViewById(R.id.popupTitle);
        ImageView icon = popupLayout.findViewById(R.id.popupIcon);
        final Typeface typeface = Typeface.createFromAsset(getAssets(), buttonFont);
        title.setTypeface(typeface);

        WebView webView = popupLayout.findViewById(R.id.webView);

        // The type must be "help" or "trivia", as passed by the buttons in onCreate. Any other
        // value leaves the title, icon and page unset.
        if (type.equals("help")) {
            // set title
            final String text = getString(R.string.setting_levels);
            title.setText(text);

            // dpFromPx divides by density, so 180 at density 3 becomes 60, and that value is
            // written as the icon width in pixels.
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = (int) dpFromPx(180);
            icon.setLayoutParams(params);
            icon.setImageResource(R.drawable.yellow_key);

            // load help html
            webView.loadUrl("file:///android_asset/help.html");
            // play sound
            playSoundByName("eightbit_obtain");
        }
        else if (type.equals("trivia")) {
            // set title
            final String text = getString(R.string.trivia);
            title.setText(text);

            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = (int) dpFromPx(92);
            icon.setLayoutParams(params);
            icon.setImageResource(R.drawable.block_yellow_question);

            // load fact html
            webView.loadUrl("file:///android_asset/facts.html");
            // play sound
            playSoundByName("eightbit_obtain");
        }

        // media volume
        final AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        int curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final TextView popupMediaVolumeTitle = popupLayout.findViewById(R.id.popupMediaVolumeTitle);
        // The first text uses the literal "Media" label, while slider changes later write the
        // R.string.media text.
        popupMediaVolumeTitle.setText(getVolumeStatusText("Media", maxVolume, curVolume));

        final SeekBar popupMediaVolume = popupLayout.findViewById(R.id.popupMediaVolume);
        popupMediaVolume.setMax(maxVolume);
        popupMediaVolume.setProgress(curVolume);

        // Moving this slider also moves the main slider through setProgress, which fires the main
        // slider's listener as well.
        popupMediaVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                popupMediaVolumeTitle.setText(getVolumeStatusText(getString(R.string.media), maxVolume, progress));
                mediaTitle.setText(getVolumeStatusText(getString(R.string.media), maxVolume, progress));
                volControl.setProgress(progress);
            }});

        // notifications volume
        int curVolumeNotification = audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
        // The notification slider uses its own stream maximum, not maxVolume, so its percentages
        // are computed against a different range.
        int maxVolumeNotification = audioManager.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION);
        final TextView popupNotificationsVolumeTitle = popupLayout.findViewById(R.id.popupNotificationsVolumeTitle);
        popupNotificationsVolumeTitle.setText(getVolumeStatusText(getString(R.string.notifications), maxVolumeNotification, curVolumeNotification));

        final SeekBar popupNotificationsVolume = popupLayout.findViewById(R.id.popupNotificationsVolume);
        popupNotificationsVolume.setMax(maxVolumeNotification);
        popupNotificationsVolume.setProgress(curVolumeNotification);

        popupNotificationsVolume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
                popupNotificationsVolumeTitle.setText(getVolumeStatusText(getString(R.string.notifications), maxVolumeNotification, progress));
                try {

                    // The default notification tone is played so the user hears the new level,
                    // and any failure is only printed.
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    r.play();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }});
    }

    /**
     * Convert PX to DP
     */
    private float dpFromPx(final float px) {
        // Divides pixels by the display density; for example 92 at density 2 gives 46.
        return px / getBaseContext().getResources().getDisplayMetrics().density;
    }

    /**
     * Create a short display name for list
     */
    private String createSoundTextName(String name) {

        // Removes every "eightbit_" occurrence and upper-cases the rest; for example
        // "eightbit_coin2" becomes "COIN2".
        String SoundMenuName = name;
        SoundMenuName = SoundMenuName.replace("eightbit_", "");
        SoundMenuName = SoundMenuName.toUpperCase();
        return SoundMenuName;
    }

    /**
     * Get the sound that was selected in the list
     */
    private void getSoundForTextView(View v) {
        // The label's id is its list index, the same key used in SoundManager.addSound.
        playSound(v.getId());
    }

    /**
     * Dialog for saving the sound to the audio path
     */
    private void downloadSoundFromTextView(View v) {

        // Subtracting the save button's offset of 200 gives the list index; for example id 205
        // gives sound 5.
        final String SoundAlertName = createSoundTextName(rawNames.get(v.getId() -200));
        soundID = v.getId() -200;

        AlertDialog.Builder saveAs = new AlertDialog.Builder(this);
        saveAs.setTitle(getString(R.string.save) + " " + SoundAlertName + " " + getString(R.string.later));
        saveAs.setItems(R.array.saveAsMessages,
                new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final Boolean apply = false;
                        // which is the position in R.array.saveAsMessages: 0 saves as
                        // notification, 1 as ringtone and 2 as alarm; any other value only
                        // dismisses the dialog.
                        if (which == 0) {
                            persistNewNotificationSound(soundID, SoundAlertName, "notification", apply);
                        }
                        if (which == 1) {
                            persistNewNotificationSound(soundID, SoundAlertName, "ringtone", apply);
                        }
                        if (which == 2) {
                            persistNewNotificationSound(soundID, SoundAlertName, "alarm", apply);
                        }
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.ic_launcher);
        saveAs.create().show();
    }

    /**
     * Dialog for apply options
     */
    private void applySoundFromTextView(View v) {

        // Subtracting the apply button's offset of 100 gives the list index; for example id 105
        // gives sound 5.
        final String SoundAlertName = createSoundTextName(rawNames.get(v.getId() -100));
        soundID = v.getId() -100;

        AlertDialog.Builder applyAs = new AlertDialog.Builder(this);
        applyAs.setTitle(getString(R.string.set_sound_as) + " " + SoundAlertName + "?");
        applyAs.setItems(R.array.applyAsMessages,
                new DialogInterface.OnClickListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same choice mapping as the save dialog, but with apply true, so the
                        // saved file also becomes the system default for the chosen type.
                        final Boolean apply = true;
                        if (which == 0) {
                            persistNewNotificationSound(soundID, SoundAlertName, "notification", apply);
                        }
                        if (which == 1) {
                            persistNewNotificationSound(soundID, SoundAlertName, "ringtone", apply);
                        }
                        if (which == 2) {
                            persistNewNotificationSound(soundID, SoundAlertName, "alarm", apply);
                        }
                        dialog.dismiss();
                    }
                }).setIcon(R.drawable.ic_launcher);
        applyAs.create().show();
    }

    /**
     * Call to write the notifications to file, add to media store and apply as
     * the default ringer tone. Download tones will be stored based on its type.
     * Notification, Ringtones & Alarm.
     */
    @SuppressLint("NewApi")
    private void persistNewNotificationSound(int soundID, String SoundAlertName, String soundType, Boolean setAsDefault) {

        Settings.System.getUriFor(Settings.System.RINGTONE);
        // Without the write-settings grant the user is sent to the grant screen with request code
        // 200, but the method does not return, so the file is still written and registered.
        boolean permission = Settings.System.canWrite(this);
        if (!permission) {
            Toast.makeText(MainActivity.this, "Please Allow for EightBit Notifications to change your settings to continue." , Toast.LENGTH_LONG).show();
            startActivityForResult(new Intent(
                Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri
                    .parse("package:" + getPackageName())), 200);
        }

        String rawName = rawNames.get(soundID);

        // For example, "eightbit_coin2" saved as a ringtone becomes "eightbit_coin2.mp3" under
        // "Ringtones/"; any type other than ringtone or alarm uses "Notifications/".
        String newSoundName = rawName + ".mp3";
        String location = "Notifications/";

        if (soundType.equals("ringtone")) {
            location = "Ringtones/";
        }

        if (soundType.equals("alarm")) {
            location = "Alarms/";
        }

        File path = new File(location);

        if (!path.exists()) {
            path.mkdir();
        }

        FilesManager filesManager = new FilesManager(location);
        // The file is only written when it is missing, so repeated saves reuse the existing copy.
        // A failed write shows a toast and stops before anything reaches the MediaStore.
        if (!filesManager.hasExternalStoragePublicFile(newSoundName)) {
            if (!filesManager.createExternalStoragePublicFile(newSoundName, getResources().openRawResource(rawIDs.get(soundID)))) {
                Toast.makeText(MainActivity.this, SoundAlertName + " could not be saved", Toast.LENGTH_LONG).show();
                return;
            }
        }
        File newFile = filesManager.getFile(newSoundName);

        // show saved media in android media list
        new SingleMediaScanner(MainActivity.this, newFile).onScanCompleted(
                newFile.toString(), Uri.fromFile(newFile));

        // get media data
        ContentValues values = new ContentValues();

        // The entry is flagged as ringtone, notification and alarm at once, whatever type was
        // chosen, so it can appear in the system picker for each of them.
        values.put(MediaStore.MediaColumns.DATA,
                newFile.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, rawName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.MediaColumns.SIZE, newFile.length());
        values.put(MediaStore.MediaColumns.ARTIST, getString(R.string.app_name));
        values.put(MediaStore.Audio.Media.IS_MUSIC, false);
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
        values.put(MediaStore.Audio.Media.IS_ALARM, true);

        ContentResolver cr = getContentResolver();

        Uri uri = MediaStore.Audio.Media.getContentUriForPath(newFile
                .getAbsolutePath());
        // clear previous entry
        cr.delete(uri, MediaStore.MediaColumns.TITLE + "=?",
                new String[] { rawName });

        // The inserted row's URI is what becomes the system default below.
        Uri newUri = cr.insert(uri, values);

        // Any exception raised while setting the default is swallowed and also skips the
        // confirmation toast, so the user then sees no message.
        if (setAsDefault) {
            try {
                if (soundType.equals("notification"))
                    RingtoneManager.setActualDefaultRingtoneUri(
                        MainActivity.this, RingtoneManager.TYPE_NOTIFICATION, newUri);
                if (soundType.equals("ringtone"))
                    RingtoneManager.setActualDefaultRingtoneUri(
                        MainActivity.this, RingtoneManager.TYPE_RINGTONE, newUri);
                if (soundType.equals("alarm"))
                    RingtoneManager.setActualDefaultRingtoneUri(
                        MainActivity.this, RingtoneManager.TYPE_ALARM, newUri);

                Toast.makeText(MainActivity.this,
                        getString(R.string.updated_to) + " " + SoundAlertName,
                        Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
            }
        }
        else {
            Toast.makeText(MainActivity.this,
                SoundAlertName + " " + getString(R.string.saved_for_later),
                Toast.LENGTH_SHORT).show();
        }
    }

    // Any exception, including the one raised while mSoundManager is still null, is swallowed, so
    // early clicks make no sound.
    private void playSound(int soundID) {
        // play sound
        try {
            mSoundManager.playSound(soundID);
        } catch (Exception e) {
        }
    }

    /***
     * setup sounds and play
     */
    private void playSoundByName(String rawName) {

        // If the name is not found, soundID stays 0, so the sound at index 0 plays; the lookup is
        // a linear scan of rawNames.
        int soundID = 0;
        int index = 0;
        // play sound
        try {
            // Exceptions are swallowed, so calls made while the loading task still fills rawNames,
            // or before it has created mSoundManager, are silently ignored.
            for (String name : rawNames) {
                if (name.equals(rawName)) {
                    soundID = index;
                    break;
                }
                index++;
            }
            mSoundManager.playSound(soundID);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // The flag is a string resource compared to "true" without regard to case, and it chooses
        // which menu resource is inflated.
        String isFullVersion = getResources().getString(R.string.is_full_version).toLowerCase();

        if (isFullVersion.equals("true")) {
            getMenuInflater().inflate(R.menu.main_full, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    /**
     * save sound check permission
     */
    public void checkPermission(String permission){

        // check if the permission is already available
        int permissionCheck = ContextCompat.checkSelfPermission(this, permission);

        if(permissionCheck == PackageManager.PERMISSION_DENIED){
            //permission is not available, request it
            ActivityCompat.requestPermissions(this, new String[]{permission},0);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResult){
        super.onRequestPermissionsResult(requestCode,permission,grantResult);
        // Only the first result is checked, and an empty result, as after a cancelled request,
        // shows the failure message.
        if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(MainActivity.this, "Save File Permission Granted" , Toast.LENGTH_SHORT).show();
        }
        else{
            Toast.makeText(MainActivity.this, "Saving File Permission Could not be Granted" , Toast.LENGTH_SHORT).show();
        }
    }

    // Each store method builds a MarketPlace and starts its intent only when it is not null, so a
    // missing store intent does nothing.
    public void viewAllPublisherApps() {
        MarketPlace marketPlace = new MarketPlace(this);
        Intent i = marketPlace.getViewAllPublisherAppsIntent(this);

        // launch only if the store intent is available
        if (i != null) {
            startActivity(i);
        }
    }

    // Follows the same pattern as viewAllPublisherApps with a different store intent.
    public void tryTitanAdrift() {
        MarketPlace marketPlace = new MarketPlace(this);
        Intent i = marketPlace.getViewTitanAdriftAppIntent(this);

        // launch only if the store intent is available
        if (i != null) {
            startActivity(i);
        }
    }

    // Follows the same pattern as viewAllPublisherApps with a different store intent.
    public void getTrekRemindersApp() {
        MarketPlace marketPlace = new MarketPlace(this);
        Intent i = marketPlace.getViewTrekRemindersAppIntent(this);

        // launch only if the store intent is available
        if (i != null) {
            startActivity(i);
        }
    }

    // Called from the purchase dialog's "Purchase..." button.
    public void viewPremiumApp() {
        MarketPlace marketPlace = new MarketPlace(this);
        Intent i = marketPlace.getViewPremiumAppIntent(this);

        // launch only if the store intent is available
        if (i != null) {
            startActivity(i);
        }
    }

    // Returns true for every item without acting on it, so all menu selections are consumed here.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    // Loads sounds off the UI thread in doInBackground, reports each one through onProgressUpdate
    // on the UI thread, and hands over to setupSoundsList in onPostExecute.
    private class DisplaySoundsTask extends AsyncTask<String, Void, String[]> {

        /**
         * total counts every field found, while loaded counts sounds added to SoundManager; a
         * field that fails to read is counted in total but never loaded.
         */
        int total = 0;
        int loaded = 0;

        @Override
        protected String[] doInBackground(String... params) {

            // The lists are replaced on the background thread, and the UI handlers read them by
            // index afterwards.
            rawIDs = new ArrayList<Integer>();
            rawNames = new ArrayList<String>();

            // Each public static field of R.raw holds a resource id, and its name is the resource
            // name; the order returned by getFields sets the list order and therefore each sound's
            // index.
            Field[] rawFields = R.raw.class.getFields();
            total = rawFields.length;
            for (Field f : rawFields) {
                try {
                    rawIDs.add(f.getInt(null));
                    rawNames.add(f.getName());

                } catch (IllegalArgumentException e) {
                } catch (IllegalAccessException e) {
                }
            }

            // setup the sound
            mSoundManager = new SoundManager();
            mSoundManager.initSounds(MainActivity.this);

            int soundCount = rawIDs.size();
            for (int i = 0; i < soundCount; i++) {
                // The key i matches the list index, which is why view ids and name lookups resolve
                // to the right sound.
                mSoundManager.addSound(i, rawIDs.get(i));
                loaded++;
                // One progress update per sound keeps the counter and bar in step with loading.
                publishProgress();
            }
            return params;
        }

        protected void onProgressUpdate(Void... values) {
            loadingMessage.setText("Loading Sound..."
                + String.valueOf(loaded) + " of " + String.valueOf(total));

            // For example, 12 loaded of 40 gives 30 percent; with no raw fields the loop never
            // runs, so this division is never reached.
            Double progressPercentage = ((double)loaded/total) * 100;
            progressBar.setProgress(progressPercentage.intValue());
            super.onProgressUpdate(values);
        }

        /**
         * Hides the progress bar and the animation, then builds the rows from the finished lists.
         */
        protected void onPostExecute(final String[] result) {
            // Hide progress dialog
            final ProgressBar pb = findViewById(R.id.loadingProgressBar);
            pb.setVisibility(View.GONE);
            final RelativeLayout gifContainer = findViewById(R.id.alertGif);
            gifContainer.setVisibility(View.GONE);
            setupSoundsList();
        }
    }
}
