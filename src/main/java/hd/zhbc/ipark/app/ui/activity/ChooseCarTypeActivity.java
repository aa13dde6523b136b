/*
 * Lets the user pick one of three car sizes and passes that choice, with the car list this screen
 * was started with, on to the complaint screen. onCreate binds the views, records the activity in
 * the static instance field, sets the title and builds one CarSelection from the intent's
 * "carList" extra. Each tap sets that selection's status and starts the next activity with the
 * same object. onDestroy clears instance.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.view.ActionBar;

import java.util.List;

public class ChooseCarTypeActivity extends BaseActivity {

    @BindView(R.id.ll_small_car) LinearLayout llSmallCar;
    @BindView(R.id.ll_middle_car) LinearLayout llMiddleCar;
    @BindView(R.id.ll_big_car) LinearLayout llBigCar;

    /**
     * Holds the running activity from onCreate until onDestroy resets it to null.
     */
    public static ChooseCarTypeActivity instance;

    private List<GetCarRespEntity> carList;

    /**
     * One selection object is reused for every tap: cars stays fixed and only status is rewritten
     * before each launch.
     */
    private CarSelection carTypeVo;

    private void initView() {
        actionBar = (ActionBar) findViewById(R.id.action_bar);
        actionBar.setTitle(getString(R.string.bind_mycar));
    }

    private void initData() {
        // This is an unchecked cast, so the extra must hold a serialized List of GetCarRespEntity;
        // if the extra is absent, cars is null and is passed on as null.
        carList = (List<GetCarRespEntity>) getIntent().getSerializableExtra("carList");
        carTypeVo = new CarSelection();
        carTypeVo.cars = carList;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car_type);
        ButterKnife.bind(this);

        instance = this;

        initView();
        initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (instance != null) {
            instance = null;
        }
    }

    @OnClick({ R.id.ll_small_car, R.id.ll_middle_car, R.id.ll_big_car })
    public void onViewClicked(View view) {
        // Status is set by layout: small gives 0, middle 1 and big 2. Any other id falls to
        // default and starts nothing.
        switch (view.getId()) {
            case R.id.ll_small_car:
                carTypeVo.status = 0; // 小型车
                IntentNavigator.startComplaintActivity(this, carTypeVo);
                break;
            case R.id.ll_middle_car:
                carTypeVo.status = 1; // 中型车
                IntentNavigator.startComplaintActivity(this, carTypeVo);
                break;
            case R.id.ll_big_car:
                carTypeVo.status = 2; // 大型车
                IntentNavigator.startComplaintActivity(this, carTypeVo);
                break;
            default:
                break;
        }
    }
}
