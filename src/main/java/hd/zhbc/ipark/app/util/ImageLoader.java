/*
 * Wraps Glide loading into ImageViews: resource ids, URLs with optional blur, and URLs with a
 * placeholder. Every method either disables the default animation or replaces it with a crossfade.
 * loadWithDefault supplies the application context and the park_detail placeholder.
 */
package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import jp.wasabeef.glide.transformations.BlurTransformation;

import hd.zhbc.ipark.app.IparkApplication;
import hd.zhbc.ipark.app.R;

public class ImageLoader {
    public static void loadResource(Context context, ImageView view, int resId) {
        Glide.with(context).load(Integer.valueOf(resId)).dontAnimate().into(view);
    }

    public static void loadImage(Context context,ImageView imgView, String detailsImg, boolean isGauss) {
        // Both branches cache all image variants on disk. The blur branch adds a
        // BlurTransformation with radius 3.
        if(isGauss){
            Glide.with(context).load(detailsImg).diskCacheStrategy(DiskCacheStrategy.ALL).bitmapTransform(new BlurTransformation(context, 3)).dontAnimate().into(imgView);
        }else{
            Glide.with(context).load(detailsImg).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(imgView);
        }
    }

    /**
     * 加载图片设置占位符
     */
    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeHolderRes) {
        // The placeholder shows until the URL loads, and then the image crossfades in.
        Glide.with(context).load(url).placeholder(placeHolderRes).crossFade().into(view);

    }

    public static void loadWithDefault(ImageView view, String url) {
        ImageLoader.loadWithPlaceholder(IparkApplication.getInstance(), view, url, R.mipmap.park_detail);
    }
}
