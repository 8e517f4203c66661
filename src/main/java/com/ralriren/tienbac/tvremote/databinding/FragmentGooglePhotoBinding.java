/*
 * Wraps the fragment_google_photo layout so callers get its ConstraintLayout root, a ProgressBar
 * and a RecyclerView as final fields instead of looking them up by id. Both inflate overloads lead
 * into bind. bind resolves each child under the root once and then builds the holder, and the
 * fields never change afterwards.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class FragmentGooglePhotoBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the given root to ConstraintLayout, so a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvDrivePhoto;

  private FragmentGooglePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull RecyclerView rvDrivePhoto) {
    this.rootView = rootView;
    this.loading = loading;
    this.rvDrivePhoto = rvDrivePhoto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGooglePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGooglePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters built for it. Attaching is left
    // to the flag below, so the root is never added twice.
    View root = inflater.inflate(R.layout.fragment_google_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGooglePhotoBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_drive_photo;
      RecyclerView rvDrivePhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvDrivePhoto == null) {
        break missingId;
      }

      return new FragmentGooglePhotoBinding((ConstraintLayout) rootView, loading, rvDrivePhoto);
    }
    // This is reached only through a break, with id still holding the failed lookup. loading is
    // checked first, so if both views are absent the message names loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
