// Stand-in for Google Play services, which no registry here serves (README, "Stand-ins").
package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads SDK's ad request; it carries nothing, since no ad is fetched.
 */
public final class AdRequest {

    private AdRequest() {}

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
