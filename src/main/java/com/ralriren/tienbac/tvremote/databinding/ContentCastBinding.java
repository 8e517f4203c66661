/*
 * Binds the layout that hosts a navigation fragment container inside a ConstraintLayout root. bind
 * takes the root as contentFrameCast and looks up nav_host_fragment as its one required child,
 * throwing with the child's resource name when it is absent.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class ContentCastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Alias of the root: bind fills it from the root view itself, so it equals getRoot().
   */
  @NonNull
  public final ConstraintLayout contentFrameCast;

  @NonNull
  public final FragmentContainerView navHostFragment;

  private ContentCastBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentFrameCast, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.contentFrameCast = contentFrameCast;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attachToParent true requires a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.content_cast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      // Taken before the lookup; the cast throws ClassCastException if the root is not a
      // ConstraintLayout, before the nav_host_fragment check runs.
      ConstraintLayout contentFrameCast = (ConstraintLayout) rootView;

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      return new ContentCastBinding((ConstraintLayout) rootView, contentFrameCast, navHostFragment);
    }
    // For a missing nav_host_fragment the message carries a resource name ending in
    // id/nav_host_fragment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
