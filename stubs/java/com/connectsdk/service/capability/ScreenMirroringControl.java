// Stands in for the Connect library's ScreenMirroringControl capability.
package com.connectsdk.service.capability;

import android.app.Activity;
import android.app.Presentation;
import android.content.Intent;

public interface ScreenMirroringControl {
    void startScreenMirroring(Activity activity, Intent intent, ScreenMirroringStartListener listener);

    interface ScreenMirroringStartListener {
        void onPairing();

        void onStart(boolean result, Presentation secondScreen);
    }

    interface ScreenMirroringStopListener {
        void onStop(boolean result);
    }

    interface ScreenMirroringErrorListener {
        void onError(ScreenMirroringError error);
    }

    enum ScreenMirroringError {
        START_FAILED
    }
}
