/*
 * Full-screen image browser: the adapter builds one ImageDetailFragment per list entry from its
 * url, and a page listener keeps the counter and caption in step with the page shown. The start
 * page is set first and its labels are then drawn by hand.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.event.KeyValueVo;
import hd.zhbc.ipark.app.ui.fragment.ImageDetailFragment;
import hd.zhbc.ipark.app.ui.view.photoview.HackyViewPager;

import java.util.ArrayList;

/**
 * Pages images full screen. "image_urls" holds each image as (caption, url or null) and
 * "image_index" the page shown first.
 */
public class ImagePagerActivity extends BaseActivity {
  @BindView(R.id.pager)
  HackyViewPager mPager;
  @BindView(R.id.indicator)
  TextView mIndicator;
  @BindView(R.id.des)
  TextView mDes;

  private ArrayList<KeyValueVo> images;

  @SuppressWarnings("unchecked")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_pager);
    ButterKnife.bind(this);
    // Unchecked cast: the extra must be an ArrayList of KeyValueVo, since the adapter and showPage
    // read it for every page.
    images = (ArrayList<KeyValueVo>) getIntent().getSerializableExtra("image_urls");
    mPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
      @Override
      public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(images.get(position).value);
      }

      @Override
      public int getCount() {
        return images.size();
      }
    });
    mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        showPage(position);
      }
    });
    // Defaults to the first image; the index must lie inside the list, because showPage reads
    // images.get(index) directly.
    int index = getIntent().getIntExtra("image_index", 0);
    mPager.setCurrentItem(index);
    // Called directly because setCurrentItem reports no page selection when the pager is already
    // on that page, as with index 0, which would leave both labels empty.
    showPage(index);
  }

  private void showPage(int position) {
    // The counter is one-based: position 0 of 5 images shows 1/5.
    mIndicator.setText((position + 1) + "/" + images.size());
    mDes.setText(images.get(position).key);
  }
}
