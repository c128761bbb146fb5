/*
 * Inflates a main button with camera and gallery buttons and toggles the visibility of the two
 * choices. The open state is read from the camera view alone, since showChoices always sets both
 * together. The state at start is whatever the layout sets.
 */
package com.solvivo.lib_common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.solvivo.lib_common.R;

/**
 * A floating post button. A tap opens the camera and gallery choices above it, a second tap (or
 * dismissSelect) closes them; picking one closes them and tells the listener.
 */
public class FloatingBtn extends LinearLayout {

    public interface OnMkitClickListener {
        void onCameraClick();

        void onGalleryClick();
    }

    private OnMkitClickListener listener;
    private final View cameraView;
    private final View galleryView;

    public FloatingBtn(Context context) {
        this(context, null);
    }

    public FloatingBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // attachToRoot true makes the inflated views children of this layout, so the findViewById
        // calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_floating_btn, this, true);
        cameraView = findViewById(R.id.floating_camera);
        galleryView = findViewById(R.id.floating_gallery);
        findViewById(R.id.floating_main).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles: open closes and closed opens.
                showChoices(!isOpen());
            }
        });
        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choices close before the listener runs, so the listener sees the button
                // closed.
                showChoices(false);
                if (listener != null) {
                    listener.onCameraClick();
                }
            }
        });
        galleryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoices(false);
                if (listener != null) {
                    listener.onGalleryClick();
                }
            }
        });
    }

    public void setOnMkitClickListener(OnMkitClickListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return cameraView.getVisibility() == VISIBLE;
    }

    public void dismissSelect() {
        showChoices(false);
    }

    private void showChoices(boolean show) {
        cameraView.setVisibility(show ? VISIBLE : GONE);
        galleryView.setVisibility(show ? VISIBLE : GONE);
    }
}
