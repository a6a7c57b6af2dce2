/*
 * Binds the activity_setup_room layout, turning an edit text, four text views, three tables and
 * five buttons into final fields of one object. inflate produces the view tree from the layout
 * resource and passes it to bind, and bind can equally be given a tree built elsewhere. bind
 * resolves thirteen required children in a fixed nested order. The first absent one ends the chain
 * with a NullPointerException carrying its resource name, so a returned binding never contains a
 * null view.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupRoomBinding implements ViewBinding {
    public final Button SRAButton8;
    public final TextView SetupRoom;
    public final TableLayout SetupRoomId;
    public final TableLayout SetupRoomLight;
    public final TextView SetupRoomLights;
    public final Button SetupRoomSave;
    public final TextView SetupRoomSwitch;
    public final TableLayout SetupRoomSwitch1;
    /**
     * Typed as TextView rather than EditText, so callers get only TextView methods on it.
     */
    public final TextView editSetupRoomIndex;
    public final EditText editSetupRoomName;
    public final ConstraintLayout main;
    /**
     * main and rootView refer to the same root, which getRoot returns.
     */
    private final ConstraintLayout rootView;
    public final Button setupHomeButton1;
    public final Button setupHomeButton2;
    public final Button setupHomeButton3;

    /**
     * Five Button and four TextView parameters share types, so only the argument order in bind
     * keeps each view in its own field; both lists must change together.
     */
    private ActivitySetupRoomBinding(ConstraintLayout rootView, Button SRAButton8, TextView SetupRoom, TableLayout SetupRoomId, TableLayout SetupRoomLight, TextView SetupRoomLights, Button SetupRoomSave, TextView SetupRoomSwitch, TableLayout SetupRoomSwitch1, TextView editSetupRoomIndex, EditText editSetupRoomName, ConstraintLayout main, Button setupHomeButton1, Button setupHomeButton2, Button setupHomeButton3) {
        this.rootView = rootView;
        this.SRAButton8 = SRAButton8;
        this.SetupRoom = SetupRoom;
        this.SetupRoomId = SetupRoomId;
        this.SetupRoomLight = SetupRoomLight;
        this.SetupRoomLights = SetupRoomLights;
        this.SetupRoomSave = SetupRoomSave;
        this.SetupRoomSwitch = SetupRoomSwitch;
        this.SetupRoomSwitch1 = SetupRoomSwitch1;
        this.editSetupRoomIndex = editSetupRoomIndex;
        this.editSetupRoomName = editSetupRoomName;
        this.main = main;
        this.setupHomeButton1 = setupHomeButton1;
        this.setupHomeButton2 = setupHomeButton2;
        this.setupHomeButton3 = setupHomeButton3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes a null parent and does not attach, giving a detached root without layout parameters
     * from a container.
     */
    public static ActivitySetupRoomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is done by addView rather than by the inflater, and it requires parent to be
     * non-null whenever attachToParent is true.
     */
    public static ActivitySetupRoomBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setup_room, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupRoomBinding bind(View rootView) {
        // Each step stores its id before the lookup, so after any failed check id identifies the
        // missing view.
        int id = R.id.SRA_button8;
        Button button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = R.id.Setup_Room;
            TextView setupRoom = ViewBindings.findChildViewById(rootView, id);
            if (setupRoom != null) {
                // Setup_Room_id is bound to a TableLayout, not to a text view.
                id = R.id.Setup_Room_id;
                TableLayout setupRoomId = ViewBindings.findChildViewById(rootView, id);
                if (setupRoomId != null) {
                    id = R.id.Setup_Room_Light;
                    TableLayout setupRoomLight = ViewBindings.findChildViewById(rootView, id);
                    if (setupRoomLight != null) {
                        id = R.id.Setup_Room_lights;
                        TextView setupRoomLights = ViewBindings.findChildViewById(rootView, id);
                        if (setupRoomLights != null) {
                            id = R.id.Setup_Room_Save;
                            Button button2 = ViewBindings.findChildViewById(rootView, id);
                            if (button2 != null) {
                                id = R.id.Setup_Room_switch;
                                TextView setupRoomSwitch = ViewBindings.findChildViewById(rootView, id);
                                if (setupRoomSwitch != null) {
                                    // Case matters here: this lookup uses Setup_Room_Switch, a
                                    // different resource from Setup_Room_switch two steps above,
                                    // and it expects a TableLayout where that one gave a TextView.
                                    id = R.id.Setup_Room_Switch;
                                    TableLayout setupRoomSwitch1 = ViewBindings.findChildViewById(rootView, id);
                                    if (setupRoomSwitch1 != null) {
                                        id = R.id.edit_SetupRoom_index;
                                        TextView editSetupRoomIndex = ViewBindings.findChildViewById(rootView, id);
                                        if (editSetupRoomIndex != null) {
                                            id = R.id.edit_SetupRoom_name;
                                            EditText editSetupRoomName = ViewBindings.findChildViewById(rootView, id);
                                            if (editSetupRoomName != null) {
                                                // The root is cast for main between lookups; this
                                                // does not change which view is reported missing,
                                                // but a root of another type throws
                                                // ClassCastException.
                                                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                id = R.id.setup_home_button1;
                                                Button button3 = ViewBindings.findChildViewById(rootView, id);
                                                if (button3 != null) {
                                                    id = R.id.setup_home_button2;
                                                    Button button4 = ViewBindings.findChildViewById(rootView, id);
                                                    if (button4 != null) {
                                                        id = R.id.setup_home_button3;
                                                        Button button5 = ViewBindings.findChildViewById(rootView, id);
                                                        if (button5 != null) {
                                                            // Arguments follow the constructor's parameter
                                                            // order, with main and the root passed as the same
                                                            // object.
                                                            return new ActivitySetupRoomBinding((ConstraintLayout) rootView, button, setupRoom, setupRoomId, setupRoomLight, setupRoomLights, button2, setupRoomSwitch, setupRoomSwitch1, editSetupRoomIndex, editSetupRoomName, constraintLayout, button3, button4, button5);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if setup_home_button1 is found but setup_home_button2 is absent, the button2
        // check fails and the message names setup_home_button2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
