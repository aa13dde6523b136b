/*
 * Supplies BaseBanner's indicator as a row of round dots, rebuilt on each setSource with one dot
 * per item at that moment, and recolours them whenever the banner reports a new current position.
 */
package hd.zhbc.ipark.app.ui.view.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import hd.zhbc.ipark.app.ui.view.banner.widget.Banner.base.BaseBanner;

/**
 * A banner whose indicator is a row of dots, one per item; the current item's dot is white.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private LinearLayout dots;

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View onCreateIndicator() {
        dots = new LinearLayout(context);
        // 6dp in pixels, used as both dot diameter and left gap; at density 2 each dot is 12px
        // with 12px before it.
        int size = (int) (6 * displayMetrics.density);
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(context);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            // Each dot owns its GradientDrawable, so setCurrentIndicator can recolour it in place.
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size;
            dots.addView(dot, params);
        }
        return dots;
    }

    @Override
    protected void setCurrentIndicator(int position) {
        // All dots are repainted on each call: the current one opaque white, the others
        // 0x88FFFFFF, white at roughly half opacity. Dots have no colour until this first runs.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((GradientDrawable) dots.getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : 0x88FFFFFF);
        }
    }
}
