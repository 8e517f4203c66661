/*
 * Binds the views of activity_language to typed fields so callers avoid repeated id lookups. Both
 * inflate overloads build the view tree and pass it to bind, and bind can also wrap a tree the
 * caller already holds. Bind resolves every required id before the private constructor runs, so a
 * returned binding never holds a null child field.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

/**
 * Holds activity_language: the back and save buttons and the language list. The native-ad views in
 * the same layout are found by AdsUtils through their own ids, not through this binding.
 */
public final class ActivityLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final RecyclerView rvListLanguage;

  @NonNull
  public final TextView save;

  private ActivityLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull RecyclerView rvListLanguage, @NonNull TextView save) {
    this.rootView = rootView;
    this.back = back;
    this.rvListLanguage = rvListLanguage;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout's own root rather than the
    // parent, which is the view bind needs. A given parent still supplies layout params.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.rv_list_language;
      RecyclerView rvListLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rvListLanguage == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLanguageBinding((LinearLayout) rootView, back, rvListLanguage, save);
    }
    // Example: if rv_list_language and save are both absent, only rv_list_language is named, since
    // the checks run back, rv_list_language, save and stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
