/*
 * Stand-in for the Mobile Ads banner: no ad server, only an empty view of the ad's size.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        adSize = size;
    }

    public void setAdUnitId(String id) {
        adUnitId = id;
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adUnitId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
