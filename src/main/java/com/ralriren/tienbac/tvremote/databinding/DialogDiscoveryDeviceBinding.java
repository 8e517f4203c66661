/*
 * Binds the device discovery dialog: a ConstraintLayout root holding a device RecyclerView, a
 * progress bar, two loading containers, a title, requirement and warning texts, a cancel icon and
 * a view with id ads2. bind looks up these nine children in a fixed order and returns a binding
 * only when every one is present. The first absent id stops the lookups and is reported by
 * resource name through a NullPointerException, so a returned binding has no null fields.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class DialogDiscoveryDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so whatever view class the layout uses for ads2 binds without a cast
   * failure.
   */
  @NonNull
  public final View ads2;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView discoveryRequire;

  @NonNull
  public final TextView discoveryWarning;

  /**
   * The two loading containers are bound separately and differ in type, ConstraintLayout and
   * LinearLayoutCompat; the field types must match the layout or bind throws ClassCastException on
   * the assignment.
   */
  @NonNull
  public final ConstraintLayout loading1;

  @NonNull
  public final LinearLayoutCompat loading2;

  @NonNull
  public final ProgressBar progress;

  /**
   * Only the view is bound; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvDevices;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is its only caller in this class and passes only non-null views.
   */
  private DialogDiscoveryDeviceBinding(@NonNull ConstraintLayout rootView, @NonNull View ads2,
      @NonNull ImageView cancel, @NonNull TextView discoveryRequire,
      @NonNull TextView discoveryWarning, @NonNull ConstraintLayout loading1,
      @NonNull LinearLayoutCompat loading2, @NonNull ProgressBar progress,
      @NonNull RecyclerView rvDevices, @NonNull TextView title) {
    this.rootView = rootView;
    this.ads2 = ads2;
    this.cancel = cancel;
    this.discoveryRequire = discoveryRequire;
    this.discoveryWarning = discoveryWarning;
    this.loading1 = loading1;
    this.loading2 = loading2;
    this.progress = progress;
    this.rvDevices = rvDevices;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDiscoveryDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDiscoveryDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only shapes layout params; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_discovery_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDiscoveryDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // Lookups follow the field order; e.g. if loading_2 and rv_devices are both missing, the break
    // happens at loading_2 and only that name is reported.
    missingId: {
      id = R.id.ads2;
      View ads2 = ViewBindings.findChildViewById(rootView, id);
      if (ads2 == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.discovery_require;
      TextView discoveryRequire = ViewBindings.findChildViewById(rootView, id);
      if (discoveryRequire == null) {
        break missingId;
      }

      id = R.id.discovery_warning;
      TextView discoveryWarning = ViewBindings.findChildViewById(rootView, id);
      if (discoveryWarning == null) {
        break missingId;
      }

      id = R.id.loading_1;
      ConstraintLayout loading1 = ViewBindings.findChildViewById(rootView, id);
      if (loading1 == null) {
        break missingId;
      }

      id = R.id.loading_2;
      LinearLayoutCompat loading2 = ViewBindings.findChildViewById(rootView, id);
      if (loading2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogDiscoveryDeviceBinding((ConstraintLayout) rootView, ads2, cancel,
          discoveryRequire, discoveryWarning, loading1, loading2, progress, rvDevices, title);
    }
    // For a missing loading_2, getResourceName yields a name of the form package:id/loading_2,
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
