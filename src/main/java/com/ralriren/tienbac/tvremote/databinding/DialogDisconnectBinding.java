/*
 * Binds a disconnect dialog: a LinearLayoutCompat root with cancel, content and disconnect text
 * views and a center view. bind looks up cancel, center, content and disconnect in that order and
 * builds the binding only if all are present; otherwise the first missing id is reported by
 * resource name.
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

public final class DialogDisconnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Typed as a plain View, so any view class with id center binds here without a cast failure.
   */
  @NonNull
  public final View center;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView disconnect;

  private DialogDisconnectBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView cancel,
      @NonNull View center, @NonNull TextView content, @NonNull TextView disconnect) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.center = center;
    this.content = content;
    this.disconnect = disconnect;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDisconnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true requires it to be non-null for
    // addView.
    View root = inflater.inflate(R.layout.dialog_disconnect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDisconnectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // Order decides which absence is reported: with both content and disconnect missing, the break
    // comes at content and only its name appears in the message.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.disconnect;
      TextView disconnect = ViewBindings.findChildViewById(rootView, id);
      if (disconnect == null) {
        break missingId;
      }

      // cancel, content and disconnect share the TextView type, so swapping them here would still
      // compile; the order must follow the constructor.
      return new DialogDisconnectBinding((LinearLayoutCompat) rootView, cancel, center, content,
          disconnect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
