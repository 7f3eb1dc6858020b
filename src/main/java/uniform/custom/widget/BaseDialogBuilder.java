/*
 * Fluent wrapper over one DialogFactory: content goes to the dialog and is kept here so later
 * calls can find child views by id.
 */
package uniform.custom.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

/**
 * Builds a dialog from a layout: texts and click listeners are bound by view id. A click on a
 * bound view closes the dialog, then runs its listener.
 */
public class BaseDialogBuilder<T extends BaseDialogBuilder> {
    private final DialogFactory dialog;
    private View contentView;

    /**
     * Package-private, so builders come from DialogFactory.createExtra.
     */
    BaseDialogBuilder(DialogFactory dialog) {
        this.dialog = dialog;
    }

    public T setContentLayout(int layoutId) {
        // Inflated with no parent, so the root's layout params are dropped.
        return setContentView(LayoutInflater.from(dialog.getContext()).inflate(layoutId, null, false));
    }

    public T setContentView(View view) {
        contentView = view;
        dialog.setContentView(view);
        // Unchecked: from createExtra, T is the raw builder type.
        return (T) this;
    }

    /**
     * Needs the content set first, since contentView is null until then; the id must name a
     * TextView.
     */
    public T setText(int viewId, CharSequence text) {
        ((TextView) contentView.findViewById(viewId)).setText(text);
        return (T) this;
    }

    public T setOnClick(int viewId, final View.OnClickListener listener) {
        contentView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener lets it open another dialog without this one
                // still on screen.
                dialog.dismiss();
                listener.onClick(v);
            }
        });
        return (T) this;
    }

    public T setBackCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public T setOutsideCancelable(boolean cancelable) {
        dialog.setCanceledOnTouchOutside(cancelable);
        return (T) this;
    }

    public T setLocation(int gravity) {
        dialog.setLocation(gravity);
        return (T) this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
