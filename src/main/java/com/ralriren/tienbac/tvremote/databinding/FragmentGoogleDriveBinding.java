/*
 * Binds the views of fragment_google_drive to typed fields for the drive file list. Either inflate
 * overload inflates the layout and calls bind, which requires loading and then rv_drive_file and
 * throws on the first missing one, so a returned binding holds both.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds fragment_google_drive: the file list and the loading spinner over it.
 */
public final class FragmentGoogleDriveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView rvDriveFile;

  private FragmentGoogleDriveBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loading,
      @NonNull RecyclerView rvDriveFile) {
    this.rootView = rootView;
    this.loading = loading;
    this.rvDriveFile = rvDriveFile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleDriveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleDriveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns this layout's root; attaching, when asked for, is done
    // next.
    View root = inflater.inflate(R.layout.fragment_google_drive, parent, false);
    if (attachToParent) {
      // NullPointerException results if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleDriveBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.rv_drive_file;
      RecyclerView rvDriveFile = ViewBindings.findChildViewById(rootView, id);
      if (rvDriveFile == null) {
        break missingId;
      }

      // Both views were found; the cast requires the layout's root to be a FrameLayout, or it
      // throws ClassCastException.
      return new FragmentGoogleDriveBinding((FrameLayout) rootView, loading, rvDriveFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName; for example, it ends in
    // id/rv_drive_file when only the list is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
