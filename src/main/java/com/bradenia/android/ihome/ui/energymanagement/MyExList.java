/*
 * Extends ExpandableListView so that it claims a drag only when the drag turns out to be vertical.
 * ACTION_DOWN records the start point and resets the state. The first ACTION_MOVE that passes the
 * touch slop fixes the direction until ACTION_UP or ACTION_CANCEL. Horizontal drags are left to
 * the child views.
 */
package com.bradenia.android.ihome.ui.energymanagement;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ExpandableListView;

public class MyExList extends ExpandableListView {

    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;

    /**
     * Scaled system touch slop; movement must exceed it on an axis before a direction is chosen.
     */
    private int mTouchSlop;
    private float mLastMotionX;
    private float mLastMotionY;

    /**
     * Touch state
     */
    private int mTouchState = TOUCH_STATE_REST;

    public MyExList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * init some params
     */
    private void init() {
        DisplayMetrics metric = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metric);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        final int action = ev.getAction();

        switch (action) {

        case MotionEvent.ACTION_DOWN:
            // Each new gesture starts undecided, from the down point.
            mTouchState = TOUCH_STATE_REST;
            mLastMotionY = ev.getY();
            mLastMotionX = ev.getX();
            break;

        case MotionEvent.ACTION_MOVE:
            // Once a direction is fixed, every later move returns the same answer without
            // measuring again.
            if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                intercept = false;
                break;
            } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                intercept = true;
                break;
            }

            final float x = ev.getX();
            final int xDiff = (int) Math.abs(x - mLastMotionX);
            boolean xMoved = xDiff > mTouchSlop;

            final float y = ev.getY();
            final int yDiff = (int) Math.abs(y - mLastMotionY);
            boolean yMoved = yDiff > mTouchSlop;

            // Example with slop 8: dx = 20 and dy = 5 gives horizontal; dx = 5 and dy = 20 gives
            // vertical. A tie in which both pass the slop goes horizontal. The move that sets the
            // vertical state still returns false; interception starts with the next move.
            if (xMoved) {
                if (xDiff >= yDiff) {
                    mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                }
                // The reference point moves only on an axis that passed the slop, so smaller moves
                // keep adding up against the old point.
                mLastMotionX = x;
            }

            if (yMoved) {
                if (yDiff > xDiff) {
                    mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                }
                mLastMotionY = y;
            }

            break;

        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mTouchState = TOUCH_STATE_REST;
            break;
        }

        Log.i("MultiScroll-->", intercept + "");
        // The superclass still sees every event so the list keeps its own gesture tracking, but
        // its return value is discarded in favour of intercept.
        super.onInterceptTouchEvent(ev);
        return intercept;
    }

}
