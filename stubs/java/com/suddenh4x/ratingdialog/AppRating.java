// Stand-in for the AppRating dialog library. In-app review is a store service, not here: showNow
// only logs, and no review is asked for.
package com.suddenh4x.ratingdialog;

import android.util.Log;

import androidx.core.app.ComponentActivity;

public class AppRating {
    public static class Builder {
        private boolean googleInAppReview;
        private int minimumDays;

        public Builder(ComponentActivity activity) {
        }

        public Builder useGoogleInAppReview() {
            googleInAppReview = true;
            return this;
        }

        public Builder setMinimumDays(int minimumDays) {
            this.minimumDays = minimumDays;
            return this;
        }

        public void showNow() {
            Log.d("AppRating", "showNow (in-app review " + googleInAppReview + ", minimum days "
                    + minimumDays + "): no store service, no review");
        }
    }
}
