/*
 * Binds the fragment_media layout, giving callers its ConstraintLayout root, a TabLayout and a
 * ViewPager2 as final fields. The inflate overloads create the view tree, may attach it, and pass
 * it to bind. bind finds the tab strip and then the pager under the root, and throws naming the
 * first one that is missing.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralriren.tienbac.tvremote.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout tabCategory;

  @NonNull
  public final ViewPager2 vpMedia;

  private FragmentMediaBinding(@NonNull ConstraintLayout rootView, @NonNull TabLayout tabCategory,
      @NonNull ViewPager2 vpMedia) {
    this.rootView = rootView;
    this.tabCategory = tabCategory;
    this.vpMedia = vpMedia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing the parent lets the parent supply
    // layout parameters. Whether to attach is still decided by the flag.
    View root = inflater.inflate(R.layout.fragment_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tab_category;
      TabLayout tabCategory = ViewBindings.findChildViewById(rootView, id);
      if (tabCategory == null) {
        break missingId;
      }

      // This lookup runs only after the tab strip was found, so a failure from here on reports
      // vp_media.
      id = R.id.vp_media;
      ViewPager2 vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMediaBinding((ConstraintLayout) rootView, tabCategory, vpMedia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
