/*
 * Binds the views of fragment_apps to typed fields for the apps tab. Either inflate overload
 * inflates the tree and calls bind, which finds connect, connect_container and rv_app in that
 * order and throws on the first missing one, so a returned binding holds all three.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds fragment_apps: the app grid and, over it, the connect prompt with its connect button.
 */
public final class FragmentAppsBinding implements ViewBinding {
  /**
   * The root is a FrameLayout, so getRoot returns that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView connect;

  /**
   * connect sits inside this container, yet both are looked up from the root. This works because
   * the search reaches nested views, not only direct children.
   */
  @NonNull
  public final LinearLayout connectContainer;

  @NonNull
  public final RecyclerView rvApp;

  private FragmentAppsBinding(@NonNull FrameLayout rootView, @NonNull TextView connect,
      @NonNull LinearLayout connectContainer, @NonNull RecyclerView rvApp) {
    this.rootView = rootView;
    this.connect = connect;
    this.connectContainer = connectContainer;
    this.rvApp = rvApp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns this layout's root; a requested attach
    // follows.
    View root = inflater.inflate(R.layout.fragment_apps, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.connect;
      TextView connect = ViewBindings.findChildViewById(rootView, id);
      if (connect == null) {
        break missingId;
      }

      id = R.id.connect_container;
      LinearLayout connectContainer = ViewBindings.findChildViewById(rootView, id);
      if (connectContainer == null) {
        break missingId;
      }

      id = R.id.rv_app;
      RecyclerView rvApp = ViewBindings.findChildViewById(rootView, id);
      if (rvApp == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout's root is a FrameLayout.
      return new FragmentAppsBinding((FrameLayout) rootView, connect, connectContainer, rvApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
