// Stands in for the Connect library's TextInputControl capability: the TV's on-screen keyboard.
package com.connectsdk.service.capability;

import com.connectsdk.core.TextInputStatusInfo;
import com.connectsdk.service.capability.listeners.ResponseListener;

public interface TextInputControl {
    void subscribeTextInputStatus(TextInputStatusListener listener);

    interface TextInputStatusListener extends ResponseListener<TextInputStatusInfo> {
    }
}
