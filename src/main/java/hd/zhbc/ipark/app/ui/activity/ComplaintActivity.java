/*
 * Collects two photos, one per frame slot, and submits them with the chosen car type. Tapping a
 * slot sets photoType to 1 or 2 and opens a picker, which starts either the camera (request code
 * 1) or the gallery (request code 0). onActivityResult resolves a file path and hands it to
 * handleSelectedPhoto. That method shrinks large files into the slot's own cache file, stores the
 * path for the slot chosen at tap time and shows the bitmap. Submit is enabled once both paths are
 * set, and the submitter then gets both paths with the car selection.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.ui.account.AppealCarSubmitter;
import hd.zhbc.ipark.app.ui.dialog.PickerDialog;
import hd.zhbc.ipark.app.ui.event.CarSelection;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.util.EventTracker;
import hd.zhbc.ipark.app.util.ImageUtils;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.io.File;

public class ComplaintActivity extends BaseActivity {

    @BindView(R.id.fl_photo_jiashi) FrameLayout flPhotoJiashi;
    @BindView(R.id.fl_photo_shenfen) FrameLayout flPhotoShenfen;

    @BindView(R.id.btn_complaint_submit) Button btnComplaintSubmit;

    @BindView(R.id.iv_photo_shenfen) ImageView ivPhotoShenfen;
    @BindView(R.id.iv_photo_jiashi) ImageView ivPhotoJiashi;

    private PickerDialog photoPicker;
    private LoadingDialog loadingDialog;

    /**
     * 1 selects the jiashi slot and drivePhotoPath; 2 selects the shenfen slot and
     * idCardPhotoPath. It is read when the photo comes back, so it must still hold the slot that
     * was tapped.
     */
    private int photoType;

    /**
     * These are the paths handed to the submitter: either the picked file itself or the slot's
     * cache file after shrinking. Each is set for its slot whenever a photo comes back.
     */
    private String drivePhotoPath;
    private String idCardPhotoPath;

    private String tempPhotoPath;

    /**
     * Fixed output file for a shrunk jiashi photo; each large photo picked for that slot
     * overwrites it. idCardPhotoFile below plays the same role for the shenfen slot.
     */
    private String drivePhotoFile;

    private String idCardPhotoFile;

    private AppealCarSubmitter complaintSubmitter;

    private CarSelection selectedCarType;

    /**
     * Decides which bitmap to show and which path to submit. A file whose getFileSize(…, 3) is
     * over 1.0 is loaded scaled against 800 by 480 and saved into the slot's file. If that saved
     * file is still over 1.0, it is saved again after compressBitmap(bitmap, 1024). A smaller file
     * is decoded whole and keeps its own path. The bitmap shown is the scaled one, not the
     * recompressed one.
     */
    private void handleSelectedPhoto(String photoFile) {

        Bitmap bitmap = null;
        String path = null;

        if (ImageUtils.getFileSize(photoFile, 3) > 1.0) {

            bitmap = ImageUtils.loadScaledBitmap(photoFile, 800, 480);

            switch (this.photoType) {
                case 1:
                    ImageUtils.saveBitmap(bitmap, this.drivePhotoFile);
                    if (ImageUtils.getFileSize(this.drivePhotoFile, 3) > 1.0) {
                        ImageUtils.saveBitmap(ImageUtils.compressBitmap(bitmap, 1024), this.drivePhotoFile);
                    }
                    path = this.drivePhotoFile;
                    break;
                case 2:
                    ImageUtils.saveBitmap(bitmap, this.idCardPhotoFile);
                    if (ImageUtils.getFileSize(this.idCardPhotoFile, 3) > 1.0) {
                        ImageUtils.saveBitmap(ImageUtils.compressBitmap(bitmap, 1024), this.idCardPhotoFile);
                    }
                    path = this.idCardPhotoFile;
                    break;
                default:
                    break;
            }
        } else {
            bitmap = BitmapFactory.decodeFile(photoFile);
            path = photoFile;
        }

        this.setPhotoPath(path);

        // A null bitmap only shows a toast; it changes neither the image view nor the submit
        // button.
        if (bitmap == null) {

            ToastUtil.show(this.application, "图片已损坏,请重新选择");

        } else {

            switch (this.photoType) {
                case 1:
                    this.ivPhotoJiashi.setImageBitmap(bitmap);
                    break;
                case 2:
                    this.ivPhotoShenfen.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }

            // Both slots must hold a path. Because the check runs after each successful load, the
            // second photo enables submit whichever slot is filled last.
            if (!TextUtils.isEmpty(drivePhotoPath) && !TextUtils.isEmpty(idCardPhotoPath))
                btnComplaintSubmit.setEnabled(true);
        }
    }

    class ComplaintPhotoListener implements PickerDialog.PickerListener {

        @Override public void onConfirm(String taskID, int photoCount) { }

        /**
         * The camera writes to tempPhotoPath, named anew for each shot so that a small photo kept
         * where it is in one slot is not overwritten by the next shot. Request code 1 sends that
         * same path to handleSelectedPhoto.
         */
        @Override public void onPhotograph() {
            tempPhotoPath = AppConfig.cacheDir + "temp_" + System.currentTimeMillis() + ".png";
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri photoUri = Uri.fromFile(new File(tempPhotoPath));
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 1);
        }

        /**
         * The result arrives as request code 0 with a content URI, which onActivityResult turns
         * into a file path.
         */
        @Override public void onAlbums() {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 0);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored entirely, including the call to super.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0: // album
                    if (data != null) {
                        Uri contentUri = data.getData();
                        String[] columns = { MediaStore.Images.Media.DATA };
                        // managedQuery asks the media store for the file-path column of the picked
                        // image, and the activity manages the returned cursor.
                        Cursor cursor = managedQuery(contentUri, columns, null, null, null);
                        // A URI that gives no row or no DATA column is ignored, as is no data.
                        int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(columns[0]);
                        if (columnIndex < 0 || !cursor.moveToFirst()) return;
                        String filePath = cursor.getString(columnIndex);
                        this.handleSelectedPhoto(filePath);
                    } else return;
                    break;
                case 1: // camera
                    // Uses the path named in onPhotograph, which is where the camera was told to
                    // write.
                    this.handleSelectedPhoto(this.tempPhotoPath);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void initView() {
        this.actionBar = (ActionBar) this.findViewById(R.id.action_complaint);
        this.actionBar.setTitle("车牌找回");
        this.loadingDialog = new LoadingDialog(this);
        // The picker calls back into ComplaintPhotoListener, which starts the camera or the
        // gallery.
        this.photoPicker = new PickerDialog(this, new ComplaintPhotoListener());
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        ButterKnife.bind(this);

        EventTracker.createCacheDir();

        // Cache files named with the current time (the temp name is renewed for each camera
        // shot). All are removed when onDestroy deletes the cache directory.
        tempPhotoPath = AppConfig.cacheDir + "temp_" + System.currentTimeMillis() + ".png";
        drivePhotoFile = AppConfig.cacheDir + "drive_" + System.currentTimeMillis() + ".png";
        idCardPhotoFile = AppConfig.cacheDir + "idcard_" + System.currentTimeMillis() + ".png";

        complaintSubmitter = AppealCarSubmitter.getInstance();

        // Read from the "carTypeVo" extra and handed to the submitter unchanged; it is null if the
        // extra is absent.
        selectedCarType = (CarSelection) getIntent().getSerializableExtra("carTypeVo");

        initView();
    }

    @Override public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        EventTracker.deleteDir(AppConfig.cacheDir);
    }

    @OnClick({ R.id.fl_photo_jiashi, R.id.fl_photo_shenfen, R.id.btn_complaint_submit })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_photo_jiashi:
                this.photoType = 1;
                // show(0, 3) is the same for both slots, so only photoType tells the returning
                // result which slot it fills.
                this.photoPicker.show(0, 3);
                break;
            case R.id.fl_photo_shenfen:
                this.photoType = 2;
                this.photoPicker.show(0, 3);
                break;
            case R.id.btn_complaint_submit:
                // Submission sends whatever paths are stored at this moment, with the car
                // selection received at creation.
                complaintSubmitter.submit(this, loadingDialog, apiService, selectedCarType,
                        idCardPhotoPath, drivePhotoPath);
                break;
            default:
                break;
        }
    }

    /**
     * A photoType of 0 or any other value not listed stores nothing.
     */
    private void setPhotoPath(String path) {
        switch (photoType) {
            case 1:
                drivePhotoPath = path;
                break;
            case 2:
                idCardPhotoPath = path;
                break;
            default:
                break;
        }
    }
}
