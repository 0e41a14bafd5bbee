package com.telvazo.eightbitfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("deprecation")
public class StoreTest {

    @Before
    public void notTheFirstStart() {
        // the first start's storage permission request would be the next started activity
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean("SHOWNUPDATENOTES", false).commit();
    }

    /** Registers an activity that opens the store's market:// pages. */
    private static void installStore(MainActivity activity) {
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        // The component is made up for the test; only its intent filter matters.
        ComponentName store = new ComponentName("com.example.store", "com.example.store.Details");
        packageManager.addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // resolveActivity only matches filters that carry the default category, so without this
        // line no store would be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // Only the scheme is matched, so both details and search URIs resolve.
        filter.addDataScheme("market");
        packageManager.addIntentFilterForActivity(store, filter);
    }

    private static Uri nextStartedPage(MainActivity activity) {
        // Each call takes the next started intent off the queue, so successive calls see
        // successive pages.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getData();
    }

    @Test
    public void greyRowOpensTheBuyDialogWhosePurchaseOpensTheFullVersionPage() throws Exception {
        MainActivity activity = RunningApp.start();
        installStore(activity);

        // ACHIEVE1 is a grey row; clicking its label opens the buy dialog instead of playing a
        // sound.
        RunningApp.row(activity, "ACHIEVE1").getChildAt(0).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Get the Full Version!", shadowOf(dialog).getTitle().toString());
        // In this dialog, the purchase sits on the negative button.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work the click posted to the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("market://details?id=com.telvazo.eightbit"), nextStartedPage(activity));
    }

    @Test
    public void withoutAStoreNothingStarts() throws Exception {
        MainActivity activity = RunningApp.start();

        // No activity resolves market: URIs here, so the intent is null and nothing is started.
        activity.viewPremiumApp();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void eachStoreLinkOpensItsOwnPage() throws Exception {
        MainActivity activity = RunningApp.start();
        installStore(activity);

        activity.viewAllPublisherApps();
        // Each link's URI is built from its own string resource, so every call must start a
        // different page.
        assertEquals(Uri.parse("market://search?q=pub:Telvazo"), nextStartedPage(activity));
        activity.tryTitanAdrift();
        assertEquals(Uri.parse("market://details?id=com.telvazo.titanadrift"), nextStartedPage(activity));
        activity.getTrekRemindersApp();
        assertEquals(Uri.parse("market://details?id=com.telvazo.trekreminders"), nextStartedPage(activity));
    }
}
