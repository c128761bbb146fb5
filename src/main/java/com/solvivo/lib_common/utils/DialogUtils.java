/*
 * Builds shared dialogs in code, without a layout file.
 */
package com.solvivo.lib_common.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Dialogs shared by several screens.
 */
public class DialogUtils {

    /**
     * A spinner with no title, shown while a request runs. Back closes it; a touch outside does
     * not.
     */
    public static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        // 16dp of padding converted to pixels, e.g. 32px at density 2.
        int padding = ScreenUtils.dip2px(context, 16);
        progressBar.setPadding(padding, padding, padding, padding);
        dialog.setContentView(progressBar);
        // Only an outside touch is blocked, and the dialog stays cancelable by Back. It is
        // returned unshown, so the caller calls show().
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
