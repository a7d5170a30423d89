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
        MapActivity act = this.activity;
        if (act.resumed) {
            return;
        }
        act.resumed = true;

        AdView adView = act.adView;

        View adContainer = act.findViewById(R.id.adContainer);
        float w = adContainer.getWidth();

        // The container reports zero width before it is laid out, so the display width in pixels
        // is used instead.
        if (w == 0) {
            Display display = act.getWindowManager().getDefaultDisplay();
            w = display.getWidth();
        }

        DisplayMetrics metrics = act.getResources().getDisplayMetrics();
        float density = metrics.density;
        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360.
        float ratio = w / density;
        int width = (int)ratio;
        AdSize size = AdSize.DEFAULT;

        int height = -1;
        Context context = act.getApplicationContext() != null ? act.getApplicationContext() : act;
        Resources resources = context.getResources();
        if (resources != null ) {
            DisplayMetrics res = resources.getDisplayMetrics();
            if(res != null && resources.getConfiguration() != null) {
                float val = res.heightPixels / res.density;
                height = Math.round(val);
            }
        }

        // -1 means the screen height could not be read.
        if (height == -1) {
            size = AdSize.FALLBACK;
        } else
        {
            // banner height is capped at 15% of the screen height (at most 90dp, at least 50dp)
            int flt = Math.round((float)height * 0.15F);
            int min = Math.min(90, flt);

            // Height follows the banner aspect ratios for each width band and is then clamped. For
            // example, width 360 and screen height 640 give 360/320*50 = 56.25, rounded to 56. The
            // cap is min(90, 96) = 90, so the result is 56. Width 600 gives 600/468*60, rounded to
            // 77.
            if(width > 655) {
                float flt1 = (float)width;
                height = Math.round(flt1 / 728F * 90F);
            } else
            if(width > 632)
                height = 81;
            else
            if(width > 526) {
                float flt2 = width;
                height = Math.round(flt2 / 468F * 60F);
            } else
            if(width > 432)
                height = 68;
            else
            {
                float flt3 = (float)width;
                height = Math.round(flt3 / 320F * 50F);
            }
            int clamp = Math.max(Math.min(height, min), 50);
            size = new AdSize(width, clamp);
        }

        size.fullWidth = true;
        adView.setAdSize(size);
        act.adView.setAdUnitId(act.getString(R.string.ad_placement_id));
        AdRequest request = new AdRequest.Builder().build();
        act.adView.loadAd(request);
    }
}
