/*
 * Binds a confirm dialog whose LinearLayoutCompat root holds an ok TextView. Both inflate
 * overloads pass the built tree to bind, which requires ok and otherwise throws with its resource
 * name.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class DialogConfirmConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The dialog's only bound child; bind guarantees it is non-null.
   */
  @NonNull
  public final TextView ok;

  private DialogConfirmConnectBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView ok) {
    this.rootView = rootView;
    this.ok = ok;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent only shapes layout params; attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_confirm_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmConnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    missingId: {
      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a
      // LinearLayoutCompat.
      return new DialogConfirmConnectBinding((LinearLayoutCompat) rootView, ok);
    }
    // With ok absent, id is R.id.ok and the message ends with its name, id/ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
