/*
 * Renames CustomBaseDialog's calls for its callers and adapts the listener to OnItemClickListener.
 */
package uniform.custom.widget;

import android.content.Context;
import android.view.View;

/**
 * Confirm/cancel dialog (log out, log upload): the confirm dialog under the names its callers use;
 * in single-button mode only the confirm button shows.
 */
public class ExitDialog extends CustomBaseDialog {

    public ExitDialog(Context context) {
        super(context);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        // Replaces any listener set before; the given one is called on every click.
        setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onPositiveClick() {
                listener.onConfirm();
            }

            @Override
            public void onNegativeClick() {
                // Always true: CustomBaseDialog dismisses before calling the listener.
                listener.onCancel(true);
            }
        });
    }

    public void setCancelText(CharSequence text) {
        setNegativeText(text);
    }

    public void setConfirmText(CharSequence text) {
        setPositiveText(text);
    }

    public void setSingleButton(boolean single) {
        // GONE, not INVISIBLE, so the hidden button takes no space.
        negativeView.setVisibility(single ? View.GONE : View.VISIBLE);
    }

    public void setOutsideCancelable(boolean cancelable) {
        // Touches outside cancel without a click, so the listener is not called.
        setCanceledOnOutside(cancelable);
    }

    public interface OnItemClickListener {
        void onConfirm();

        /**
         * @param dismissed whether the dialog has been closed
         */
        void onCancel(boolean dismissed);
    }
}
