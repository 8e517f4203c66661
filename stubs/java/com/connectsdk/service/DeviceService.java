// Stands in for the Connect library's DeviceService: the connection to one TV, which sends each capability's
// commands to it and delivers the TV's answers on the main thread.
package com.connectsdk.service;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.connectsdk.core.AppInfo;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.capability.KeyControl;
import com.connectsdk.service.capability.Launcher;
import com.connectsdk.service.capability.MediaControl;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.capability.MouseControl;
import com.connectsdk.service.capability.PlaylistControl;
import com.connectsdk.service.capability.PowerControl;
import com.connectsdk.service.capability.ScreenMirroringControl;
import com.connectsdk.service.capability.TVControl;
import com.connectsdk.service.capability.TextInputControl;
import com.connectsdk.service.capability.VolumeControl;
import com.connectsdk.service.capability.listeners.ResponseListener;
import com.connectsdk.service.command.ServiceCommandError;
import com.connectsdk.service.sessions.LaunchSession;
import com.connectsdk.standin.StandInTv;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceService implements KeyControl, PowerControl, TVControl, VolumeControl, MediaControl,
        PlaylistControl, TextInputControl, MouseControl, MediaPlayer, Launcher, ScreenMirroringControl {

    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    private final StandInTv tv;

    public DeviceService(StandInTv tv) {
        this.tv = tv;
    }

    public String getServiceName() {
        // One fixed name for every TV, whereas each library service reports its own protocol's
        // name.
        return "StandInTv";
    }

    public List<String> getCapabilities() {
        return tv.getCapabilities();
    }

    // KeyControl
    @Override public void up(ResponseListener<Object> l) { key("UP", l); }
    @Override public void down(ResponseListener<Object> l) { key("DOWN", l); }
    @Override public void left(ResponseListener<Object> l) { key("LEFT", l); }
    @Override public void right(ResponseListener<Object> l) { key("RIGHT", l); }
    @Override public void ok(ResponseListener<Object> l) { key("OK", l); }
    @Override public void back(ResponseListener<Object> l) { key("BACK", l); }
    @Override public void home(ResponseListener<Object> l) { key("HOME", l); }

    // PowerControl
    @Override
    public void powerOff(ResponseListener<Object> l) {
        send(l, () -> {
            tv.setPower(false);
            return null;
        });
    }

    // TVControl
    @Override public void channelUp(ResponseListener<Object> l) { send(l, () -> tv.changeChannel(1)); }
    @Override public void channelDown(ResponseListener<Object> l) { send(l, () -> tv.changeChannel(-1)); }

    // VolumeControl
    @Override public void volumeUp(ResponseListener<Object> l) { send(l, () -> tv.changeVolume(1)); }
    @Override public void volumeDown(ResponseListener<Object> l) { send(l, () -> tv.changeVolume(-1)); }

    @Override
    public void getMute(MuteListener l) {
        send(l, tv::isMuted);
    }

    @Override
    public void setMute(boolean isMute, ResponseListener<Object> l) {
        send(l, () -> {
            tv.setMuted(isMute);
            return null;
        });
    }

    // MediaControl
    @Override public void play(ResponseListener<Object> l) { send(l, () -> media(tv.setMediaPlaying(true))); }
    @Override public void pause(ResponseListener<Object> l) { send(l, () -> media(tv.setMediaPlaying(false))); }
    @Override public void seek(long position, ResponseListener<Object> l) { send(l, () -> media(tv.seekMedia(position))); }
    @Override public void fastForward(ResponseListener<Object> l) { key("FAST_FORWARD", l); }
    @Override public void rewind(ResponseListener<Object> l) { key("REWIND", l); }

    // PlaylistControl
    @Override public void previous(ResponseListener<Object> l) { key("PREVIOUS", l); }
    @Override public void next(ResponseListener<Object> l) { key("NEXT", l); }

    // TextInputControl: the TV answers only when its keyboard state changes, so only a failure is answered now
    @Override
    public void subscribeTextInputStatus(TextInputStatusListener l) {
        // Returns nothing here, while the library returns a subscription the caller can later
        // unsubscribe.
        String why = reachable();
        if (why == null) tv.setTextInputSubscribed(true);
        else post(() -> l.onError(new ServiceCommandError(why)));
    }

    // MouseControl: no answers; the TV ignores the pointer until the mouse is connected
    @Override
    public void connectMouse() {
        if (reachable() == null) tv.setMouseConnected(true);
    }

    @Override
    public void disconnectMouse() {
        if (reachable() == null) tv.setMouseConnected(false);
    }

    @Override
    public void click() {
        if (reachable() == null) tv.click();
    }

    @Override
    public void move(float dx, float dy) {
        if (reachable() == null) tv.movePointer(dx, dy);
    }

    // MediaPlayer
    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener l) {
        show(mediaInfo, false, l);
    }

    /** shouldLoop is accepted and not kept: the stand-in TV plays an item once. */
    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener l) {
        show(mediaInfo, true, l);
    }

    @Override
    public void closeMedia(LaunchSession launchSession, ResponseListener<Object> l) {
        closeLaunchSession(launchSession, l);
    }

    // Launcher
    @Override
    public void getAppList(AppListListener l) {
        send(l, () -> {
            List<AppInfo> apps = new ArrayList<>();
            for (Map.Entry<String, String> app : tv.getApps().entrySet()) {
                apps.add(new AppInfo(app.getKey(), app.getValue()));
            }
            return apps;
        });
    }

    @Override
    public void launchApp(String appId, AppLaunchListener l) {
        send(l, () -> {
            if (!tv.launchApp(appId)) throw new ServiceCommandError("The TV could not launch " + appId);
            return new LaunchSession(this, true, appId);
        });
    }

    // ScreenMirroringControl: the TV mirrors on its own; the activity and the settings intent are not needed
    @Override
    public void startScreenMirroring(Activity activity, Intent intent, ScreenMirroringStartListener l) {
        boolean started = reachable() == null;
        if (started) tv.setMirroring(true);
        post(() -> {
            if (started) l.onStart(true, null);
            else if (l instanceof ScreenMirroringErrorListener)
                ((ScreenMirroringErrorListener) l).onError(ScreenMirroringError.START_FAILED);
            else l.onStart(false, null);
        });
    }

    /** Closes the app or media a LaunchSession stands for (used by LaunchSession.close and closeMedia). */
    public void closeLaunchSession(LaunchSession session, ResponseListener<Object> l) {
        send(l, () -> {
            if (session == null) throw new ServiceCommandError("No launch session");
            if (session.isApp()) tv.closeApp(session.getId());
            else tv.closeMedia(session.getId());
            return null;
        });
    }

    private void key(String key, ResponseListener<Object> l) {
        send(l, () -> {
            tv.pressKey(key);
            return null;
        });
    }

    private void show(MediaInfo mediaInfo, boolean playing, LaunchListener l) {
        send(l, () -> {
            tv.showMedia(mediaInfo.getUrl(), mediaInfo.getMimeType(), playing);
            return new MediaLaunchObject(new LaunchSession(this, false, mediaInfo.getUrl()),
                    tv.has(MediaControl.class) ? this : null, tv.has(PlaylistControl.class) ? this : null);
        });
    }

    private static Object media(boolean shown) throws ServiceCommandError {
        if (!shown) throw new ServiceCommandError("No media is shown on the TV");
        return null;
    }

    /** Null when the TV takes commands, else why not. */
    private String reachable() {
        if (!StandInTv.pluggedIn().contains(tv) || !tv.isRemoteConnected()) return "Not connected to the TV";
        if (!tv.isOn()) return "The TV is off";
        return null;
    }

    private interface Command<T> {
        T run() throws ServiceCommandError;
    }

    /** Runs the command on the TV now; its answer reaches the listener after this returns. */
    private <T> void send(ResponseListener<T> l, Command<T> command) {
        T value = null;
        ServiceCommandError error = null;
        String why = reachable();
        try {
            if (why != null) throw new ServiceCommandError(why);
            value = command.run();
        } catch (ServiceCommandError e) {
            error = e;
        }
        T v = value;
        ServiceCommandError e = error;
        post(() -> {
            if (l == null) return;
            if (e != null) l.onError(e);
            else l.onSuccess(v);
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
