/*
 * Interception on ACTION_DOWN picks the touched row and remembers where the gesture began;
 * onTouchEvent then decides whether the move is a horizontal slide, scrolls the row directly while
 * it is, and on release snaps it fully open or shut. Touches off a slidable row and mostly
 * vertical moves fall through to normal ListView scrolling and clicks. The fields hold one gesture
 * at a time, plus the row left open.
 */
package hd.zhbc.ipark.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * A ListView whose rows slide left to show a delete action. Each row is a horizontal
 * ScrollLinerLayout whose content fills the row and whose last child, the action, lies just past
 * its right edge; a left swipe slides the row by the action's width. Touching another row, or
 * swiping back, closes the open one.
 */
public class SlideListView extends ListView {

    private final int touchSlop;
    private ScrollLinerLayout row;
    private ScrollLinerLayout openRow;
    private float downX;
    private float downY;
    private int startX;
    private boolean sliding;

    public SlideListView(Context context) {
        this(context, null);
    }

    public SlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Width of the last child, the hidden action; the slide never goes further than this.
     */
    private int actionWidth(ScrollLinerLayout row) {
        return row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            sliding = false;
            int position = pointToPosition((int) downX, (int) downY);
            View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // Children that are not ScrollLinerLayout, or have no separate action child, cannot
            // slide; row becomes null and onTouchEvent defers to ListView.
            row = child instanceof ScrollLinerLayout && ((ScrollLinerLayout) child).getChildCount() > 1 ? (ScrollLinerLayout) child : null;
            // Touching a different row, or empty space, closes the open one before the new gesture
            // starts.
            if (openRow != null && openRow != row) {
                openRow.smoothScrollTo(0);
                openRow = null;
            }
            // Starting from the row's current scroll lets a drag on an already open row continue
            // from the open position.
            startX = row == null ? 0 : row.getScrollX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (row == null) {
            return super.onTouchEvent(ev);
        }
        float dx = ev.getX() - downX;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A slide starts only once the finger has moved past the touch slop and more
                // sideways than vertically; pressed state is cleared so the row no longer looks
                // tapped.
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    sliding = true;
                    row.setSingleTapUp(false);
                    row.setPressed(false);
                }
                if (sliding) {
                    // A leftward drag gives negative dx, so startX - dx grows, clamped to
                    // 0..actionWidth; with a 120px action from closed, dx -80 scrolls 80, dx -200
                    // stops at 120, and dx +50 stays at 0.
                    row.scrollTo((int) Math.max(0, Math.min(actionWidth(row), startX - dx)), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (sliding) {
                    // Snaps open past half the action: with 120px, scroll 80 > 60 opens fully to
                    // 120, while scroll 50 closes to 0.
                    boolean open = row.getScrollX() > actionWidth(row) / 2;
                    row.smoothScrollTo(open ? actionWidth(row) : 0);
                    openRow = open ? row : null;
                    row.setSingleTapUp(true);
                    sliding = false;
                    // ListView gets a copy turned into ACTION_CANCEL, so it ends its own gesture
                    // without firing an item click for the slide.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
