// Stand-in for the ads library's AdType (kind of ad, for event logs).
package com.ads.control.funtion;

public enum AdType {
    NATIVE
}
