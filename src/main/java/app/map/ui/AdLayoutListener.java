/*
 * Sizes and loads a banner ad once the first layout pass has measured the screen. The activity's
 * adRequested flag makes every later layout callback return at once. Width comes from the ad
 * container in dp. Height is scaled from the width to match standard banner ratios, then limited
 * to 15% of the screen height and kept between 50 and 90 dp.
 */
package app.map.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import at.mkw.smartarea.R;
import at.mkw.smartarea.map.MapActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final MapActivity activity;

    public AdLayoutListener(MapActivity mapActivity) {
        this.activity = mapActivity;
    }

    @Override
    public final void onGlobalLayout() {
        if (activity.adRequested) {
            return;
        }
        // The flag is set before any work is done, so an exception further down is never retried
        // on the next layout.
        activity.adRequested = true;

        AdView adView = activity.adView;

        View adContainer = activity.findViewById(R.id.adContainer);
        float w = adContainer.getWidth();

        // A container that has not been measured reports width 0, so the full display width in
        // pixels is used instead.
        if (w == 0) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            w = display.getWidth();
        }

        // Converts pixels to dp, for example 1080 px at density 3.0 gives 360.
        int width = (int) (w / activity.getResources().getDisplayMetrics().density);
        AdSize size = AdSize.DEFAULT;

        int height = -1;
        Context context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
        Resources resources = context.getResources();
        if (resources != null ) {
            DisplayMetrics metrics = resources.getDisplayMetrics();
            if(metrics != null && resources.getConfiguration() != null) {
                height = Math.round(metrics.heightPixels / metrics.density);
            }
        }

        // height stays -1 only when resources, metrics or configuration were unavailable.
        if (height == -1) {
            size = AdSize.FALLBACK;
        } else
        {
            // banner height is capped at 15% of the screen height (at most 90dp, at least 50dp)
            int maxHeight = Math.min(90, Math.round(height * 0.15F));

            // Example: a 360 dp width on a 640 dp screen gives a cap of min(90, round(96)) = 90.
            // 360 falls in the last branch, so height = round(360/320*50) = 56 and the size is
            // 360x56.
            if(width > 655) {
                height = Math.round(width / 728F * 90F);
            } else
            if(width > 632)
                height = 81;
            else
            if(width > 526) {
                height = Math.round(width / 468F * 60F);
            } else
            if(width > 432)
                height = 68;
            else
            {
                height = Math.round(width / 320F * 50F);
            }
            size = new AdSize(width, Math.max(Math.min(height, maxHeight), 50));
        }

        size.fullWidth = true;
        adView.setAdSize(size);
        adView.setAdUnitId(activity.getString(R.string.ad_placement_id));
        // Size and unit id are both set before loadAd is called.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
