/*
 * Confirm dialog built on DialogFactory: the constructor inflates its layout and makes itself the
 * listener of both buttons, whose clicks onClick routes to an optional OnDialogClickListener.
 */
package uniform.custom.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uniform.custom.R;

/**
 * Confirm dialog: a message with a negative and a positive button; either button closes it and
 * reports to the listener.
 */
public class CustomBaseDialog extends DialogFactory<CustomBaseDialog> implements View.OnClickListener {
    private final TextView contentView;
    /**
     * Protected so ExitDialog can hide it.
     */
    protected final TextView negativeView;
    private final TextView positiveView;
    private OnDialogClickListener listener;

    public CustomBaseDialog(Context context) {
        super(context);
        // Views are looked up right after the layout is set; the ids must exist there.
        setContentView(R.layout.dialog_custom_base);
        contentView = findViewById(R.id.dialog_tv_content);
        negativeView = findViewById(R.id.dialog_tv_negative);
        positiveView = findViewById(R.id.dialog_tv_positive);
        // Both buttons share this click handler and are told apart by identity in onClick.
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
    }

    public CustomBaseDialog setContentText(CharSequence text) {
        contentView.setText(text);
        return this;
    }

    public CustomBaseDialog setNegativeText(CharSequence text) {
        negativeView.setText(text);
        return this;
    }

    public CustomBaseDialog setPositiveText(CharSequence text) {
        positiveView.setText(text);
        return this;
    }

    /**
     * Back-button and outside cancels close the dialog without reaching onClick, so the listener
     * hears nothing.
     */
    public CustomBaseDialog setBackCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CustomBaseDialog setCanceledOnOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomBaseDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Closes first, even with no listener set, so a click always dismisses.
        dismiss();
        if (listener == null) {
            return;
        }
        // Any view other than the positive button counts as negative.
        if (v == positiveView) {
            listener.onPositiveClick();
        } else {
            listener.onNegativeClick();
        }
    }

    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }
}
