// Stands in for the Connect library's MouseControl capability: the TV's pointer.
package com.connectsdk.service.capability;

public interface MouseControl {
    void connectMouse();

    void disconnectMouse();

    void click();

    void move(float dx, float dy);
}
