// Stands in for the Connect library's MediaControl capability: the media shown on the TV.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface MediaControl {
    void play(ResponseListener<Object> listener);

    void pause(ResponseListener<Object> listener);

    void seek(long position, ResponseListener<Object> listener);

    void fastForward(ResponseListener<Object> listener);

    void rewind(ResponseListener<Object> listener);
}
