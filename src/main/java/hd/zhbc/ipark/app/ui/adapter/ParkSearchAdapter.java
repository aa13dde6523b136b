/*
 * Shows search suggestion Tips as a name line and a district line. When the inherited keyword is
 * non-empty, it is highlighted wherever it occurs in either line. Rows cache their two TextViews
 * in a private holder stored as the view's tag.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.TextSpanUtils;

public class ParkSearchAdapter extends TipListAdapter {

    public ParkSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ParkSearchViewHolder holder;
        if(convertView == null){
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = inflater.inflate(R.layout.adapter_park_searche, null);
            holder = new ParkSearchViewHolder();
            holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        }else{
            holder = (ParkSearchViewHolder) convertView.getTag();
        }
        Tip tip = (Tip) getItem(position);
        String name = tip.getName();
        String district = tip.getDistrict();
        // Set before the keyword check, so the empty-keyword branch still shows the district.
        holder.areaView.setText(district);
        if(TextUtils.isEmpty(keyword)){
            holder.nameView.setText(name);
        }else{
            // contains is case-sensitive and matches anywhere; e.g. keyword "Park" highlights part
            // of "City Park East" in title_text_color, but not "city park".
            if(name.contains(keyword)){
                holder.nameView.setText(TextSpanUtils.highlightText(context, context.getResources().getColor(R.color.title_text_color), keyword, name));
            }else{
                holder.nameView.setText(name);
            }
            // The district is set again in both branches, so a recycled row never keeps an earlier
            // row's highlight.
            if(district.contains(keyword)){
                holder.areaView.setText(TextSpanUtils.highlightText(context, context.getResources().getColor(R.color.title_text_color), keyword, district));
            }else{
                holder.areaView.setText(district);
            }
        }
        return convertView;
    }

    /**
     * View Holder
     */
    private class ParkSearchViewHolder{
        TextView nameView;
        TextView areaView;
    }
}
