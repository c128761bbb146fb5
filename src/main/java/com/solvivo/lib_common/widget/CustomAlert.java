/*
 * Inflates the alert layout, shows at once unless the activity is finishing, and lets the setters
 * change the views afterwards.
 */
package com.solvivo.lib_common.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * An alert with a title, a message and two buttons. It shows itself when it is built; the setters
 * fill it in place. A button only runs its listener, so the caller dismisses when it wants to.
 */
public class CustomAlert extends Dialog {
    private final TextView titleView;
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public CustomAlert(Activity activity, boolean cancelable) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before the findViewById calls below, and the layout must
        // contain all four ids.
        setContentView(R.layout.layout_custom_alert);
        setCancelable(cancelable);
        titleView = findViewById(R.id.alert_title);
        messageView = findViewById(R.id.alert_message);
        positiveButton = findViewById(R.id.alert_positive);
        negativeButton = findViewById(R.id.alert_negative);
        // The alert is not shown for a finishing activity, since adding a window for it can fail.
        // The setters still work on a hidden alert.
        if (!activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setMessage(int messageId) {
        messageView.setText(messageId);
    }

    public void setPositive(String text, View.OnClickListener listener) {
        positiveButton.setText(text);
        positiveButton.setOnClickListener(listener);
    }

    public void setNegative(String text, View.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setOnClickListener(listener);
    }
}
