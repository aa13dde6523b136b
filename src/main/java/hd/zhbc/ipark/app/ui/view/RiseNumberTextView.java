/*
 * Animated counter: start() builds a ValueAnimator from 0 to the stored number, writes each
 * animated integer as the text, and calls the end listener when the animator ends. Number and
 * duration are read when start() runs, so they must be set before it.
 */
package hd.zhbc.ipark.app.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Counts its text up from 0 to the set number over the set duration, then tells the end listener.
 */
public class RiseNumberTextView extends TextView {

    private int number;
    /**
     * Milliseconds; number defaults to 0, so start() without setNumber just shows 0.
     */
    private int duration = 1000;
    private OnEndListener onEndListener;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setOnEndListener(OnEndListener onEndListener) {
        this.onEndListener = onEndListener;
    }

    public void start() {
        // A new animator for each call; a negative number counts down, so -20 runs 0, -1 and on to
        // -20.
        ValueAnimator animator = ValueAnimator.ofInt(0, number);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The listener field is read only when the animation ends, so one set after
                // start() still gets the call.
                if (onEndListener != null) {
                    onEndListener.onEndFinish();
                }
            }
        });
        animator.start();
    }

    public interface OnEndListener {
        void onEndFinish();
    }
}
