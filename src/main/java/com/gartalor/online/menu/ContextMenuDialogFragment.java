/*
 * Dialog fragment of the question screen's context menu; the screen only closes it when it is
 * showing.
 */
package com.gartalor.online.menu;

import androidx.fragment.app.DialogFragment;

public class ContextMenuDialogFragment extends DialogFragment {
}
