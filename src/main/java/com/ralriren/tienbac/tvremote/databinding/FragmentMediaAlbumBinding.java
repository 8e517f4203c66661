/*
 * Binds the fragment_media_album layout: a FrameLayout root holding one RecyclerView, exposed as
 * rvMediaAlbum. Both inflate overloads inflate without attaching and may then add the root to the
 * parent. They then pass it to bind, which looks the RecyclerView up once and throws if it is
 * absent.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class FragmentMediaAlbumBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMediaAlbum;

  private FragmentMediaAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMediaAlbum) {
    this.rootView = rootView;
    this.rvMediaAlbum = rvMediaAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_media_album, parent, false);
    // A true flag with a null parent throws NullPointerException here, so callers that attach must
    // supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaAlbumBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.rv_media_album;
      RecyclerView rvMediaAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaAlbum == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout, or the cast throws ClassCastException.
      return new FragmentMediaAlbumBinding((FrameLayout) rootView, rvMediaAlbum);
    }
    // There is only one lookup, so the message always names rv_media_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
