/*
 * Base for popups. Subclasses give the view in createContentView; the constructor wraps it in a
 * focusable, wrap-content PopupWindow and then calls initView and initListener in that order.
 * These hooks run during the super constructor, before the subclass's own field initialisers have
 * run. show anchors the popup below a view, and dismiss closes it.
 */
package uniform.custom.widget.popup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow around the view that createContentView gives. The constructor builds the view, then
 * runs initView and initListener, so subclasses size popupWindow after super(context).
 */
public abstract class BasePopup {
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;

    public BasePopup(Context context) {
        this.context = context;
        contentView = createContentView(context);
        // The last argument makes the popup focusable, so it takes key events such as back.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a tap outside or the back key close the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        initView();
        initListener();
    }

    protected abstract View createContentView(Context context);

    protected abstract void initView();

    protected abstract void initListener();

    public void show(View parentView) {
        popupWindow.showAsDropDown(parentView);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
