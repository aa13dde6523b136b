/*
 * ListView adapter for refund records. Each row shows refundTime, the fixed title 退费成功 and the
 * refunded amount. setItems replaces the list by reference and redraws, and getView reuses
 * recycled rows through the ViewHolder stored in each view's tag.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;

import java.util.ArrayList;
import java.util.List;

public class RefundAdapter extends BaseAdapter {

    private Context context;
    private List<TradeRespEntity> items;
    private LayoutInflater inflater;

    public RefundAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public TradeRespEntity getEntry(int position) {
        return items.get(position);
    }

    /**
     * A null list is ignored and the current rows stay. Any other list is kept by reference.
     */
    public void setItems(List<TradeRespEntity> datas) {
        if (null != datas) {
            items = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id belongs to the slot, not to the record.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its holder is stored as the tag. A recycled row reads the
        // holder back, so every recycled view must have been made here.
        if (convertView == null) {
            // Inflated with no parent, so layout_ attributes on the item root are not applied.
            convertView = inflater.inflate(R.layout.item_refund, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradeRespEntity tradeRecord = getEntry(position);
        holder.tvTradeTime.setText(tradeRecord.refundTime);
        // The title is the same for every row, and only the time and amount come from the record.
        holder.tvTradeTitle.setText("退费成功");
        // The amount goes through divide with divisor 100 and 2 decimals, then is shown with a
        // full-width plus sign and a 元 suffix.
        holder.tvTradeMoney.setText("＋" + MoneyUtil.divide(Double.valueOf(tradeRecord.money), 100d, 2) + "元");
        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated binding class.
     */
    class ViewHolder {

        @BindView(R.id.tv_trade_title)
        TextView tvTradeTitle;
        @BindView(R.id.tv_trade_time)
        TextView tvTradeTime;
        @BindView(R.id.tv_trade_money)
        TextView tvTradeMoney;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
