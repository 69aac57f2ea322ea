/*
 * The question screens' day/night styler under the names the record screen and the option lists
 * use; the mode, the text size and the shared colours are theme.ChoiceStyler's.
 */
package com.gartalor.online.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.gartalor.online.R;

/**
 * Mode, font size and the collect icons are forwarded to theme.ChoiceStyler. Row backgrounds and
 * label shapes are built here from fixed ARGB constants and colour resources, with the day or
 * night variant picked from isDayMode on every call. Nothing is cached, so a view restyled after
 * setThemeMode picks up the new mode.
 */
public class ChoiceStyler {

    /**
     * This correct-answer colour is opaque and the same in both modes; ROW_CORRECT_DAY has the
     * same RGB at alpha 0x1A, which is 26/255, or about 10% opacity.
     */
    private static final int CORRECT = 0xFF2DBE60;
    /** Light row tints behind a selected, wrong (user's) or correct option. */
    private static final int ROW_SELECTED_DAY = 0x1AFF7A1A;
    private static final int ROW_USER_DAY = 0x1AF85959;
    private static final int ROW_CORRECT_DAY = 0x1A2DBE60;
    /**
     * At night, selected, wrong and correct rows all get this white at alpha 0x33 (51/255, 20%),
     * so only the labels and icons tell those three states apart.
     */
    private static final int ROW_NIGHT = 0x33FFFFFF;
    /**
     * These are stroke colours for unselected labels only; the filled labels are drawn with stroke
     * 0 and so have no border.
     */
    private static final int LABEL_STROKE_DAY = 0xFFCCCCCC;
    private static final int LABEL_STROKE_NIGHT = 0xFF555555;

    public static void applyPagerTheme(Activity activity, ViewPager pager) {
        com.gartalor.online.theme.ChoiceStyler.applyTheme(activity, pager);
    }

    public static int getThemeMode(Context context) {
        return com.gartalor.online.theme.ChoiceStyler.getThemeMode(context);
    }

    public static void setThemeMode(Context context, int mode) {
        com.gartalor.online.theme.ChoiceStyler.setThemeMode(context, mode);
    }

    public static boolean isDayMode(Context context) {
        return com.gartalor.online.theme.ChoiceStyler.isDayMode(context);
    }

    /**
     * Only the name changes, from getTextSize and setTextSize to FontSize; the unit and the
     * allowed range of size belong to theme.ChoiceStyler.
     */
    public static int getFontSize(Context context) {
        return com.gartalor.online.theme.ChoiceStyler.getTextSize(context);
    }

    public static void setFontSize(Context context, int size) {
        com.gartalor.online.theme.ChoiceStyler.setTextSize(context, size);
    }

    public static void showCollected(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.showCollected(context, view);
    }

    public static void showUncollected(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.showUncollected(context, view);
    }

    // ---- option rows

    /** The option lists tell an unselected option by this background. */
    public static void setNormalBackground(Context context, View row) {
        // Unlike the other row states, which set a plain colour, this sets a drawable resource,
        // and a later setBackgroundColor on the same row replaces it.
        row.setBackgroundResource(isDayMode(context) ? R.drawable.ti_ku_choice_bg_day : R.drawable.ti_ku_choice_bg_night);
    }

    public static void setSelectedBackground(Context context, View row) {
        row.setBackgroundColor(isDayMode(context) ? ROW_SELECTED_DAY : ROW_NIGHT);
    }

    public static void setUserAnswerBackground(Context context, View row) {
        row.setBackgroundColor(isDayMode(context) ? ROW_USER_DAY : ROW_NIGHT);
    }

    public static void setCorrectAnswerBackground(Context context, View row) {
        row.setBackgroundColor(isDayMode(context) ? ROW_CORRECT_DAY : ROW_NIGHT);
    }

    public static void setNormalTextColor(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyNormalStyle(context, view);
    }

    public static void setSelectedTextColor(Context context, TextView view) {
        // This is the same applyMyTitleStyle that skin.ChoiceStyler.styleMyAnswerText uses.
        com.gartalor.online.theme.ChoiceStyler.applyMyTitleStyle(context, view);
    }

    /** Text of a label drawn on a filled (selected, wrong or correct) background. */
    public static void setLabelHighlightTextColor(Context context, TextView label) {
        com.gartalor.online.theme.ChoiceStyler.applySelectedStyle(context, label);
    }

    public static void setUserAnswerIcon(Context context, ImageView view) {
        // The red fill comes from a resource and not a constant, so it is read again on every
        // call.
        view.setImageDrawable(shape(context, GradientDrawable.OVAL, accent(context, R.color.color_red_F85959), 0));
    }

    public static void setCorrectAnswerIcon(Context context, ImageView view) {
        view.setImageDrawable(shape(context, GradientDrawable.OVAL, CORRECT, 0));
    }

    // ---- option labels: round for single choice, square for multiple choice

    public static void setSingleLabelNormal(Context context, TextView label) {
        // A fill of 0 is fully transparent (0x00000000), so an unselected label shows only its
        // outline.
        label.setBackground(shape(context, GradientDrawable.OVAL, 0, labelStroke(context)));
    }

    public static void setSingleLabelSelected(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.OVAL, accent(context, R.color.color_primary_main), 0));
    }

    public static void setSingleLabelUserAnswer(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.OVAL, accent(context, R.color.color_red_F85959), 0));
    }

    public static void setSingleLabelCorrect(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.OVAL, CORRECT, 0));
    }

    public static void setMultiLabelNormal(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.RECTANGLE, 0, labelStroke(context)));
    }

    public static void setMultiLabelSelected(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.RECTANGLE, accent(context, R.color.color_primary_main), 0));
    }

    public static void setMultiLabelUserAnswer(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.RECTANGLE, accent(context, R.color.color_red_F85959), 0));
    }

    public static void setMultiLabelCorrect(Context context, TextView label) {
        label.setBackground(shape(context, GradientDrawable.RECTANGLE, CORRECT, 0));
    }

    private static int labelStroke(Context context) {
        return isDayMode(context) ? LABEL_STROKE_DAY : LABEL_STROKE_NIGHT;
    }

    private static int accent(Context context, int colorRes) {
        // The one-argument getColor reads the resource without the activity theme, so the accent
        // is the same in day and night unless the resource itself has qualifiers.
        return context.getResources().getColor(colorRes);
    }

    /** Oval, or square with slightly rounded corners; fill or stroke 0 = none. */
    private static GradientDrawable shape(Context context, int shape, int fill, int stroke) {
        // Sizes are given in dp and multiplied by density. At density 2.0, for example, the label
        // is 40x40 px, the rectangle's corners are 6 px and the stroke is 2 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        if (shape == GradientDrawable.RECTANGLE) {
            // A corner radius is set only for rectangles; an oval has none to round.
            drawable.setCornerRadius(3 * density);
        }
        drawable.setColor(fill);
        // Stroke 0 means no border at all. The width never drops below 1 px: at density 0.75,
        // (int) truncates it to 0, and max raises it back to 1.
        if (stroke != 0) {
            drawable.setStroke(Math.max(1, (int) density), stroke);
        }
        // The intrinsic size is truncated too: at density 1.5 it is 30 px, and at 1.33 it is 26
        // px, not 26.6.
        drawable.setSize((int) (20 * density), (int) (20 * density));
        return drawable;
    }
}
