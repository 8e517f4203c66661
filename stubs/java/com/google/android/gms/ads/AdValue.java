// Stand-in for the Google Mobile Ads SDK's AdValue (a paid-event amount; none occur here).
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();
}
