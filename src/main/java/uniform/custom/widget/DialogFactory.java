/*
 * Dialog base with a self type T so setters return the subclass; static methods make a confirm
 * dialog or a builder over a plain instance.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import uniform.custom.R;

/**
 * Base of the app's dialogs (a Dialog whose setters chain as T) and the factory of the two shared
 * kinds: the confirm dialog (createBase) and the layout-driven builder (createExtra).
 */
public class DialogFactory<T extends DialogFactory> extends Dialog {
    protected Context mContext;

    public DialogFactory(Context context) {
        // Defaults to the custom_dialog style; createExtra uses the same default.
        this(context, R.style.custom_dialog);
    }

    public DialogFactory(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    public static CustomBaseDialog createBase(Activity activity) {
        return new CustomBaseDialog(activity);
    }

    public static BaseDialogBuilder<BaseDialogBuilder> createExtra(Activity activity) {
        return createExtra(activity, R.style.custom_dialog);
    }

    public static BaseDialogBuilder<BaseDialogBuilder> createExtra(Activity activity, int themeResId) {
        // A raw DialogFactory serves as the dialog; the builder supplies its content.
        return new BaseDialogBuilder<>(new DialogFactory(activity, themeResId));
    }

    /**
     * Places the dialog's window at the gravity (Gravity.BOTTOM, Gravity.RIGHT...).
     */
    public T setLocation(int gravity) {
        // Works before show, since a Dialog has its window from construction.
        getWindow().setGravity(gravity);
        return (T) this;
    }
}
