/*
 * Cannot be cancelled by back press or an outside touch, so whoever shows it must dismiss it.
 */
package com.solvivo.lib_common.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.solvivo.lib_common.R;

/**
 * A modal progress bar (0 to 100) shown while a video is prepared for posting.
 */
public class PostDialog extends Dialog {
    private final ProgressBar progressBar;

    public PostDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_post_progress);
        setCancelable(false);
        progressBar = findViewById(R.id.post_progress);
    }

    public void setProgress(float percent) {
        // The cast drops the fraction: 99.9 shows as 99.
        progressBar.setProgress((int) percent);
    }
}
