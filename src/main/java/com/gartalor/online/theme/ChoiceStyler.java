/*
 * Day/night look of the question screens: keeps the chosen theme mode (1 day, 2 night) and text
 * size (1 small, 2 middle, 3 large) and colours the question views to match. style.ChoiceStyler
 * and skin.ChoiceStyler are the same styler under the names other screens use.
 */
package com.gartalor.online.theme;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartalor.online.R;
import com.gartalor.online.utils.StartupHelper;

/**
 * Every method is static and reads the stored mode or size on each call. A change therefore shows
 * only on views styled again afterwards.
 */
public class ChoiceStyler {

    private static final String KEY_THEME_MODE = "choice_theme_mode";
    private static final String KEY_TEXT_SIZE = "choice_text_size";
    private static final int MODE_DAY = 1;
    /**
     * Ten letters, so indexes 0..9 map to a label.
     */
    private static final String OPTION_LETTERS = "ABCDEFGHIJ";
    /** Content text size in sp for text size 1, 2 and 3. */
    private static final int[] CONTENT_SP = {14, 16, 18};

    private static final int PANEL_DAY = 0xFFF7F7F7;
    private static final int PANEL_NIGHT = 0xFF2A2A2A;
    private static final int DIVIDER_DAY = 0xFFEEEEEE;
    private static final int DIVIDER_NIGHT = 0xFF333333;
    /** Icons keep their own colours by day and are greyed by night. */
    private static final int ICON_NIGHT = 0xFF8A8A8A;
    private static final int CORRECT = 0xFF2DBE60;
    private static final int ON_ACCENT_DAY = 0xFFFFFFFF;
    private static final int ON_ACCENT_NIGHT = 0xFFDDDDDD;

    public static int getThemeMode(Context context) {
        // Nothing stored means day mode.
        return StartupHelper.getIntOrDefault(KEY_THEME_MODE, MODE_DAY);
    }

    public static void setThemeMode(Context context, int mode) {
        StartupHelper.putInt(KEY_THEME_MODE, mode);
    }

    public static boolean isDayMode(Context context) {
        // Any stored value other than 1 counts as night, not only 2.
        return getThemeMode(context) == MODE_DAY;
    }

    public static int getTextSize(Context context) {
        // Nothing stored means size 2, the middle size.
        return StartupHelper.getIntOrDefault(KEY_TEXT_SIZE, 2);
    }

    public static void setTextSize(Context context, int size) {
        StartupHelper.putInt(KEY_TEXT_SIZE, size);
    }

    /** Option index "0".."9" as its letter "A".."J"; a value that is no number throws. */
    public static String formatChoiceLabel(String index) {
        int i = Integer.parseInt(index);
        // For example, "2" gives "C", while "12" or "-1" gives an empty label.
        return i >= 0 && i < OPTION_LETTERS.length() ? String.valueOf(OPTION_LETTERS.charAt(i)) : "";
    }

    public static String indexToOption(String index) {
        return formatChoiceLabel(index);
    }

    // ---- backgrounds

    public static void applyTheme(Context context, View view) {
        // Resolved through color(), so the colour resource is picked by the current mode.
        view.setBackgroundColor(color(context, R.color.ti_ku_content_bg_color_day, R.color.ti_ku_content_bg_color_night));
    }

    public static void applyContainerStyle(Context context, View view) {
        applyTheme(context, view);
    }

    public static void applyDialogBackground(Context context, View view) {
        // A white or dark panel with no border and 10 dp corners.
        view.setBackground(rounded(isDayMode(context) ? 0xFFFFFFFF : PANEL_NIGHT, 0, dp(context, 10)));
    }

    public static void applyAnswerLayoutStyle(Context context, View view) {
        view.setBackgroundColor(isDayMode(context) ? PANEL_DAY : PANEL_NIGHT);
    }

    public static void applyParsingLayoutStyle(Context context, View view) {
        applyAnswerLayoutStyle(context, view);
    }

    public static void applyDividerStyle(Context context, View view) {
        view.setBackgroundColor(isDayMode(context) ? DIVIDER_DAY : DIVIDER_NIGHT);
    }

    // ---- texts

    public static void applyContentStyle(Context context, TextView view) {
        view.setTextColor(contentColor(context));
        // Clamps stray stored values before indexing: 0 becomes 1 (14 sp), and 5 becomes 3 (18
        // sp).
        int size = Math.max(1, Math.min(3, getTextSize(context)));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, CONTENT_SP[size - 1]);
    }

    public static void applyTitleStyle(Context context, TextView view) {
        view.setTextColor(color(context, R.color.ti_ku_title_color_day, R.color.ti_ku_title_color_night));
    }

    public static void applyJieXiTitleStyle(Context context, TextView view) {
        applyTitleStyle(context, view);
    }

    public static void applyScoreTitleStyle(Context context, TextView view) {
        applyTitleStyle(context, view);
    }

    public static void applyMyTitleStyle(Context context, TextView view) {
        view.setTextColor(color(context, R.color.ti_ku_answer_my_title_color_day, R.color.ti_ku_answer_my_title_color_night));
    }

    public static void applyScoreStyle(Context context, TextView view) {
        applyMyTitleStyle(context, view);
    }

    public static void applyButtonStyle(Context context, TextView view) {
        applyMyTitleStyle(context, view);
    }

    public static void applyFeedbackTextStyle(Context context, TextView view) {
        view.setTextColor(color(context, R.color.ti_ku_left_slide_color_day, R.color.ti_ku_left_slide_color_night));
    }

    public static void applyParsingTextStyle(Context context, TextView view) {
        applyFeedbackTextStyle(context, view);
    }

    public static void applyEditTextStyle(Context context, EditText view) {
        view.setTextColor(contentColor(context));
        view.setHintTextColor(color(context, R.color.ti_ku_left_slide_color_day, R.color.ti_ku_left_slide_color_night));
        // Uses the same panel colour as the answer area, so inputs match it.
        view.setBackgroundColor(isDayMode(context) ? PANEL_DAY : PANEL_NIGHT);
    }

    /** Button face in the accent colour; applySecondaryButtonStyle sets its text. */
    public static void applyPrimaryButtonStyle(Context context, View view) {
        // Uses the primary colour by day and the night answer-title colour by night.
        view.setBackground(rounded(accentColor(context), 0, dp(context, 4)));
    }

    public static void applySecondaryButtonStyle(Context context, TextView view) {
        view.setTextColor(isDayMode(context) ? ON_ACCENT_DAY : ON_ACCENT_NIGHT);
    }

    // ---- option cells: unselected text must stay the content colour, the callers test for it

    public static void applyNormalStyle(Context context, TextView view) {
        view.setTextColor(contentColor(context));
        view.setTypeface(null, Typeface.NORMAL);
    }

    public static void applyNormalBackground(Context context, TextView view) {
        // Fill 0 is transparent, so only a thin divider-coloured border shows.
        view.setBackground(rounded(0, isDayMode(context) ? DIVIDER_DAY : DIVIDER_NIGHT, dp(context, 4)));
    }

    public static void applySelectedStyle(Context context, TextView view) {
        // Light text meant to sit on the accent fill set by applySelectedBackground.
        view.setTextColor(isDayMode(context) ? ON_ACCENT_DAY : ON_ACCENT_NIGHT);
        view.setTypeface(null, Typeface.NORMAL);
    }

    public static void applySelectedBackground(Context context, TextView view) {
        view.setBackground(rounded(accentColor(context), 0, dp(context, 4)));
    }

    /** The user's own choice in review. */
    public static void applyCorrectStyle(Context context, TextView view) {
        applySelectedStyle(context, view);
    }

    /** An option that belongs to the right answer. */
    public static void applyAnswerHighlight(Context context, TextView view) {
        // Bold green in both modes, so the right answer reads the same by day and by night.
        view.setTextColor(CORRECT);
        view.setTypeface(null, Typeface.BOLD);
    }

    // ---- icons and images

    public static void showCollected(Context context, ImageView view) {
        // The icon is set as the background, with a separate night drawable instead of a tint.
        view.setBackgroundResource(isDayMode(context) ? R.mipmap.icon_collected : R.mipmap.icon_collected_n);
    }

    public static void showUncollected(Context context, ImageView view) {
        view.setBackgroundResource(isDayMode(context) ? R.mipmap.icon_collect : R.mipmap.icon_collect_n);
    }

    public static void applyFeedbackIconStyle(Context context, ImageView view) {
        tintIcon(context, view);
    }

    public static void applyParsingIconStyle(Context context, ImageView view) {
        tintIcon(context, view);
    }

    public static void applyAddImageStyle(Context context, ImageView view) {
        tintIcon(context, view);
    }

    public static void applyRemoveErrorIcon(Context context, ImageView view) {
        tintIcon(context, view);
    }

    /** Arrow pointing up: the part below is open. */
    public static void applyExpandIconStyle(Context context, ImageView view) {
        // 180 degrees turns the icon over; applyCollapseIconStyle resets it to 0, so the two can
        // be called in turn.
        view.setRotation(180);
        tintIcon(context, view);
    }

    public static void applyCollapseIconStyle(Context context, ImageView view) {
        view.setRotation(0);
        tintIcon(context, view);
    }

    /** Pictures in questions are dimmed by night. */
    public static void applyImageStyle(Context context, ImageView view) {
        // Pictures drop to 70% opacity by night; by day they return to full opacity.
        view.setAlpha(isDayMode(context) ? 1f : 0.7f);
    }

    private static void tintIcon(Context context, ImageView view) {
        if (isDayMode(context)) {
            view.clearColorFilter();
        } else {
            // SRC_IN keeps the icon's shape and replaces its colours with grey.
            view.setColorFilter(ICON_NIGHT, PorterDuff.Mode.SRC_IN);
        }
    }

    private static int contentColor(Context context) {
        return color(context, R.color.ti_ku_content_color_day, R.color.ti_ku_content_color_night);
    }

    private static int accentColor(Context context) {
        return color(context, R.color.color_primary_main, R.color.ti_ku_answer_my_title_color_night);
    }

    private static int color(Context context, int dayRes, int nightRes) {
        // A single helper chooses between each day and night resource pair.
        return context.getResources().getColor(isDayMode(context) ? dayRes : nightRes);
    }

    /** Rounded rectangle: fill 0 = none, stroke 0 = none. */
    private static GradientDrawable rounded(int fill, int stroke, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fill);
        // A 1 px border, added only for a non-zero stroke colour.
        if (stroke != 0) {
            drawable.setStroke(1, stroke);
        }
        return drawable;
    }

    private static float dp(Context context, float value) {
        // Scales by density: 10 dp on a 3.0 screen gives 30 px.
        return value * context.getResources().getDisplayMetrics().density;
    }
}
