/*
 * Binds the views of fragment_cast_menu to typed fields, one TextView per cast source. The inflate
 * overloads build the tree and delegate to bind, which looks up seven ids in order and creates the
 * binding only once all seven are found.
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

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds fragment_cast_menu: one entry per cast source.
 */
public final class FragmentCastMenuBinding implements ViewBinding {
  /**
   * Private; getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audio;

  @NonNull
  public final TextView googleDrive;

  @NonNull
  public final TextView googlePhoto;

  @NonNull
  public final TextView onlineImages;

  @NonNull
  public final TextView photo;

  @NonNull
  public final TextView screenMirroring;

  @NonNull
  public final TextView video;

  private FragmentCastMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView audio,
      @NonNull TextView googleDrive, @NonNull TextView googlePhoto, @NonNull TextView onlineImages,
      @NonNull TextView photo, @NonNull TextView screenMirroring, @NonNull TextView video) {
    this.rootView = rootView;
    this.audio = audio;
    this.googleDrive = googleDrive;
    this.googlePhoto = googlePhoto;
    this.onlineImages = onlineImages;
    this.photo = photo;
    this.screenMirroring = screenMirroring;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCastMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCastMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value the layout root rather than the parent, as
    // bind requires; attaching happens below on request.
    View root = inflater.inflate(R.layout.fragment_cast_menu, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCastMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      // Each lookup infers TextView from the local's type. A view with a matching id but another
      // class throws ClassCastException rather than taking the missing-view path.
      id = R.id.audio;
      TextView audio = ViewBindings.findChildViewById(rootView, id);
      if (audio == null) {
        break missingId;
      }

      id = R.id.google_drive;
      TextView googleDrive = ViewBindings.findChildViewById(rootView, id);
      if (googleDrive == null) {
        break missingId;
      }

      id = R.id.google_photo;
      TextView googlePhoto = ViewBindings.findChildViewById(rootView, id);
      if (googlePhoto == null) {
        break missingId;
      }

      id = R.id.online_images;
      TextView onlineImages = ViewBindings.findChildViewById(rootView, id);
      if (onlineImages == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.screen_mirroring;
      TextView screenMirroring = ViewBindings.findChildViewById(rootView, id);
      if (screenMirroring == null) {
        break missingId;
      }

      id = R.id.video;
      TextView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // All seven views were found; the cast then requires the layout's root to be a LinearLayout.
      return new FragmentCastMenuBinding((LinearLayout) rootView, audio, googleDrive, googlePhoto,
          onlineImages, photo, screenMirroring, video);
    }
    // Example: if google_photo and video are both missing, the message names google_photo, because
    // the order is audio, google_drive, google_photo, online_images, photo, screen_mirroring,
    // video.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
