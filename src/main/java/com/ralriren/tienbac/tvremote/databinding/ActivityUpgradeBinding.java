/*
 * Binds the upgrade screen layout, exposing its two priced option cards, their backgrounds, icons
 * and price texts, the close and upgrade controls, and the legal and title texts as typed fields.
 * Inflating runs through bind, which resolves every required child by id in a fixed order and
 * returns a binding only when all twenty are found. The first absent id stops the search and is
 * reported by name, so callers never receive a binding with a null field. The fields are final and
 * set once in the constructor.
 */
package com.ralriren.tienbac.tvremote.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralriren.tienbac.tvremote.R;

public final class ActivityUpgradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout backgroundOption1;

  @NonNull
  public final ConstraintLayout backgroundOption2;

  @NonNull
  public final TextView cancelAnytime;

  @NonNull
  public final TextView center;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView iconOption1;

  @NonNull
  public final ImageView iconOption2;

  /**
   * Not a child: bind assigns the root view itself here, so main and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView monthlyPriceOption1;

  @NonNull
  public final TextView monthlyPriceOption2;

  @NonNull
  public final CardView option1;

  @NonNull
  public final CardView option2;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final ImageView pro;

  @NonNull
  public final CardView sale50;

  @NonNull
  public final TextView term;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView totalOption1;

  @NonNull
  public final TextView totalOption2;

  @NonNull
  public final Button upgrade;

  /**
   * Private, so bind is the only path in, and each argument has already been checked for null
   * there.
   */
  private ActivityUpgradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout backgroundOption1, @NonNull ConstraintLayout backgroundOption2,
      @NonNull TextView cancelAnytime, @NonNull TextView center, @NonNull ImageView close,
      @NonNull ImageView iconOption1, @NonNull ImageView iconOption2,
      @NonNull ConstraintLayout main, @NonNull TextView monthlyPriceOption1,
      @NonNull TextView monthlyPriceOption2, @NonNull CardView option1, @NonNull CardView option2,
      @NonNull TextView privacy, @NonNull ImageView pro, @NonNull CardView sale50,
      @NonNull TextView term, @NonNull TextView title1, @NonNull TextView title2,
      @NonNull TextView totalOption1, @NonNull TextView totalOption2, @NonNull Button upgrade) {
    this.rootView = rootView;
    this.backgroundOption1 = backgroundOption1;
    this.backgroundOption2 = backgroundOption2;
    this.cancelAnytime = cancelAnytime;
    this.center = center;
    this.close = close;
    this.iconOption1 = iconOption1;
    this.iconOption2 = iconOption2;
    this.main = main;
    this.monthlyPriceOption1 = monthlyPriceOption1;
    this.monthlyPriceOption2 = monthlyPriceOption2;
    this.option1 = option1;
    this.option2 = option2;
    this.privacy = privacy;
    this.pro = pro;
    this.sale50 = sale50;
    this.term = term;
    this.title1 = title1;
    this.title2 = title2;
    this.totalOption1 = totalOption1;
    this.totalOption2 = totalOption2;
    this.upgrade = upgrade;
  }

  /**
   * Returns the top view to hand to setContentView or a parent; it is the same reference bind cast
   * from its argument.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent because addView is called on it; with false,
   * parent only supplies layout params to the inflater and the view stays detached.
   */
  @NonNull
  public static ActivityUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpgradeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the exception below.
    int id;
    // Lookups run in this order and stop at the first miss, so when several views are absent only
    // the earliest is reported; if both close and upgrade are missing, the message names close.
    missingId: {
      id = R.id.background_option_1;
      // findChildViewById returns a generic result, so this assignment casts it; a view with this
      // id but of another class throws ClassCastException instead of breaking out.
      ConstraintLayout backgroundOption1 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOption1 == null) {
        break missingId;
      }

      id = R.id.background_option_2;
      ConstraintLayout backgroundOption2 = ViewBindings.findChildViewById(rootView, id);
      if (backgroundOption2 == null) {
        break missingId;
      }

      id = R.id.cancel_anytime;
      TextView cancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnytime == null) {
        break missingId;
      }

      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.icon_option_1;
      ImageView iconOption1 = ViewBindings.findChildViewById(rootView, id);
      if (iconOption1 == null) {
        break missingId;
      }

      id = R.id.icon_option_2;
      ImageView iconOption2 = ViewBindings.findChildViewById(rootView, id);
      if (iconOption2 == null) {
        break missingId;
      }

      // The root needs no lookup; the cast throws ClassCastException if the layout root is some
      // other view type.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.monthly_price_option_1;
      TextView monthlyPriceOption1 = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceOption1 == null) {
        break missingId;
      }

      id = R.id.monthly_price_option_2;
      TextView monthlyPriceOption2 = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceOption2 == null) {
        break missingId;
      }

      id = R.id.option_1;
      CardView option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }

      id = R.id.option_2;
      CardView option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = ViewBindings.findChildViewById(rootView, id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.pro;
      ImageView pro = ViewBindings.findChildViewById(rootView, id);
      if (pro == null) {
        break missingId;
      }

      id = R.id.sale_50;
      CardView sale50 = ViewBindings.findChildViewById(rootView, id);
      if (sale50 == null) {
        break missingId;
      }

      id = R.id.term;
      TextView term = ViewBindings.findChildViewById(rootView, id);
      if (term == null) {
        break missingId;
      }

      id = R.id.title_1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title_2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.total_option_1;
      TextView totalOption1 = ViewBindings.findChildViewById(rootView, id);
      if (totalOption1 == null) {
        break missingId;
      }

      id = R.id.total_option_2;
      TextView totalOption2 = ViewBindings.findChildViewById(rootView, id);
      if (totalOption2 == null) {
        break missingId;
      }

      id = R.id.upgrade;
      Button upgrade = ViewBindings.findChildViewById(rootView, id);
      if (upgrade == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded; the argument order must match the
      // constructor's parameter list, since several neighbouring parameters share a type and a
      // swap would still compile.
      return new ActivityUpgradeBinding((ConstraintLayout) rootView, backgroundOption1,
          backgroundOption2, cancelAnytime, center, close, iconOption1, iconOption2, main,
          monthlyPriceOption1, monthlyPriceOption2, option1, option2, privacy, pro, sale50, term,
          title1, title2, totalOption1, totalOption2, upgrade);
    }
    // Here id still holds the lookup that failed; for a missing sale_50, getResourceName gives a
    // name ending in id/sale_50 for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
