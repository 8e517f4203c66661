/*
 * Binds the views of activity_main to typed fields: the top-bar text views and the bottom
 * navigation. Callers inflate through either inflate overload or call bind on an existing tree.
 * Bind checks six ids in a fixed order and only then builds the object, so callers may use every
 * field without null checks.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralriren.tienbac.tvremote.R;

/**
 * Holds activity_main: the top bar views and the bottom navigation. The tab fragments go into
 * nav_host_fragment_activity_main by id, so that frame has no field here.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView connect;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView logout;

  /**
   * The only field not typed as a TextView. The nav_view lookup infers BottomNavigationView from
   * this type, so a view of another class under that id throws ClassCastException in bind.
   */
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView pro;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull TextView connect, @NonNull TextView deviceName, @NonNull TextView logout,
      @NonNull BottomNavigationView navView, @NonNull TextView pro) {
    this.rootView = rootView;
    this.back = back;
    this.connect = connect;
    this.deviceName = deviceName;
    this.logout = logout;
    this.navView = navView;
    this.pro = pro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the layout's root instead of the parent; attaching
    // happens in the next step, and only on request.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      // Order matters only for the error: ids are checked back, connect, device_name, logout,
      // nav_view, pro, and the first missing one is the one reported.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.pro;
      TextView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      return new ActivityMainBinding((LinearLayout) rootView, back, connect, deviceName, logout,
          navView, pro);
    }
    // getResourceName turns the int id into its full resource name; for example, a missing logout
    // view gives a message ending in id/logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
