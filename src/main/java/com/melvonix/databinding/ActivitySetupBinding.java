/*
 * Wraps the views of the activity_setup layout in one object, so callers reach four buttons and a
 * text view through final fields instead of repeated lookups. Callers get an instance from
 * inflate, which builds the view tree and hands it to bind, or they call bind directly on a tree
 * that is already inflated. bind looks up each required child in a fixed order. It throws a
 * NullPointerException naming the first id it cannot find, so a returned instance never holds a
 * null field.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupBinding implements ViewBinding {
    public final Button buttonSetChan;
    public final Button buttonSetController;
    public final Button buttonSetHome;
    public final Button buttonSetReturn;
    /**
     * Holds the same object as rootView, cast once in bind; it is public, so callers can reach the
     * root through this field as well as through getRoot.
     */
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final TextView textViewSetup5;

    private ActivitySetupBinding(ConstraintLayout rootView, Button buttonSetChan, Button buttonSetController, Button buttonSetHome, Button buttonSetReturn, ConstraintLayout main, TextView textViewSetup5) {
        this.rootView = rootView;
        this.buttonSetChan = buttonSetChan;
        this.buttonSetController = buttonSetController;
        this.buttonSetHome = buttonSetHome;
        this.buttonSetReturn = buttonSetReturn;
        this.main = main;
        this.textViewSetup5 = textViewSetup5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySetupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView dereferences it; when
     * it is false, parent may be null and is only used by the inflater to build the root's layout
     * parameters.
     */
    public static ActivitySetupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupBinding bind(View rootView) {
        // id always holds the last id looked up, so after any failed check it names the view that
        // was missing.
        int id = R.id.button_set_chan;
        Button buttonSetChan = ViewBindings.findChildViewById(rootView, id);
        if (buttonSetChan != null) {
            id = R.id.button_set_controller;
            Button buttonSetController = ViewBindings.findChildViewById(rootView, id);
            if (buttonSetController != null) {
                id = R.id.button_set_home;
                Button buttonSetHome = ViewBindings.findChildViewById(rootView, id);
                if (buttonSetHome != null) {
                    id = R.id.button_set_return;
                    Button buttonSetReturn = ViewBindings.findChildViewById(rootView, id);
                    if (buttonSetReturn != null) {
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        id = R.id.textView_setup5;
                        TextView textViewSetup5 = ViewBindings.findChildViewById(rootView, id);
                        if (textViewSetup5 != null) {
                            return new ActivitySetupBinding((ConstraintLayout) rootView, buttonSetChan, buttonSetController, buttonSetHome, buttonSetReturn, constraintLayout, textViewSetup5);
                        }
                    }
                }
            }
        }
        // Example: if button_set_home and textView_setup5 are both absent, the nesting stops at
        // button_set_home, so only that name, in package:type/entry form, appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
