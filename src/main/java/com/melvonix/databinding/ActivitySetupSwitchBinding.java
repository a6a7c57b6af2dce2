/*
 * Binds the activity_setup_switch layout, turning fourteen required children into final fields of
 * one object: a Switch, an edit text, a channels table, a linear layout, four buttons and six text
 * views. inflate creates the view tree from the layout resource and hands it to bind, while bind
 * also accepts a tree inflated by other code. bind checks each child in a fixed nested order and
 * stops at the first absent one with a NullPointerException naming it, so a binding is only
 * returned when all fourteen are found. The root is held twice, as rootView for getRoot and as
 * main.
 */
package com.melvonix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvonix.R;

public final class ActivitySetupSwitchBinding implements ViewBinding {
    /**
     * Found by the Setup_Room_Light_Linear id, the same id constant the light layout's binding
     * uses for its LinearLayout.
     */
    public final LinearLayout SetupRoomLightLinear;
    public final TextView SetupRoomSwitch;
    public final TableLayout SetupRoomSwitchChannelsTable;
    public final Button SetupRoomSwitchDelete;
    public final TextView SetupRoomSwitchInfo;
    /**
     * An android.widget.Switch, so callers read and set its state through CompoundButton methods
     * such as isChecked and setChecked.
     */
    public final Switch SetupRoomSwitchMain;
    public final EditText SetupRoomSwitchName;
    public final Button SetupRoomSwitchReturn;
    public final Button SetupRoomSwitchSave;
    public final TextView SetupRoomSwitchTableChInfo;
    public final Button SetupRoomSwitchTest;
    public final TextView SetupRoomSwitchTestInfo;
    public final TextView SetupRoomSwitchTestResult;
    public final ConstraintLayout main;
    private final ConstraintLayout rootView;
    public final TextView textView2;

    /**
     * Six TextView and four Button parameters share types, so a call with arguments out of order
     * would still compile; bind relies on passing them in exactly this sequence.
     */
    private ActivitySetupSwitchBinding(ConstraintLayout rootView, LinearLayout SetupRoomLightLinear, TextView SetupRoomSwitch, TableLayout SetupRoomSwitchChannelsTable, Button SetupRoomSwitchDelete, TextView SetupRoomSwitchInfo, Switch SetupRoomSwitchMain, EditText SetupRoomSwitchName, Button SetupRoomSwitchReturn, Button SetupRoomSwitchSave, TextView SetupRoomSwitchTableChInfo, Button SetupRoomSwitchTest, TextView SetupRoomSwitchTestInfo, TextView SetupRoomSwitchTestResult, ConstraintLayout main, TextView textView2) {
        this.rootView = rootView;
        this.SetupRoomLightLinear = SetupRoomLightLinear;
        this.SetupRoomSwitch = SetupRoomSwitch;
        this.SetupRoomSwitchChannelsTable = SetupRoomSwitchChannelsTable;
        this.SetupRoomSwitchDelete = SetupRoomSwitchDelete;
        this.SetupRoomSwitchInfo = SetupRoomSwitchInfo;
        this.SetupRoomSwitchMain = SetupRoomSwitchMain;
        this.SetupRoomSwitchName = SetupRoomSwitchName;
        this.SetupRoomSwitchReturn = SetupRoomSwitchReturn;
        this.SetupRoomSwitchSave = SetupRoomSwitchSave;
        this.SetupRoomSwitchTableChInfo = SetupRoomSwitchTableChInfo;
        this.SetupRoomSwitchTest = SetupRoomSwitchTest;
        this.SetupRoomSwitchTestInfo = SetupRoomSwitchTestInfo;
        this.SetupRoomSwitchTestResult = SetupRoomSwitchTestResult;
        this.main = main;
        this.textView2 = textView2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached, with no parent to supply layout parameters for the root.
     */
    public static ActivitySetupSwitchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent with a null parent fails at addView, so callers that attach must pass
     * the container.
     */
    public static ActivitySetupSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, which leaves the single attach decision
        // to the check below.
        View root = inflater.inflate(R.layout.activity_setup_switch, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivitySetupSwitchBinding bind(View rootView) {
        // id is updated before each lookup and read after the nested checks to name whichever view
        // was absent.
        int id = R.id.Setup_Room_Light_Linear;
        LinearLayout setupRoomLightLinear = ViewBindings.findChildViewById(rootView, id);
        if (setupRoomLightLinear != null) {
            // The room binding binds this same R.id.Setup_Room_Switch constant to a TableLayout,
            // but here it is a TextView. Each lookup is confined to its own root, so the two
            // layouts do not clash.
            id = R.id.Setup_Room_Switch;
            TextView setupRoomSwitch = ViewBindings.findChildViewById(rootView, id);
            if (setupRoomSwitch != null) {
                id = R.id.Setup_Room_Switch_Channels_Table;
                TableLayout setupRoomSwitchChannelsTable = ViewBindings.findChildViewById(rootView, id);
                if (setupRoomSwitchChannelsTable != null) {
                    id = R.id.Setup_Room_Switch_Delete;
                    Button setupRoomSwitchDelete = ViewBindings.findChildViewById(rootView, id);
                    if (setupRoomSwitchDelete != null) {
                        id = R.id.Setup_Room_Switch_Info;
                        TextView setupRoomSwitchInfo = ViewBindings.findChildViewById(rootView, id);
                        if (setupRoomSwitchInfo != null) {
                            id = R.id.Setup_Room_Switch_Main;
                            // Typed as Switch; if the layout put another view type under this id,
                            // the generic lookup would fail with ClassCastException at this
                            // assignment.
                            Switch setupRoomSwitchMain = ViewBindings.findChildViewById(rootView, id);
                            if (setupRoomSwitchMain != null) {
                                id = R.id.Setup_Room_Switch_Name;
                                EditText setupRoomSwitchName = ViewBindings.findChildViewById(rootView, id);
                                if (setupRoomSwitchName != null) {
                                    id = R.id.Setup_Room_Switch_Return;
                                    Button setupRoomSwitchReturn = ViewBindings.findChildViewById(rootView, id);
                                    if (setupRoomSwitchReturn != null) {
                                        id = R.id.Setup_Room_Switch_Save;
                                        Button setupRoomSwitchSave = ViewBindings.findChildViewById(rootView, id);
                                        if (setupRoomSwitchSave != null) {
                                            id = R.id.Setup_Room_Switch_TableCh_info;
                                            TextView setupRoomSwitchTableChInfo = ViewBindings.findChildViewById(rootView, id);
                                            if (setupRoomSwitchTableChInfo != null) {
                                                id = R.id.Setup_Room_Switch_Test;
                                                Button setupRoomSwitchTest = ViewBindings.findChildViewById(rootView, id);
                                                if (setupRoomSwitchTest != null) {
                                                    id = R.id.Setup_Room_Switch_Test_Info;
                                                    TextView setupRoomSwitchTestInfo = ViewBindings.findChildViewById(rootView, id);
                                                    if (setupRoomSwitchTestInfo != null) {
                                                        id = R.id.Setup_Room_Switch_Test_Result;
                                                        TextView setupRoomSwitchTestResult = ViewBindings.findChildViewById(rootView, id);
                                                        if (setupRoomSwitchTestResult != null) {
                                                            // The cast for main sits before the last lookup but
                                                            // does not alter the lookup order; a root that is
                                                            // not a ConstraintLayout throws ClassCastException
                                                            // here.
                                                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                                                            id = R.id.textView2;
                                                            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
                                                            if (textView2 != null) {
                                                                // main and the root arrive as the same object, cast
                                                                // twice.
                                                                return new ActivitySetupSwitchBinding((ConstraintLayout) rootView, setupRoomLightLinear, setupRoomSwitch, setupRoomSwitchChannelsTable, setupRoomSwitchDelete, setupRoomSwitchInfo, setupRoomSwitchMain, setupRoomSwitchName, setupRoomSwitchReturn, setupRoomSwitchSave, setupRoomSwitchTableChInfo, setupRoomSwitchTest, setupRoomSwitchTestInfo, setupRoomSwitchTestResult, constraintLayout, textView2);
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
        }
        // Example: if only Setup_Room_Switch_Test_Info is missing, eleven lookups succeed and the
        // twelfth fails, so id still holds that id and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package:type/entry form, so the message shows the full name
        // rather than the numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
