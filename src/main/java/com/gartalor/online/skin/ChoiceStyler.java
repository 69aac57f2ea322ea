/*
 * The question screens' day/night styler under the names the question pages use; every call is
 * theme.ChoiceStyler's, so all screens share one mode, one text size and one look.
 */
package com.gartalor.online.skin;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds no state: each method forwards its context and view unchanged to one static method of
 * theme.ChoiceStyler, except stylePlayButton, which makes two calls. Several names here share one
 * theme call, so editing a theme method changes every look that uses it.
 */
public class ChoiceStyler {

    /** Option index "0".."9" as its letter "A".."J". */
    public static String indexToLetter(String index) {
        // This wrapper adds no check of its own on the index, so whatever formatChoiceLabel does
        // with a value outside "0".."9" is what the caller gets.
        return com.gartalor.online.theme.ChoiceStyler.formatChoiceLabel(index);
    }

    public static void showArrowExpanded(Context context, ImageView view) {
        // Expanded and collapsed are separate theme calls, and nothing here records which one was
        // applied last, so the caller must track the arrow's state.
        com.gartalor.online.theme.ChoiceStyler.applyExpandIconStyle(context, view);
    }

    public static void showArrowCollapsed(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.applyCollapseIconStyle(context, view);
    }

    public static void stylePageBackground(Context context, View view) {
        com.gartalor.online.theme.ChoiceStyler.applyContainerStyle(context, view);
    }

    public static void styleDynamicLayout(Context context, View view) {
        // Applies the whole-view applyTheme rather than a single-part style;
        // style.ChoiceStyler.applyPagerTheme makes the same call on the pager.
        com.gartalor.online.theme.ChoiceStyler.applyTheme(context, view);
    }

    public static void styleContentText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyContentStyle(context, view);
    }

    public static void styleContentImage(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.applyImageStyle(context, view);
    }

    public static void styleTitleText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyTitleStyle(context, view);
    }

    public static void styleAnswerText(Context context, TextView view) {
        // Answer text and title text both go through applyTitleStyle, so they always look alike.
        com.gartalor.online.theme.ChoiceStyler.applyTitleStyle(context, view);
    }

    public static void styleMyAnswerText(Context context, TextView view) {
        // applyMyTitleStyle is also what style.ChoiceStyler.setSelectedTextColor uses, so the
        // user's own answer and a selected option's text share one look.
        com.gartalor.online.theme.ChoiceStyler.applyMyTitleStyle(context, view);
    }

    public static void styleAnswerButton(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyButtonStyle(context, view);
    }

    public static void styleAnswerPanel(Context context, View view) {
        // applyAnswerLayoutStyle also styles the play button's layout and both move bars, so a
        // change here reaches all four.
        com.gartalor.online.theme.ChoiceStyler.applyAnswerLayoutStyle(context, view);
    }

    public static void styleAnswerEdit(Context context, EditText view) {
        com.gartalor.online.theme.ChoiceStyler.applyEditTextStyle(context, view);
    }

    public static void styleDivider(Context context, View view) {
        com.gartalor.online.theme.ChoiceStyler.applyDividerStyle(context, view);
    }

    public static void styleFeedbackText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyFeedbackTextStyle(context, view);
    }

    public static void styleFeedbackIcon(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.applyFeedbackIconStyle(context, view);
    }

    public static void styleParsingText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyParsingTextStyle(context, view);
    }

    public static void styleParsingIcon(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.applyParsingIconStyle(context, view);
    }

    public static void styleParsingLayout(Context context, View view) {
        com.gartalor.online.theme.ChoiceStyler.applyParsingLayoutStyle(context, view);
    }

    public static void stylePlayButton(Context context, View layout, ImageView icon) {
        // The play button gets no style of its own: its layout takes the answer-panel style and
        // its icon the parsing-icon style, each call receiving only its own view.
        com.gartalor.online.theme.ChoiceStyler.applyAnswerLayoutStyle(context, layout);
        com.gartalor.online.theme.ChoiceStyler.applyParsingIconStyle(context, icon);
    }

    public static void styleAddImage(Context context, ImageView view) {
        com.gartalor.online.theme.ChoiceStyler.applyAddImageStyle(context, view);
    }

    public static void styleMoveTips(Context context, ImageView view) {
        // The move tips image reuses the feedback icon style rather than having a call of its own.
        com.gartalor.online.theme.ChoiceStyler.applyFeedbackIconStyle(context, view);
    }

    /** The drag bar between question and answers, whichever way the screen is turned. */
    public static void styleMoveBarPortrait(Context context, View view) {
        // Portrait and landscape make the identical call, so both bars look the same in either
        // mode.
        com.gartalor.online.theme.ChoiceStyler.applyAnswerLayoutStyle(context, view);
    }

    public static void styleMoveBarLandscape(Context context, View view) {
        com.gartalor.online.theme.ChoiceStyler.applyAnswerLayoutStyle(context, view);
    }

    public static void styleScoreTitle(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyScoreTitleStyle(context, view);
    }

    public static void styleScoreText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applyScoreStyle(context, view);
    }

    public static void styleScoreButtonBackground(Context context, View view) {
        // The background takes the primary button style and the text the secondary one, so both
        // methods must be called, each on its own view, to finish the score button.
        com.gartalor.online.theme.ChoiceStyler.applyPrimaryButtonStyle(context, view);
    }

    public static void styleScoreButtonText(Context context, TextView view) {
        com.gartalor.online.theme.ChoiceStyler.applySecondaryButtonStyle(context, view);
    }
}
