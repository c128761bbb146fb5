/*
 * A GLSurfaceView with the two usual constructors, the second letting it be declared in XML
 * layouts; it adds no behaviour of its own.
 */
package com.fennevik.camera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface the recorder and the editor draw the camera preview or the video on.
 */
public class MkitCamrea extends GLSurfaceView {

    public MkitCamrea(Context context) {
        super(context);
    }

    public MkitCamrea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
