/*
 * Caches the child views of one inflated list row. The holder is stored as the row's tag, so a
 * recycled convertView leads back to the same holder and its cache.
 */
package hd.zhbc.ipark.app.ui.adapter.holder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
    private SparseArray<View> views;
    private View rootView;
    /**
     * Updated to the row's current position on every get.
     */
    private int position;

    private ViewHolder(Context context, ViewGroup parent, int layoutID, int pos) {
        this.position = pos;
        this.views = new SparseArray<>();
        // Passing parent with attachToRoot false applies the parent's layout params without
        // attaching the row; the list attaches it later.
        rootView = LayoutInflater.from(context).inflate(layoutID, parent, false);
        rootView.setTag(this);
    }

    /**
     * 生成唯一ViewHolder的技巧在于 if (convertView == null)，convertView会被重复利用
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            // Assumes convertView was inflated by this class; any other tag fails the cast.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.position = position;
            return viewHolder;
        }
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The first lookup of an id calls findViewById and caches the result. A missing id caches
     * null, so it is looked up again next time. The cast is unchecked: asking for the wrong view
     * type fails where the result is assigned.
     */
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
