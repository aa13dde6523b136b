/*
 * Edits the user's profile shown on this screen: the avatar, the sex and the age group, alongside
 * a phone text. The starting values come from UserInfoStore. A PickerDialog, opened with flag 1
 * for sex, 2 for age or 3 for the icon, reports choices back through onConfirm, onPhotograph and
 * onAlbums. A new avatar goes from the camera or album to the clip screen and then to uploadIcon,
 * while sex and age are sent only when save is tapped. Either upload, on success, posts a
 * UserInfoRespEntity on EventBus and closes the screen.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.entity.request.UpUserInfoRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.dialog.PickerDialog;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.util.EventTracker;
import hd.zhbc.ipark.app.util.ImageLoader;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;

import java.io.File;

import retrofit2.Call;
import retrofit2.Response;

public class PersonInfoActivity extends BaseActivity implements PickerDialog.PickerListener {
    /**
     * File the camera writes its picture to. onCreate builds it as head_ plus the current millis
     * plus .png in the cache dir, and it is later handed to the clip screen.
     */
    private String photoPath;
    /**
     * Path returned by the clip screen. It is shown in mIcon and then uploaded.
     */
    private String newIconPath;
    private ParkInfoVo userInfo;
    private PickerDialog pickerDialog;
    private LoadingDialog loadingDialog;
    /**
     * ageIndex and sexIndex are the positions the picker opens at. sexCode and ageText hold the
     * pending values that save sends.
     */
    private int ageIndex = 0;
    private int sexIndex = 0;
    private int sexCode;
    private String ageText;
    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.iv_icon)
    CircleImageView mIcon;
    @BindView(R.id.rl_icon)
    RelativeLayout rlIcon;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    public void onPhotograph() {
        // Asks the camera app to save the full image to photoPath through EXTRA_OUTPUT. The result
        // comes back to onActivityResult with request code 1, which reads the file from that same
        // path.
        Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri imageUri = Uri.fromFile(new File(photoPath));
        camera.putExtra("orientation", 0);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(camera, 1);
    }

    @Override
    public void onConfirm(String value, int flag) {
        switch (flag) {
            case 1:
                int code = -1;
                if (value.equals("女")) {
                    code = 0;
                } else if (value.equals("男")) {
                    code = 1;
                }
                sexCode = code;
                mTvSex.setText(value);
                break;
            case 2:
                ageText = value;
                mTvAge.setText(value);
                break;
        }
    }

    @Override
    public void onAlbums() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 0);
    }

    /**
     * Fills the screen from the stored user: the icon from userInfo.time, the sex from status, the
     * age group from remark and the phone text from address. With no stored user nothing is filled
     * in.
     */
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
        pickerDialog = new PickerDialog(this, this);
        userInfo = UserInfoStore.getUserInfo(this);
        if (null != userInfo) {
            ImageLoader.loadImage(application, mIcon, userInfo.time, false);
            sexCode = userInfo.status;
            // Status 0 shows 女 at picker position 1, and status 1 shows 男 at position 0. Any other
            // status leaves the sex text and position unchanged.
            if (sexCode == 0) {
                mTvSex.setText("女");
                sexIndex = 1;
            } else if (userInfo.status == 1) {
                mTvSex.setText("男");
                sexIndex = 0;
            }
            if (!TextUtils.isEmpty(userInfo.remark)) {
                // The first of 90, 80, 70 and 60 found in remark sets picker position 0 to 3, and
                // the shown age adds 后. So remark 80 gives position 1 and the text 80后, which
                // submitProfile turns back into 80.
                if (userInfo.remark.contains("90")) {
                    ageIndex = 0;
                } else if (userInfo.remark.contains("80")) {
                    ageIndex = 1;
                } else if (userInfo.remark.contains("70")) {
                    ageIndex = 2;
                } else if (userInfo.remark.contains("60")) {
                    ageIndex = 3;
                }
                ageText = userInfo.remark + "后";
                mTvAge.setText(ageText);
            }
            mTvPhone.setText(userInfo.address);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Album (0) and camera (1) both lead to the clip
        // screen with request code 2, whose reply carries an image path under the extra "path".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        Uri original_image = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(original_image, proj, null, null, null);
                        if (cursor != null) {
                            // The image file path is read from the DATA column of the first row; a
                            // URI that gives no row or no DATA column opens nothing.
                            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (column_index >= 0 && cursor.moveToFirst()) {
                                String imagePath = cursor.getString(column_index);
                                IntentNavigator.startClipActivity(PersonInfoActivity.this, imagePath, 2);
                            }
                            cursor.close();
                        }
                    } else {
                        return;
                    }
                    break;
                case 1:
                    IntentNavigator.startClipActivity(PersonInfoActivity.this, photoPath, 2);
                    break;
                case 2:
                    // Shows the new icon on screen before the upload finishes.
                    newIconPath = data.getStringExtra("path");
                    ImageLoader.loadWithPlaceholder(application, mIcon, newIconPath, 0);
                    uploadIcon(newIconPath);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        ButterKnife.bind(this);
        // Registered for the whole life of the screen and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        EventTracker.createCacheDir();
        // The timestamp gives each opening of this screen its own camera file name.
        photoPath = AppConfig.cacheDir + "head_" + System.currentTimeMillis() + ".png";
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(TextVo vo) {
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @OnClick({R.id.ib_back, R.id.tv_save, R.id.rl_icon, R.id.rl_sex, R.id.rl_age})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_save:
                submitProfile(sexCode, ageText);
                break;
            case R.id.rl_icon:
                pickerDialog.show(0, 3);
                break;
            case R.id.rl_sex:
                pickerDialog.show(sexIndex, 1);
                break;
            case R.id.rl_age:
                pickerDialog.show(ageIndex, 2);
                break;
        }
    }

    /**
     * Sends userInfo.address as mobile, together with the sex code and the age. The dialog is
     * dismissed from both onFinish and onSuccess. Only success closes the screen, after posting an
     * empty UserInfoRespEntity on the default EventBus.
     */
    private void submitProfile(int sex, String year) {
        loadingDialog.showProgress(getString(R.string.uploading));
        UpUserInfoRequest params = new UpUserInfoRequest();
        params.mobile = userInfo.address;
        params.sex = sex;
        // The last character is dropped, so "90后" is sent as "90". No age group yet is sent as "".
        params.years = TextUtils.isEmpty(year) ? "" : year.substring(0, year.length() - 1);
        apiService.updateUserInfo(params).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                loadingDialog.dismiss();
                EventBus.getDefault().post(new UserInfoRespEntity());
                PersonInfoActivity.this.finish();
            }
        });
    }

    /**
     * Sends the local image path, with userInfo.photoUrl as memberId. On success it also calls
     * EventTracker.refreshCache on the cache folder that held the camera file, before posting the
     * same event and closing.
     */
    private void uploadIcon(String pic) {
        loadingDialog.showProgress(getString(R.string.uploading));
        UpUserInfoRequest params = new UpUserInfoRequest();
        params.memberId = userInfo.photoUrl;
        params.path = pic;
        apiService.uploadUserInfo(params).enqueue(new ApiCallback<CommonResponse>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<CommonResponse> call, Response<CommonResponse> response) {
                loadingDialog.dismiss();
                EventTracker.refreshCache(AppConfig.cacheDir);
                EventBus.getDefault().post(new UserInfoRespEntity());
                PersonInfoActivity.this.finish();
            }
        });
    }
}
