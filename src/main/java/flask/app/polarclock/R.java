package flask.app.polarclock;

public final class R {
    public static final class attr {
        public static final int align=0x7f01000b;
        public static final int icon=0x7f01000c;
        public static final int internalLayout=0x7f010009;
        public static final int internalMaxHeight=0x7f010006;
        public static final int internalMaxWidth=0x7f010008;
        public static final int internalMinHeight=0x7f010005;
        public static final int internalMinWidth=0x7f010007;
        public static final int numberPickerStyle=0x7f010000;
        public static final int selectionDivider=0x7f010002;
        public static final int selectionDividerHeight=0x7f010003;
        public static final int selectionDividersDistance=0x7f010004;
        public static final int solidColor=0x7f010001;
        public static final int virtualButtonPressedDrawable=0x7f01000a;
    }
    public static final class drawable {
        public static final int align_horizontal=0x7f020000;
        public static final int align_vertical=0x7f020001;
        public static final int background0=0x7f020002;
        public static final int backrepeat=0x7f020003;
        public static final int backtile=0x7f020004;
        public static final int blur=0x7f020005;
        public static final int dotted=0x7f020006;
        public static final int expend=0x7f020007;
        public static final int gallery=0x7f020008;
        public static final int ic_launcher=0x7f020009;
        public static final int item_background_holo_dark=0x7f02000a;
        public static final int item_background_holo_light=0x7f02000b;
        public static final int list_focused_holo=0x7f02000c;
        public static final int list_longpressed_holo=0x7f02000d;
        public static final int list_pressed_holo_dark=0x7f02000e;
        public static final int list_pressed_holo_light=0x7f02000f;
        public static final int list_selector_background_transition_holo_dark=0x7f020010;
        public static final int list_selector_background_transition_holo_light=0x7f020011;
        public static final int list_selector_disabled_holo_dark=0x7f020012;
        public static final int list_selector_disabled_holo_light=0x7f020013;
        public static final int no=0x7f020014;
        public static final int np_numberpicker_selection_divider=0x7f020015;
        public static final int ok=0x7f020016;
        public static final int polarclock_default_background1600=0x7f020017;
        public static final int polarclock_default_background800=0x7f020018;
        public static final int polarclock_default_background800_2=0x7f020019;
        public static final int rotate=0x7f02001a;
        public static final int text_form_0=0x7f02001b;
        public static final int text_form_1=0x7f02001c;
        public static final int text_form_2=0x7f02001d;
        public static final int text_form_3=0x7f02001e;
        public static final int text_form_4=0x7f02001f;
        public static final int text_form_5=0x7f020020;
        public static final int text_form_6=0x7f020021;
    }
    public static final class id {
        public static final int btn_license=0x7f070005;
        public static final int btn_suggest=0x7f070004;
        public static final int color_picker_view=0x7f070006;
        public static final int et_name=0x7f07000b;
        public static final int et_title=0x7f07000a;
        public static final int img=0x7f070012;
        public static final int iv_theme_preview=0x7f070009;
        public static final int listview=0x7f070014;
        public static final int ll_bottom=0x7f070003;
        public static final int ll_top=0x7f070002;
        public static final int new_color_panel=0x7f070008;
        public static final int np__decrement=0x7f070000;
        public static final int np__increment=0x7f070001;
        public static final int np__numberpicker_input=0x7f070017;
        public static final int numberPicker=0x7f070015;
        public static final int old_color_panel=0x7f070007;
        public static final int pager=0x7f07001a;
        public static final int pager_title_strip=0x7f07001b;
        public static final int radioButton1=0x7f070013;
        public static final int sb_first=0x7f07000d;
        public static final int sb_second=0x7f070010;
        public static final int seekBar=0x7f070019;
        public static final int tv_first=0x7f07000c;
        public static final int tv_first_value=0x7f07000e;
        public static final int tv_postfix=0x7f070016;
        public static final int tv_second=0x7f07000f;
        public static final int tv_second_value=0x7f070011;
        public static final int tv_value=0x7f070018;
    }
    public static final class integer {
        public static final int COLOR_BLACK=0x7f080000;
        public static final int COLOR_GREEN=0x7f080001;
    }
    public static final class layout {
        public static final int activity_move=0x7f030000;
        public static final int cropimage=0x7f030001;
        public static final int dialog_about=0x7f030002;
        public static final int dialog_color_picker=0x7f030003;
        public static final int dialog_upload=0x7f030004;
        public static final int factor=0x7f030005;
        public static final int listviewchild=0x7f030006;
        public static final int listviewmain=0x7f030007;
        public static final int main=0x7f030008;
        public static final int np_dlg=0x7f030009;
        public static final int number_picker_with_selector_wheel=0x7f03000a;
        public static final int seekbar_dlg=0x7f03000b;
        public static final int viewpagertest=0x7f03000c;
    }
    public static final class string {
        public static final int ANIMATION=0x7f090000;
        public static final int COLOR=0x7f090001;
        public static final int INDEX=0x7f090002;
        public static final int SHAPE=0x7f090003;
        public static final int TEXT=0x7f090004;
        public static final int about=0x7f090005;
        public static final int align_horizontal=0x7f090006;
        public static final int align_vertical=0x7f090007;
        public static final int animation_factor_name_acceleration=0x7f090008;
        public static final int animation_factor_name_damping=0x7f090009;
        public static final int animation_factor_name_speed=0x7f09000a;
        public static final int app_name=0x7f09000b;
        public static final int btn_apply=0x7f09000c;
        public static final int btn_blur=0x7f09000d;
        public static final int btn_check_apply=0x7f09000e;
        public static final int btn_dot_shadow=0x7f09000f;
        public static final int btn_fit2screen=0x7f090010;
        public static final int btn_gallery=0x7f090011;
        public static final int btn_rotate=0x7f090012;
        public static final int buy_full_ver=0x7f090013;
        public static final int cat_animation=0x7f090014;
        public static final int cat_color=0x7f090015;
        public static final int cat_shape=0x7f090016;
        public static final int cat_text=0x7f090017;
        public static final int check_update=0x7f090018;
        public static final int dialog_color_picker=0x7f090019;
        public static final int discover_themes=0x7f09001a;
        public static final int go_to_animation=0x7f09001b;
        public static final int go_to_color=0x7f09001c;
        public static final int go_to_shape=0x7f09001d;
        public static final int go_to_text=0x7f09001e;
        public static final int more_theme=0x7f09001f;
        public static final int msg_check_internet=0x7f090020;
        public static final int msg_choose_theme=0x7f090021;
        public static final int msg_loading=0x7f090022;
        public static final int msg_preset_for_arc_line=0x7f090023;
        public static final int msg_preset_for_pattern=0x7f090024;
        public static final int msg_warn_cutsom=0x7f090025;
        public static final int no_storage_card=0x7f090026;
        public static final int not_enough_space=0x7f090027;
        public static final int not_used=0x7f090028;
        public static final int opt_msg_24hmode=0x7f090029;
        public static final int opt_msg_ani_accel=0x7f09002a;
        public static final int opt_msg_ani_factors=0x7f09002b;
        public static final int opt_msg_ani_preset=0x7f09002c;
        public static final int opt_msg_ani_speed=0x7f09002d;
        public static final int opt_msg_ani_type=0x7f09002e;
        public static final int opt_msg_ani_type2=0x7f09002f;
        public static final int opt_msg_ani_type_for_shape=0x7f090030;
        public static final int opt_msg_background_color=0x7f090031;
        public static final int opt_msg_background_image=0x7f090032;
        public static final int opt_msg_clock_hand_color_hour=0x7f090033;
        public static final int opt_msg_clock_hand_color_minute=0x7f090034;
        public static final int opt_msg_clock_hand_color_second=0x7f090035;
        public static final int opt_msg_draw_secondhand=0x7f090036;
        public static final int opt_msg_drawtype=0x7f090037;
        public static final int opt_msg_fullver_only=0x7f090038;
        public static final int opt_msg_fullver_only_and_only_one_time_per_day=0x7f090039;
        public static final int opt_msg_gap=0x7f09003a;
        public static final int opt_msg_invert_shape=0x7f09003b;
        public static final int opt_msg_performance_mode=0x7f09003c;
        public static final int opt_msg_radius=0x7f09003d;
        public static final int opt_msg_resetdegree=0x7f09003e;
        public static final int opt_msg_round=0x7f09003f;
        public static final int opt_msg_shape_scale=0x7f090040;
        public static final int opt_msg_text_color=0x7f090041;
        public static final int opt_msg_text_font=0x7f090042;
        public static final int opt_msg_text_form=0x7f090043;
        public static final int opt_msg_text_size=0x7f090044;
        public static final int opt_msg_theme=0x7f090045;
        public static final int opt_msg_theme_from_internet=0x7f090046;
        public static final int opt_msg_thickness=0x7f090047;
        public static final int opt_title_24hmode=0x7f090048;
        public static final int opt_title_Theme=0x7f090049;
        public static final int opt_title_ani_elastic=0x7f09004a;
        public static final int opt_title_ani_factors=0x7f09004b;
        public static final int opt_title_ani_preset=0x7f09004c;
        public static final int opt_title_ani_speed=0x7f09004d;
        public static final int opt_title_ani_type=0x7f09004e;
        public static final int opt_title_ani_type2=0x7f09004f;
        public static final int opt_title_ani_type_for_shape=0x7f090050;
        public static final int opt_title_background_color=0x7f090051;
        public static final int opt_title_background_image=0x7f090052;
        public static final int opt_title_clock_hand_color_hour=0x7f090053;
        public static final int opt_title_clock_hand_color_minute=0x7f090054;
        public static final int opt_title_clock_hand_color_second=0x7f090055;
        public static final int opt_title_draw_secondhand=0x7f090056;
        public static final int opt_title_drawtype=0x7f090057;
        public static final int opt_title_gap=0x7f090058;
        public static final int opt_title_invert_shape=0x7f090059;
        public static final int opt_title_performance_mode=0x7f09005a;
        public static final int opt_title_radius=0x7f09005b;
        public static final int opt_title_resetdegree=0x7f09005c;
        public static final int opt_title_round=0x7f09005d;
        public static final int opt_title_shape_scale=0x7f09005e;
        public static final int opt_title_text_color=0x7f09005f;
        public static final int opt_title_text_font=0x7f090060;
        public static final int opt_title_text_form=0x7f090061;
        public static final int opt_title_text_size=0x7f090062;
        public static final int opt_title_text_slow=0x7f090063;
        public static final int opt_title_theme_from_internet=0x7f090064;
        public static final int opt_title_thickness=0x7f090065;
        public static final int preparing_card=0x7f090066;
        public static final int press_color_to_apply=0x7f090067;
        public static final int random_theme=0x7f090068;
        public static final int re_confirm=0x7f090069;
        public static final int restore_default=0x7f09006a;
        public static final int save=0x7f09006b;
        public static final int saving_image=0x7f09006c;
        public static final int submit=0x7f09006d;
        public static final int title_license=0x7f09006e;
        public static final int top_10=0x7f09006f;
        public static final int upload=0x7f090070;
        public static final int upload_completed=0x7f090071;
        public static final int upload_failed=0x7f090072;
        public static final int upload_theme=0x7f090073;
        public static final int weekly_top_10=0x7f090074;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int MyTheme_NoActionBar=0x7f0a0002;
        public static final int MyTheme_NoActionBar_Fullscreen=0x7f0a0003;
        public static final int MyTheme_Normal=0x7f0a0004;
        public static final int NPWidget=0x7f0a0005;
        public static final int NPWidget_Holo_Light_NumberPicker=0x7f0a0006;
        public static final int NPWidget_Holo_NumberPicker=0x7f0a0007;
        public static final int NPWidget_NumberPicker=0x7f0a0008;
    }
    public static final class styleable {
        public static final int[] NumberPicker = {
            0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a
        };
        public static final int NumberPicker_internalLayout = 8;
        public static final int NumberPicker_internalMaxHeight = 5;
        public static final int NumberPicker_internalMaxWidth = 7;
        public static final int NumberPicker_internalMinHeight = 4;
        public static final int NumberPicker_internalMinWidth = 6;
        public static final int NumberPicker_selectionDivider = 1;
        public static final int NumberPicker_selectionDividerHeight = 2;
        public static final int NumberPicker_selectionDividersDistance = 3;
        public static final int NumberPicker_solidColor = 0;
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        public static final int[] flatimagebutton_style = {
            0x7f01000b, 0x7f01000c
        };
        public static final int flatimagebutton_style_align = 0;
        public static final int flatimagebutton_style_icon = 1;
    }
    public static final class xml {
        public static final int prefs_animation=0x7f040000;
        public static final int prefs_color=0x7f040001;
        public static final int prefs_general=0x7f040002;
        public static final int prefs_shape=0x7f040003;
        public static final int prefs_text=0x7f040004;
        public static final int wallpaper=0x7f040005;
    }
    public static final class array {
        public static final int animation_preset=0x7f050000;
        public static final int animation_types=0x7f050001;
        public static final int animation_types_for_shape=0x7f050002;
        public static final int background_types=0x7f050003;
        public static final int draw_types=0x7f050004;
        public static final int font_types=0x7f050005;
        public static final int text_type_value=0x7f050006;
        public static final int text_types=0x7f050007;
    }
    public static final class color {
        public static final int transparent=0x7f060000;
    }
}
