/*
 * Base for adapters over Tip lists: it holds the list, a context, an inflater and a keyword for
 * subclasses to use when binding. Count, item and id are all taken from list positions.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

public abstract class TipListAdapter extends BaseAdapter {
    /**
     * Not assigned in this class; ParkSearchAdapter reads it to decide what to highlight.
     */
    protected String keyword;
    protected Context context;
    protected LayoutInflater inflater;
    protected List<Tip> tips;

    public TipListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.tips = new ArrayList<>();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then refreshes the view. A null
     * list shows as empty.
     */
    public void setTips(List<Tip> tips) {
        this.tips = tips;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Treats a null list as empty, so setTips(null) yields no rows.
        return tips == null ? 0 : tips.size();
    }

    @Override
    public Object getItem(int position) {
        return tips.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so the same Tip gets a new id when the list changes.
        return position;
    }
}
