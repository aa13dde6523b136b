package hd.zhbc.ipark.app.util;

import android.content.Context;
import android.widget.ImageView;

import com.b.a.e_2;

import hd.zhbc.ipark.app.IparkApplication;
import hd.zhbc.ipark.app.R;

public class ImageLoader {
    public static void loadResource(Context context, ImageView view, int resId) {
        e_2.b(context).a(Integer.valueOf(resId)).d().a(view);
    }

    public static void loadImage(Context context,ImageView imgView, String detailsImg, boolean isGauss) {
        if(isGauss){
            e_2.b(context).a(detailsImg).a(com.b.a.d.b.b_2.ALL).a(new com.b.a.d.g[]{new b.a.a.a.a_2(context, 3)}).d().a(imgView);
        }else{
            e_2.b(context).a(detailsImg).a(com.b.a.d.b.b_2.ALL).d().a(imgView);
        }
    }

    /**
     * 加载图片设置占位符
     */
    public static void loadWithPlaceholder(Context context, ImageView view, String url, int placeHolderRes) {
        e_2.b(context).a(url).a(placeHolderRes).c().a(view);

    }

    public static void loadWithDefault(ImageView view, String url) {
        ImageLoader.loadWithPlaceholder(IparkApplication.getInstance(), view, url, R.mipmap.park_detail);
    }
}
