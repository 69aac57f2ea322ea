/*
 * Stand-in for the Gensee live SDK: the surface a Player shows the room's video on. No video
 * arrives here, so it shows the picture handed to renderDrawble.
 */
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView {

    public enum RenderMode {
        RM_ADPT_XY,
        RM_FILL_CENTER_CROP
    }

    private RenderMode renderMode = RenderMode.RM_FILL_CENTER_CROP;

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the bitmap in place of video; the flag is accepted and not used by this stand-in.
     */
    public void renderDrawble(Bitmap bitmap, boolean keep) {
        setBackground(bitmap == null ? null : new BitmapDrawable(getResources(), bitmap));
    }

    public void setRenderMode(RenderMode renderMode) {
        this.renderMode = renderMode;
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        setBackground(null);
    }
}
