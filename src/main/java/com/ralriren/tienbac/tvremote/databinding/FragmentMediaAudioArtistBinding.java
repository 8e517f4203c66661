/*
 * Binds the fragment_media_audio_artist layout, which exposes no child views, so the holder
 * carries only its FrameLayout root. inflate creates the view and may add it to the parent, and
 * bind wraps it.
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

public final class FragmentMediaAudioArtistBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMediaAudioArtistBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaAudioArtistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaAudioArtistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_audio_artist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaAudioArtistBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only null guard. A non-null root that is not
    // a FrameLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentMediaAudioArtistBinding((FrameLayout) rootView);
  }
}
