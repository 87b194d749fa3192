/*
 * The page only follows the finger and snaps back on release; the library shows the fragment
 * beneath with a shadow while dragging and slides the page away before popping.
 */
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Stand-in for the Fragmentation library's swipe-back part (not served by any registry): a drag
 * from the left edge moves the page, and letting go past a third of its width pops the fragment.
 */
public class SwipeBackFragment extends SupportFragment {

    protected View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view);
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final int mEdge = (int) (20 * getResources().getDisplayMetrics().density);
        private final int mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        private float mDownX;
        private boolean mTracking;

        SwipeBackLayout(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                mDownX = event.getX();
                mTracking = mDownX < mEdge;
            }
            return mTracking && event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getX() - mDownX > mTouchSlop;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!mTracking) return super.onTouchEvent(event);
            View page = getChildAt(0);
            float dx = Math.max(0, event.getX() - mDownX);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    page.setTranslationX(dx);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mTracking = false;
                    page.setTranslationX(0);
                    if (dx > getWidth() / 3f) {
                        pop();
                    }
                    break;
            }
            return true;
        }
    }
}
