/*
 * Shows one parking record and lets the user view its photos, pay an outstanding amount or open
 * its refund details. onCreate binds views and registers for EventBus events. initView then
 * creates the loading dialog, and initData shows it and takes the record id from the launching
 * intent. loadRecord fetches the record, stores it in parkRecord and fills the screen; the pay
 * button and refund text later hand that stored record to ParkOrderManager or IntentNavigator.
 * Each PlaceholderVo event fetches the same record again, and the action bar's right button
 * fetches the photos and opens an image pager.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.ParkHisDetailRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.ParkHisPhotoEntity;
import hd.zhbc.ipark.app.entity.response.ParkRecordRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkOrderManager;
import hd.zhbc.ipark.app.ui.event.KeyValueVo;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.TextFormatUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

// ===================
// 停车历史记录详细界面
// ===================
public class ParkHisDetailActivity extends BaseActivity {
  @BindView(R.id.tv_park_name) TextView tvParkName;

  @BindView(R.id.tv_refund_success) TextView tvRefundSuccess;

  @BindView(R.id.tv_car_number) TextView tvCarNumber;

  @BindView(R.id.tv_in_time) TextView tvInTime;

  @BindView(R.id.tv_out_time) TextView tvOutTime;

  @BindView(R.id.tv_total_order) TextView tvTotalOrder;

  @BindView(R.id.tv_total_money) TextView tvTotalMoney;

  @BindView(R.id.btn_topay) Button btnTopay;

  @BindView(R.id.ll_root) LinearLayout llRoot;

  /**
   * Shared ParkOrderManager instance set in initData; the pay button passes it this activity, the
   * dialog, the API service and the current record.
   */
  private ParkOrderManager payHelper;

  /**
   * Id used for every detail and photo request, fixed once initData has run.
   */
  private String recordId;

  private ArrayList<KeyValueVo> photoItems;

  private LoadingDialog loadingHelper;

  /**
   * Starts as the entity passed in the intent, if any, and is replaced by each successful detail
   * response, so pay and refund act on the latest fetched state.
   */
  private ParkRecordRespEntity parkRecord;

  /**
   * Fetches the record detail and fills the screen. It runs at start-up and again for every
   * PlaceholderVo event. It always dismisses the loading dialog that initData showed.
   */
  private void loadRecord(String recordId) {
    ParkHisDetailRequest request = new ParkHisDetailRequest();
    request.recordId = recordId;

    apiService.getParkHistoryDetail(request).enqueue(new ApiCallback<CommonResponse<ParkRecordRespEntity>>() {
      @Override public void onFinish() {
        loadingHelper.dismiss();
      }

      @Override public void onSuccess(Call<CommonResponse<ParkRecordRespEntity>> call,
          Response<CommonResponse<ParkRecordRespEntity>> response) {
        ParkRecordRespEntity value = response.body().value;

        parkRecord = value;
        // The content root is made visible here, only after a successful detail response.
        llRoot.setVisibility(View.VISIBLE);
        tvInTime.setText(value.entryTime);

        String exitTime = value.exitTime;
        // The raw amount is divided by 100.0 with scale 2; e.g. 1250 gives 12.5, which
        // concatenates as "¥ 12.5" because Java prints a double without trailing zeros.
        double money = MoneyUtil.divide(value.money, 100.0, 2);
        // 停车记录状态 0-，已出场 1-，未出场
        int recordState = value.recordState;
        int innerPayable = value.innerPayable;
        // 是否已缴费 0-，已缴费 1-，未缴费
        int hasDept = value.hasDept;
        // 授权状态
        int authStatus = value.authStatus;
        // 退款状态 1-,有退款
        String refundStatus = value.refundStatus;

        // TextUtils.equals handles null, so a missing refundStatus hides the refund label just as
        // any value other than "1" does.
        tvRefundSuccess.setVisibility(TextUtils.equals(refundStatus, "1") ? View.VISIBLE : View.GONE);

        // Only authStatus 1 reveals the real park name and the plate formatted with a middle dot;
        // any other value shows the default park name and a masked plate.
        tvParkName.setText(
            authStatus == 1 ? value.parkName : getString(
                R.string.default_parkname));
        tvCarNumber.setText(
            authStatus == 1 ? TextFormatUtil.formatNameMiddleDot(
                value.plateNumber) : TextFormatUtil.maskPlateNumber(value.plateNumber));

        // Worked cases: state 0 with hasDept 0 shows the exit time and the amount as paid; state 0
        // with hasDept 1 shows the same amounts as due and reveals the pay button; state 1 with
        // innerPayable 2 shows the not-left text and zero amounts. Any other combination leaves
        // these three fields and the button as they were.
        switch (recordState) {
          case 0:
            if (hasDept == 0) {
              tvOutTime.setText(exitTime);
              tvTotalOrder.setText("¥ " + money);
              tvTotalMoney.setText("实付：¥ " + money);
            } else if (hasDept == 1) {
              btnTopay.setVisibility(View.VISIBLE);// 显示待支付界面
              tvOutTime.setText(exitTime);
              tvTotalOrder.setText("¥ " + money);
              tvTotalMoney.setText("待支付：¥ " + money);
            }
            break;

          case 1:
            if (innerPayable == 2) {
              tvOutTime.setText(getString(R.string.not_leave));
              tvTotalOrder.setText("¥ " + TextFormatUtil.formatMoney(String.valueOf(0)));
              tvTotalMoney.setText("待支付：¥ " + TextFormatUtil.formatMoney(String.valueOf(0)));
            }
            break;
        }
      }
    });
  }

  private void loadPhotos(String recordId) {
    // The progress dialog shown here is dismissed in the callback's onFinish below.
    loadingHelper.showProgress("获取中，请稍候...");

    ParkHisDetailRequest request = new ParkHisDetailRequest();
    request.recordId = recordId;

    apiService.getParkHistoryPhotos(request).enqueue(new ApiCallback<CommonResponse<ParkHisPhotoEntity>>() {
      @Override public void onFinish() {
        loadingHelper.dismiss();
      }

      @Override public void onSuccess(Call<CommonResponse<ParkHisPhotoEntity>> call,
          Response<CommonResponse<ParkHisPhotoEntity>> response) {
        CommonResponse<ParkHisPhotoEntity> body = response.body();

        // A fresh list is built on each tap, always with the entry photo first and the exit photo
        // second; an empty URL becomes null so the pager still gets two labelled slots.
        photoItems = new ArrayList<>();

        if (TextUtils.isEmpty(body.value.enterFeatureUrl)) {
          photoItems.add(new KeyValueVo("入场照片", null));
        } else {
          photoItems.add(new KeyValueVo("入场照片", body.value.enterFeatureUrl));
        }

        if (TextUtils.isEmpty(body.value.exitFeatureUrl)) {
          photoItems.add(new KeyValueVo("出场照片", null));
        } else {
          photoItems.add(new KeyValueVo("出场照片", body.value.exitFeatureUrl));
        }

        IntentNavigator.startImagePagerActivity(ParkHisDetailActivity.this, photoItems);
      }
    });
  }

  /**
   * Also creates loadingHelper. This must run before initData, which calls showLoading.
   */
  private void initView() {
    // The action bar is found by id rather than bound; its right button uses recordId, which
    // initData sets synchronously in onCreate before any tap can arrive.
    actionBar = (ActionBar) findViewById(R.id.action_park_history_detail);
    actionBar.setTitle("停车详情");
    actionBar.setRightButton("查看图片", new View.OnClickListener() {
      @Override public void onClick(View view) {
        loadPhotos(recordId);
      }
    });

    loadingHelper = new LoadingDialog(this);
  }

  private void initData() {
    loadingHelper.showLoading();
    payHelper = ParkOrderManager.getInstance();

    // The intent may carry a whole record entity or just its id; the entity's parkRecordId is used
    // whenever the entity is present.
    parkRecord = (ParkRecordRespEntity) getIntent().getSerializableExtra("parkHisEntity");

    // 通过传来的recordId查看停车记录
    recordId = parkRecord == null ? getIntent().getStringExtra("parkRecordId") : parkRecord.parkRecordId;
    loadRecord(recordId);
  }

  /**
   * Pays for parkRecord as last stored, which is the intent's entity until the first detail
   * response replaces it.
   */
  @OnClick(R.id.btn_topay) public void onClick() {
    payHelper.loadOrderAmount(ParkHisDetailActivity.this, loadingHelper, apiService, parkRecord);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_park_his_detail);
    // Views must be bound before initView and loadRecord touch them, and registration comes before
    // the first request is sent.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    initView();
    initData();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Balances the register in onCreate so events stop reaching this activity once it is
    // destroyed.
    EventBus.getDefault().unregister(this);
  }

  /**
   * Any PlaceholderVo posted on the default bus reloads this record; the event's content is
   * ignored.
   */
  @Subscribe public void onEventSuccess(PlaceholderVo event) {
    loadRecord(recordId);
  }

  @OnClick(R.id.tv_refund_success) public void refundDetail() {
    // Passes the latest stored record, so the refund screen sees what the last detail response
    // returned.
    IntentNavigator.startRefundDetailsActivity(ParkHisDetailActivity.this, parkRecord);
  }

  @Override public void onPause() {
    super.onPause();
    // Umeng analytics session tracking; each onPause call pairs with the onResume call below.
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }
}
