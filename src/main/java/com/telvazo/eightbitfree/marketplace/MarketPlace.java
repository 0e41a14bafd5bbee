package com.telvazo.eightbitfree.marketplace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.telvazo.eightbitfree.R;

/**
 * Builds the intents that open the store's pages of the publisher's apps. Each is null when no
 * activity on the device can handle it.
 */
public class MarketPlace {

    public MarketPlace(Context context) {
        // each call takes the context it resolves against
    }

    public Intent getViewPremiumAppIntent(Context context) {
        return getStoreIntent(context, "market://details?id=" + context.getString(R.string.app_full_version_package));
    }

    public Intent getViewAllPublisherAppsIntent(Context context) {
        return getStoreIntent(context, "market://search?q=pub:" + context.getString(R.string.app_publisher_name));
    }

    public Intent getViewTitanAdriftAppIntent(Context context) {
        return getStoreIntent(context, "market://details?id=" + context.getString(R.string.titanadrift_app_package));
    }

    public Intent getViewTrekRemindersAppIntent(Context context) {
        return getStoreIntent(context, "market://details?id=" + context.getString(R.string.trek_reminders_app_package));
    }

    private Intent getStoreIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // resolveActivity gives null when no installed activity accepts a VIEW of a market: URI,
        // for example on a device with no store. Returning null here spares callers a
        // startActivity that would throw ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return null;
        }
        return intent;
    }
}
