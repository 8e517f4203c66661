/*
 * Binds the inflated fragment_screen_mirroring layout to typed fields. Both inflate overloads end
 * in bind, which looks up the four required children by id in a fixed order. The first one that is
 * absent stops the lookup, and bind throws a NullPointerException that names that view's resource.
 * The root passed to bind is cast to LinearLayout, so the layout's top view must be one.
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

import com.google.android.material.tabs.TabLayout;
import com.ralriren.tienbac.tvremote.R;

/**
 * Holds fragment_screen_mirroring: the mode tabs, the two instruction panels they switch between,
 * and the start button.
 */
public final class FragmentScreenMirroringBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view bind received, so it is the view to hand back from a
   * fragment's onCreateView.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout directMirror;

  @NonNull
  public final LinearLayout miracast;

  @NonNull
  public final TextView start;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentScreenMirroringBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout directMirror, @NonNull LinearLayout miracast, @NonNull TextView start,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.directMirror = directMirror;
    this.miracast = miracast;
    this.start = start;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes have nothing to resolve against, and the root
   * is not attached anywhere.
   */
  @NonNull
  public static FragmentScreenMirroringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScreenMirroringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches afterwards. The parent still supplies layout
    // params, but the root returned is the layout's own root rather than the parent, which bind
    // needs for its cast. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_screen_mirroring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScreenMirroringBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // The lookups run in order: direct_mirror, miracast, start, tab_layout. If direct_mirror and
    // start are both absent, only direct_mirror is reported.
    missingId: {
      id = R.id.direct_mirror;
      LinearLayout directMirror = ViewBindings.findChildViewById(rootView, id);
      if (directMirror == null) {
        break missingId;
      }

      id = R.id.miracast;
      LinearLayout miracast = ViewBindings.findChildViewById(rootView, id);
      if (miracast == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // This line is reached only once all four views are found.
      return new FragmentScreenMirroringBinding((LinearLayout) rootView, directMirror, miracast,
          start, tabLayout);
    }
    // getResourceName gives the full package:type/name form of the id, for example the entry for
    // tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
