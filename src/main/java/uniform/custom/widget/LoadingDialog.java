/*
 * Loading dialog whose message view shows only when there is text.
 */
package uniform.custom.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import uniform.custom.R;

/**
 * Spinner dialog with an optional message, shown while work runs.
 */
public class LoadingDialog extends DialogFactory<LoadingDialog> {
    private final TextView messageView;

    public LoadingDialog(Context context) {
        // Not cancelable by default.
        this(context, false);
    }

    public LoadingDialog(Context context, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.dialog_loading_tv_msg);
        setCancelable(cancelable);
        // Outside touches never cancel it, whatever the back setting.
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
        // Null or empty text hides the view; any other text shows it.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
