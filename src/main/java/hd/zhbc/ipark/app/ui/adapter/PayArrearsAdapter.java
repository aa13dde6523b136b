/*
 * List adapter for unpaid parking records shown in PayArrearsActivity, with one check box per row.
 * Checked records are collected in selectedItems, which the activity reads through getSelected and
 * isAllSelected. getView fills each row and attaches two listeners. Tapping the row flips the box
 * unless the activity is loading. The check listener then writes isChecked into the record, adds
 * it to or removes it from selectedItems, redraws the list and calls activity.updateTotalView.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.entity.response.ArrearsRespEntity;
import hd.zhbc.ipark.app.ui.activity.PayArrearsActivity;

import java.util.ArrayList;
import java.util.List;

public class PayArrearsAdapter extends BaseAdapter {

    private PayArrearsActivity activity;
    private LayoutInflater inflater;
    private List<ArrearsRespEntity> items;
    private List<ArrearsRespEntity> selectedItems;

    public PayArrearsAdapter(PayArrearsActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
    }

    public ArrearsRespEntity getEntry(int position) {
        return items.get(position);
    }

    /**
     * Returns the live list, not a copy, so callers see later changes, and any change a caller
     * makes alters the adapter's selection.
     */
    public List<ArrearsRespEntity> getSelected() {
        return selectedItems;
    }

    // Flips the check box; its listener then updates the selection.
    protected void updateCheckBox(ViewHolder viewHolder, boolean isChecked) {
        if (isChecked) {
            viewHolder.cbPayArrears.setChecked(false);
        } else {
            viewHolder.cbPayArrears.setChecked(true);
        }
    }

    public void setItems(List<ArrearsRespEntity> datas) {
        if (null != datas) {
            items = datas;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection list by reference without redrawing. The records' isChecked flags are
     * left as they are, and getView draws each box from those flags.
     */
    public void setSelected(List<ArrearsRespEntity> selected) {
        selectedItems = selected;
    }

    /**
     * Only the sizes are compared. With 3 items and 3 selected it returns true, and with both
     * lists empty it also returns true.
     */
    public boolean isAllSelected() {
        return selectedItems.size() == items.size();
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
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pay_arrears_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ArrearsRespEntity carRecord = getEntry(position);

        // With authStatus 1 the row shows the real park name and the plate formatted by
        // formatNameMiddleDot. Any other value shows the default park name string and a masked
        // plate.
        int authStatus = carRecord.authStatus;
        viewHolder.tvArrearsParkTime.setText(carRecord.entryTime);
        viewHolder.tvArrearsExitTime.setText(carRecord.exitTime);
        viewHolder.tvArrearsCarAddress.setText(authStatus == 1 ? carRecord.parkName : activity.getString(R.string.default_parkname));
        viewHolder.tvArrearsCarNumber.setText(authStatus == 1 ? TextFormatUtil.formatNameMiddleDot(carRecord.plateNumber)
                : TextFormatUtil.maskPlateNumber(carRecord.plateNumber));
        // money goes through divide with divisor 100 and 2 decimals, and the result is turned into
        // a string for formatMoney before the ¥ prefix is added. For money 1250 the call is
        // divide(1250, 100d, 2).
        viewHolder.tvArrearsTotalAmount.setText("¥ " + TextFormatUtil.formatMoney(MoneyUtil.divide(carRecord.money, 100d, 2) + ""));
        // Captured once per bind, so a row click flips the box relative to the state the record
        // had when the row was drawn.
        final boolean isChecked = carRecord.isChecked;

        viewHolder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while activity.isLoading() is true.
                if (!activity.isLoading()) {
                    updateCheckBox(viewHolder, isChecked);
                }
            }
        });
        // The listener is replaced on every bind, so a recycled row acts on the record it now
        // shows.
        viewHolder.cbPayArrears.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writing the flag back to the record keeps the box state across rebinds, since
                // getView reads carRecord.isChecked when it sets the box.
                carRecord.isChecked = isChecked;
                viewHolder.cbPayArrears.setChecked(isChecked);
                // contains and remove use the record's equals. These checks keep a record from
                // being added twice when the same state is reported again.
                if (selectedItems.contains(carRecord)) {
                    if (!isChecked) {
                        selectedItems.remove(carRecord);
                    }
                } else {
                    if (isChecked) {
                        selectedItems.add(carRecord);
                    }
                }
                // Redrawing rebinds the visible rows so their captured isChecked values match the
                // new state. The activity is then told that the selection changed.
                notifyDataSetChanged();
                activity.updateTotalView();
            }
        });

        // The new listener is already attached, so if a recycled box is in a different state, this
        // call fires it for this record. It then writes back the same value and triggers a redraw.
        viewHolder.cbPayArrears.setChecked(isChecked);
        return convertView;
    }

    class ViewHolder {

        @BindView(R.id.cb_pay_arrears)
        CheckBox cbPayArrears;
        @BindView(R.id.tv_arrears_car_number)
        TextView tvArrearsCarNumber;
        @BindView(R.id.tv_arrears_car_address)
        TextView tvArrearsCarAddress;
        @BindView(R.id.tv_arrears_park_time)
        TextView tvArrearsParkTime;
        @BindView(R.id.tv_arrears_exit_time)
        TextView tvArrearsExitTime;
        @BindView(R.id.tv_arrears_total_amount)
        TextView tvArrearsTotalAmount;
        @BindView(R.id.ll_root)
        LinearLayout llRoot;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
