/*
 * Binds the fragment_online_image layout, which has no child views to expose, so the holder keeps
 * only its FrameLayout root for getRoot.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralriren.tienbac.tvremote.R;

public final class FragmentOnlineImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentOnlineImageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_online_image, parent, false);
    // addView is called on parent directly, so attachToParent may be true only with a non-null
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineImageBinding bind(@NonNull View rootView) {
    // This guards the one path without lookups. Any non-null root is accepted and then cast to
    // FrameLayout, which throws ClassCastException for other view types.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentOnlineImageBinding((FrameLayout) rootView);
  }
}
