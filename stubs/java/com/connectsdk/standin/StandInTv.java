// A stand-in TV: a plain device that keeps its state and answers the Connect replacement's commands.
// Runs and tests plug TVs into the stand-in network here; DiscoveryManager finds them there.
package com.connectsdk.standin;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StandInTv {
    /** One capability per control; a TV has control X when it lists a capability starting with "X.". */
    public static final List<String> ALL_CAPABILITIES = Collections.unmodifiableList(Arrays.asList(
            "KeyControl.Any", "PowerControl.Any", "TVControl.Any", "VolumeControl.Any", "MediaControl.Any",
            "PlaylistControl.Any", "TextInputControl.Any", "MouseControl.Any", "MediaPlayer.Any", "Launcher.Any",
            "ScreenMirroringControl.ScreenMirroring"));

    // The stand-in network
    private static final List<StandInTv> network = new ArrayList<>();
    private static final List<Runnable> watchers = new ArrayList<>();

    public static void plugIn(StandInTv tv) {
        synchronized (network) {
            if (network.contains(tv)) return;
            network.add(tv);
        }
        changed();
    }

    public static void unplug(StandInTv tv) {
        synchronized (network) {
            if (!network.remove(tv)) return;
        }
        changed();
    }

    public static void unplugAll() {
        synchronized (network) {
            network.clear();
        }
        changed();
    }

    public static List<StandInTv> pluggedIn() {
        synchronized (network) {
            return new ArrayList<>(network);
        }
    }

    /** onChange runs (on the thread that plugs or unplugs) whenever the network changes. */
    public static void watch(Runnable onChange) {
        synchronized (network) {
            if (!watchers.contains(onChange)) watchers.add(onChange);
        }
    }

    public static void unwatch(Runnable onChange) {
        synchronized (network) {
            watchers.remove(onChange);
        }
    }

    private static void changed() {
        List<Runnable> now;
        synchronized (network) {
            now = new ArrayList<>(watchers);
        }
        for (Runnable r : now) r.run();
    }

    // The TV
    private final String name;
    private final String address;
    private final String pin;
    private final List<String> capabilities;

    private boolean remoteConnected;
    private boolean on = true;
    private int volume = 10;
    private boolean muted;
    private int channel = 1;
    private final List<String> keys = new ArrayList<>();
    private final Map<String, String> apps = new LinkedHashMap<>();
    private final Set<String> refused = new HashSet<>();
    private String runningApp;
    private float pointerX;
    private float pointerY;
    private int clicks;
    private boolean mouseConnected;
    private boolean textInputSubscribed;
    private String mediaUrl;
    private String mediaMimeType;
    private boolean mediaPlaying;
    private long mediaPosition;
    private boolean mirroring;

    private CountDownLatch fetchDone;
    private int fetchStatus;
    private long fetchBytes;
    private String fetchContentType;
    private String fetchError;

    /**
     * address is a plain label shown as the TV's address (never dialled); pin null means pairing is
     * confirmed on the TV's own screen.
     */
    public StandInTv(String name, String address, String pin, String... capabilities) {
        this.name = name;
        this.address = address;
        this.pin = pin;
        this.capabilities = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(capabilities)));
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPin() {
        return pin;
    }

    public List<String> getCapabilities() {
        return capabilities;
    }

    public boolean has(Class<?> control) {
        String prefix = control.getSimpleName() + ".";
        for (String c : capabilities) {
            if (c.startsWith(prefix)) return true;
        }
        return false;
    }

    public boolean checkPin(String key) {
        return pin != null && pin.equals(key);
    }

    public synchronized boolean isRemoteConnected() {
        return remoteConnected;
    }

    public synchronized void setRemoteConnected(boolean connected) {
        remoteConnected = connected;
    }

    public synchronized boolean isOn() {
        return on;
    }

    public synchronized void setPower(boolean on) {
        this.on = on;
    }

    public synchronized int getVolume() {
        return volume;
    }

    /** Volume stays within 0..100; answers the new volume. */
    public synchronized int changeVolume(int delta) {
        volume = Math.max(0, Math.min(100, volume + delta));
        return volume;
    }

    public synchronized boolean isMuted() {
        return muted;
    }

    public synchronized void setMuted(boolean muted) {
        this.muted = muted;
    }

    public synchronized int getChannel() {
        return channel;
    }

    /** Channels start at 1; answers the new channel. */
    public synchronized int changeChannel(int delta) {
        channel = Math.max(1, channel + delta);
        return channel;
    }

    public synchronized void pressKey(String key) {
        keys.add(key);
    }

    /** Keys pressed so far, oldest first: UP, DOWN, LEFT, RIGHT, OK, BACK, HOME, PREVIOUS, NEXT, FAST_FORWARD, REWIND. */
    public synchronized List<String> getKeys() {
        return new ArrayList<>(keys);
    }

    public synchronized void installApp(String id, String name) {
        apps.put(id, name);
    }

    /** The TV will refuse to launch this app. */
    public synchronized void refuseLaunch(String appId) {
        refused.add(appId);
    }

    /** Installed apps, id to name, in install order. */
    public synchronized Map<String, String> getApps() {
        return new LinkedHashMap<>(apps);
    }

    /** False when the app is not installed or refused. */
    public synchronized boolean launchApp(String appId) {
        if (!apps.containsKey(appId) || refused.contains(appId)) return false;
        runningApp = appId;
        return true;
    }

    public synchronized void closeApp(String appId) {
        if (appId != null && appId.equals(runningApp)) runningApp = null;
    }

    public synchronized String getRunningApp() {
        return runningApp;
    }

    public synchronized boolean isMouseConnected() {
        return mouseConnected;
    }

    public synchronized void setMouseConnected(boolean connected) {
        mouseConnected = connected;
    }

    /** Moves the pointer by (dx, dy) while the mouse is connected. */
    public synchronized void movePointer(float dx, float dy) {
        if (!mouseConnected) return;
        pointerX += dx;
        pointerY += dy;
    }

    public synchronized void click() {
        if (mouseConnected) clicks++;
    }

    public synchronized float getPointerX() {
        return pointerX;
    }

    public synchronized float getPointerY() {
        return pointerY;
    }

    public synchronized int getClicks() {
        return clicks;
    }

    public synchronized boolean isTextInputSubscribed() {
        return textInputSubscribed;
    }

    public synchronized void setTextInputSubscribed(boolean subscribed) {
        textInputSubscribed = subscribed;
    }

    /** Shows the media and, like a real TV, fetches it from its URL on a background thread. */
    public synchronized void showMedia(String url, String mimeType, boolean playing) {
        mediaUrl = url;
        mediaMimeType = mimeType;
        mediaPlaying = playing;
        mediaPosition = 0;
        fetch(url);
    }

    /** Closes the media if it is still the one shown. */
    public synchronized void closeMedia(String url) {
        if (url == null || !url.equals(mediaUrl)) return;
        mediaUrl = null;
        mediaMimeType = null;
        mediaPlaying = false;
        mediaPosition = 0;
    }

    /** False when no media is shown. */
    public synchronized boolean setMediaPlaying(boolean playing) {
        if (mediaUrl == null) return false;
        mediaPlaying = playing;
        return true;
    }

    /** False when no media is shown. */
    public synchronized boolean seekMedia(long position) {
        if (mediaUrl == null) return false;
        mediaPosition = position;
        return true;
    }

    public synchronized String getMediaUrl() {
        return mediaUrl;
    }

    public synchronized String getMediaMimeType() {
        return mediaMimeType;
    }

    public synchronized boolean isMediaPlaying() {
        return mediaPlaying;
    }

    public synchronized long getMediaPosition() {
        return mediaPosition;
    }

    public synchronized boolean isMirroring() {
        return mirroring;
    }

    public synchronized void setMirroring(boolean mirroring) {
        this.mirroring = mirroring;
    }

    private void fetch(String url) {
        CountDownLatch done = new CountDownLatch(1);
        fetchDone = done;
        fetchStatus = 0;
        fetchBytes = 0;
        fetchContentType = null;
        fetchError = null;
        new Thread(() -> {
            int status = -1;
            long bytes = 0;
            String type = null;
            String error = null;
            HttpURLConnection c = null;
            try {
                c = (HttpURLConnection) new URL(url).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                status = c.getResponseCode();
                type = c.getContentType();
                try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
                    byte[] buf = new byte[8192];
                    for (int n; in != null && (n = in.read(buf)) != -1; ) bytes += n;
                }
            } catch (Exception e) {
                error = e.toString();
            } finally {
                if (c != null) c.disconnect();
            }
            synchronized (this) {
                if (fetchDone == done) {
                    fetchStatus = status;
                    fetchBytes = bytes;
                    fetchContentType = type;
                    fetchError = error;
                }
            }
            done.countDown();
        }, "StandInTv fetch").start();
    }

    /** Waits for the fetch of the media shown last; false if none was started or it did not end in time. */
    public boolean awaitFetch(long timeoutMs) throws InterruptedException {
        CountDownLatch done;
        synchronized (this) {
            done = fetchDone;
        }
        return done != null && done.await(timeoutMs, TimeUnit.MILLISECONDS);
    }

    /** HTTP status of the last fetch; 0 while it runs, -1 when no answer came (see getFetchError). */
    public synchronized int getFetchStatus() {
        return fetchStatus;
    }

    /** Body bytes read by the last fetch. */
    public synchronized long getFetchBytes() {
        return fetchBytes;
    }

    public synchronized String getFetchContentType() {
        return fetchContentType;
    }

    public synchronized String getFetchError() {
        return fetchError;
    }

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}
