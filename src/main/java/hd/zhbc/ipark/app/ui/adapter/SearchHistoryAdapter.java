/*
 * Lists saved Tips by name only, with one TextView per row. Each row reuses the holder tagged on a
 * recycled convertView instead of looking its view up again.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import hd.zhbc.ipark.app.R;

public class SearchHistoryAdapter extends TipListAdapter {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHistoryViewHolder holder;
        if(convertView == null) {
            holder = new SearchHistoryViewHolder();
            convertView = inflater.inflate(R.layout.adapter_search_history, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (SearchHistoryViewHolder) convertView.getTag();
        }
        // Reads the inherited tips list directly; this is the same list and index that getItem
        // uses.
        Tip item = this.tips.get(position);
        holder.nameView.setText(item.getName());
        return convertView;
    }

    /**
     * ViewHolder
     */
    private class SearchHistoryViewHolder {
        TextView nameView;
    }

}
