/*
 * Generic banner base: a ViewPager filling the view, with a translucent bar along the bottom
 * holding a one-line title and a subclass-made indicator. setSource installs a new adapter whose
 * pages come from createItemView, rebuilds the indicator and shows item 0; page changes then drive
 * showTitle and setCurrentIndicator. Auto scroll is one Runnable posted on this view, started on
 * attach or by startScroll and removed on detach, and every post first removes the pending one, so
 * at most one step waits. The type parameter T lets setSource return the subclass for chained
 * calls.
 */
package hd.zhbc.ipark.app.ui.view.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: one page per item, made by createItemView, with a bottom bar holding the current
 * item's title and the subclass's indicator. When auto scroll is enabled and there is more than
 * one item, startScroll moves to the next page every few seconds, wrapping to the first.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /**
     * Delay between automatic page steps, in milliseconds.
     */
    private static final long SCROLL_PERIOD = 5000;

    protected Context context;
    /**
     * Starts empty so startScroll and the isEmpty check work before any source is set; setSource
     * replaces the reference with the caller's list.
     */
    protected List<E> items = new ArrayList<>();
    protected DisplayMetrics displayMetrics;
    private final ViewPager viewPager;
    private final LinearLayout bottomBar;
    private final TextView titleView;
    private View indicator;
    private String flag;
    private boolean autoScrollEnable;
    private OnItemClickListener onItemClickListener;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            // Advances one page and wraps with the modulo, so with 3 items page 2 goes to 0; it
            // then reposts itself through startScroll, which rechecks the flag and the item count.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            startScroll();
        }
    };

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        displayMetrics = context.getResources().getDisplayMetrics();
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x33000000);
        int padding = (int) (6 * displayMetrics.density);
        bottomBar.setPadding(padding * 2, padding, padding * 2, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Zero width with weight 1 lets the title take whatever space the indicator leaves.
        bottomBar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, barParams);
        // Keeps title and indicator in step with both swipes and auto scroll, since setCurrentItem
        // also reports a changed page here.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(titleView, position);
                setCurrentIndicator(position);
            }
        });
    }

    /**
     * The page for items[position]; flag is the one given to setSource.
     */
    public abstract View createItemView(int position, String flag);

    /**
     * Writes the title for items[position]; called on each page selection and with 0 by setSource.
     */
    public abstract void showTitle(TextView titleContent, int position);

    /**
     * The indicator for the current items, placed at the right of the bottom bar.
     */
    protected abstract View onCreateIndicator();

    /**
     * Called with the selected position on each page change, and with 0 after setSource.
     */
    protected abstract void setCurrentIndicator(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> items, String flag) {
        // Items are stored before onCreateIndicator runs below, so the subclass builds its
        // indicator from the new list.
        this.items = items;
        this.flag = flag;
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return BaseBanner.this.items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // position is final and captured, so a click reports the index the page was built
                // for.
                View view = createItemView(position, BaseBanner.this.flag);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // The old indicator is removed first, so repeated setSource calls leave a single indicator
        // in the bar.
        if (indicator != null) {
            bottomBar.removeView(indicator);
        }
        indicator = onCreateIndicator();
        bottomBar.addView(indicator);
        // With no items nothing is selected, and the title keeps whatever it showed before.
        if (!items.isEmpty()) {
            showTitle(titleView, 0);
            setCurrentIndicator(0);
        }
        // Unchecked cast to T returns the concrete subclass for chaining; it holds when subclasses
        // pass themselves as T.
        return (T) this;
    }

    /**
     * Only stores the flag; it takes effect at the next startScroll or attach.
     */
    public void setAutoScrollEnable(boolean autoScrollEnable) {
        this.autoScrollEnable = autoScrollEnable;
    }

    public void startScroll() {
        // Clears any pending step first, so repeated calls never queue two timers.
        removeCallbacks(scrollTask);
        // One item or none leaves nothing to scroll to, so no step is posted.
        if (autoScrollEnable && items.size() > 1) {
            postDelayed(scrollTask, SCROLL_PERIOD);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach starts the timer, so a banner shown again resumes scrolling.
        startScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending step stops the loop while the banner is detached.
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickL(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
