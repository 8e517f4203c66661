/*
 * Binds the views of activity_play_media_video to typed fields for the video player. The inflate
 * overloads create the tree and delegate to bind, which resolves ten ids in a fixed order and
 * builds the binding only if every one is found, so all fields are non-null once it returns.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds activity_play_media_video: the local preview with its loading spinner, the file name, the
 * progress bar with its two time labels, and the previous, play and next controls.
 */
public final class ActivityPlayMediaVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView currentDuration;

  /**
   * Both duration and loading are ProgressBars, so swapping their ids in the layout would still
   * bind without error; only the ids tell them apart.
   */
  @NonNull
  public final ProgressBar duration;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView maxDuration;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView previous;

  /**
   * VideoView is the platform widget and is bound like any other view; nothing in this binding
   * starts or prepares playback.
   */
  @NonNull
  public final VideoView video;

  private ActivityPlayMediaVideoBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull TextView currentDuration, @NonNull ProgressBar duration,
      @NonNull ProgressBar loading, @NonNull TextView maxDuration, @NonNull TextView name,
      @NonNull TextView next, @NonNull ImageView play, @NonNull TextView previous,
      @NonNull VideoView video) {
    this.rootView = rootView;
    this.back = back;
    this.currentDuration = currentDuration;
    this.duration = duration;
    this.loading = loading;
    this.maxDuration = maxDuration;
    this.name = name;
    this.next = next;
    this.play = play;
    this.previous = previous;
    this.video = video;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayMediaVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument inflate with a null parent and attach false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayMediaVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so its result is the layout root, which bind needs to cast; a
    // parent, if given, only lends layout params.
    View root = inflater.inflate(R.layout.activity_play_media_video, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayMediaVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      // Lookups go back, current_duration, duration, loading, max_duration, name, next, play,
      // previous, video. When two views are missing, the earlier one in this order is the one
      // reported.
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.current_duration;
      TextView currentDuration = ViewBindings.findChildViewById(rootView, id);
      if (currentDuration == null) {
        break missingId;
      }

      id = R.id.duration;
      ProgressBar duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      // A null here jumps past the constructor to the exception below, with id still set to
      // R.id.loading.
      if (loading == null) {
        break missingId;
      }

      id = R.id.max_duration;
      TextView maxDuration = ViewBindings.findChildViewById(rootView, id);
      if (maxDuration == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.previous;
      TextView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.video;
      VideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // ClassCastException results if the layout's root is not a LinearLayout.
      return new ActivityPlayMediaVideoBinding((LinearLayout) rootView, back, currentDuration,
          duration, loading, maxDuration, name, next, play, previous, video);
    }
    // getResourceName maps the int id to a package:id/entry name for the message; for example, the
    // message ends in id/video when only the video view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
