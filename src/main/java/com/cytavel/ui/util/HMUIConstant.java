/*
 * Static defaults for buttons and dialogs: numeric text size, height, dialog width and line count,
 * plus drawable and color resource IDs taken from the module's generated R class.
 */
package com.cytavel.ui.util;

import com.cytavel.ui.R;

public class HMUIConstant {

    public static final int DEFAULT_BUTTON_TEXTSIZE = 16;
    public static final int DEFAULT_BUTTON_HEIGHT   = 40;
    public static final int DEFAULT_BUTTON_BACKGROUND_RESID   = R.drawable.hmui_button_fill_bg_selector;
    public static final int DEFAULT_BUTTON_TEXTCOLOR_RESID    = R.color.hmui_button_fill_text_selector;

    public static final int DEFAULT_DIALOG_WIDTN   = 320;
    public static final int DEFAULT_DIALOG_BACKGROUND = R.drawable.hmui_dialog_bg;
    public static final int DEFAULT_LINE_COUNT = 1;

}
