/*
 * One province or city entry of the address pickers, with the row's checked state.
 */
package com.gartalor.online.been;

public class CityInfo {
    private int TableId;
    private String CityName;
    private boolean isChecked;

    public int getTableId() {
        return TableId;
    }

    public String getCityName() {
        return CityName;
    }

    public boolean isChecked() {
        return isChecked;
    }
}
