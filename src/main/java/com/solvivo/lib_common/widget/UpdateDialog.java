/*
 * Builds its title-less content view in the constructor and shows at once, so the message and
 * button listeners are set on a dialog already on screen; each setter only forwards to its view.
 */
package com.solvivo.lib_common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvivo.lib_common.R;

/**
 * The offer of a new version. It shows itself when it is built; the setters fill it in place.
 * Type 4 is a forced update, whose negative button exits the app instead of putting it off.
 */
public class UpdateDialog extends Dialog {
    private final TextView messageView;
    private final Button positiveButton;
    private final Button negativeButton;

    public UpdateDialog(Context context, int type) {
        super(context);
        // Window features must be requested before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_update_dialog);
        messageView = findViewById(R.id.update_message);
        positiveButton = findViewById(R.id.update_positive);
        negativeButton = findViewById(R.id.update_negative);
        // Only the label depends on type; what the negative button does is whatever listener
        // setNegative is given.
        negativeButton.setText(type == 4 ? R.string.update_exit : R.string.update_later);
        show();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setPositive(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setNegative(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }
}
