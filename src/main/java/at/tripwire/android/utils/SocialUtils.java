package at.tripwire.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Intents that lead to the app's store page and to a Facebook page.
 */
public class SocialUtils {

    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    /**
     * Opens the Play Store page of this app's package.
     */
    public static Intent getPlayStoreIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }

    /**
     * Opens the page with the given id in the Facebook app when it is installed, else on the web.
     */
    public static Intent getFacebookPageIntent(Context context, String pageId) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + pageId));
        } catch (PackageManager.NameNotFoundException e) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + pageId));
        }
    }
}
