/*
 * RecyclerView adapter for the cars bound to the user in UserCarActivity. onCreateViewHolder and
 * onBindViewHolder delegate to createCarHolder and bindCar. bindCar picks a plate background,
 * shows either auth or detail controls, and wires the buttons to the verification screen, the
 * detail screen or the CarItemListener for deletion. Each bind also records the row's item view as
 * swipeLayout and shows or hides the activity's add button by list size. refresh closes that
 * recorded swipe menu and redraws.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.TextFormatUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.activity.UserCarActivity;

import java.util.ArrayList;
import java.util.List;

public class RecycleCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private UserCarActivity activity;
    private List<GetCarRespEntity> cars;
    private LayoutInflater inflater;
    /**
     * Receives delete taps with the row's car. The adapter itself removes nothing.
     */
    private CarItemListener deleteListener;
    /**
     * Holds only the item view of the most recently bound row. refresh calls quickClose() on it.
     */
    private SwipeMenuLayout swipeLayout;

    public RecycleCarAdapter(UserCarActivity activity, CarItemListener listener) {
        this.activity = activity;
        this.deleteListener = listener;
        inflater = LayoutInflater.from(activity);
        cars = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this class's ViewHolder.
        bindCar((ViewHolder) holder, position);
    }

    public ViewHolder createCarHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, so the layout params of the item root apply
        // and RecyclerView attaches the view itself.
        View v = inflater.inflate(R.layout.adapter_car_item, parent, false);
        return new ViewHolder(v);
    }

    public void bindCar(ViewHolder holder, int position) {
        final GetCarRespEntity car = cars.get(position);

        // plateColor 0 and 1 each map to one background. plateColor 2 uses car_green_big only when
        // carType is 2 and car_green otherwise. Any other plateColor sets nothing, so a recycled
        // row keeps its earlier background.
        if (car.plateColor == 0) {
            holder.llCarBg.setBackgroundResource(R.mipmap.car_blue);
        } else if (car.plateColor == 1) {
            holder.llCarBg.setBackgroundResource(R.mipmap.car_yellow);
        } else if (car.plateColor == 2) {
            if (car.carType == 0) {
                holder.llCarBg.setBackgroundResource(R.mipmap.car_green);
            } else if (car.carType == 2) {
                holder.llCarBg.setBackgroundResource(R.mipmap.car_green_big);
            } else {
                holder.llCarBg.setBackgroundResource(R.mipmap.car_green);
            }
        }

        // authStatus 0 shows the auth button and the no-auth icon with a masked plate. authStatus
        // 1 shows only the detail button with the plate formatted by formatNameMiddleDot. Other
        // values change neither visibility nor text.
        if (car.authStatus == 0) {
            //显示认证车牌
            holder.btnAuth.setVisibility(View.VISIBLE);
            holder.ivNoAuth.setVisibility(View.VISIBLE);
            holder.btnCarDetail.setVisibility(View.GONE);
            holder.tvBindCarNum.setText(TextFormatUtil.maskPlateNumber(car.plateNumber));
        } else if (car.authStatus == 1) {
            holder.btnAuth.setVisibility(View.GONE);
            holder.ivNoAuth.setVisibility(View.GONE);
            holder.btnCarDetail.setVisibility(View.VISIBLE);
            holder.tvBindCarNum.setText(TextFormatUtil.formatNameMiddleDot(car.plateNumber));
        }

        // Listeners are set again on each bind and capture car, so a recycled holder acts on the
        // row it now shows.
        holder.btnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cars with plateColor 2 get a toast instead of the verification screen. All other
                // cars open it with false as the third argument.
                if (car.plateColor == 2) {
                    ToastUtil.show(activity, "暂不支持新能源车辆认证");
                } else {
                    IntentNavigator.startVerifyCarActivity(activity, car, false);
                }
            }
        });

        holder.btnCarDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentNavigator.startCarDetailActivity(activity, car);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onUnbindRequested(car);
            }
        });

        // The cast requires the root of adapter_car_item to be a SwipeMenuLayout, or it throws
        // ClassCastException.
        swipeLayout = (SwipeMenuLayout) holder.itemView;
        // the add button is hidden once five cars are bound
        activity.btnAddCar.setVisibility(cars.size() >= 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * A null list is ignored. Otherwise the list is kept by reference and every row is redrawn.
     */
    public void setCars(List<GetCarRespEntity> cars) {
        if (cars != null) {
            this.cars = cars;
            notifyDataSetChanged();
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCarHolder(parent, viewType);
    }

    /**
     * swipeLayout is set only in bindCar, so this must run after at least one row is bound. Only
     * the menu of the row bound last is closed.
     */
    public void refresh() {
        swipeLayout.quickClose();
        notifyDataSetChanged();
    }

    /**
     * Supplied through the constructor. Its callback runs from each row's delete icon.
     */
    public interface CarItemListener {
        void onUnbindRequested(GetCarRespEntity car);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the generated binding
     * class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_bind_car_num)
        TextView tvBindCarNum;
        @BindView(R.id.iv_no_auth)
        ImageView ivNoAuth;
        @BindView(R.id.ll_car_info)
        LinearLayout llCarInfo;
        @BindView(R.id.btn_auth)
        Button btnAuth;
        @BindView(R.id.btn_car_detail)
        Button btnCarDetail;
        @BindView(R.id.ll_car_bg)
        LinearLayout llCarBg;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
