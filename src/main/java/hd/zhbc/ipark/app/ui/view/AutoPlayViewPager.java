/*
 * Pages a ViewPager forward on a timer that runs on the view's own message queue. start posts
 * autoPlayTask after showTime milliseconds, and the task moves one page in the current direction
 * and then calls start again, so it repeats until stop removes it. A listener added after XML
 * inflation stops the cycle while the user drags and restarts it once the pager is idle again.
 */
package hd.zhbc.ipark.app.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 在需要作为自动轮播的Viewpager中引入
 */
public class AutoPlayViewPager extends ViewPager {
    private Direction direction = Direction.LEFT;
    /**
     * The direction field is read when the task runs, so setDirection takes effect on the next
     * tick.
     */
    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            advancePage(direction);
        }
    };
    // 幻灯片播放间隔时间
    private int showTime = 3000;

    // 幻灯片的滑动方向
    public static enum Direction {
        LEFT, RIGHT
    }

    public AutoPlayViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // 移除所有未执行的autoPlayTask
        stop();
        postDelayed(autoPlayTask, showTime);
    }

    public void stop() {
        removeCallbacks(autoPlayTask);
    }

    // 让ViewPager平滑切换
    private synchronized void advancePage(Direction direction) {
        PagerAdapter adapter = getAdapter();
        // With no adapter no page moves, but the next tick is still scheduled below.
        if (adapter != null) {
            int itemCount = adapter.getCount();
            int currentIndex = getCurrentItem();
            switch (direction) {
                case LEFT:
                    // Wraps past the last page. For example, with 3 pages index 2 becomes 3, which
                    // is not below 3, so it resets to 0.
                    if (++currentIndex >= itemCount) {
                        currentIndex = 0;
                    }
                    break;
                case RIGHT:
                    if (--currentIndex < 0) {
                        currentIndex = itemCount;
                    }
                    break;
                default:
                    break;
            }
            setCurrentItem(currentIndex);
        }
        // 开启下一次幻灯片播放
        start();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == SCROLL_STATE_IDLE) // 幻灯片滑动结束之后恢复自动播放
                    start();
                else if (state == SCROLL_STATE_DRAGGING) // 幻灯片拖动时候停止自动播放
                    stop();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    /**
     * The value is in milliseconds and is used from the next start call, not by the task already
     * posted.
     */
    public void setShowTime(int showTime) {
        this.showTime = showTime;
    }

}
