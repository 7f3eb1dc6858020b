package uniform.custom.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import uniform.custom.R;

/**
 * Confirm/cancel dialog (log out, log upload). A button closes it, then reports to the listener;
 * in single-button mode only the confirm button shows.
 */
public class ExitDialog extends DialogFactory<ExitDialog> implements View.OnClickListener {
    private final TextView contentView;
    private final TextView cancelView;
    private final TextView confirmView;
    private OnItemClickListener listener;

    public ExitDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_base);
        contentView = findViewById(R.id.dialog_tv_content);
        cancelView = findViewById(R.id.dialog_tv_negative);
        confirmView = findViewById(R.id.dialog_tv_positive);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setContentText(CharSequence text) {
        contentView.setText(text);
    }

    public void setMessage(CharSequence text) {
        setContentText(text);
    }

    public void setCancelText(CharSequence text) {
        cancelView.setText(text);
    }

    public void setConfirmText(CharSequence text) {
        confirmView.setText(text);
    }

    public void setSingleButton(boolean single) {
        cancelView.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v == confirmView) {
            listener.onConfirm();
        } else {
            listener.onCancel(true);
        }
    }

    public interface OnItemClickListener {
        void onConfirm();

        /**
         * @param dismissed whether the dialog has been closed
         */
        void onCancel(boolean dismissed);
    }
}
