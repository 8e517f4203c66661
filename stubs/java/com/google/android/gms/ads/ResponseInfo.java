// Stand-in for the Google Mobile Ads SDK's ResponseInfo (what answered an ad request; none answer here).
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getMediationAdapterClassName();
}
