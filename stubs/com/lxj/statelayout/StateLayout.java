// Stand-in for com.lxj:statelayout's StateLayout (not served by any registry): wrap(View) wraps the
// page view, setRetryAction sets what a tap on the error view runs, and showEmpty, showLoading,
// showError and showContent switch between the views.
package com.lxj.statelayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class StateLayout extends FrameLayout {
    private final ProgressBar loadingView;
    private final TextView emptyView;
    private final TextView errorView;
    private View contentView;
    private Runnable retryAction;

    public StateLayout(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        errorView = new TextView(context);
        errorView.setText("加载失败，点击重试");
        errorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.run();
                }
            }
        });
        for (View view : new View[]{loadingView, emptyView, errorView}) {
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        }
    }

    public StateLayout setRetryAction(Runnable retry) {
        retryAction = retry;
        return this;
    }

    /** Puts this layout where the view was (same parent, index and size) and the view inside it. */
    public StateLayout wrap(View view) {
        contentView = view;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            parent.removeView(view);
            parent.addView(this, index, params);
        }
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Empty view; a non-zero string resource replaces its text. */
    public void showEmpty(int emptyTextRes) {
        if (emptyTextRes != 0) {
            emptyView.setText(emptyTextRes);
        }
        show(emptyView, false);
    }

    /** Loading view, over the content when keepContent is true. */
    public void showLoading(boolean keepContent) {
        show(loadingView, keepContent);
    }

    public void showError() {
        show(errorView, false);
    }

    public void showContent() {
        show(null, true);
    }

    private void show(View state, boolean keepContent) {
        loadingView.setVisibility(state == loadingView ? VISIBLE : GONE);
        emptyView.setVisibility(state == emptyView ? VISIBLE : GONE);
        errorView.setVisibility(state == errorView ? VISIBLE : GONE);
        if (contentView != null) {
            contentView.setVisibility(keepContent ? VISIBLE : GONE);
        }
    }
}
