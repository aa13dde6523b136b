/*
 * Binds each park from the adapter's items into a park_list_item row, filling in name, address,
 * berth counts, distance, type icons and an image. Rows come from ViewHolder, which reuses an
 * inflated row when the list passes a convertView. Tapping a row's fee-rules text starts a
 * charging-rule request for that row's park. On success the returned desc string goes to
 * ParkHistoryManager.openLink. The two call fields let each new tap cancel the request still
 * pending from an earlier tap.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.entity.request.GetChargingRuleRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetChargingRuleRespEntity;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.ui.account.GeoUtils;
import hd.zhbc.ipark.app.ui.account.ParkHistoryManager;
import hd.zhbc.ipark.app.ui.adapter.holder.ViewHolder;
import hd.zhbc.ipark.app.ui.event.ParkListVo;
import hd.zhbc.ipark.app.ui.event.ParkVo;
import hd.zhbc.ipark.app.util.ImageLoader;
import hd.zhbc.ipark.app.util.StringUtil;

import retrofit2.Call;
import retrofit2.Response;

public class ParkListAdapter extends BaseListAdapter {

    /**
     * The request most recently enqueued, replaced on every fee-rules tap.
     */
    private Call<CommonResponse<GetChargingRuleRespEntity>> currentCall;
    /**
     * Holds the prior request only long enough to cancel it when a new one starts.
     */
    private Call<CommonResponse<GetChargingRuleRespEntity>> previousCall;
    /**
     * Supplies the user's latitude and longitude for the distance column; the rows themselves come
     * from getItem.
     */
    private ParkListVo parkList;

    public ParkListAdapter(Context context, ParkListVo parkList) {
        super(context);
        this.parkList = parkList;
    }

    /**
     * Cancels any pending request before starting the next, so quick taps on different rows leave
     * only the latest in flight. service is inherited, not declared here.
     */
    private void requestChargingRule(String parkId){
        previousCall = currentCall;
        if (previousCall != null) {
            previousCall.cancel();
        }
        GetChargingRuleRequest request = new GetChargingRuleRequest();
        request.parkId = parkId;
        currentCall = service.getChargingRule(request);
        currentCall.enqueue(new ApiCallback<CommonResponse<GetChargingRuleRespEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<GetChargingRuleRespEntity>> call, Response<CommonResponse<GetChargingRuleRespEntity>> response) {
                // Reads the rule's desc from the response body and opens it with the adapter's
                // context.
                ParkHistoryManager manager = ParkHistoryManager.getInstance(context);
                manager.openLink(context, response.body().value.desc);
            }
        });
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates park_list_item only when convertView is null; otherwise the holder tagged on
        // the row is reused, and its findView cache skips repeat lookups.
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.park_list_item,position);
        TextView tvParkName = holder.findView(R.id.tv_park_name);
        TextView tvParkDistance = holder.findView(R.id.tv_park_distance);
        TextView tvParkTnum = holder.findView(R.id.tv_park_tnum);
        TextView tvParkFnum = holder.findView(R.id.tv_park_fnum);
        TextView tvParkAddress = holder.findView(R.id.tv_park_address);
        ImageView ivParkImg = holder.findView(R.id.iv_park_img);
        TextView tvFeeRules = holder.findView(R.id.tv_fee_rules);
        ImageView ivParkBusType = holder.findView(R.id.iv_list_bustype);
        ImageView ivParkType = holder.findView(R.id.iv_park_type);
        ImageView ivParkTypeStatus = holder.findView(R.id.iv_park_type_status);
        // Every item is cast to ParkVo, so the item list must hold only ParkVo objects.
        final ParkListByPositionRespEntity park = ((ParkVo) getItem(position)).park;
        tvParkName.setText(park.parkName);
        tvParkAddress.setText(park.parkAddress);
        // Only the park's coordinates pass through intToCoordinate. The caller's latitude and
        // longitude go in unconverted, so they must already be in degrees.
        tvParkDistance.setText(StringUtil.formatDistance(GeoUtils.distanceMeters(GeoUtils.intToCoordinate(park.latitude),
                GeoUtils.intToCoordinate(park.longitude),
                parkList.latitude,parkList.longitude)));
        // The two views read as available over total, e.g. 12 and 40 show "12/" followed by "40".
        tvParkFnum.setText(park.berthsAvailable+"/");
        // Concatenating with "" hands setText a String, so the count is shown as text rather than
        // passed as a number.
        tvParkTnum.setText(""+park.amount);
        ParkHistoryManager manager = ParkHistoryManager.getInstance(context);
        // ParkHistoryManager picks each icon from the park's cooperationModel, parkState and
        // parkType.
        manager.setRoleIcon(ivParkBusType,park.cooperationModel);
        manager.setConstructionIcon(ivParkTypeStatus,park.parkState);
        manager.setSpaceIcon(ivParkType, park.parkType);


        ImageLoader.loadWithDefault(ivParkImg, park.imageUrl);
        // A new listener is set on every bind. A recycled row therefore requests the rule of the
        // park it now shows, captured in the final park.
        tvFeeRules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestChargingRule(park.parkId);
            }
        });
        return holder.getRootView();
    }

}
