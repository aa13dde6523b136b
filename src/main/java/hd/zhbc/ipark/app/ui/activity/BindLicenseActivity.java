/*
 * Lets the user enter a licence plate one character per cell using two popup keypads, pick a plate
 * colour, and bind the plate to the account. A radio group sets carTypeVo.page to a colour code
 * (0, 1 or 2) and switches between seven and eight cells. The first cell uses the province keypad
 * and the other cells use the letter keypad. Each key press writes a cell, moves the selection and
 * calls updateSureButton, which joins the cells into plateNumber and enables the confirm button
 * only at full length. Confirming opens BindCarDialog, whose listener runs checkAndBind: a format
 * check, a duplicate check against carTypeVo.cars, then the bindCar request.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.BindCarRequest;
import hd.zhbc.ipark.app.entity.response.BindCarResponseEntity;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.GetCarRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.PlateColors;
import hd.zhbc.ipark.app.ui.dialog.BindCarDialog;
import hd.zhbc.ipark.app.ui.dialog.MessageDialog;
import hd.zhbc.ipark.app.ui.dialog.PlateKeyboard;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.PlateUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 绑定新车牌
 */
public class BindLicenseActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.action_bind_liscense)
    ActionBar mActionBar;
    @BindView(R.id.tv_license_input1)
    TextView tvLicenseInput1;
    @BindView(R.id.tv_license_input2)
    TextView tvLicenseInput2;
    @BindView(R.id.tv_license_input3)
    TextView tvLicenseInput3;
    @BindView(R.id.tv_license_input4)
    TextView tvLicenseInput4;
    @BindView(R.id.tv_license_input5)
    TextView tvLicenseInput5;
    @BindView(R.id.tv_license_input6)
    TextView tvLicenseInput6;
    @BindView(R.id.tv_license_input7)
    TextView tvLicenseInput7;
    @BindView(R.id.tv_license_input8)
    public TextView tvLicenseInput8;
    @BindView(R.id.ll_license_view)
    LinearLayout llLicenseView;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rg_add_car)
    RadioGroup rgAddCar;

    /**
     * Selection passed in through the intent. page holds the plate colour code, status the car
     * type and cars the already bound cars; plateNumber is filled in only just before the error
     * screen opens.
     */
    private CarSelection carTypeVo;
    /**
     * Concatenation of all cell texts, rebuilt by updateSureButton. The confirm dialog and
     * checkAndBind read this value, not the cells.
     */
    private String plateNumber;
    /**
     * All eight cells in plate order, including the eighth, which is only shown for colour code 2.
     */
    private TextView licenseInputs[];
    /**
     * Record which popup was last bound, so showKeypadFor can dismiss it when the selection moves
     * between the first cell and the others.
     */
    private boolean provinceKeypadShown, letterKeypadShown;
    private LoadingDialog progressDialog;
    private MessageDialog messageDialog;
    private PlateKeyboard keyboard;
    /**
     * Cells in the order they appear in llLicenseView. A cell's position is its first index in
     * this list, so 0 means the province cell.
     */
    private List<TextView> inputViews = new ArrayList<>();
    /**
     * True only for colour code 2. It decides the length of 8 versus 7 and the cell where the
     * letter keypad stops advancing.
     */
    private boolean isNewEnergyPlate = false;
    private PlateColors plateColors;
    private BindCarDialog confirmDialog;

    /**
     * 绑定车牌第二位之后按键盘
     */
    private void bindLetterKeypad(View view) {
        // Every non-empty button of the letter keypad gets a listener that closes over the given
        // cell, so a key always writes into the cell the keypad was opened for.
        final TextView input = (TextView) view;
        for (int i = 0; i < keyboard.letterLayout.getChildCount(); i++) {
            View item = keyboard.letterLayout.getChildAt(i);
            if (item instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) item;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View b = row.getChildAt(j);
                    if (b instanceof Button) {
                        final Button button = (Button) b;
                        if (!TextUtils.isEmpty(button.getText().toString())) {
                            final String text = button.getText().toString();
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    input.setText(text);
                                    // After the key is written, the selection moves to the next
                                    // cell. On the last cell (position 7 for an eight-cell plate,
                                    // 6 otherwise) it stays put and the letter popup closes; for
                                    // example, typing the seventh character of a blue plate lands
                                    // at position 6 and ends entry.
                                    int pos = inputViews.indexOf(input);
                                    if (isNewEnergyPlate) {//新能源车牌
                                        if (pos == 7) {
                                            selectInput(input);
                                            keyboard.letterPopup.dismiss();
                                        } else {
                                            TextView nextInput = inputViews.get(pos + 1);
                                            selectInput(nextInput);
                                        }
                                    } else {//普通车牌
                                        if (pos == 6) {
                                            selectInput(input);
                                            keyboard.letterPopup.dismiss();
                                        } else {
                                            TextView nextInput = inputViews.get(pos + 1);
                                            selectInput(nextInput);
                                        }
                                    }
                                    updateSureButton();
                                }
                            });
                        }
                    }
                }
            }

            keyboard.letterConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyboard.dismissAll();
                }
            });

            keyboard.letterDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete first clears the current cell, and pressing it again on an empty cell
                    // moves back one cell. The letter keypad is only opened for positions 1 and
                    // up, so pos - 1 never drops below 0, and stepping back to position 0 opens
                    // the province keypad.
                    if ("".equals(input.getText())) {//输入框为空
                        int pos = inputViews.indexOf(input);
                        TextView preInput = inputViews.get(pos - 1);
                        selectInput(preInput);
                    } else {
                        input.setText("");
                    }
                    updateSureButton();
                }
            });
            letterKeypadShown = true;
        }
        keyboard.showLetterKeyboard();
    }

    /**
     * 其他方法显示对应键盘
     */
    private void showKeypadFor(View input, int position) {
        // Position 0 gets the province keypad and every other position gets the letter keypad. The
        // other popup is closed first if its flag shows it was bound, so only one popup is
        // visible.
        if (position == 0) {
            if (letterKeypadShown) {
                keyboard.letterPopup.dismiss();
                letterKeypadShown = false;
            }
            bindProvinceKeypad();
        } else {
            if (provinceKeypadShown) {//如果省份键盘正在显示
                keyboard.cityPopup.dismiss();
                provinceKeypadShown = false;
            }
            bindLetterKeypad(input);
        }
    }

    /**
     * 选中输入框并显示对应键盘
     */
    private void selectInput(final TextView target) {
        // Each TextView child of llLicenseView is registered as a cell and given a click listener
        // that opens the matching keypad and makes that cell the only selected one. A non-null
        // target gets the same keypad and selection at once; with null, only the listeners are
        // installed, as in initView and resetInputs.
        for (int i = 0; i < llLicenseView.getChildCount(); i++) {
            View subview = llLicenseView.getChildAt(i);
            if (subview instanceof TextView) {
                final TextView input = (TextView) subview;
                inputViews.add(input);
                input.setTag(i);

                if (target != null) {
                    int position = inputViews.indexOf(target);
                    showKeypadFor(target, position);

                    // manage input states
                    for (int j = 0; j < inputViews.size(); j++) {
                        inputViews.get(j).setSelected(false);
                    }
                    inputViews.get(position).setSelected(true);
                }

                input.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = inputViews.indexOf(v);
                        showKeypadFor(v, position);

                        // manage input states
                        for (int j = 0; j < inputViews.size(); j++) {
                            inputViews.get(j).setSelected(false);
                        }
                        v.setSelected(true);
                    }
                });
            }
        }
    }

    /**
     * 绑定车牌
     *
     * @param plateNumber 车牌号
     */
    private void submitBindCar(final String plateNumber) {
        // The colour code from carTypeVo.page is sent as plateColor, and carTypeVo.status is sent
        // as carType.
        progressDialog.showProgress("添加中...");
        final BindCarRequest request = new BindCarRequest();
        request.plateNumber = plateNumber;
        request.carType = carTypeVo.status;
        request.plateColor = carTypeVo.page;
        apiService.bindCar(request).enqueue(new ApiCallback<CommonResponse<BindCarResponseEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<BindCarResponseEntity>> call, Response<CommonResponse<BindCarResponseEntity>> response) {
                progressDialog.dismiss();
                // A TextVo event is posted before leaving so subscribers can react to the new
                // binding. Colour code 2 simply finishes; the other colours open the verify screen
                // with the carId taken from the response body.
                EventBus.getDefault().post(new TextVo());

                // 绿牌直接提交车牌即可
                if (request.plateColor == 2) {
                    finish();
                } else { // 其他颜色的车牌继续跳转
                    GetCarRespEntity carEntity = new GetCarRespEntity();
                    carEntity.plateNumber = request.plateNumber;
                    carEntity.carId = response.body().value.carId;
                    IntentNavigator.startVerifyCarActivity(BindLicenseActivity.this, carEntity, true);
                    finish();
                }
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<BindCarResponseEntity>> call, int code, String message) {
                // Code 42 opens the bind error screen, passing carTypeVo with the entered plate,
                // and closes this screen. Any other code only shows the server message as a toast
                // and keeps the screen open.
                if (code == 42) {
                    progressDialog.dismiss();
                    carTypeVo.plateNumber = plateNumber;
                    IntentNavigator.startBindCarErrorActivity(BindLicenseActivity.this, carTypeVo);
                    finish();
                } else
                    ToastUtil.show(application, message);
            }
        });
    }

    /**
     * 关闭弹窗
     */
    class OkListener implements MessageDialog.MessageDialogListener {
        @Override
        public void onSure() {
            // Closes the duplicate-plate message opened by checkAndBind.
            messageDialog.dismiss();
        }
    }

    /**
     * 判断车牌是否已添加
     */
    private boolean containsPlate(List<GetCarRespEntity> cars, String plateNumber) {
        // A plate counts as already added only when both the number and the colour code match the
        // current selection, so the same number under another colour is allowed. Example: with
        // 冀A12345 bound under code 0, entering 冀A12345 under code 1 returns false. A null or empty
        // list also returns false.
        if (cars== null || cars.isEmpty()) {
            return false;
        }
        for (GetCarRespEntity car : cars) {
            if (car.plateNumber.equals(plateNumber) && car.plateColor == carTypeVo.page) {
                return true;
            }
        }
        return false;
    }

    private void initView() {
        mActionBar.setTitle(getString(R.string.bind_mycar));
        progressDialog = new LoadingDialog(BindLicenseActivity.this);
        messageDialog = new MessageDialog(BindLicenseActivity.this, new OkListener());
        keyboard = new PlateKeyboard(this);
        confirmDialog = new BindCarDialog(this, new PlateConfirmListener());

        rgAddCar.setOnCheckedChangeListener(this);
        rgAddCar.check(R.id.rb_car_blue);
        // Cell one starts with the province 冀 and entry begins at the second cell.
        // selectInput(null) only installs the cell click listeners before the second cell is
        // clicked through UiUtil.
        tvLicenseInput1.setText("冀");
        tvLicenseInput2.setSelected(true);
        selectInput(null);
        UiUtil.simulateClick(tvLicenseInput2);
    }

    private void initData() {
        // Fixed order of the eight cells, used by resetInputs and updateSureButton.
        licenseInputs = new TextView[]{
                tvLicenseInput1, tvLicenseInput2, tvLicenseInput3, tvLicenseInput4,
                tvLicenseInput5, tvLicenseInput6, tvLicenseInput7, tvLicenseInput8
        };
        plateColors = PlateColors.getInstance();
        // The carTypeVo extra must be present because it is dereferenced at once. Its colour code
        // is reset to 0 to match the blue option.
        carTypeVo = (CarSelection) getIntent().getSerializableExtra("carTypeVo");
        carTypeVo.page = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_license);

        // Views are bound before initView uses them. The EventBus registration made here is undone
        // in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // keyboard is only null if creation stopped before initView. Both popups are
        // closed so neither stays open after the activity is gone.
        if (keyboard != null) {
            keyboard.cityPopup.dismiss();
            keyboard.letterPopup.dismiss();
        }
    }

    /**
     * 刷新输入控件状态
     */
    private void refreshInputs() {
        // Switching colour always clears the cells. For colour code 2 the eighth cell is shown and
        // the seventh takes the middle background; otherwise the eighth is hidden and the seventh
        // gets the right-edge background.
        resetInputs();
        if (isNewEnergyPlate) {
            tvLicenseInput8.setVisibility(View.VISIBLE);
            tvLicenseInput8.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_right));
            tvLicenseInput7.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_center));
        } else {
            tvLicenseInput8.setVisibility(View.GONE);
            tvLicenseInput7.setBackgroundDrawable(getResources().getDrawable(R.drawable.input_right));
        }
    }

    /**
     * 重置车牌输入框
     */
    private void resetInputs() {
        // All eight cells are cleared, the hidden one included, so a leftover eighth character
        // cannot lengthen a seven-character plate in updateSureButton.
        for (TextView input : licenseInputs) {
            input.setText("");
        }
        tvLicenseInput1.setText("冀");
        tvLicenseInput2.setSelected(true);
        selectInput(null);
        UiUtil.simulateClick(tvLicenseInput2);
    }

    /**
     * 校验并绑定车牌
     */
    private void checkAndBind() {
        // Checks run in this order: the format check through PlateUtil for the current plate type,
        // then the duplicate check against carTypeVo.cars, and only then the request.
        if (!PlateUtil.isValidPlate(plateNumber, isNewEnergyPlate)) {
            ToastUtil.show(this, "请输入正确的车牌号码");
        } else if (containsPlate(carTypeVo.cars, plateNumber)) {
            messageDialog.show("该车辆已添加\n请不要重复添加",
                    getString(R.string.sure));
        } else {
            submitBindCar(plateNumber);
        }
    }

    /**
     * 获取车牌号码最大长度
     */
    private int maxPlateLength() {
        // 8 for the new-energy plate (colour code 2), 7 otherwise.
        return isNewEnergyPlate ? 8 : 7;
    }

    /**
     * 绑定省份键盘，第一位
     */
    private void bindProvinceKeypad() {
        // Every button in the province keypad writes its text into the first cell and moves the
        // selection to the second cell.
        for (int i = 0; i < keyboard.cityLayout.getChildCount(); i++) {
            View item = keyboard.cityLayout.getChildAt(i);
            if (item instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) item;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View b = row.getChildAt(j);
                    if (b instanceof Button) {
                        final Button button = (Button) b;
                        final String text = button.getText().toString();
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                tvLicenseInput1.setText(text);
                                selectInput(tvLicenseInput2);
                                updateSureButton();
                            }
                        });
                    }
                }
            }
        }
        keyboard.cityConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboard.dismissAll();
            }
        });

        keyboard.cityDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This delete only clears the first cell and never moves the selection.
                tvLicenseInput1.setText("");
                updateSureButton();
            }
        });
        provinceKeypadShown = true;
        keyboard.showCityKeyboard();
    }

    /**
     * 判断车牌是否可以提交
     */
    public void updateSureButton() {
        // Each cell's text is appended in order, so plateNumber ends up as the full joined string.
        // The button is enabled only when that length equals maxPlateLength; for example, 冀A12345
        // has length 7, which enables it for colour codes 0 and 1 but not for 2.
        StringBuilder builder = new StringBuilder();
        for (TextView input : licenseInputs) {
            plateNumber = builder.append(input.getText()).toString();
        }

        if (!TextUtils.isEmpty(plateNumber) && plateNumber.length() == maxPlateLength()) {
            btnSure.setEnabled(true);
        } else {
            btnSure.setEnabled(false);
        }
    }

    @Subscribe
    public void onEvent(TextVo event) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards pause and resume to the MobclickAgent analytics calls.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Shows the current plateNumber and the colour name for carTypeVo.page for confirmation.
        // Nothing is checked or sent until the dialog's sure action.
        confirmDialog.show(plateNumber, plateColors.getPlateColorName(carTypeVo.page));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Colour codes are blue 0, yellow 1 and green 2; only green switches to the eight-cell
        // plate. Each case resets the cells, leaving only the preset province, and recomputes the
        // button, so it is disabled after any switch.
        switch (checkedId) {
            case R.id.rb_car_blue:
                isNewEnergyPlate = false;
                carTypeVo.page = 0;
                refreshInputs();
                updateSureButton();
                break;
            case R.id.rb_car_yellow:
                isNewEnergyPlate = false;
                carTypeVo.page = 1;
                refreshInputs();
                updateSureButton();
                break;
            case R.id.rb_car_green:
                isNewEnergyPlate = true;
                carTypeVo.page = 2;
                refreshInputs();
                updateSureButton();
                break;
        }
    }

    /**
     * 确认窗弹窗点击
     */
    class PlateConfirmListener implements BindCarDialog.OnSureListener {
        @Override
        public void onSure() {
            // The confirm dialog closes before validation, so a failed check shows its toast or
            // message without the dialog on top.
            confirmDialog.dismiss();
            checkAndBind();
        }
    }
}
