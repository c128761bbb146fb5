/*
 * Dialog that shows a download's progress as a bar and a percent label. The owner sets the bar's
 * maximum, feeds values through updateProgress and registers the cancel callback.
 */
package com.solvivo.lib_social.vidcast.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvivo.lib_social.R;

/**
 * The progress of a video download, in percent, with a cancel button. Only the button closes it:
 * it hands the cancel to DownloadDialogCancel, which stops the download and dismisses.
 */
public class DownloadDialog extends Dialog {
    private ProgressBar progressBar;
    private TextView percentView;
    private DownloadDialogCancel downloadDialogCancel;

    public interface DownloadDialogCancel {
        void onCancel();
    }

    public DownloadDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.vidcast_dialog_download);
        setCancelable(false);
        progressBar = findViewById(R.id.pb_download);
        percentView = findViewById(R.id.tv_download_percent);
        findViewById(R.id.btn_download_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadDialogCancel != null) {
                    downloadDialogCancel.onCancel();
                } else {
                    // If no callback is registered, the button only dismisses the dialog.
                    dismiss();
                }
            }
        });
    }

    public void setDownloadDialogCancel(DownloadDialogCancel downloadDialogCancel) {
        this.downloadDialogCancel = downloadDialogCancel;
    }

    public void setMaxProgress(long max) {
        progressBar.setMax((int) max);
    }

    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // The label reads the value back from the bar instead of using the argument, so it shows
        // the clamped value. With max 100, updateProgress(130) shows "100%".
        percentView.setText(progressBar.getProgress() + "%");
    }
}
