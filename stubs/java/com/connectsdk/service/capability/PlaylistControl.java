// Stands in for the Connect library's PlaylistControl capability.
package com.connectsdk.service.capability;

import com.connectsdk.service.capability.listeners.ResponseListener;

public interface PlaylistControl {
    void previous(ResponseListener<Object> listener);

    void next(ResponseListener<Object> listener);
}
