// Stands in for the Connect library's DiscoveryManager: finds the TVs on the (stand-in) network and reports them.
package com.connectsdk.discovery;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.standin.StandInTv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiscoveryManager {
    public enum PairingLevel { OFF, ON }

    private static DiscoveryManager instance;

    private final List<DiscoveryManagerListener> listeners = new ArrayList<>();
    private final Map<StandInTv, ConnectableDevice> devices = new HashMap<>();
    /** The TVs each listener has been told about since start(). */
    private final Map<DiscoveryManagerListener, Set<StandInTv>> reported = new HashMap<>();
    private final Runnable networkChanged = () -> post(this::scan);
    private PairingLevel pairingLevel = PairingLevel.OFF;
    private boolean running;

    /** The stand-in network needs no Android service, so the context is not kept. */
    public static synchronized void init(Context context) {
        if (instance == null) instance = new DiscoveryManager();
    }

    public static synchronized DiscoveryManager getInstance() {
        if (instance == null) instance = new DiscoveryManager();
        return instance;
    }

    public static synchronized void destroy() {
        if (instance == null) return;
        instance.stop();
        instance.listeners.clear();
        instance = null;
    }

    /** The stand-in network has one kind of device, the stand-in TV. */
    public void registerDefaultDeviceTypes() {
    }

    public PairingLevel getPairingLevel() {
        return pairingLevel;
    }

    public void setPairingLevel(PairingLevel pairingLevel) {
        this.pairingLevel = pairingLevel;
    }

    /** Kept as asked; there are no other services to integrate. */
    public void setServiceIntegration(boolean enable) {
    }

    public void addListener(DiscoveryManagerListener listener) {
        if (listeners.contains(listener)) return;
        listeners.add(listener);
        if (running) post(this::scan);
    }

    public void removeListener(DiscoveryManagerListener listener) {
        listeners.remove(listener);
        reported.remove(listener);
    }

    public void start() {
        reported.clear();
        if (!running) StandInTv.watch(networkChanged);
        running = true;
        post(this::scan);
    }

    public void stop() {
        running = false;
        reported.clear();
        StandInTv.unwatch(networkChanged);
    }

    /** On the main thread: tells each listener about TVs new to it and TVs gone. */
    private void scan() {
        if (!running) return;
        List<StandInTv> network = StandInTv.pluggedIn();
        for (DiscoveryManagerListener l : new ArrayList<>(listeners)) {
            if (!running || !listeners.contains(l)) continue;
            Set<StandInTv> told = reported.computeIfAbsent(l, k -> new HashSet<>());
            for (StandInTv tv : new ArrayList<>(told)) {
                if (!running || !listeners.contains(l)) break;
                if (network.contains(tv)) continue;
                told.remove(tv);
                l.onDeviceRemoved(this, deviceFor(tv));
            }
            for (StandInTv tv : network) {
                if (!running || !listeners.contains(l)) break;
                if (told.add(tv)) l.onDeviceAdded(this, deviceFor(tv));
            }
        }
    }

    private ConnectableDevice deviceFor(StandInTv tv) {
        return devices.computeIfAbsent(tv, ConnectableDevice::new);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
