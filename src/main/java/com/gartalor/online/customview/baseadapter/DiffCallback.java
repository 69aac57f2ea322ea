/*
 * Tells BaseMultiAdapter which old and new items are the same item and whether its content
 * changed, so a new list is applied as a diff.
 */
package com.gartalor.online.customview.baseadapter;

public interface DiffCallback<T> {
    boolean areItemsTheSame(T oldItem, T newItem);

    boolean areContentsTheSame(T oldItem, T newItem);
}
