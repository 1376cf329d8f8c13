package com.rennorix.international;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView whose scrolling can be switched off.
 */
public class LockableScrollView extends ScrollView {
    // true if we can scroll (not locked) / false if we cannot scroll (locked)
    private boolean mScrollingEnabled = true;

    public LockableScrollView(Context context) {
        super(context);
    }

    public LockableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollingEnabled(boolean enabled) {
        mScrollingEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // While locked, ACTION_DOWN returns false, so this view does not take the gesture and
            // no scroll starts. Later actions still reach ScrollView.
            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                return (mScrollingEnabled && super.onTouchEvent(ev));
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * While locked, touches are never intercepted and stay with the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Do not intercept touch events if not enabled
        return mScrollingEnabled && super.onInterceptTouchEvent(event);
    }
}
