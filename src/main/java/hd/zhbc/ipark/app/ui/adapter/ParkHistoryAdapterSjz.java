/*
 * Shows parking records in a list. Each row has the plate, park name, entry and exit times, and a
 * state area that holds either a status text or a pay button. setRecords swaps in a new list and
 * refreshes the list. getView recycles rows through a tagged ViewHolder, fills the texts and picks
 * the visible state from recordState, hasDept and innerPayable. Tapping pay hands the row's record
 * to the ItemPayListener given at construction.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkHistoryAdapterSjz extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty so getCount is 0 before the first setRecords; the list passed there is kept by
     * reference, not copied.
     */
    private List<ParkRecordRespEntity> records;
    private ItemPayListener listener;

    public ParkHistoryAdapterSjz(Context context, ItemPayListener listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        records = new ArrayList<>();
    }

    /**
     * Every new holder starts with stale false and is stored as the row's tag, where getView reads
     * it back.
     */
    private void initHolder(View convertView){
        ViewHolder holder = new ViewHolder(convertView);
        holder.stale = false;
        convertView.setTag(holder);
    }

    public static class ViewHolder {
        @BindView(R.id.tv_car_number)
        TextView tvCarNumber;
        @BindView(R.id.tv_park_name)
        TextView tvParkName;
        @BindView(R.id.tv_park_time)
        TextView tvParkTime;
        @BindView(R.id.tv_exit_time)
        TextView tvExitTime;
        @BindView(R.id.btn_in_park_topay)
        Button btnInParkTopay;
        @BindView(R.id.ll_right_topay)
        LinearLayout llRightTopay;

        @BindView(R.id.tv_total_arrear)
        TextView tvTotalArrear;
        @BindView(R.id.tv_total_amount)
        TextView tvTotalAmount;

        @BindView(R.id.ll_normal_state)
        LinearLayout llNormalState;

        /**
         * When true, getView drops the recycled view and inflates a fresh row instead of reusing
         * it.
         */
        public boolean stale;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Both state areas are hidden before each row is filled, so a recycled row never keeps the
     * area shown for an earlier record.
     */
    private void hideStates(ViewHolder holder) {
        holder.llNormalState.setVisibility(View.GONE);
        holder.llRightTopay.setVisibility(View.GONE);
    }

    public void setRecords(List<ParkRecordRespEntity> records) {
        // A null list is ignored, keeping the current records and skipping the refresh.
        if (records != null) {
            this.records = records;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.park_history_item_sjz, null);
            initHolder(convertView);
        }else {
           ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder.stale) {
                convertView = inflater.inflate(R.layout.park_history_item_sjz, null);
                initHolder(convertView);
            }
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final ParkRecordRespEntity record = (ParkRecordRespEntity) getItem(position);
        String parkTime = record.entryTime;
        String exitTime = record.exitTime;
        holder.tvParkTime.setText(parkTime);
        // An empty or null exit time shows a fixed label in place of the time.
        if (TextUtils.isEmpty(exitTime)) {
            holder.tvExitTime.setText("未出场");
        } else {
            holder.tvExitTime.setText(exitTime);
        }

        int recordState = record.recordState;
        int innerPayable = record.innerPayable;
        int hasDept = record.hasDept;
        int authStatus = record.authStatus;
        // With authStatus 1 the real park name and the formatted plate are shown; any other value
        // shows the default park name and a masked plate.
        holder.tvParkName.setText(authStatus == 1 ? record.parkName : context.getString(R.string.default_parkname));
        holder.tvCarNumber.setText(authStatus == 1 ? TextFormatUtil.formatNameMiddleDot(record.plateNumber) : TextFormatUtil.maskPlateNumber(record.plateNumber));
        // Set on every call because recycled rows keep the old listener; the final record captures
        // this row's entry.
        holder.btnInParkTopay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPayClick(record);
            }
        });
        hideStates(holder);

        // recordState 0 with hasDept 0 shows the normal area with the completed text, and 0 with
        // hasDept 1 shows the pay area. recordState 1 with innerPayable 1 shows the pay area, and
        // with innerPayable 2 the normal area with the in-park text. Any other combination leaves
        // both hidden.
        switch(recordState){
            case 0:
                if (hasDept == 0) {
                    holder.llNormalState.setVisibility(View.VISIBLE);
                    holder.tvTotalArrear.setText("已完成");
                } else if (hasDept == 1) {
                        holder.llRightTopay.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if(innerPayable == 1) {
                    holder.llRightTopay.setVisibility(View.VISIBLE);
                } else if (innerPayable == 2) {
                    holder.tvTotalArrear.setText("在场中");
                    holder.llNormalState.setVisibility(View.VISIBLE);
                }
                break;
        }
        return convertView;
    }

    /**
     * Implemented by the screen that owns the list; called on the UI thread when a row's pay
     * button is tapped.
     */
    public interface ItemPayListener {
        void onPayClick(ParkRecordRespEntity record);
    }
}
