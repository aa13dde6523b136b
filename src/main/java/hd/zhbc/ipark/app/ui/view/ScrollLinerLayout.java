/*
 * Animates horizontal scrolling of a LinearLayout. smoothScrollTo starts a Scroller, and each
 * computeScroll during drawing applies its current x and asks for another frame until it finishes.
 * Press state can also be switched off.
 */
package hd.zhbc.ipark.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLinerLayout extends LinearLayout {

    private Scroller scroller;
    private boolean pressEnabled = true;

    /**
     * 初始化所有的成员
     *
     * @param context
     * @param attrs
     */
    public ScrollLinerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化Scroller对象, 要传入上下文
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    /**
     * // 这个方法是系统自动调用的. 会自动传递出来,当前scrollTo方法所在时候的坐标点.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The vertical scroll is always reset to 0.
            scrollTo(scroller.getCurrX(), 0);
            // 能够触发一个invalidate 然后触发draw,触发computscroll();
            // 本质是 触发里界面的刷新.方便computscroll()再次执行.
            postInvalidate();
        }
    }

    /**
     * Slides the content from the current x to toX; computeScroll moves it frame by frame.
     */
    public void smoothScrollTo(int toX) {
        // The Scroller takes a start and a distance. For example, from scrollX 50 to toX 200 the
        // distance is 150.
        scroller.startScroll(getScrollX(), 0, toX - getScrollX(), 0);
        invalidate();
    }

    public int getToX() {
        return scroller.getCurrX();
    }

    @Override
    public void setPressed(boolean pressed) {
        if (pressEnabled) {
            super.setPressed(pressed);
        } else {
            // pressEnabled is false here, so the view is always set unpressed whatever is passed.
            super.setPressed(pressEnabled);
        }
    }

    public void setSingleTapUp(boolean singleTapUp) {
        pressEnabled = singleTapUp;
    }
}
