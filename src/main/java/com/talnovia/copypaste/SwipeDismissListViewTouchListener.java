/*
 * Turns a sideways drag on a ListView row into a dismissal. A press records the row, its adapter
 * position and the start point. Moves decide once whether the gesture is a swipe and then drag the
 * row. The release either slides the row out and reports its position, or animates it back. The
 * scroll listener made here shares the paused flag, so no press is tracked and no drag is followed
 * while the list scrolls.
 */
package com.talnovia.copypaste;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Lets the user swipe a ListView row sideways to dismiss it. The row follows the finger; released
 * past half its width, or flung fast enough the same way, it slides out and the callbacks are told.
 * A shorter drag puts it back.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener
{
    /**
     * canDismiss is asked once per press, before any tracking starts. onDismiss runs after the
     * slide-out animation, with a one-element array holding the position taken at press time.
     */
    public interface DismissCallbacks
    {
        boolean canDismiss(int position);

        void onDismiss(ListView listView, int[] reverseSortedPositions);
    }

    private final ListView listView;
    private final DismissCallbacks callbacks;
    private final int slop;
    private final int flingVelocity;
    private final long animationTime;

    private boolean paused;
    private boolean swiping;
    private float downX;
    private float downY;
    /**
     * A non-null row marks a gesture in progress. It is set only when the press lands on a row
     * that can be dismissed and is cleared on release, and velocityTracker has the same lifetime.
     */
    private View row;
    private int position;
    private VelocityTracker velocityTracker;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks)
    {
        this.listView = listView;
        this.callbacks = callbacks;
        ViewConfiguration vc = ViewConfiguration.get(listView.getContext());
        slop = vc.getScaledTouchSlop();
        // Velocities are computed per 1000 ms below, so this threshold is in pixels per second.
        // With a maximum fling of 8000 px/s it is 1000.
        flingVelocity = vc.getScaledMaximumFlingVelocity() / 8;
        animationTime = listView.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Swiping stops while the list scrolls and comes back once it rests.
     */
    public AbsListView.OnScrollListener makeScrollListener()
    {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                paused = scrollState != SCROLL_STATE_IDLE;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (paused) {
                    return false;
                }
                position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                if (position == ListView.INVALID_POSITION || !callbacks.canDismiss(position)) {
                    return false;
                }
                // getChildAt takes a visible child index, not an adapter position: position 7 with
                // the first visible at 5 is child 2.
                row = listView.getChildAt(position - listView.getFirstVisiblePosition());
                downX = event.getRawX();
                downY = event.getRawY();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                // The list still gets the press, so a tap or a long press works as before.
                return false;

            case MotionEvent.ACTION_MOVE:
                if (row == null || paused) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getRawX() - downX;
                // The decision is made once per gesture. Horizontal travel must pass the slop and
                // also beat the vertical travel, so a mostly vertical drag is left to the list to
                // scroll.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(event.getRawY() - downY)) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                    // The list drops the press it took, so no click follows the swipe.
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    listView.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    row.setTranslationX(deltaX);
                }
                // Moves are consumed only once swiping has begun; until then the list sees them
                // too.
                return swiping;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (row == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float distance = event.getRawX() - downX;
                float velocity = velocityTracker.getXVelocity();
                // A cancel never dismisses. Otherwise the row must be dragged past half its width
                // (250 of a 400 px row), or flung past the threshold in its direction of travel. A
                // distance of 100 with velocity 1500 gives a positive product and dismisses; with
                // velocity -1500 the product is negative and the row returns.
                boolean dismiss = swiping && event.getActionMasked() == MotionEvent.ACTION_UP
                        && (Math.abs(distance) > row.getWidth() / 2
                            || (Math.abs(velocity) > flingVelocity && velocity * distance > 0));
                if (dismiss) {
                    final View dismissed = row;
                    final int dismissedPosition = position;
                    row.animate().translationX(distance > 0 ? row.getWidth() : -row.getWidth())
                            .setDuration(animationTime).withEndAction(new Runnable() {
                                @Override
                                public void run() {
                                    // The translation is reset before onDismiss, so a view the
                                    // list reuses for another row is not left off-screen.
                                    dismissed.setTranslationX(0);
                                    callbacks.onDismiss(listView, new int[]{dismissedPosition});
                                }
                            });
                } else {
                    row.animate().translationX(0).setDuration(animationTime);
                }
                // handled is read before swiping is cleared. All gesture state is then reset for
                // the next press, whatever the outcome.
                boolean handled = swiping;
                velocityTracker.recycle();
                velocityTracker = null;
                row = null;
                swiping = false;
                return handled;
        }
        return false;
    }
}
