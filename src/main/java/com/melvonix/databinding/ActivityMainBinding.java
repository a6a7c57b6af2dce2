/*
 * Binds the activity_main layout: a ConstraintLayout root, two Buttons and two TextViews, each
 * resolved once by id and kept as a final field. Both inflate methods lead into bind, which checks
 * each id in turn and throws naming the first one absent, so a returned instance never holds a
 * null view.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

/**
 * A view binding class for the root view in a layout file.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * The root itself, the same instance as rootView, so it is never looked up by id.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final Button mainButton;

  @NonNull
  public final TextView mainTextView0;

  @NonNull
  public final TextView mainTextView1;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull ConstraintLayout main, @NonNull Button mainButton, @NonNull TextView mainTextView0,
      @NonNull TextView mainTextView1) {
    this.rootView = rootView;
    this.button = button;
    this.main = main;
    this.mainButton = mainButton;
    this.mainTextView0 = mainTextView0;
    this.mainTextView1 = mainTextView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned View is the layout's root; parent only
    // supplies layout parameters, and attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // button is checked before main_button and the TextViews, so if several ids are absent the
    // message names button.
    missingId: {
      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.main_button;
      Button mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.main_textView0;
      TextView mainTextView0 = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView0 == null) {
        break missingId;
      }

      id = R.id.main_textView1;
      TextView mainTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (mainTextView1 == null) {
        break missingId;
      }

      return new ActivityMainBinding((ConstraintLayout) rootView, button, main, mainButton,
          mainTextView0, mainTextView1);
    }
    // id still holds the failed lookup's id, so a missing main_textView1, for example, gives a
    // message ending in id/main_textView1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
