/*
 * Binds fragment_sign_in_google, whose root must be a LinearLayout, to its one required child.
 * inflate inflates without attaching, adds the root to the parent when asked, and hands it to
 * bind. bind either returns the binding or throws a NullPointerException naming the missing id.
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
 * Holds fragment_sign_in_google, whose only bound view is the sign-in button.
 */
public final class FragmentSignInGoogleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the id login_in. Callers attach the sign-in click to this view.
   */
  @NonNull
  public final TextView loginIn;

  private FragmentSignInGoogleBinding(@NonNull LinearLayout rootView, @NonNull TextView loginIn) {
    this.rootView = rootView;
    this.loginIn = loginIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInGoogleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInGoogleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in_google, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInGoogleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // There is one lookup, so an error can only name login_in.
    missingId: {
      id = R.id.login_in;
      TextView loginIn = ViewBindings.findChildViewById(rootView, id);
      if (loginIn == null) {
        break missingId;
      }

      // A root of a type other than LinearLayout throws ClassCastException here, after the child
      // was found.
      return new FragmentSignInGoogleBinding((LinearLayout) rootView, loginIn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
