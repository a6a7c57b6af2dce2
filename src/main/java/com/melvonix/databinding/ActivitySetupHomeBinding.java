/*
 * Binds the activity_setup_home layout, exposing a rooms text view, a save button, a table, a
 * scroll view and two further buttons as final fields. inflate turns the layout resource into a
 * view tree, and bind resolves each required child under that root; bind also accepts a tree
 * inflated by other means. The lookups are nested in a fixed order, so the first missing id stops
 * the chain and is reported by a NullPointerException. A binding is only returned once every view
 * has been found.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupHomeBinding implements ViewBinding {
    public final TextView SetupHomeRooms;
    public final Button SetupHomeSave;
    public final TableLayout TableSetupHome;
    public final Button button8;
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final ScrollView scrollView2;
    public final Button setupHomeButton1;

    private ActivitySetupHomeBinding(ConstraintLayout rootView, TextView SetupHomeRooms, Button SetupHomeSave, TableLayout TableSetupHome, Button button8, ConstraintLayout main, ScrollView scrollView2, Button setupHomeButton1) {
        this.rootView = rootView;
        this.SetupHomeRooms = SetupHomeRooms;
        this.SetupHomeSave = SetupHomeSave;
        this.TableSetupHome = TableSetupHome;
        this.button8 = button8;
        this.main = main;
        this.scrollView2 = scrollView2;
        this.setupHomeButton1 = setupHomeButton1;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySetupHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivitySetupHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout parameters; attaching happens
        // below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_setup_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupHomeBinding bind(View rootView) {
        // id is reassigned before every lookup, so it keeps the id of the current view for the
        // error message after the nested checks.
        int id = R.id.Setup_Home_Rooms;
        TextView setupHomeRooms = ViewBindings.findChildViewById(rootView, id);
        if (setupHomeRooms != null) {
            id = R.id.Setup_Home_Save;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.Table_setup_home;
                TableLayout tableLayout = ViewBindings.findChildViewById(rootView, id);
                if (tableLayout != null) {
                    id = R.id.button8;
                    Button button8 = ViewBindings.findChildViewById(rootView, id);
                    if (button8 != null) {
                        // main is the root cast to ConstraintLayout, the same object getRoot
                        // returns; a root of any other type throws ClassCastException here.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        id = R.id.scrollView2;
                        ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
                        if (scrollView2 != null) {
                            id = R.id.setup_home_button1;
                            Button button2 = ViewBindings.findChildViewById(rootView, id);
                            if (button2 != null) {
                                return new ActivitySetupHomeBinding((ConstraintLayout) rootView, setupHomeRooms, button, tableLayout, button8, constraintLayout, scrollView2, button2);
                            }
                        }
                    }
                }
            }
        }
        // Example: with Table_setup_home absent, bind never looks up button8 or the views after
        // it, and the message names Table_setup_home's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
