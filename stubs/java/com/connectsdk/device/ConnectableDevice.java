// Stands in for the Connect library's ConnectableDevice: one TV found on the network, its connection and pairing.
package com.connectsdk.device;

import android.os.Handler;
import android.os.Looper;

import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.standin.StandInTv;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ConnectableDevice {
    private final StandInTv tv;
    private final DeviceService service;
    private final List<ConnectableDeviceListener> listeners = new ArrayList<>();
    private DeviceService.PairingType pairingType = DeviceService.PairingType.NONE;
    private boolean connecting;

    public ConnectableDevice(StandInTv tv) {
        this.tv = tv;
        this.service = new DeviceService(tv);
    }

    public String getFriendlyName() {
        return tv.getName();
    }

    public String getIpAddress() {
        return tv.getAddress();
    }

    public String getId() {
        return UUID.nameUUIDFromBytes(tv.getAddress().getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getConnectedServiceNames() {
        return tv.isRemoteConnected() ? service.getServiceName() : "";
    }

    public Collection<DeviceService> getServices() {
        return Collections.singletonList(service);
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Kept as asked; the TV decides how it pairs (a PIN, or a confirmation on its own screen). */
    public void setPairingType(DeviceService.PairingType pairingType) {
        // The stored type is never read; the TV's PIN alone picks PIN_CODE or FIRST_SCREEN,
        // whereas the library passes the type on to each of its services.
        this.pairingType = pairingType;
    }

    public void addListener(ConnectableDeviceListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(ConnectableDeviceListener listener) {
        listeners.remove(listener);
    }

    public void connect() {
        if (connecting || tv.isRemoteConnected()) return;
        connecting = true;
        post(() -> {
            if (!connecting) return;
            if (!StandInTv.pluggedIn().contains(tv)) {
                failed("The TV is not on the network");
            } else if (tv.getPin() != null) {
                for (ConnectableDeviceListener l : snapshot())
                    l.onPairingRequired(this, service, DeviceService.PairingType.PIN_CODE);
            } else {
                for (ConnectableDeviceListener l : snapshot())
                    l.onPairingRequired(this, service, DeviceService.PairingType.FIRST_SCREEN);
                // The TV confirms on its own screen.
                post(this::ready);
            }
        });
    }

    /** Ignored unless a pairing is waiting for its key. */
    public void sendPairingKey(String key) {
        post(() -> {
            if (!connecting) return;
            if (StandInTv.pluggedIn().contains(tv) && tv.checkPin(key)) ready();
            else failed("Pairing key refused by the TV");
        });
    }

    /** Reported at once, as the connection is closed on this side. */
    public void disconnect() {
        connecting = false;
        tv.setRemoteConnected(false);
        for (ConnectableDeviceListener l : snapshot()) l.onDeviceDisconnected(this);
    }

    public <T> T getCapability(Class<T> capability) {
        return capability.isInstance(service) && tv.has(capability) ? capability.cast(service) : null;
    }

    public boolean hasCapabilities(String... capabilities) {
        // Only exact strings match here: a query for "VolumeControl.Any" fails against a TV
        // listing only "VolumeControl.Volume_Up", unlike the library, where ".Any" in a query
        // matches any capability of that control.
        return tv.getCapabilities().containsAll(Arrays.asList(capabilities));
    }

    private void ready() {
        if (!connecting) return;
        connecting = false;
        tv.setRemoteConnected(true);
        for (ConnectableDeviceListener l : snapshot()) l.onDeviceReady(this);
    }

    private void failed(String message) {
        connecting = false;
        tv.setRemoteConnected(false);
        ServiceCommandError error = new ServiceCommandError(message);
        for (ConnectableDeviceListener l : snapshot()) l.onConnectionFailed(this, error);
    }

    private List<ConnectableDeviceListener> snapshot() {
        return new ArrayList<>(listeners);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
