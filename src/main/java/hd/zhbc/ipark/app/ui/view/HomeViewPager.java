/*
 * Shows a caller-supplied list of views in an inflated ViewPager and can page through them on a
 * timer. A single-thread scheduled executor advances currentPosition under the viewPager lock and
 * sends message 100 to a Handler, which calls setCurrentItem on the thread that built the view.
 * Page selections write the same field back, so the timer resumes from the visible page. setViews
 * must run before setNewDatas, since it creates the adapter that method uses, and the executor is
 * shut down when the view leaves the window.
 */
package hd.zhbc.ipark.app.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HomeViewPager extends FrameLayout {

    private List<View> views;
    /**
     * Written both by the scheduler thread and by the page-selected callback on the main thread,
     * each holding the viewPager lock.
     */
    private int currentPosition = 0;
    private ScheduledExecutorService scheduler;
    private ViewClickListener viewClickListener;
    private ViewPager viewPager;
    boolean autoPlay = false;
    private ViewPagerAdapter adapter;

    public HomeViewPager(Context context) {
        this(context, null);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    // 首次延迟2秒后，每隔time秒切换一页
    private void startAutoScroll(int time) {
        // Each call creates a new executor, so any earlier one is shut down first or both keep
        // ticking.
        shutdownScheduler();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first run comes after 2 seconds, then one every time seconds. For example, time 5
        // gives ticks at 2, 7 and 12 seconds.
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 2, time,
                TimeUnit.SECONDS);
    }

    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shutdownScheduler();
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (viewPager) {
                // Wraps to the first page, e.g. with 3 views 2 goes to 0. With no views yet the tick
                // is skipped, as the modulo would throw and cancel all later runs.
                if (views.isEmpty()) {
                    return;
                }
                currentPosition = (currentPosition + 1) % views.size();
                // setCurrentItem must run on the main thread, so the scheduler thread only posts a
                // message.
                handler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * 在主线程切换页面
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                // This runs on the Looper of the thread that constructed this view, because the
                // Handler was created there without a Looper argument.
                viewPager.setCurrentItem(currentPosition);
            }
        }
    };

    private void initView(Context context) {
        views = new ArrayList<View>();
        // Attaches the inflated layout as a child of this FrameLayout, and the viewPager lookup
        // below depends on that layout containing the viewPager id.
        LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 设置View
     *
     * @param views 要切换展示的view
     */
    public void setViews(List<View> views) {
        this.views = views;
        adapter = new ViewPagerAdapter();
        viewPager.setFocusable(true);
        viewPager.setAdapter(adapter);
        // Clearing first keeps a single PageChangeListener when setViews is called more than once.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * 设置自动播放，与startAutoScroll语义相同
     *
     * @param autoPlay true是自动播放 ， false不自动播放
     */
    public void setAutoPlay(boolean autoPlay, int time) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoScroll(time);
        }
    }

    /**
     * 替换要展示的View并重新开始自动轮播
     */
    public void setNewDatas(List<View> views) {
        // Ticks stop before the list is swapped, and auto paging then restarts at a fixed 5-second
        // period whatever was passed to setAutoPlay.
        shutdownScheduler();
        this.views = views;
        // Because getItemPosition returns POSITION_NONE, the pager discards and rebuilds every
        // page from the new list.
        adapter.notifyDataSetChanged();
        startAutoScroll(5);
    }


    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Set true when the pager enters settling and cleared only when a drag starts; while it is
         * true the idle case below does nothing.
         */
        boolean settling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // 切换的时候应该是由2-》0，而不知0-》2
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // With settling false, resting on the last page jumps to the first and resting
                    // on the first jumps to the last. For example, with 3 pages, 2 goes to 0 and 0
                    // goes to 2.
                    if (viewPager.getCurrentItem() == (viewPager.getAdapter().getCount() - 1) && !settling) {
                        viewPager.setCurrentItem(0);// 由2-》0
                    } else if (viewPager.getCurrentItem() == 0 && !settling) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);// 由0-》2
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动
                    settling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:// 界面切换
                    settling = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            synchronized (viewPager) {
                // Keeps the timer in step with swipes, so the next tick moves on from the page the
                // user chose.
                currentPosition = position;
            }
        }
    }

    private class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 添加View的点击事件
         *
         * @param container View所在的容器
         * @param position  View所在的位置
         * @return
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A View can have only one parent, so a page reused from an earlier pass is detached
            // from its old container before addView.
            View v = views.get(position);
            if (v != null) {
                ViewGroup parent = (ViewGroup) v.getParent();
                if (parent != null) {
                    parent.removeView(v);
                }
                // Pages holding a tv_pay_go TextView report type 1 only from that text, and other
                // pages report type 2 from a click anywhere on the page. The position reported is
                // the adapter index captured when the page was built.
                TextView pay = (TextView) v.findViewById(R.id.tv_pay_go);
                if (pay != null) {
                    pay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewClickListener.onViewClick(position, 1);
                        }
                    });
                } else {
                    v.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            viewClickListener.onViewClick(position, 2);
                        }
                    });
                }

            }
            container.addView(v);
            return v;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    public void setViewClickListener(ViewClickListener viewClickListener) {
        this.viewClickListener = viewClickListener;
    }

    public interface ViewClickListener {
        void onViewClick(int position, int type);
    }


}
