// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Mobile Ads SDK's banner view and its ad service: it keeps the size and unit id
 * it is given and shows a plain grey placeholder of that size; no ad is fetched.
 */
public class AdView extends View {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in fetches nothing; the placeholder shows once a size is set. */
    public void loadAd(AdRequest request) {
        invalidate();
    }

    /** Drops the placeholder. */
    public void destroy() {
        setAdSize(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        if (adSize == null) {
            setMeasuredDimension(0, 0);
        } else {
            setMeasuredDimension(adSize.fullWidth ? MeasureSpec.getSize(widthMeasureSpec)
                    : Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.LTGRAY);
    }
}
