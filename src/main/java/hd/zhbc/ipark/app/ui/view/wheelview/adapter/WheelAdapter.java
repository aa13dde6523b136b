/*
 * Supplies the rows that a WheelView adds as children: blankRows empty rows, then the data items,
 * then blankRows empty rows again. Each position is shifted by blankRows to find its item, so
 * position blankRows shows item 0. Each row is a TextView of height rowHeight. The row whose item
 * index equals selected gets the selected colour, a text size multiplied by selectedTextZoom and
 * full opacity; the other rows use textColor and textAlpha. Every setter calls
 * notifyDataSetChanged.
 */
package hd.zhbc.ipark.app.ui.view.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a WheelView: the items with blank rows before and after them, so the first and the
 * last item can also reach the middle row. The selected item is drawn larger in its own colour.
 */
public class WheelAdapter extends BaseAdapter {

    private final Context context;
    private List<String> data = new ArrayList<>();
    /**
     * Number of blank rows on each side; WheelView passes half its visible row count.
     */
    private int blankRows;
    private int rowHeight;
    /**
     * An index into data, not a row position.
     */
    private int selected;
    private int textColor = Color.GRAY;
    private int selectedTextColor = Color.BLACK;
    private int textSize = 16;
    private float selectedTextZoom = 1f;
    private float textAlpha = 1f;

    public WheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data, int blankRows, int rowHeight) {
        this.data = data;
        this.blankRows = blankRows;
        this.rowHeight = rowHeight;
        notifyDataSetChanged();
    }

    public void setStyle(int textColor, int selectedTextColor, int textSize, float selectedTextZoom, float textAlpha) {
        this.textColor = textColor;
        this.selectedTextColor = selectedTextColor;
        this.textSize = textSize;
        this.selectedTextZoom = selectedTextZoom;
        this.textAlpha = textAlpha;
        notifyDataSetChanged();
    }

    public void setSelected(int selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 5 items with 2 blank rows give 9 rows.
        return data.size() + 2 * blankRows;
    }

    @Override
    public String getItem(int position) {
        int index = position - blankRows;
        // Blank rows above and below map to indices outside the list and show an empty string.
        return index >= 0 && index < data.size() ? data.get(index) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is reused as is, so it must be a TextView from an earlier call.
        TextView view = convertView != null ? (TextView) convertView : new TextView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, rowHeight));
        view.setGravity(Gravity.CENTER);
        view.setText(getItem(position));
        boolean isSelected = position - blankRows == selected;
        // The size is in sp: with textSize 16 and zoom 1.2 the selected row gets 19.2sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, isSelected ? textSize * selectedTextZoom : textSize);
        view.setTextColor(isSelected ? selectedTextColor : textColor);
        view.setAlpha(isSelected ? 1f : textAlpha);
        return view;
    }
}
