/*
 * Lets a page be swiped away from its left edge. attach puts this layout between the window's
 * decor view and its content. onInterceptTouchEvent watches each gesture and takes it over once a
 * touch that began near the left edge moves right by more than the touch slop. onTouchEvent then
 * slides the content with the finger, and on release either finishes the activity or snaps the
 * content back. downX and dragging carry one gesture's state between the two methods; every
 * ACTION_DOWN resets them.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Swipe back: wraps the window's content; a drag that starts at the left edge moves the page
 * with the finger and, released past a third of the width, finishes the activity. While disabled
 * (setEnabled(false)) it leaves every touch to the content.
 */
public class SlideLayout extends FrameLayout {
    private final Activity activity;
    private final int edgeSize;
    private final int touchSlop;
    private View content;
    private float downX;
    private boolean dragging;

    public SlideLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        // The 24 dp edge in pixels: at density 3 it is 72 px, so only touches that start within 72
        // px of the left border can start a swipe.
        edgeSize = (int) (24 * activity.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /**
     * Moves the decor view's child into this layout and puts this layout in its place.
     */
    public void attach() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // attach must run after the activity has set its content view, and before any drag reaches
        // onTouchEvent, because content is set only here.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        // ACTION_DOWN starts a new gesture, so a drag flag left over from an earlier gesture can't
        // carry into this one.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX < edgeSize
                && ev.getX() - downX > touchSlop) {
            dragging = true;
        }
        // Once this returns true, the gesture's later events come to onTouchEvent and the child
        // receives a cancel.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled()) {
            return false;
        }
        int action = ev.getActionMasked();
        // Clamped at 0, so dragging back past the starting point leaves the page at its resting
        // place rather than moving it left.
        float dx = Math.max(0, ev.getX() - downX);
        // The same start test is repeated here because, when no child takes the DOWN, events
        // arrive directly without passing through onInterceptTouchEvent first.
        if (action == MotionEvent.ACTION_MOVE && downX < edgeSize && dx > touchSlop) {
            dragging = true;
        }
        if (action == MotionEvent.ACTION_MOVE && dragging) {
            content.setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // With a width of 1080 px the threshold is 360 px, so a release at dx 400 finishes the
            // page. A cancel, or a shorter drag, snaps it back.
            if (dragging && action == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
                activity.finish();
                // Turns off the exit animation, since the page has already been slid out by hand.
                activity.overridePendingTransition(0, 0);
            } else {
                content.setTranslationX(0);
            }
            dragging = false;
        }
        // Claiming a DOWN that began at the edge keeps the rest of that gesture coming here. Other
        // touches are left to the views underneath.
        return downX < edgeSize;
    }
}
