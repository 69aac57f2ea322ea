/*
 * The exam menu's day/night switch: checked means night. setDay colours it for the day or night
 * page; a tap reports the new state to both listener kinds the screens use.
 */
package com.gartalor.online.utils.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

public class TiKuSwitch extends SwitchCompat {

    public interface OnSwitchListener {
        void onSwitch(boolean toNight);
    }

    public interface OnToggleListener {
        void onToggle(boolean on);
    }

    private OnSwitchListener switchListener;
    private OnToggleListener toggleListener;

    public TiKuSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (switchListener != null) {
                    switchListener.onSwitch(isChecked);
                }
                if (toggleListener != null) {
                    toggleListener.onToggle(isChecked);
                }
            }
        });
    }

    public void setNight(boolean night) {
        setChecked(night);
    }

    /**
     * Light track for the day page, dark track for the night page.
     */
    public void setDay(boolean day) {
        setThumbTintList(ColorStateList.valueOf(day ? 0xFFFFFFFF : 0xFFA8A5A5));
        setTrackTintList(ColorStateList.valueOf(day ? 0xFFDDDDDD : 0xFF424242));
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        this.switchListener = listener;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        this.toggleListener = listener;
    }
}
