/*
 * Binds fragment_settings to five typed fields through the same flow as the other layout bindings.
 * The inflate overloads inflate without attaching, optionally add the root to the parent, and pass
 * it to bind. bind finds each child by id, stops at the first missing one, and throws with that
 * id's resource name. Otherwise it builds the binding around the root, which it casts to
 * LinearLayout.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds fragment_settings: the vibration switch and the language, privacy, share and rate entries.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Returned by getRoot. A root that is not a LinearLayout makes bind throw ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView language;

  @NonNull
  public final TextView privacyAndTerm;

  @NonNull
  public final TextView rateApp;

  @NonNull
  public final TextView shareApp;

  /**
   * SwitchCompat is the AppCompat switch, so the layout must declare that class or a subclass for
   * the typed lookup to hold.
   */
  @NonNull
  public final SwitchCompat switchVibration;

  private FragmentSettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView language,
      @NonNull TextView privacyAndTerm, @NonNull TextView rateApp, @NonNull TextView shareApp,
      @NonNull SwitchCompat switchVibration) {
    this.rootView = rootView;
    this.language = language;
    this.privacyAndTerm = privacyAndTerm;
    this.rateApp = rateApp;
    this.shareApp = shareApp;
    this.switchVibration = switchVibration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attaching.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied below by hand, so inflate always returns the layout root itself.
    // Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // Checks run in the order language, privacy_and_term, rate_app, share_app, switch_vibration.
    // The reported id is the first absent one in that order, even if later ones are absent too.
    missingId: {
      id = R.id.language;
      TextView language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = R.id.privacy_and_term;
      TextView privacyAndTerm = ViewBindings.findChildViewById(rootView, id);
      if (privacyAndTerm == null) {
        break missingId;
      }

      id = R.id.rate_app;
      TextView rateApp = ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.share_app;
      TextView shareApp = ViewBindings.findChildViewById(rootView, id);
      if (shareApp == null) {
        break missingId;
      }

      id = R.id.switch_vibration;
      // findChildViewById searches the whole subtree, so the switch may sit at any depth under the
      // root.
      SwitchCompat switchVibration = ViewBindings.findChildViewById(rootView, id);
      if (switchVibration == null) {
        break missingId;
      }

      // All five lookups succeeded. The root is cast only here, after the children are known to
      // exist.
      return new FragmentSettingsBinding((LinearLayout) rootView, language, privacyAndTerm, rateApp,
          shareApp, switchVibration);
    }
    // id still holds the value assigned just before the failing lookup, so the message names the
    // view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
