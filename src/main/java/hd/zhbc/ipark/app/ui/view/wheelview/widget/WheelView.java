/*
 * Lays out one child row per adapter position in a vertical LinearLayout and shows a window
 * wheelSize rows tall by scrolling its own content. The adapter adds wheelSize / 2 blank rows
 * before the items, so scrolling to selection * rowHeight puts item selection in the middle row.
 * refresh() rebuilds every row whenever the data, style, size or adapter changes. setSelection is
 * the one path that reports a choice to the listener. Touches move the scroll offset; on release
 * the wheel snaps to the nearest item after a drag, or picks the tapped row.
 */
package hd.zhbc.ipark.app.ui.view.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import hd.zhbc.ipark.app.ui.view.wheelview.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel showing wheelSize rows; the item in the middle row is the selected one. A drag
 * scrolls the rows and snaps to the nearest item, a tap on a row selects it; each selection is
 * reported to the listener. The Holo skin draws border lines around the middle row.
 */
public class WheelView extends LinearLayout {

    /**
     * Distance a finger must move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private final Paint borderPaint = new Paint();
    private WheelAdapter wheelAdapter;
    private List<String> data = new ArrayList<>();
    private int wheelSize = 3;
    private int selection;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private WheelItemSelectedListener<String> listener;
    /**
     * downY is the Y of the down event, used for the slop test. lastY is the previous event's Y,
     * used for each move's scroll step.
     */
    private float downY;
    private float lastY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int rowHeight() {
        // Row height in pixels follows the largest text: 16sp, zoom 1.2 and scaledDensity 2 give
        // 16 * 1.2 * 1.5 * 2 = 57px. Measuring, scrolling, hit testing and the Holo lines all use
        // this value, and refresh() passes it to the adapter so the rows match.
        return (int) (style.textSize * style.selectedTextZoom * 1.5f * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Puts item index in the middle row and reports it; before the data is set it is only kept.
     */
    public void setSelection(int index) {
        selection = index;
        // An index outside the data is stored but neither shown nor reported; refresh() still uses
        // it.
        if (wheelAdapter != null && index >= 0 && index < data.size()) {
            refresh();
            if (listener != null) {
                listener.onItemSelected(index, data.get(index));
            }
        }
    }

    public void setWheelAdapter(WheelAdapter adapter) {
        wheelAdapter = adapter;
        refresh();
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        refresh();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    /**
     * The selection is reported once the new data is shown, so a listener set right after this
     * call also hears it.
     */
    public void setWheelData(List<String> data) {
        this.data = data;
        refresh();
        // Posted so that it runs after this call returns, once the caller has had a chance to set
        // the listener.
        post(new Runnable() {
            @Override
            public void run() {
                setSelection(selection);
            }
        });
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        refresh();
    }

    public void setOnWheelItemSelectedListener(WheelItemSelectedListener<String> listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the rows from the adapter and scrolls the selected one into the middle.
     */
    private void refresh() {
        removeAllViews();
        if (wheelAdapter != null) {
            wheelAdapter.setStyle(style.textColor, style.selectedTextColor, style.textSize, style.selectedTextZoom, style.textAlpha);
            // Half the wheel size becomes blank rows on each side: wheelSize 5 gives 2 blank rows.
            wheelAdapter.setData(data, wheelSize / 2, rowHeight());
            wheelAdapter.setSelected(selection);
            // Each view is built fresh with no convertView, and every refresh replaces all
            // children.
            for (int i = 0; i < wheelAdapter.getCount(); i++) {
                addView(wheelAdapter.getView(i, null, this));
            }
        }
        // A negative selection scrolls to the top rather than above it.
        scrollTo(0, Math.max(0, selection) * rowHeight());
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = y;
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the slop is exceeded, the gesture stays a drag until the next down event.
                dragged = dragged || Math.abs(y - downY) > touchSlop;
                if (dragged) {
                    int max = Math.max(0, data.size() - 1) * rowHeight();
                    // Content moves opposite to the finger and is clamped between the first item
                    // and the last item sitting in the middle row.
                    scrollTo(0, (int) Math.max(0, Math.min(max, getScrollY() - (y - lastY))));
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, rounding picks the nearest item: scrollY 130 with rowHeight 57
                // gives round(2.28) = 2. On a tap, the touched row is (scrollY + y) / rowHeight
                // minus the blank rows; with scrollY 114, y 100, rowHeight 57 and wheelSize 3 that
                // is 3 - 1 = 2.
                int index = dragged ? Math.round((float) getScrollY() / rowHeight())
                        : (int) ((getScrollY() + y) / rowHeight()) - wheelSize / 2;
                // An out-of-range result, such as a tap on a blank row, re-selects the current
                // item, which scrolls it back into the middle.
                setSelection(index >= 0 && index < data.size() ? index : selection);
                break;
        }
        lastY = y;
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly wheelSize rows, whatever the parent's spec says.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight() * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Holo) {
            // Lines are drawn in content coordinates, so scrollY is added to keep them fixed
            // around the middle row on screen.
            int top = getScrollY() + rowHeight() * (wheelSize / 2);
            borderPaint.setColor(style.holoBorderColor);
            borderPaint.setStrokeWidth(2);
            canvas.drawLine(0, top, getWidth(), top, borderPaint);
            canvas.drawLine(0, top + rowHeight(), getWidth(), top + rowHeight(), borderPaint);
        }
    }

    public enum Skin {
        Holo, None
    }

    public static class WheelViewStyle {
        public int backgroundColor = Color.WHITE;
        public int textColor = Color.GRAY;
        public int holoBorderColor = Color.LTGRAY;
        public int selectedTextColor = Color.BLACK;
        public int textSize = 16;
        public float selectedTextZoom = 1f;
        public float textAlpha = 1f;
    }

    public interface WheelItemSelectedListener<T> {
        void onItemSelected(int index, T item);
    }
}
