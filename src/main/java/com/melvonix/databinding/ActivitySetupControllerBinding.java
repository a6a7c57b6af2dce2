/*
 * Binds the activity_setup_controller layout, turning a text view, two buttons and an edit text
 * into final fields of one object. inflate builds the tree from the layout resource and passes it
 * to bind; bind can also be called on a tree inflated elsewhere. The lookups run in a fixed nested
 * order. The first absent id ends the chain with a NullPointerException naming it, so no field of
 * a returned binding is null.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupControllerBinding implements ViewBinding {
    public final Button SetupRoomSave;
    public final TextView SetupControllerName;
    public final Button button8;
    public final EditText editSetupControllerIP;
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;

    /**
     * The parameters run text view, save button, button8, unlike the field order, and bind must
     * match this order. Because SetupRoomSave and button8 are both Button, swapping them would
     * still compile but would bind the wrong views.
     */
    private ActivitySetupControllerBinding(ConstraintLayout rootView, TextView SetupControllerName, Button SetupRoomSave, Button button8, EditText editSetupControllerIP, ConstraintLayout main) {
        this.rootView = rootView;
        this.SetupControllerName = SetupControllerName;
        this.SetupRoomSave = SetupRoomSave;
        this.button8 = button8;
        this.editSetupControllerIP = editSetupControllerIP;
        this.main = main;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivitySetupControllerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, the caller must supply a non-null parent, which then receives
     * the view through addView.
     */
    public static ActivitySetupControllerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setup_controller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupControllerBinding bind(View rootView) {
        int id = R.id.SetupControllerName;
        TextView setupControllerName = ViewBindings.findChildViewById(rootView, id);
        if (setupControllerName != null) {
            id = R.id.Setup_Room_Save;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button != null) {
                id = R.id.button8;
                Button button8 = ViewBindings.findChildViewById(rootView, id);
                if (button8 != null) {
                    id = R.id.edit_SetupController_IP;
                    EditText editSetupControllerIP = ViewBindings.findChildViewById(rootView, id);
                    if (editSetupControllerIP != null) {
                        // Casts the root itself to serve as main; a root that is not a
                        // ConstraintLayout fails here with ClassCastException.
                        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                        return new ActivitySetupControllerBinding((ConstraintLayout) rootView, setupControllerName, button, button8, editSetupControllerIP, constraintLayout);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
