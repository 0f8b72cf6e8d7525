/*
 * Holds int identifiers for colors as static fields. All but divider_color get literal
 * initializers and are constant variables, while divider_color is set in the static block and read
 * at run time. Each field ending in _dark is followed by a _light partner whose value is one
 * higher, e.g. accent_material_dark 2131099675 and accent_material_light 2131099676.
 */
package com.main.life.calendar.library;

@SuppressWarnings("ALL")
public final class ColorIds {

    /**
     * Declared blank final, so the static block below must assign it exactly once before the class
     * finishes initializing.
     */
    public static final int divider_color;
    /**
     * Fields with literal initializers are constant variables, so javac copies their values into
     * any class that reads them; after a value changes here, those classes keep the old number
     * until they are recompiled.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099649;
    public static final int abc_background_cache_hint_selector_material_light = 2131099650;
    public static final int abc_btn_colored_borderless_text_material = 2131099651;
    public static final int abc_btn_colored_text_material = 2131099652;
    public static final int abc_color_highlight_material = 2131099653;
    public static final int abc_hint_foreground_material_dark = 2131099654;
    public static final int abc_hint_foreground_material_light = 2131099655;
    public static final int abc_input_method_navigation_guard = 2131099656;
    public static final int abc_primary_text_disable_only_material_dark = 2131099657;
    public static final int abc_primary_text_disable_only_material_light = 2131099658;
    public static final int abc_primary_text_material_dark = 2131099659;
    public static final int abc_primary_text_material_light = 2131099660;
    /**
     * The four abc_search_url_text fields take the contiguous values 2131099661 to 2131099664.
     */
    public static final int abc_search_url_text = 2131099661;
    public static final int abc_search_url_text_normal = 2131099662;
    public static final int abc_search_url_text_pressed = 2131099663;
    public static final int abc_search_url_text_selected = 2131099664;
    public static final int abc_secondary_text_material_dark = 2131099665;
    public static final int abc_secondary_text_material_light = 2131099666;
    /**
     * The six abc_tint fields run from 2131099667 to 2131099672 with no gap, but the next field,
     * accent_material_dark, jumps to 2131099675, so an identifier cannot be derived from its
     * neighbor by a fixed offset.
     */
    public static final int abc_tint_btn_checkable = 2131099667;
    public static final int abc_tint_default = 2131099668;
    public static final int abc_tint_edittext = 2131099669;
    public static final int abc_tint_seek_thumb = 2131099670;
    public static final int abc_tint_spinner = 2131099671;
    public static final int abc_tint_switch_track = 2131099672;
    public static final int accent_material_dark = 2131099675;
    public static final int accent_material_light = 2131099676;
    public static final int background_floating_material_dark = 2131099682;
    public static final int background_floating_material_light = 2131099683;
    public static final int background_material_dark = 2131099684;
    public static final int background_material_light = 2131099685;
    public static final int bright_foreground_disabled_material_dark = 2131099707;
    public static final int bright_foreground_disabled_material_light = 2131099708;
    public static final int bright_foreground_inverse_material_dark = 2131099709;
    public static final int bright_foreground_inverse_material_light = 2131099710;
    public static final int bright_foreground_material_dark = 2131099711;
    public static final int bright_foreground_material_light = 2131099712;
    public static final int button_material_dark = 2131099714;
    public static final int button_material_light = 2131099715;
    /**
     * The calendar_ colors sit at 2131099716, 2131099717, 2131099718 and then 2131099722, so
     * calendar_title_text_color is not one past calendar_solar_text_color.
     */
    public static final int calendar_lunar_text_color = 2131099716;
    public static final int calendar_mcv_text_date_light = 2131099717;
    public static final int calendar_solar_text_color = 2131099718;
    public static final int calendar_title_text_color = 2131099722;
    public static final int dim_foreground_disabled_material_dark = 2131100010;
    public static final int dim_foreground_disabled_material_light = 2131100011;
    public static final int dim_foreground_material_dark = 2131100012;
    public static final int dim_foreground_material_light = 2131100013;
    public static final int error_color_material_dark = 2131100028;
    public static final int error_color_material_light = 2131100029;
    public static final int foreground_material_dark = 2131100061;
    public static final int foreground_material_light = 2131100062;
    public static final int highlighted_text_material_dark = 2131100076;
    public static final int highlighted_text_material_light = 2131100077;
    /**
     * The twelve material_ fields are contiguous from 2131100144 to 2131100155 and sort by name as
     * text, so material_grey_50 (2131100151) lies between material_grey_300 (2131100150) and
     * material_grey_600 (2131100152).
     */
    public static final int material_blue_grey_800 = 2131100144;
    public static final int material_blue_grey_900 = 2131100145;
    public static final int material_blue_grey_950 = 2131100146;
    public static final int material_deep_teal_200 = 2131100147;
    public static final int material_deep_teal_500 = 2131100148;
    public static final int material_grey_100 = 2131100149;
    public static final int material_grey_300 = 2131100150;
    public static final int material_grey_50 = 2131100151;
    public static final int material_grey_600 = 2131100152;
    public static final int material_grey_800 = 2131100153;
    public static final int material_grey_850 = 2131100154;
    public static final int material_grey_900 = 2131100155;
    /**
     * The notification_ pair uses adjacent values 2131100205 and 2131100206, after which the
     * values jump to 2131100214.
     */
    public static final int notification_action_color_filter = 2131100205;
    public static final int notification_icon_bg_color = 2131100206;
    public static final int primary_dark_material_dark = 2131100214;
    public static final int primary_dark_material_light = 2131100215;
    public static final int primary_material_dark = 2131100216;
    public static final int primary_material_light = 2131100217;
    public static final int primary_text_default_material_dark = 2131100218;
    public static final int primary_text_default_material_light = 2131100219;
    public static final int primary_text_disabled_material_dark = 2131100220;
    public static final int primary_text_disabled_material_light = 2131100221;
    public static final int ripple_material_dark = 2131100247;
    public static final int ripple_material_light = 2131100248;
    public static final int secondary_text_default_material_dark = 2131100256;
    public static final int secondary_text_default_material_light = 2131100257;
    public static final int secondary_text_disabled_material_dark = 2131100258;
    public static final int secondary_text_disabled_material_light = 2131100259;
    /**
     * The six switch_thumb fields cover 2131100289 to 2131100294 in three dark and light pairs.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100289;
    public static final int switch_thumb_disabled_material_light = 2131100290;
    public static final int switch_thumb_material_dark = 2131100291;
    public static final int switch_thumb_material_light = 2131100292;
    public static final int switch_thumb_normal_material_dark = 2131100293;
    public static final int switch_thumb_normal_material_light = 2131100294;
    /**
     * tooltip_background_light, 2131100319, is the highest literal value declared here.
     */
    public static final int tooltip_background_dark = 2131100318;
    public static final int tooltip_background_light = 2131100319;

    static {
        // divider_color gets its value here rather than at its declaration, so it is not a
        // constant expression: it cannot serve as a switch case label, and each read goes to the
        // field at run time. Its value 2131100023 lies between dim_foreground_material_light and
        // error_color_material_dark.
        divider_color = 2131100023;
    }
}
