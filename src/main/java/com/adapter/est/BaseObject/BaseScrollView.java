/*
 * A ScrollView that can be frozen and that reports its scroll changes. While scrolling is
 * disabled, touch handling and interception both return false, so gestures pass on to other views.
 * Each scroll change is passed to the one optional listener after the superclass has handled it.
 */
package com.adapter.est.BaseObject;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class BaseScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(BaseScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private boolean scrollingEnabled = true;
    private ScrollViewListener scrollViewListener;

    public BaseScrollView(Context context) {
        super(context);
    }

    public BaseScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        scrollViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When disabled, the && stops super from being called at all, so no drag or fling starts.
        return scrollingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
