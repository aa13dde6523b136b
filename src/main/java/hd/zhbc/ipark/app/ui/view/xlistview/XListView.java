/*
 * Extends a ListView with a header whose height follows the finger and a footer that triggers
 * paging. onTouchEvent grows the header while the list is at its top. On release it either locks
 * the header at threshold and calls onRefresh, or collapses it. The footer calls onLoadMore on a
 * tap, or when scrolling stops with the last position visible, but only while pull loading is
 * enabled, no load is running and the footer text is visible. The refreshing and loading flags
 * block repeat callbacks until the stop, finish or no-more methods clear them.
 */
package hd.zhbc.ipark.app.ui.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down refresh header (always list position 0) and a "load more" footer.
 * Pulling the header past its threshold calls onRefresh; tapping the footer, or scrolling to the
 * end of the list while loading is enabled, calls onLoadMore. Both stay busy until stopRefresh /
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Pull distance of 60dp in pixels; releasing past it starts a refresh. It is also the header
     * height while refreshing and the basis of the footer padding.
     */
    private final int threshold;
    private final TextView headerText;
    private final TextView footerText;
    private final LinearLayout footer;
    /**
     * Raw Y of the previous event. -1 means no gesture is in progress, so the first move adds no
     * distance.
     */
    private float lastY = -1;
    private boolean pullRefresh = true;
    /**
     * Loading starts disabled and must be turned on with setPullLoadEnable.
     */
    private boolean pullLoad;
    private boolean refreshing;
    private boolean loading;
    private XListViewListener listener;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        headerText = new TextView(context);
        headerText.setGravity(Gravity.CENTER);
        // The header text starts at height 0, so the header stays hidden until pulled.
        header.addView(headerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable and with no data, so it does not act as a clickable item.
        addHeaderView(header, null, false);
        footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footerText = new TextView(context);
        footerText.setGravity(Gravity.CENTER);
        footerText.setPadding(0, threshold / 4, 0, threshold / 4);
        footerText.setText("查看更多");
        footerText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        footer.addView(footerText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added only once, so repeated setAdapter calls do not stack footers.
        if (getFooterViewsCount() == 0) {
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoad = enable;
    }

    private void setHeaderHeight(int height) {
        // Negative heights are clamped to 0.
        headerText.getLayoutParams().height = Math.max(0, height);
        // The text shows the refreshing state, the release prompt past threshold, or the pull
        // prompt below it.
        headerText.setText(refreshing ? "正在刷新..." : height > threshold ? "松开刷新" : "下拉刷新");
        headerText.requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int height = headerText.getLayoutParams().height;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates do not shift when the header resizes the list content.
                float dy = lastY < 0 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Pulling continues while the header is already open even if the finger moves up,
                // so the header can shrink back.
                if (pullRefresh && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || dy > 0)) {
                    // The header grows at 1/1.8 of the finger's movement: a 90px move adds 50px.
                    setHeaderHeight((int) (height + dy / 1.8f));
                    // Keeps the list at the top while the header grows.
                    setSelection(0);
                }
                break;
            default:
                // Up, cancel and any other action end the gesture.
                lastY = -1;
                // With threshold 180px, a release at height 200 starts a refresh and snaps the
                // header to 180; a release at 120 collapses it to 0.
                if (!refreshing && height > threshold) {
                    refreshing = true;
                    setHeaderHeight(threshold);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (!refreshing && height > 0) {
                    setHeaderHeight(0);
                }
                break;
        }
        // The superclass still handles every event, so normal scrolling and clicks continue
        // alongside the pull.
        return super.onTouchEvent(ev);
    }

    private void startLoadMore() {
        // Does nothing if the footer is hidden, loading is disabled or a load is already running.
        if (pullLoad && !loading && footerText.getVisibility() == VISIBLE) {
            loading = true;
            footerText.setText("正在加载...");
            if (listener != null) {
                listener.onLoadMore();
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so this fires when the footer row is visible
        // while the list is at rest.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Acts only while refreshing, so calling it twice, or with no refresh running, leaves the
     * header alone.
     */
    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerText.setText("查看更多");
        }
    }

    public void hideFooter() {
        footerText.setVisibility(GONE);
    }

    public void showFooter() {
        footerText.setVisibility(VISIBLE);
    }

    /**
     * Same effect as hideFooter: only the footer text is hidden, and the footer row stays in the
     * list.
     */
    public void hideFooterView() {
        hideFooter();
    }

    public void showFooterView() {
        showFooter();
    }

    /**
     * Leaves the footer showing that every page is loaded; a tap on it then loads nothing.
     */
    public void showNoMoreData() {
        loading = false;
        footerText.setText("没有更多数据了");
        footerText.setVisibility(VISIBLE);
    }

    /**
     * Ends a load and shows the footer ready for the next page.
     */
    public void finishLoadMore() {
        loading = false;
        footerText.setText("查看更多");
        footerText.setVisibility(VISIBLE);
    }

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
