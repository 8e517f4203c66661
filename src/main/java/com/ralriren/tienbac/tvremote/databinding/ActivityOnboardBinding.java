/*
 * Binds the views of activity_onboard to typed fields for the onboarding screen. Either inflate
 * overload builds the tree and calls bind, and bind resolves five ids before the constructor
 * stores them, so a returned binding holds all five views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ralriren.tienbac.tvremote.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Holds activity_onboard: the page pager, its dots indicator, the skip and next buttons, and the
 * frame around the native-ad views.
 */
public final class ActivityOnboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * DotsIndicator comes from the viewpagerdotsindicator library, not the platform. The layout must
   * declare that class under id indicator, or bind fails with ClassCastException.
   */
  @NonNull
  public final DotsIndicator indicator;

  /**
   * Only this frame is bound; the ad views inside it have no fields in this binding.
   */
  @NonNull
  public final FrameLayout layoutAds2;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView skip;

  @NonNull
  public final ViewPager2 vpOnboard;

  private ActivityOnboardBinding(@NonNull LinearLayout rootView, @NonNull DotsIndicator indicator,
      @NonNull FrameLayout layoutAds2, @NonNull TextView next, @NonNull TextView skip,
      @NonNull ViewPager2 vpOnboard) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.layoutAds2 = layoutAds2;
    this.next = next;
    this.skip = skip;
    this.vpOnboard = vpOnboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, which is what bind casts; the
    // parent is used only for layout params.
    View root = inflater.inflate(R.layout.activity_onboard, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      // Lookups run in alphabetical field order, starting with indicator. If indicator and
      // vp_onboard are both absent, the exception names indicator.
      id = R.id.indicator;
      DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.layout_ads2;
      FrameLayout layoutAds2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds2 == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.vp_onboard;
      ViewPager2 vpOnboard = ViewBindings.findChildViewById(rootView, id);
      if (vpOnboard == null) {
        break missingId;
      }

      // ClassCastException follows if the layout's root is anything but a LinearLayout.
      return new ActivityOnboardBinding((LinearLayout) rootView, indicator, layoutAds2, next, skip,
          vpOnboard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
