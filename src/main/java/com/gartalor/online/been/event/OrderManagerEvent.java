/*
 * Carries one boolean, isEdit, fixed at construction since there is no setter.
 */
package com.gartalor.online.been.event;

public class OrderManagerEvent {
    private boolean isEdit;

    public OrderManagerEvent(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public boolean isEdit() {
        return isEdit;
    }
}
