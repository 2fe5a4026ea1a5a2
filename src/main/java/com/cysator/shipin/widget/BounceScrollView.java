/*
 * When the content is pulled past an edge, the first child moves through translationY by 40% of
 * the finger's travel, and the view doesn't scroll. On release the child animates back to zero.
 * lastY is recorded in both onInterceptTouchEvent and onTouchEvent, because when a child takes the
 * down event, this view's onTouchEvent first sees a move, after intercepting it. While the child
 * is translated, moves are consumed here, and once translation returns to zero, a synthetic down
 * hands tracking back to the ScrollView.
 */
package com.cysator.shipin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ScrollView;

/**
 * A vertical ScrollView whose content follows the finger (damped) when pulled past the top or
 * the bottom, and springs back when released.
 */
public class BounceScrollView extends ScrollView {
    /** Share of the finger's travel the content follows past an edge. */
    private static final float DAMPING = 0.4f;
    /** Duration of the spring back, in ms. */
    private static final long BOUNCE_DURATION = 300;

    private View content;
    private float lastY;

    public BounceScrollView(Context context) {
        this(context, null);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.scrollViewStyle);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The bounce replaces the edge glow.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            // onFinishInflate runs only when the view comes from XML. A view built in code keeps
            // content null and behaves as a plain ScrollView.
            content = getChildAt(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Cancelling leaves the translation where the spring stopped, and the next moves
                // continue from that point.
                content.animate().cancel();
                break;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                float dy = y - lastY;
                lastY = y;
                float translation = content.getTranslationY();
                // A downward pull starts only at the top with the finger moving down. It then
                // continues while the translation is positive, whatever the scroll position.
                boolean pullDown = translation > 0 || (translation == 0 && dy > 0 && !canScrollVertically(-1));
                boolean pullUp = translation < 0 || (translation == 0 && dy < 0 && !canScrollVertically(1));
                if (pullDown || pullUp) {
                    // Example: at the top, dy = 50 gives 20. A following dy = −60 gives −4, which
                    // is clamped to 0 because the pull is still downward.
                    float next = translation + dy * DAMPING;
                    next = pullDown ? Math.max(0, next) : Math.min(0, next);
                    content.setTranslationY(next);
                    if (next == 0) {
                        // Back at the edge: let the ScrollView track the finger from here.
                        MotionEvent down = MotionEvent.obtain(ev);
                        down.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(down);
                        down.recycle();
                    }
                    // The event is consumed so the ScrollView doesn't also scroll for it.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (content.getTranslationY() != 0) {
                    content.animate()
                            .translationY(0)
                            .setDuration(BOUNCE_DURATION)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
