/*
 * Header view that inflates its layout into itself and exposes the title and back views for pages
 * to fill and wire.
 */
package uniform.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import uniform.custom.R;

/**
 * Page header: a back button and a centred title.
 */
public class CustomHeaderView extends FrameLayout {
    private final TextView titleView;
    private final View backView;

    public CustomHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the layout's views as children of this FrameLayout, so the lookups below find
        // them.
        inflate(context, R.layout.view_custom_header, this);
        titleView = findViewById(R.id.header_tv_title);
        backView = findViewById(R.id.header_tv_back);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getBackView() {
        return backView;
    }
}
