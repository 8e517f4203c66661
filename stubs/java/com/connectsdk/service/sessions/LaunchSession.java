// Stands in for the Connect library's LaunchSession: an app or media item launched on the TV, which can be closed.
package com.connectsdk.service.sessions;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.capability.listeners.ResponseListener;

public class LaunchSession {
    private final DeviceService service;
    private final boolean app;
    private final String id;

    /** id is the app id for an app, the media URL for media. */
    public LaunchSession(DeviceService service, boolean app, String id) {
        this.service = service;
        this.app = app;
        this.id = id;
    }

    public boolean isApp() {
        return app;
    }

    public String getId() {
        return id;
    }

    public void close(ResponseListener<Object> listener) {
        service.closeLaunchSession(this, listener);
    }
}
