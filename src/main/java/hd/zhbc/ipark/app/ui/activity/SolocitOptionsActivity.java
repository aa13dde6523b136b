/*
 * Feedback form in which the user types up to maxLength characters, watches a running count and
 * submits. A TextWatcher keeps the counter, the length cap and the submit button's state in step
 * with each edit, and caches the trimmed text in content. Submitting rejects text that contains
 * emoji. Otherwise it sends the text with the stored user's address field and shows a
 * SuccessDialog on success.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.EmojiUtils;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.UiUtil;
import hd.zhbc.ipark.app.entity.request.AppealCarRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.dialog.SuccessDialog;
import hd.zhbc.ipark.app.ui.view.ActionBar;

import retrofit2.Call;
import retrofit2.Response;

public class SolocitOptionsActivity extends BaseActivity implements SuccessDialog.SuccessDialogListener {
  @BindView(R.id.et_feedback_content) EditText etInputOptions;
  @BindView(R.id.iv_text_remove) ImageView ivTextRemove;
  @BindView(R.id.tv_text_num) TextView tvTextNum;
  @BindView(R.id.btn_feedback_submit) Button btnSubmit;
  private LoadingDialog loadingHelper;
  private SuccessDialog submitResultDialog;
  /**
   * Trimmed text from the last edit. The submit button sends this value rather than a fresh read
   * of the field.
   */
  private String content;
  /**
   * The most characters the feedback may hold; the counter shows it as the limit.
   */
  private int maxLength = 100;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_solocit_options);
    ButterKnife.bind(this);
    initOptionViews();
  }

  @Override public void onPause() {
    super.onPause();
    com.umeng.analytics.MobclickAgent.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    com.umeng.analytics.MobclickAgent.onResume(this);
  }

  private void initOptionViews() {
    actionBar = (ActionBar) findViewById(R.id.action_options);
    actionBar.setTitle(getString(R.string.solocit_options));
    actionBar.setBackAction(new View.OnClickListener() {
      @Override public void onClick(View v) {
        UiUtil.hideKeyboard(SolocitOptionsActivity.this);
        finish();
      }
    });
    loadingHelper = new LoadingDialog(this);
    submitResultDialog = new SuccessDialog(this, this);
    etInputOptions.addTextChangedListener(new TextWatcher() {
      // Refreshed from the field's selection on each afterTextChanged.
      private int selectionStart;
      private int selectionEnd;
      private CharSequence lastText;

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Saved for afterTextChanged, which takes the length from it.
        lastText = s;
        updateSubmitButton();
      }

      @Override public void afterTextChanged(Editable s) {
        // For example, 37 characters show as "37/100".
        tvTextNum.setText(lastText.length()+"/"+maxLength);
        selectionStart = etInputOptions.getSelectionStart();
        selectionEnd = etInputOptions.getSelectionEnd();
        // Over the limit, the character just before the cursor is deleted; with 100 characters,
        // typing a 101st at the end (cursor 101) deletes the range 100 to 101, removing it again.
        if (lastText.length() > maxLength) {
          s.delete(selectionStart - 1, selectionEnd);
          int tempSelection = selectionEnd;
          // setText runs this watcher again on the shortened text.
          etInputOptions.setText(s);
          etInputOptions.setSelection(tempSelection);
        }
        if (s instanceof Spannable) {
          // Moves the cursor to the end of the text.
          Selection.setSelection(s, s.length());
        }
      }
    });
  }

  private void updateSubmitButton() {
    //使输入的时候按钮可用
    content = etInputOptions.getEditableText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      btnSubmit.setEnabled(false);
    } else {
      btnSubmit.setEnabled(true);
    }
  }

  @Override public void onDismissed() {
    finish();
  }

  @OnClick({
      R.id.iv_text_remove, R.id.btn_feedback_submit
  }) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_text_remove: {
        // Clearing fires the watcher, so the counter shows 0 and the button is disabled.
        etInputOptions.getText().clear();
        break;
      }
      case R.id.btn_feedback_submit: {
        // Sends the cached content. The button is enabled only while that content is non-empty.
        validateAndSubmit(content);
        break;
      }
    }
  }

  private void validateAndSubmit(String content) {
    // Text containing any emoji gets a toast and no request is sent.
    boolean containsEmoji = EmojiUtils.containsEmoji(content);
    if (containsEmoji) {
      ToastUtil.show(application, "不能提交表情符号");
    } else {
      submitOptions(content);
    }
  }

  private void submitOptions(String content) {
    loadingHelper.showProgress("正在提交...");
    AppealCarRequest request = new AppealCarRequest();
    // The mobile field comes from the stored user's address, so a stored user must exist at this
    // point.
    request.mobile = UserInfoStore.getUserInfo(this).address;
    request.content = content;
    apiService.submitFeedback(request).enqueue(new ApiCallback<CommonResponse>() {
      @Override public void onSuccess(Call<CommonResponse> call,
          Response<CommonResponse> response) {
        // The dialog was built with this activity as its listener, and onDismissed finishes the
        // activity.
        submitResultDialog.show(R.mipmap.chenggong, getString(R.string.submit_success));
      }

      @Override public void onFinish() {
        // The progress is dismissed here whether or not onSuccess ran before.
        loadingHelper.dismiss();
      }
    });
  }
}
