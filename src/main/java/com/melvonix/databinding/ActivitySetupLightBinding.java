/*
 * Binds the activity_setup_light layout to final fields of one object. The layout holds a name
 * field, a channels table, a linear layout, save, delete and return buttons, and several text
 * views. inflate creates the view tree from the layout resource and hands it to bind; bind also
 * works on a tree created elsewhere. bind checks ten children one after another in a fixed nested
 * order and throws a NullPointerException naming the first one it cannot find, so every field of a
 * returned binding is non-null. The root itself is stored twice, as rootView and as main.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupLightBinding implements ViewBinding {
    public final TextView SetupRoomLight;
    public final TableLayout SetupRoomLightChannelsTable;
    public final Button SetupRoomLightDelete;
    public final TextView SetupRoomLightInfo;
    public final LinearLayout SetupRoomLightLinear;
    public final EditText SetupRoomLightName;
    public final Button SetupRoomLightReturn;
    public final Button SetupRoomLightSave;
    public final TextView SetupRoomLightTableChInfo;
    /**
     * Same object as rootView; both come from the one root passed to bind.
     */
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final TextView textView2;

    /**
     * Four parameters are TextView and three are Button, so the compiler cannot catch arguments
     * given out of order. bind passes them in exactly this sequence, so a new view must be added
     * at the same position in both places.
     */
    private ActivitySetupLightBinding(ConstraintLayout rootView, TextView SetupRoomLight, TableLayout SetupRoomLightChannelsTable, Button SetupRoomLightDelete, TextView SetupRoomLightInfo, LinearLayout SetupRoomLightLinear, EditText SetupRoomLightName, Button SetupRoomLightReturn, Button SetupRoomLightSave, TextView SetupRoomLightTableChInfo, ConstraintLayout main, TextView textView2) {
        this.rootView = rootView;
        this.SetupRoomLight = SetupRoomLight;
        this.SetupRoomLightChannelsTable = SetupRoomLightChannelsTable;
        this.SetupRoomLightDelete = SetupRoomLightDelete;
        this.SetupRoomLightInfo = SetupRoomLightInfo;
        this.SetupRoomLightLinear = SetupRoomLightLinear;
        this.SetupRoomLightName = SetupRoomLightName;
        this.SetupRoomLightReturn = SetupRoomLightReturn;
        this.SetupRoomLightSave = SetupRoomLightSave;
        this.SetupRoomLightTableChInfo = SetupRoomLightTableChInfo;
        this.main = main;
        this.textView2 = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root is not attached anywhere and gets no layout
     * parameters from a container.
     */
    public static ActivitySetupLightBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is dereferenced only when attachToParent is true, so null is accepted for a detached
     * inflate but not for an attached one.
     */
    public static ActivitySetupLightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_setup_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupLightBinding bind(View rootView) {
        // id follows each lookup, so when a check fails the code after the nesting still knows
        // which view was absent.
        int id = R.id.Setup_Room_Light;
        TextView setupRoomLight = ViewBindings.findChildViewById(rootView, id);
        if (setupRoomLight != null) {
            id = R.id.Setup_Room_Light_Channels_Table;
            TableLayout setupRoomLightChannelsTable = ViewBindings.findChildViewById(rootView, id);
            if (setupRoomLightChannelsTable != null) {
                id = R.id.Setup_Room_Light_Delete;
                Button setupRoomLightDelete = ViewBindings.findChildViewById(rootView, id);
                if (setupRoomLightDelete != null) {
                    id = R.id.Setup_Room_Light_Info;
                    TextView setupRoomLightInfo = ViewBindings.findChildViewById(rootView, id);
                    if (setupRoomLightInfo != null) {
                        id = R.id.Setup_Room_Light_Linear;
                        LinearLayout setupRoomLightLinear = ViewBindings.findChildViewById(rootView, id);
                        if (setupRoomLightLinear != null) {
                            id = R.id.Setup_Room_Light_Name;
                            EditText setupRoomLightName = ViewBindings.findChildViewById(rootView, id);
                            if (setupRoomLightName != null) {
                                id = R.id.Setup_Room_Light_Return;
                                Button setupRoomLightReturn = ViewBindings.findChildViewById(rootView, id);
                                if (setupRoomLightReturn != null) {
                                    id = R.id.Setup_Room_Light_Save;
                                    Button setupRoomLightSave = ViewBindings.findChildViewById(rootView, id);
                                    if (setupRoomLightSave != null) {
                                        id = R.id.Setup_Room_Light_TableCh_info;
                                        TextView setupRoomLightTableChInfo = ViewBindings.findChildViewById(rootView, id);
                                        if (setupRoomLightTableChInfo != null) {
                                            // Sitting between two lookups, the cast has no effect
                                            // on their order; it only gives main the
                                            // ConstraintLayout type and throws ClassCastException
                                            // for any other root.
                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                            id = R.id.textView2;
                                            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                            if (textView2 != null) {
                                                return new ActivitySetupLightBinding((ConstraintLayout) rootView, setupRoomLight, setupRoomLightChannelsTable, setupRoomLightDelete, setupRoomLightInfo, setupRoomLightLinear, setupRoomLightName, setupRoomLightReturn, setupRoomLightSave, setupRoomLightTableChInfo, constraintLayout, textView2);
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
        // Example: with Setup_Room_Light_Save missing, the lookups of TableCh_info and textView2
        // never run, and id still holds Setup_Room_Light_Save, whose resource name goes into the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
