/*
 * Pages over a fixed list of prebuilt Views. Each page's key object is the View itself.
 * instantiateItem adds the View to the pager container and destroyItem removes it again.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> views;

    /**
     * 构造，在此将view通过list集合传递进来
     *
     * @param views
     */
    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    /* 判断源是否是内存中同一对象 */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == object;
    }

    /* position滚动范围 */
    @Override
    public int getCount() {
        return views != null ? views.size() : 0;
    }

    /* 初始化position位置的界面 */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        // Returns the same view that was added, so isViewFromObject can match it by identity.
        return views.get(position);
    }

    /* 销毁position位置的界面"记录" */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the object passed in; the two are the same view as
        // long as the list is unchanged.
        container.removeView(views.get(position));
    }
}
