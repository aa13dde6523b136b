/*
 * Binds PassCodeLoginFragment's fields and click handlers to views found by id, and undoes the
 * binding on unbind. The constructor assigns the two text fields and four views that also have
 * click methods. For five views it installs a debounced click listener that forwards to the
 * matching fragment method. Each clickable view is kept in a field of its own so that unbind can
 * remove its listener. unbind then nulls the fragment's fields and may run only once.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hd.zhbc.ipark.app.R;

public class PassCodeLoginFragment_ViewBinding implements Unbinder
{
    private PassCodeLoginFragment target;

    private View clearPhoneView;
    private View clearPassView;
    private View passWatchView;
    private View loginView;
    private View forgetPassView;

    /**
     * target is final so the anonymous listeners can call into it. Those listeners hold the
     * fragment rather than this binding.
     */
    public PassCodeLoginFragment_ViewBinding(final PassCodeLoginFragment target, View source)
    {
        this.target = target;

        View view;
        target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_pass_phone_num, "field 'mEtAccount'", EditText.class);
        target.mEtPasscode = Utils.findRequiredViewAsType(source, R.id.et_pass_code, "field 'mEtPasscode'", EditText.class);

        // The view is found first and cast afterwards, so the same reference both fills the field
        // and receives the click listener. The description string names both the field and the
        // method in the error raised when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_login_pass_clear_phone, "field 'mIvClearPhone' and method 'clearPhone'");
        target.mIvClearPhone = Utils.castView(view, R.id.iv_login_pass_clear_phone, "field 'mIvClearPhone'", ImageView.class);
        clearPhoneView = view;
        // ButterKnife's debouncing listener routes clicks through doClick and ignores further
        // clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clearPhone();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_pass_clear_pass, "field 'mIvClearpass' and method 'clearPassWord'");
        target.mIvClearpass = Utils.castView(view, R.id.iv_pass_clear_pass, "field 'mIvClearpass'", ImageView.class);
        clearPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.clearPassWord();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_pass_watch, "field 'mIvPassWatch' and method 'showOrHidePwd'");
        target.mIvPassWatch = Utils.castView(view, R.id.iv_pass_watch, "field 'mIvPassWatch'", ImageView.class);
        passWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.showOrHidePwd();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_pass_login_submit, "field 'mBtnLogin' and method 'login'");
        target.mBtnLogin = Utils.castView(view, R.id.btn_pass_login_submit, "field 'mBtnLogin'", Button.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.login();
            }
        });

        // The forgot-password view has no field in the fragment, only the forgetPass handler, so
        // it is kept here only so that unbind can reach it.
        view = Utils.findRequiredView(source, R.id.tv_pass_forget_password, "method 'forgetPass'");
        forgetPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.forgetPass();
            }
        });
    }

    @Override
    public void unbind()
    {
        PassCodeLoginFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mEtAccount = null;
        target.mEtPasscode = null;
        target.mIvClearPhone = null;
        target.mIvClearpass = null;
        target.mIvPassWatch = null;
        target.mBtnLogin = null;

        // Removing each listener stops clicks from reaching the fragment after unbinding, and
        // nulling the fields lets the views be released.
        clearPhoneView.setOnClickListener(null);
        clearPhoneView = null;
        clearPassView.setOnClickListener(null);
        clearPassView = null;
        passWatchView.setOnClickListener(null);
        passWatchView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        forgetPassView.setOnClickListener(null);
        forgetPassView = null;
    }
}
