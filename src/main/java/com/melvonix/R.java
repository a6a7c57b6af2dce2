package com.melvonix;

public final class R {

    public static final class array {
        public static int colors = 0x7f030000;
        public static int reply_entries = 0x7f030001;
        public static int reply_values = 0x7f030002;

        private array() {
        }
    }

    public static final class color {
        public static int NotUsedChanColor = 0x7f060000;
        public static int UsedChanColor = 0x7f060001;
        public static int black = 0x7f060023;
        public static int myBlue = 0x7f0602ed;
        public static int myButtonColor = 0x7f0602ee;
        public static int myButtonColor1 = 0x7f0602ef;
        public static int myButtonColorOk = 0x7f0602f0;
        public static int myGreen = 0x7f0602f1;
        public static int myGrey = 0x7f0602f2;
        public static int myRed = 0x7f0602f3;
        public static int myYellow = 0x7f0602f4;
        public static int usedChanInOtherRoomColor = 0x7f06030e;
        public static int white = 0x7f06030f;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 0x7f070090;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int customborder = 0x7f080082;
        public static int ic_launcher_background = 0x7f080093;
        public static int ic_launcher_foreground = 0x7f080094;
        public static int my_btn_toggle = 0x7f0800d7;

        private drawable() {
        }
    }

    public static final class id {
        public static int SRA_button8 = 0x7f09000b;
        public static int SetupControllerName = 0x7f09000d;
        public static int Setup_Home_Rooms = 0x7f09000e;
        public static int Setup_Home_Save = 0x7f09000f;
        public static int Setup_Room = 0x7f090010;
        public static int Setup_Room_Light = 0x7f090011;
        public static int Setup_Room_Light_Channels_Table = 0x7f090012;
        public static int Setup_Room_Light_Delete = 0x7f090013;
        public static int Setup_Room_Light_Info = 0x7f090014;
        public static int Setup_Room_Light_Linear = 0x7f090015;
        public static int Setup_Room_Light_Name = 0x7f090016;
        public static int Setup_Room_Light_Return = 0x7f090017;
        public static int Setup_Room_Light_Save = 0x7f090018;
        public static int Setup_Room_Light_TableCh_info = 0x7f090019;
        public static int Setup_Room_Save = 0x7f09001a;
        public static int Setup_Room_Switch = 0x7f09001b;
        public static int Setup_Room_Switch_Channels_Table = 0x7f09001c;
        public static int Setup_Room_Switch_Delete = 0x7f09001d;
        public static int Setup_Room_Switch_Info = 0x7f09001e;
        public static int Setup_Room_Switch_Main = 0x7f09001f;
        public static int Setup_Room_Switch_Name = 0x7f090020;
        public static int Setup_Room_Switch_Return = 0x7f090021;
        public static int Setup_Room_Switch_Save = 0x7f090022;
        public static int Setup_Room_Switch_TableCh_info = 0x7f090023;
        public static int Setup_Room_Switch_Test = 0x7f090024;
        public static int Setup_Room_Switch_Test_Info = 0x7f090025;
        public static int Setup_Room_Switch_Test_Result = 0x7f090026;
        public static int Setup_Room_id = 0x7f090027;
        public static int Setup_Room_lights = 0x7f090028;
        public static int Setup_Room_switch = 0x7f090029;
        public static int Table_ch = 0x7f09002c;
        public static int Table_setup_home = 0x7f09002d;
        public static int activity_connection_sts = 0x7f090066;
        public static int button = 0x7f090084;
        public static int button8 = 0x7f090085;
        public static int button_set_chan = 0x7f090087;
        public static int button_set_controller = 0x7f090088;
        public static int button_set_home = 0x7f090089;
        public static int button_set_return = 0x7f09008a;
        public static int cB_ch1 = 0x7f09008b;
        public static int cB_ch10 = 0x7f09008c;
        public static int cB_ch11 = 0x7f09008d;
        public static int cB_ch12 = 0x7f09008e;
        public static int cB_ch13 = 0x7f09008f;
        public static int cB_ch14 = 0x7f090090;
        public static int cB_ch15 = 0x7f090091;
        public static int cB_ch16 = 0x7f090092;
        public static int cB_ch2 = 0x7f090093;
        public static int cB_ch3 = 0x7f090094;
        public static int cB_ch4 = 0x7f090095;
        public static int cB_ch5 = 0x7f090096;
        public static int cB_ch6 = 0x7f090097;
        public static int cB_ch7 = 0x7f090098;
        public static int cB_ch8 = 0x7f090099;
        public static int cB_ch9 = 0x7f09009a;
        public static int cBnOff_ch1 = 0x7f09009b;
        public static int cBnOff_ch10 = 0x7f09009c;
        public static int cBnOff_ch11 = 0x7f09009d;
        public static int cBnOff_ch12 = 0x7f09009e;
        public static int cBnOff_ch13 = 0x7f09009f;
        public static int cBnOff_ch14 = 0x7f0900a0;
        public static int cBnOff_ch15 = 0x7f0900a1;
        public static int cBnOff_ch16 = 0x7f0900a2;
        public static int cBnOff_ch2 = 0x7f0900a3;
        public static int cBnOff_ch3 = 0x7f0900a4;
        public static int cBnOff_ch4 = 0x7f0900a5;
        public static int cBnOff_ch5 = 0x7f0900a6;
        public static int cBnOff_ch6 = 0x7f0900a7;
        public static int cBnOff_ch7 = 0x7f0900a8;
        public static int cBnOff_ch8 = 0x7f0900a9;
        public static int cBnOff_ch9 = 0x7f0900aa;
        public static int edit_SetupController_IP = 0x7f0900f3;
        public static int edit_SetupRoom_index = 0x7f0900f4;
        public static int edit_SetupRoom_name = 0x7f0900f5;
        public static int main = 0x7f09013d;
        public static int main_button = 0x7f09013e;
        public static int main_textView0 = 0x7f09013f;
        public static int main_textView1 = 0x7f090140;
        public static int scrollView2 = 0x7f0901ce;
        public static int setup_home_button1 = 0x7f0901df;
        public static int setup_home_button2 = 0x7f0901e0;
        public static int setup_home_button3 = 0x7f0901e1;
        public static int textView2 = 0x7f090221;
        public static int textView_setup5 = 0x7f090222;
        public static int toggleButton_ch1 = 0x7f090231;
        public static int toggleButton_ch10 = 0x7f090232;
        public static int toggleButton_ch11 = 0x7f090233;
        public static int toggleButton_ch12 = 0x7f090234;
        public static int toggleButton_ch13 = 0x7f090235;
        public static int toggleButton_ch14 = 0x7f090236;
        public static int toggleButton_ch15 = 0x7f090237;
        public static int toggleButton_ch16 = 0x7f090238;
        public static int toggleButton_ch2 = 0x7f090239;
        public static int toggleButton_ch3 = 0x7f09023a;
        public static int toggleButton_ch4 = 0x7f09023b;
        public static int toggleButton_ch5 = 0x7f09023c;
        public static int toggleButton_ch6 = 0x7f09023d;
        public static int toggleButton_ch7 = 0x7f09023e;
        public static int toggleButton_ch8 = 0x7f09023f;
        public static int toggleButton_ch9 = 0x7f090240;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_channels = 0x7f0c001c;
        public static int activity_main = 0x7f0c001d;
        public static int activity_setup = 0x7f0c001e;
        public static int activity_setup_controller = 0x7f0c001f;
        public static int activity_setup_home = 0x7f0c0020;
        public static int activity_setup_light = 0x7f0c0021;
        public static int activity_setup_room = 0x7f0c0022;
        public static int activity_setup_switch = 0x7f0c0023;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f10001c;
        public static int app_name_subtitle = 0x7f10001d;
        public static int button_Settings = 0x7f100025;
        public static int txt_Channels = 0x7f1000b1;
        public static int txt_OFF = 0x7f1000b2;
        public static int txt_ON = 0x7f1000b3;
        public static int txt_Setup = 0x7f1000b4;
        public static int txt_SetupController = 0x7f1000b5;
        public static int txt_SetupHome_Rooms = 0x7f1000b6;
        public static int txt_Setup_Room = 0x7f1000b7;
        public static int txt_Setup_Room_Create_light = 0x7f1000b8;
        public static int txt_Setup_Room_Create_switch = 0x7f1000b9;
        public static int txt_Setup_Room_Light = 0x7f1000ba;
        public static int txt_Setup_Room_Light_SelectChan = 0x7f1000bb;
        public static int txt_Setup_Room_Light_name = 0x7f1000bc;
        public static int txt_Setup_Room_Switch = 0x7f1000bd;
        public static int txt_Setup_Room_Switch_SelectChan = 0x7f1000be;
        public static int txt_Setup_Room_Switch_test = 0x7f1000bf;
        public static int txt_Setup_Room_Switch_test_inf = 0x7f1000c0;
        public static int txt_Setup_Room_lights = 0x7f1000c1;
        public static int txt_Setup_Room_switchs = 0x7f1000c2;
        public static int txt_SetupСontroller_IP = 0x7f1000c3;
        public static int txt_ret = 0x7f1000c4;
        public static int txt_save = 0x7f1000c5;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Melvonix = 0x7f110078;
        public static int Theme_Melvonix = 0x7f110292;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 0x7f130000;
        public static int data_extraction_rules = 0x7f130001;

        private xml() {
        }
    }

    private R() {
    }
}
