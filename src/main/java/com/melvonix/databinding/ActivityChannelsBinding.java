/*
 * Holds typed references to the views of the activity_channels layout: a ConstraintLayout root,
 * two Buttons, a TableLayout, two TextViews and sixteen channels, each with two CheckBoxes and one
 * ToggleButton. Callers either inflate the layout through one of the two inflate methods or pass
 * an already inflated root to bind. Both routes end in bind, which resolves each id once and hands
 * the results to the private constructor. If a required id cannot be found, bind throws instead of
 * returning a partly filled binding, so every public field of a returned instance refers to a real
 * view.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

/**
 * A view binding class for the root view in a layout file.
 */
public final class ActivityChannelsBinding implements ViewBinding {
  /**
   * Same object as main. bind casts the root once for each of them and passes both to the
   * constructor, so getRoot and the main field return the identical ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Buttons, the TableLayout and the TextViews are looked up by id under the root. bind throws
   * before construction if any of them is absent, so none of these fields is null on an instance
   * it returns.
   */
  @NonNull
  public final Button SetupRoomSave;

  @NonNull
  public final TableLayout TableCh;

  @NonNull
  public final TextView activityConnectionSts;

  @NonNull
  public final Button button8;

  /**
   * First of sixteen CheckBoxes bound from ids cB_ch1 to cB_ch16. Declarations and lookups follow
   * the string order of the ids, so ch10 through ch16 come between ch1 and ch2, and the
   * constructor parameters follow the same order.
   */
  @NonNull
  public final CheckBox cBCh1;

  @NonNull
  public final CheckBox cBCh10;

  @NonNull
  public final CheckBox cBCh11;

  @NonNull
  public final CheckBox cBCh12;

  @NonNull
  public final CheckBox cBCh13;

  @NonNull
  public final CheckBox cBCh14;

  @NonNull
  public final CheckBox cBCh15;

  @NonNull
  public final CheckBox cBCh16;

  @NonNull
  public final CheckBox cBCh2;

  @NonNull
  public final CheckBox cBCh3;

  @NonNull
  public final CheckBox cBCh4;

  @NonNull
  public final CheckBox cBCh5;

  @NonNull
  public final CheckBox cBCh6;

  @NonNull
  public final CheckBox cBCh7;

  @NonNull
  public final CheckBox cBCh8;

  @NonNull
  public final CheckBox cBCh9;

  /**
   * Second set of sixteen CheckBoxes, from cBnOff_ch1 to cBnOff_ch16, in the same string order of
   * ids as the set above.
   */
  @NonNull
  public final CheckBox cBnOffCh1;

  @NonNull
  public final CheckBox cBnOffCh10;

  @NonNull
  public final CheckBox cBnOffCh11;

  @NonNull
  public final CheckBox cBnOffCh12;

  @NonNull
  public final CheckBox cBnOffCh13;

  @NonNull
  public final CheckBox cBnOffCh14;

  @NonNull
  public final CheckBox cBnOffCh15;

  @NonNull
  public final CheckBox cBnOffCh16;

  @NonNull
  public final CheckBox cBnOffCh2;

  @NonNull
  public final CheckBox cBnOffCh3;

  @NonNull
  public final CheckBox cBnOffCh4;

  @NonNull
  public final CheckBox cBnOffCh5;

  @NonNull
  public final CheckBox cBnOffCh6;

  @NonNull
  public final CheckBox cBnOffCh7;

  @NonNull
  public final CheckBox cBnOffCh8;

  @NonNull
  public final CheckBox cBnOffCh9;

  /**
   * Not looked up by id. bind uses the root view itself for this field, so it cannot be missing,
   * and it is the same instance as rootView.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textViewSetup5;

  /**
   * Sixteen ToggleButtons from toggleButton_ch1 to toggleButton_ch16, again declared and resolved
   * in string order of their ids.
   */
  @NonNull
  public final ToggleButton toggleButtonCh1;

  @NonNull
  public final ToggleButton toggleButtonCh10;

  @NonNull
  public final ToggleButton toggleButtonCh11;

  @NonNull
  public final ToggleButton toggleButtonCh12;

  @NonNull
  public final ToggleButton toggleButtonCh13;

  @NonNull
  public final ToggleButton toggleButtonCh14;

  @NonNull
  public final ToggleButton toggleButtonCh15;

  @NonNull
  public final ToggleButton toggleButtonCh16;

  @NonNull
  public final ToggleButton toggleButtonCh2;

  @NonNull
  public final ToggleButton toggleButtonCh3;

  @NonNull
  public final ToggleButton toggleButtonCh4;

  @NonNull
  public final ToggleButton toggleButtonCh5;

  @NonNull
  public final ToggleButton toggleButtonCh6;

  @NonNull
  public final ToggleButton toggleButtonCh7;

  @NonNull
  public final ToggleButton toggleButtonCh8;

  @NonNull
  public final ToggleButton toggleButtonCh9;

  /**
   * Private, so bind is the only way to get an instance. Arguments are matched by position, so
   * swapping two same-typed arguments in the call in bind would still compile but would store the
   * wrong CheckBox or ToggleButton in a field.
   */
  private ActivityChannelsBinding(@NonNull ConstraintLayout rootView, @NonNull Button SetupRoomSave,
      @NonNull TableLayout TableCh, @NonNull TextView activityConnectionSts,
      @NonNull Button button8, @NonNull CheckBox cBCh1, @NonNull CheckBox cBCh10,
      @NonNull CheckBox cBCh11, @NonNull CheckBox cBCh12, @NonNull CheckBox cBCh13,
      @NonNull CheckBox cBCh14, @NonNull CheckBox cBCh15, @NonNull CheckBox cBCh16,
      @NonNull CheckBox cBCh2, @NonNull CheckBox cBCh3, @NonNull CheckBox cBCh4,
      @NonNull CheckBox cBCh5, @NonNull CheckBox cBCh6, @NonNull CheckBox cBCh7,
      @NonNull CheckBox cBCh8, @NonNull CheckBox cBCh9, @NonNull CheckBox cBnOffCh1,
      @NonNull CheckBox cBnOffCh10, @NonNull CheckBox cBnOffCh11, @NonNull CheckBox cBnOffCh12,
      @NonNull CheckBox cBnOffCh13, @NonNull CheckBox cBnOffCh14, @NonNull CheckBox cBnOffCh15,
      @NonNull CheckBox cBnOffCh16, @NonNull CheckBox cBnOffCh2, @NonNull CheckBox cBnOffCh3,
      @NonNull CheckBox cBnOffCh4, @NonNull CheckBox cBnOffCh5, @NonNull CheckBox cBnOffCh6,
      @NonNull CheckBox cBnOffCh7, @NonNull CheckBox cBnOffCh8, @NonNull CheckBox cBnOffCh9,
      @NonNull ConstraintLayout main, @NonNull TextView textViewSetup5,
      @NonNull ToggleButton toggleButtonCh1, @NonNull ToggleButton toggleButtonCh10,
      @NonNull ToggleButton toggleButtonCh11, @NonNull ToggleButton toggleButtonCh12,
      @NonNull ToggleButton toggleButtonCh13, @NonNull ToggleButton toggleButtonCh14,
      @NonNull ToggleButton toggleButtonCh15, @NonNull ToggleButton toggleButtonCh16,
      @NonNull ToggleButton toggleButtonCh2, @NonNull ToggleButton toggleButtonCh3,
      @NonNull ToggleButton toggleButtonCh4, @NonNull ToggleButton toggleButtonCh5,
      @NonNull ToggleButton toggleButtonCh6, @NonNull ToggleButton toggleButtonCh7,
      @NonNull ToggleButton toggleButtonCh8, @NonNull ToggleButton toggleButtonCh9) {
    // Only stores references. The views stay part of the layout tree under rootView, and no
    // listener or state is set up here.
    this.rootView = rootView;
    this.SetupRoomSave = SetupRoomSave;
    this.TableCh = TableCh;
    this.activityConnectionSts = activityConnectionSts;
    this.button8 = button8;
    this.cBCh1 = cBCh1;
    this.cBCh10 = cBCh10;
    this.cBCh11 = cBCh11;
    this.cBCh12 = cBCh12;
    this.cBCh13 = cBCh13;
    this.cBCh14 = cBCh14;
    this.cBCh15 = cBCh15;
    this.cBCh16 = cBCh16;
    this.cBCh2 = cBCh2;
    this.cBCh3 = cBCh3;
    this.cBCh4 = cBCh4;
    this.cBCh5 = cBCh5;
    this.cBCh6 = cBCh6;
    this.cBCh7 = cBCh7;
    this.cBCh8 = cBCh8;
    this.cBCh9 = cBCh9;
    this.cBnOffCh1 = cBnOffCh1;
    this.cBnOffCh10 = cBnOffCh10;
    this.cBnOffCh11 = cBnOffCh11;
    this.cBnOffCh12 = cBnOffCh12;
    this.cBnOffCh13 = cBnOffCh13;
    this.cBnOffCh14 = cBnOffCh14;
    this.cBnOffCh15 = cBnOffCh15;
    this.cBnOffCh16 = cBnOffCh16;
    this.cBnOffCh2 = cBnOffCh2;
    this.cBnOffCh3 = cBnOffCh3;
    this.cBnOffCh4 = cBnOffCh4;
    this.cBnOffCh5 = cBnOffCh5;
    this.cBnOffCh6 = cBnOffCh6;
    this.cBnOffCh7 = cBnOffCh7;
    this.cBnOffCh8 = cBnOffCh8;
    this.cBnOffCh9 = cBnOffCh9;
    this.main = main;
    this.textViewSetup5 = textViewSetup5;
    this.toggleButtonCh1 = toggleButtonCh1;
    this.toggleButtonCh10 = toggleButtonCh10;
    this.toggleButtonCh11 = toggleButtonCh11;
    this.toggleButtonCh12 = toggleButtonCh12;
    this.toggleButtonCh13 = toggleButtonCh13;
    this.toggleButtonCh14 = toggleButtonCh14;
    this.toggleButtonCh15 = toggleButtonCh15;
    this.toggleButtonCh16 = toggleButtonCh16;
    this.toggleButtonCh2 = toggleButtonCh2;
    this.toggleButtonCh3 = toggleButtonCh3;
    this.toggleButtonCh4 = toggleButtonCh4;
    this.toggleButtonCh5 = toggleButtonCh5;
    this.toggleButtonCh6 = toggleButtonCh6;
    this.toggleButtonCh7 = toggleButtonCh7;
    this.toggleButtonCh8 = toggleButtonCh8;
    this.toggleButtonCh9 = toggleButtonCh9;
  }

  /**
   * Meets the ViewBinding contract with the root the binding was built from; the return type
   * narrows View to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChannelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout parameters from a
    // container, and the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attachToParent is true. The parent is given
    // only so the root receives layout parameters suited to it. Attaching is done by hand below,
    // so the returned View is the layout's root and not the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_channels, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If an id is missing, bind throws here, and by then the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose tree holds these ids, not only one made by inflate. The root must be a
   * ConstraintLayout, or the cast further down throws ClassCastException.
   */
  @NonNull
  public static ActivityChannelsBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed. Each step assigns it before its lookup.
    int id;
    // Labelled block: any lookup that returns null breaks out to the error path after the block,
    // and a binding comes only from reaching the return inside it. No later lookup runs after the
    // first miss, so the error names only the first missing id in this order.
    missingId: {
      id = R.id.Setup_Room_Save;
      // findChildViewById searches the views under rootView for the id. A null result means the
      // tree has no view with that id.
      Button SetupRoomSave = ViewBindings.findChildViewById(rootView, id);
      if (SetupRoomSave == null) {
        break missingId;
      }

      id = R.id.Table_ch;
      TableLayout TableCh = ViewBindings.findChildViewById(rootView, id);
      if (TableCh == null) {
        break missingId;
      }

      id = R.id.activity_connection_sts;
      TextView activityConnectionSts = ViewBindings.findChildViewById(rootView, id);
      if (activityConnectionSts == null) {
        break missingId;
      }

      id = R.id.button8;
      Button button8 = ViewBindings.findChildViewById(rootView, id);
      if (button8 == null) {
        break missingId;
      }

      id = R.id.cB_ch1;
      // The channel checks follow the same pattern. With several ids missing, for example cB_ch10
      // and cB_ch2, only cB_ch10 is reported, because it is checked first.
      CheckBox cBCh1 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh1 == null) {
        break missingId;
      }

      id = R.id.cB_ch10;
      CheckBox cBCh10 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh10 == null) {
        break missingId;
      }

      id = R.id.cB_ch11;
      CheckBox cBCh11 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh11 == null) {
        break missingId;
      }

      id = R.id.cB_ch12;
      CheckBox cBCh12 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh12 == null) {
        break missingId;
      }

      id = R.id.cB_ch13;
      CheckBox cBCh13 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh13 == null) {
        break missingId;
      }

      id = R.id.cB_ch14;
      CheckBox cBCh14 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh14 == null) {
        break missingId;
      }

      id = R.id.cB_ch15;
      CheckBox cBCh15 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh15 == null) {
        break missingId;
      }

      id = R.id.cB_ch16;
      CheckBox cBCh16 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh16 == null) {
        break missingId;
      }

      id = R.id.cB_ch2;
      CheckBox cBCh2 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh2 == null) {
        break missingId;
      }

      id = R.id.cB_ch3;
      CheckBox cBCh3 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh3 == null) {
        break missingId;
      }

      id = R.id.cB_ch4;
      CheckBox cBCh4 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh4 == null) {
        break missingId;
      }

      id = R.id.cB_ch5;
      CheckBox cBCh5 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh5 == null) {
        break missingId;
      }

      id = R.id.cB_ch6;
      CheckBox cBCh6 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh6 == null) {
        break missingId;
      }

      id = R.id.cB_ch7;
      CheckBox cBCh7 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh7 == null) {
        break missingId;
      }

      id = R.id.cB_ch8;
      CheckBox cBCh8 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh8 == null) {
        break missingId;
      }

      id = R.id.cB_ch9;
      CheckBox cBCh9 = ViewBindings.findChildViewById(rootView, id);
      if (cBCh9 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch1;
      CheckBox cBnOffCh1 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh1 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch10;
      CheckBox cBnOffCh10 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh10 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch11;
      CheckBox cBnOffCh11 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh11 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch12;
      CheckBox cBnOffCh12 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh12 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch13;
      CheckBox cBnOffCh13 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh13 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch14;
      CheckBox cBnOffCh14 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh14 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch15;
      CheckBox cBnOffCh15 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh15 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch16;
      CheckBox cBnOffCh16 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh16 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch2;
      CheckBox cBnOffCh2 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh2 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch3;
      CheckBox cBnOffCh3 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh3 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch4;
      CheckBox cBnOffCh4 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh4 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch5;
      CheckBox cBnOffCh5 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh5 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch6;
      CheckBox cBnOffCh6 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh6 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch7;
      CheckBox cBnOffCh7 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh7 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch8;
      CheckBox cBnOffCh8 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh8 == null) {
        break missingId;
      }

      id = R.id.cBnOff_ch9;
      CheckBox cBnOffCh9 = ViewBindings.findChildViewById(rootView, id);
      if (cBnOffCh9 == null) {
        break missingId;
      }

      // There is no null case here, because this is rootView itself. The cast fails only when the
      // root is not a ConstraintLayout.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.textView_setup5;
      TextView textViewSetup5 = ViewBindings.findChildViewById(rootView, id);
      if (textViewSetup5 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch1;
      ToggleButton toggleButtonCh1 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh1 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch10;
      ToggleButton toggleButtonCh10 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh10 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch11;
      ToggleButton toggleButtonCh11 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh11 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch12;
      ToggleButton toggleButtonCh12 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh12 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch13;
      ToggleButton toggleButtonCh13 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh13 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch14;
      ToggleButton toggleButtonCh14 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh14 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch15;
      ToggleButton toggleButtonCh15 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh15 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch16;
      ToggleButton toggleButtonCh16 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh16 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch2;
      ToggleButton toggleButtonCh2 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh2 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch3;
      ToggleButton toggleButtonCh3 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh3 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch4;
      ToggleButton toggleButtonCh4 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh4 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch5;
      ToggleButton toggleButtonCh5 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh5 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch6;
      ToggleButton toggleButtonCh6 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh6 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch7;
      ToggleButton toggleButtonCh7 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh7 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch8;
      ToggleButton toggleButtonCh8 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh8 == null) {
        break missingId;
      }

      id = R.id.toggleButton_ch9;
      ToggleButton toggleButtonCh9 = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonCh9 == null) {
        break missingId;
      }

      // Reached only when all fifty-three lookups have succeeded. Arguments must stay in the
      // constructor's parameter order. rootView is cast again here and passed both as the root and
      // as main.
      return new ActivityChannelsBinding((ConstraintLayout) rootView, SetupRoomSave, TableCh,
          activityConnectionSts, button8, cBCh1, cBCh10, cBCh11, cBCh12, cBCh13, cBCh14, cBCh15,
          cBCh16, cBCh2, cBCh3, cBCh4, cBCh5, cBCh6, cBCh7, cBCh8, cBCh9, cBnOffCh1, cBnOffCh10,
          cBnOffCh11, cBnOffCh12, cBnOffCh13, cBnOffCh14, cBnOffCh15, cBnOffCh16, cBnOffCh2,
          cBnOffCh3, cBnOffCh4, cBnOffCh5, cBnOffCh6, cBnOffCh7, cBnOffCh8, cBnOffCh9, main,
          textViewSetup5, toggleButtonCh1, toggleButtonCh10, toggleButtonCh11, toggleButtonCh12,
          toggleButtonCh13, toggleButtonCh14, toggleButtonCh15, toggleButtonCh16, toggleButtonCh2,
          toggleButtonCh3, toggleButtonCh4, toggleButtonCh5, toggleButtonCh6, toggleButtonCh7,
          toggleButtonCh8, toggleButtonCh9);
    }
    // Runs only after a break, when id holds the failed lookup's id. getResourceName turns it into
    // a readable name of the form package:id/entry, so a missing Table_ch gives a message ending
    // in id/Table_ch.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException instead of returning null, so callers never get a binding with a
    // null field. The exception is unchecked and is not caught here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
