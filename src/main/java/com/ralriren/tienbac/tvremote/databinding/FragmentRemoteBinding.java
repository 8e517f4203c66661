/*
 * Binds the fragment_remote layout: a ConstraintLayout root and 35 child views, each kept in a
 * final public field. The children are 15 ImageViews, 8 plain Views, 5 TextViews, 4
 * ConstraintLayouts, 2 TabLayouts and 1 RelativeLayout. The inflate overloads create the tree and
 * may attach it. bind then looks up every child under the root in alphabetical id order and stops
 * at the first absent id with an error that gives its resource name. The constructor runs only
 * when all 35 are found, so a returned holder never has a null field.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentRemoteBinding implements ViewBinding {
  /**
   * getRoot returns this field as given to bind, and bind casts it, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView back;

  /**
   * The four background views and the up, down, left and right views are typed as plain View, so
   * any view type under those ids passes bind. Callers get only View methods on them unless they
   * cast.
   */
  @NonNull
  public final View backgroundChanel;

  @NonNull
  public final View backgroundLeftRight;

  @NonNull
  public final View backgroundUpDown;

  @NonNull
  public final View backgroundVolume;

  /**
   * bottomControl, centerControl, remoteControl and topControl must be ConstraintLayouts. Another
   * view type under one of those ids fails with ClassCastException at its assignment in bind, not
   * with the missing-view error.
   */
  @NonNull
  public final ConstraintLayout bottomControl;

  @NonNull
  public final TextView buttonOk;

  @NonNull
  public final ConstraintLayout centerControl;

  /**
   * Each field name is its layout id turned to camel case, for example chanel_down becomes
   * chanelDown and exit_main becomes exitMain.
   */
  @NonNull
  public final ImageView chanelDown;

  @NonNull
  public final ImageView chanelUp;

  @NonNull
  public final View down;

  @NonNull
  public final ImageView exit;

  @NonNull
  public final TextView exitMain;

  @NonNull
  public final ImageView home;

  @NonNull
  public final TextView input;

  @NonNull
  public final ImageView keyboard;

  @NonNull
  public final View left;

  @NonNull
  public final TextView menu;

  @NonNull
  public final ImageView mic;

  /**
   * This is the only RelativeLayout field, found by mouse_control.
   */
  @NonNull
  public final RelativeLayout mouseControl;

  @NonNull
  public final ImageView mute;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final ImageView power;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final ConstraintLayout remoteControl;

  @NonNull
  public final ImageView reset;

  @NonNull
  public final View right;

  @NonNull
  public final ImageView snow;

  /**
   * Both TabLayouts must be present for bind to succeed. A layout without either one makes every
   * bind of this screen throw.
   */
  @NonNull
  public final TabLayout tabMouseControl;

  @NonNull
  public final TabLayout tabSwitchCenterControl;

  @NonNull
  public final ConstraintLayout topControl;

  @NonNull
  public final View up;

  @NonNull
  public final ImageView volumeDown;

  @NonNull
  public final ImageView volumeUp;

  /**
   * The constructor is private, so instances come only from bind after every lookup has passed.
   * Parameter order matches the argument list in bind. Reordering one without the other could swap
   * two views of the same type with no error, for example chanelDown and chanelUp, which are both
   * ImageViews.
   */
  private FragmentRemoteBinding(@NonNull ConstraintLayout rootView, @NonNull TextView back,
      @NonNull View backgroundChanel, @NonNull View backgroundLeftRight,
      @NonNull View backgroundUpDown, @NonNull View backgroundVolume,
      @NonNull ConstraintLayout bottomControl, @NonNull TextView buttonOk,
      @NonNull ConstraintLayout centerControl, @NonNull ImageView chanelDown,
      @NonNull ImageView chanelUp, @NonNull View down, @NonNull ImageView exit,
      @NonNull TextView exitMain, @NonNull ImageView home, @NonNull TextView input,
      @NonNull ImageView keyboard, @NonNull View left, @NonNull TextView menu, @NonNull ImageView mic,
      @NonNull RelativeLayout mouseControl, @NonNull ImageView mute, @NonNull ImageView next,
      @NonNull ImageView play, @NonNull ImageView power, @NonNull ImageView previous,
      @NonNull ConstraintLayout remoteControl, @NonNull ImageView reset, @NonNull View right,
      @NonNull ImageView snow, @NonNull TabLayout tabMouseControl,
      @NonNull TabLayout tabSwitchCenterControl, @NonNull ConstraintLayout topControl,
      @NonNull View up, @NonNull ImageView volumeDown, @NonNull ImageView volumeUp) {
    this.rootView = rootView;
    this.back = back;
    this.backgroundChanel = backgroundChanel;
    this.backgroundLeftRight = backgroundLeftRight;
    this.backgroundUpDown = backgroundUpDown;
    this.backgroundVolume = backgroundVolume;
    this.bottomControl = bottomControl;
    this.buttonOk = buttonOk;
    this.centerControl = centerControl;
    this.chanelDown = chanelDown;
    this.chanelUp = chanelUp;
    this.down = down;
    this.exit = exit;
    this.exitMain = exitMain;
    this.home = home;
    this.input = input;
    this.keyboard = keyboard;
    this.left = left;
    this.menu = menu;
    this.mic = mic;
    this.mouseControl = mouseControl;
    this.mute = mute;
    this.next = next;
    this.play = play;
    this.power = power;
    this.previous = previous;
    this.remoteControl = remoteControl;
    this.reset = reset;
    this.right = right;
    this.snow = snow;
    this.tabMouseControl = tabMouseControl;
    this.tabSwitchCenterControl = tabSwitchCenterControl;
    this.topControl = topControl;
    this.up = up;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container, and
    // nothing is attached. The caller adds the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when attaching, so the parent only supplies LayoutParams.
    // Inflating attached and then calling addView as well would fail, because the root would
    // already have a parent.
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    // When this is true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the same alphabetical order as the fields. If several ids are absent, the
      // error names the first in that order. For example, missing both menu and mic reports menu,
      // because that lookup runs at the earlier step.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background_chanel;
      View backgroundChanel = ViewBindings.findChildViewById(rootView, id);
      if (backgroundChanel == null) {
        break missingId;
      }

      id = R.id.background_left_right;
      View backgroundLeftRight = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLeftRight == null) {
        break missingId;
      }

      id = R.id.background_up_down;
      View backgroundUpDown = ViewBindings.findChildViewById(rootView, id);
      if (backgroundUpDown == null) {
        break missingId;
      }

      id = R.id.background_volume;
      View backgroundVolume = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVolume == null) {
        break missingId;
      }

      id = R.id.bottom_control;
      ConstraintLayout bottomControl = ViewBindings.findChildViewById(rootView, id);
      if (bottomControl == null) {
        break missingId;
      }

      id = R.id.button_ok;
      TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.center_control;
      ConstraintLayout centerControl = ViewBindings.findChildViewById(rootView, id);
      if (centerControl == null) {
        break missingId;
      }

      id = R.id.chanel_down;
      ImageView chanelDown = ViewBindings.findChildViewById(rootView, id);
      if (chanelDown == null) {
        break missingId;
      }

      id = R.id.chanel_up;
      ImageView chanelUp = ViewBindings.findChildViewById(rootView, id);
      if (chanelUp == null) {
        break missingId;
      }

      // down, left, right and up are matched as plain View, so whatever widget the layout uses
      // under these ids is accepted.
      id = R.id.down;
      View down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.exit_main;
      TextView exitMain = ViewBindings.findChildViewById(rootView, id);
      if (exitMain == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.input;
      TextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.keyboard;
      ImageView keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      id = R.id.menu;
      TextView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.mic;
      ImageView mic = ViewBindings.findChildViewById(rootView, id);
      if (mic == null) {
        break missingId;
      }

      // mouse_control must resolve to a RelativeLayout. Any other view type under that id throws
      // ClassCastException here rather than the missing-view error.
      id = R.id.mouse_control;
      RelativeLayout mouseControl = ViewBindings.findChildViewById(rootView, id);
      if (mouseControl == null) {
        break missingId;
      }

      id = R.id.mute;
      ImageView mute = ViewBindings.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.power;
      ImageView power = ViewBindings.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.remote_control;
      ConstraintLayout remoteControl = ViewBindings.findChildViewById(rootView, id);
      if (remoteControl == null) {
        break missingId;
      }

      id = R.id.reset;
      ImageView reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.snow;
      ImageView snow = ViewBindings.findChildViewById(rootView, id);
      if (snow == null) {
        break missingId;
      }

      // The two tab lookups run back to back. If tab_mouse_control is absent,
      // tab_switch_center_control is never checked in this call.
      id = R.id.tab_mouse_control;
      TabLayout tabMouseControl = ViewBindings.findChildViewById(rootView, id);
      if (tabMouseControl == null) {
        break missingId;
      }

      id = R.id.tab_switch_center_control;
      TabLayout tabSwitchCenterControl = ViewBindings.findChildViewById(rootView, id);
      if (tabSwitchCenterControl == null) {
        break missingId;
      }

      id = R.id.top_control;
      ConstraintLayout topControl = ViewBindings.findChildViewById(rootView, id);
      if (topControl == null) {
        break missingId;
      }

      id = R.id.up;
      View up = ViewBindings.findChildViewById(rootView, id);
      if (up == null) {
        break missingId;
      }

      id = R.id.volume_down;
      ImageView volumeDown = ViewBindings.findChildViewById(rootView, id);
      if (volumeDown == null) {
        break missingId;
      }

      id = R.id.volume_up;
      ImageView volumeUp = ViewBindings.findChildViewById(rootView, id);
      if (volumeUp == null) {
        break missingId;
      }

      // This is reached only when all 35 lookups returned non-null, which matches the @NonNull
      // mark on each field. The root cast requires a ConstraintLayout.
      return new FragmentRemoteBinding((ConstraintLayout) rootView, back, backgroundChanel,
          backgroundLeftRight, backgroundUpDown, backgroundVolume, bottomControl, buttonOk,
          centerControl, chanelDown, chanelUp, down, exit, exitMain, home, input, keyboard, left,
          menu, mic, mouseControl, mute, next, play, power, previous, remoteControl, reset, right,
          snow, tabMouseControl, tabSwitchCenterControl, topControl, up, volumeDown, volumeUp);
    }
    // id holds whichever lookup failed. getResourceName turns it into a package:type/entry name,
    // so a missing volume_up gives a message ending in id/volume_up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
