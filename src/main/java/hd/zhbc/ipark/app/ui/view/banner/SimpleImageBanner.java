/*
 * Supplies banner pages built from CarouselFigureEntity items. createItemView inflates an image
 * page sized to the screen width, and showTitle writes the item's title into the given TextView.
 * Both index into the inherited items list, so positions must be valid for it.
 */
package hd.zhbc.ipark.app.ui.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.CarouselFigureEntity;
import hd.zhbc.ipark.app.ui.view.banner.widget.Banner.BaseIndicatorBanner;
import hd.zhbc.ipark.app.util.ViewUtil;

public class SimpleImageBanner extends BaseIndicatorBanner<CarouselFigureEntity, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        this(context, null, 0);
    }


    public SimpleImageBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public View createItemView(int position, String flag) {
        View inflate = View.inflate(context, R.layout.banner_image, null);
        ImageView imageView = ViewUtil.findView(inflate, R.id.iv);
        CarouselFigureEntity entity = items.get(position);
        int true_width = displayMetrics.widthPixels;
        // Keeps a 640:360 aspect ratio. For example, a 1080-pixel-wide screen gives
        // 1.0f*360*1080/640 = 607.5, truncated to 607.
        int true_height = (int) (1.0f * 360 * true_width / 640);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(true_width, true_height));
        final String url = entity.imgUrl;
        // An image is loaded only for the "home" flag with a non-empty URL; otherwise the page
        // keeps its size but no image is set here. Glide shows banner_def while the image loads.
        if (flag != null && flag.equals("home") && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).override(true_width, true_height).centerCrop().placeholder(R.mipmap.banner_def).into(imageView);

        }
        return inflate;
    }

    @Override
    public void showTitle(TextView titleContent, int curr) {
        CarouselFigureEntity entity = items.get(curr);
        String title = entity.title;
        titleContent.setText(title);
    }


}
