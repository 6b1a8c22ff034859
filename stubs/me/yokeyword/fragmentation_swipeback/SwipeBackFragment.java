// Stand-in for me.yokeyword.fragmentation_swipeback.SwipeBackFragment (not served): a screen whose view, once
// attached to swipe back, can be dragged from the left edge to the right; released past a third of the width it pops.
package me.yokeyword.fragmentation_swipeback;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import me.yokeyword.fragmentation.SupportFragment;

public class SwipeBackFragment extends SupportFragment {

    public View attachToSwipeBack(View view) {
        SwipeBackLayout layout = new SwipeBackLayout(view.getContext());
        layout.addView(view);
        return layout;
    }

    private class SwipeBackLayout extends FrameLayout {
        private final float edge = 20 * getResources().getDisplayMetrics().density;
        private final int slop;
        private float downX;
        private boolean tracking, dragging;

        SwipeBackLayout(Context context) {
            super(context);
            slop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        private boolean track(MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = e.getX();
                tracking = downX < edge;
                dragging = false;
            } else if (tracking && e.getX() - downX > slop) {
                dragging = true;
            }
            return dragging;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent e) {
            return track(e);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            track(e);
            View content = getChildAt(0);
            int action = e.getActionMasked();
            if (dragging && action == MotionEvent.ACTION_MOVE) {
                // Only this screen's view moves during the drag, and the screen beneath stays
                // hidden in this stub, whereas the library's swipe-back layout makes the previous
                // screen visible underneath once a drag starts.
                content.setTranslationX(Math.max(0, e.getX() - downX));
            } else if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
                tracking = dragging = false;
                if (content.getTranslationX() > getWidth() / 3f) pop();
                else content.animate().translationX(0);
            }
            return tracking;
        }
    }
}
