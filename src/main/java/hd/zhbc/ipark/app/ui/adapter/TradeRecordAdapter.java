/*
 * ListView adapter for payment records whose rows all follow one tradeType fixed at construction.
 * getView reuses rows through the ViewHolder stored in each view's tag. It fills the payTime and
 * the payment type name from PayManager, then lets tradeType choose the title, the amount color
 * and the sign. setItems replaces the list by reference and redraws.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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
import hd.zhbc.ipark.app.ui.account.PayManager;

import java.util.ArrayList;
import java.util.List;

public class TradeRecordAdapter extends BaseAdapter {

    private Context context;
    private List<TradeRespEntity> items;
    private LayoutInflater inflater;
    /**
     * Set once in the constructor, and read by getView for every row.
     */
    private int tradeType;

    public TradeRecordAdapter(Context context, int tradeType) {
        this.context = context;
        this.tradeType = tradeType;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
    }

    public TradeRespEntity getEntry(int position) {
        return items.get(position);
    }

    /**
     * A null list is ignored. Any other list is kept by reference, not copied.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row gets its holder stored as the tag, and a recycled row reads it back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_trade_record, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        TradeRespEntity tradeRecord = getEntry(position);
        holder.tvTradeTime.setText(tradeRecord.payTime);
        // tradeType 1 shows 充值成功 with a ＋ sign, and tradeType 2 shows 停车消费 with a － sign. Any
        // other value sets neither the title nor the amount, so a recycled row keeps its earlier
        // text and color.
        switch (tradeType) {
            case 1:
                holder.tvTradeTitle.setText("充值成功");
                holder.tvTradeMoney.setTextColor(ContextCompat.getColor(context,R.color.color_43E104));
                // money goes through Double.valueOf, then divide with divisor 100 and 2 decimals.
                // For money 500 the text is ＋, then the result of divide(500.0, 100d, 2), then 元.
                holder.tvTradeMoney.setText("＋" + MoneyUtil.divide(Double.valueOf(tradeRecord.money), 100d, 2) + "元");
                break;

            case 2:
                holder.tvTradeTitle.setText("停车消费");
                // This case reads a color state list from resources, while case 1 uses a single
                // color from ContextCompat.
                holder.tvTradeMoney.setTextColor(context.getResources().getColorStateList(R.color.color_E10414));
                holder.tvTradeMoney.setText("－" + MoneyUtil.divide(Double.valueOf(tradeRecord.money), 100d, 2) + "元");
                break;
        }
        // Set for every tradeType, including values the switch does not handle.
        holder.tvTradeWay.setText(PayManager.getPayTypeName(tradeRecord.payType));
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
        @BindView(R.id.tv_trade_way)
        TextView tvTradeWay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
