/*
 * Prompts for a four-character image captcha tied to a mobile number. show installs the layout,
 * fetches the captcha image through ApiService, and wires the input, close, image and confirm
 * views. Typing re-evaluates isInputValid to enable or disable confirm, and tapping the image
 * fetches a new captcha for the same number. Confirm passes the trimmed, upper-cased text to
 * VerifyListener but leaves the dialog open, so the listener decides when to call dismiss. The
 * view fields are filled in show, so the response handler in loadCaptcha depends on show having
 * run.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetPassCodeRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.util.ImageUtils;
import hd.zhbc.ipark.app.util.UiUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyCodeDialog {
    private Dialog dialog;
    private Activity activity;
    private VerifyListener listener;
    /**
     * Used by loadCaptcha to request each captcha image.
     */
    private ApiService apiService;

    public VerifyCodeDialog(Activity activity, VerifyListener listener, ApiService apiService) {
        this.activity = activity;
        this.listener = listener;
        this.apiService = apiService;
        if (dialog == null) {
            dialog = new Dialog(activity,
                    R.style.selectorDialog);
        }
    }

    /**
     * Hides the soft keyboard only when a dismissal actually happens, since the input field may
     * hold focus.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity
                .isFinishing()) {
            dialog.dismiss();
            UiUtil.hideKeyboard(activity);
        }
    }

    /**
     * View references assigned on each show; the text watcher, the click handlers and the captcha
     * callback all read them.
     */
    EditText inputView;
    ImageView closeButton;
    Button confirmButton;
    ImageView captchaView;

    public void show(String mobile) {
        // Sets the layout by resource id on every call, replacing the views from any earlier show
        // before they are looked up again.
        dialog.setContentView(R.layout.dialog_verify_input);
        // Touches outside the dialog do not close it; the close button calls dismiss.
        dialog.setCanceledOnTouchOutside(false);
        inputView = (EditText)dialog.findViewById(R.id.et_input_verify);
        closeButton = (ImageView) dialog.findViewById(R.id.iv_close);
        captchaView = (ImageView) dialog.findViewById(R.id.iv_verify_image);
        confirmButton = (Button)dialog.findViewById(R.id.btn_sure);

        // The request is asynchronous, so the image appears when the response arrives, which can
        // be after the dialog is shown.
        loadCaptcha(mobile);

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the button state follows the current text.
                confirmButton.setEnabled(isInputValid());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        captchaView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reuses the number given to show, so each tap requests a fresh image for the same
                // mobile.
                VerifyCodeDialog.this.loadCaptcha(mobile);
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: the input " ab12 " is trimmed to "ab12" and sent as "AB12"; the dialog
                // is not dismissed here.
                listener.onVerify(inputView.getText().toString().trim().toUpperCase());
            }
        });

        if (activity != null && !dialog.isShowing()
                && !activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * True only when the trimmed text is exactly four characters: "ab1" and "ab123" disable
     * confirm, while "ab12 " with a trailing space enables it.
     */
    private boolean isInputValid() {
        String input = inputView.getText().toString().trim();
        return !TextUtils.isEmpty(input) && input.length() == 4;
    }

    /**
     * Sends the mobile in a GetPassCodeRequest and, on success, decodes the base64 value in the
     * response body into a bitmap for captchaView.
     */
    public void loadCaptcha(String mobile) {
        GetPassCodeRequest req = new GetPassCodeRequest();
        req.mobile = mobile;

        Callback<CommonResponse<String>> callback = new ApiCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, Response<CommonResponse<String>> response) {
                captchaView.setImageBitmap(ImageUtils.decodeBase64ToBitmap(response.body().value));
            }
        };
        apiService.getPassCode(req).enqueue(callback);
    }

    /**
     * Receives the entered captcha text when confirm is tapped.
     */
    public interface VerifyListener {
        void onVerify(String verifyCode);
    }
}
