package hd.zhbc.ipark.app.ui.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;

/**
 * The screens' title bar, built in code: a back arrow on the left, the title in the centre and a
 * text action on the right that stays hidden until a screen sets it. Until a screen sets its own
 * back action, the arrow finishes the host activity.
 */
public class ActionBar extends RelativeLayout {

    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    public ActionBar(Context context) {
        this(context, null);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        backView = addText(ALIGN_PARENT_LEFT, 26);
        backView.setText("\u2039");
        titleView = addText(CENTER_HORIZONTAL, 18);
        rightView = addText(ALIGN_PARENT_RIGHT, 15);
        rightView.setVisibility(GONE);
        setBackAction(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    private TextView addText(int rule, int sp) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setPadding(height / 4, 0, height / 4, 0);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.title_text_color));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        params.addRule(rule);
        params.addRule(CENTER_VERTICAL);
        addView(view, params);
        return view;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackAction(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setRightButton(String text, OnClickListener listener) {
        rightView.setText(text);
        rightView.setOnClickListener(listener);
        rightView.setVisibility(VISIBLE);
    }
}
