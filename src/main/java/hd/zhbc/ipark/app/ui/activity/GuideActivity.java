/*
 * First-run guide that pages three full-screen images; only the last page reacts to a tap, which
 * runs finishGuide to record that the guide was seen and open either login or home. Pages are
 * plain ImageViews that the adapter builds on demand and removes when the pager drops them.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.UserInfoStore;
import hd.zhbc.ipark.app.ui.event.ParkInfoVo;
import hd.zhbc.ipark.app.util.GuideUtil;

/**
 * First-run guide: pages the intro images. A tap on the last page ends the guide.
 */
public class GuideActivity extends BaseActivity {
  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  /**
   * Page order matters: the last entry is the one whose tap ends the guide, so adding a page moves
   * that tap to the new last one.
   */
  private final int[] pages = {R.mipmap.banner_def, R.mipmap.katong_shouci, R.mipmap.katong_weiruchang};

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    ButterKnife.bind(this);
    mViewPager.setAdapter(new PagerAdapter() {
      @Override
      public int getCount() {
        return pages.length;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        // Each page object is its own ImageView, so identity is the match.
        return view == object;
      }

      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(GuideActivity.this);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setImageResource(pages[position]);
        // Only the final page gets a click listener; earlier pages can only be swiped.
        if (position == pages.length - 1) {
          page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finishGuide();
            }
          });
        }
        container.addView(page);
        return page;
      }

      @Override
      public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
      }
    });
  }

  /**
   * Marks the guide shown, then goes on as the splash would: Login without a stored session,
   * Home otherwise.
   */
  private void finishGuide() {
    // Written before navigating, so the flag is saved whichever screen opens next.
    GuideUtil.setGuideShown(application, true);
    ParkInfoVo user = UserInfoStore.getUserInfo(application);
    // A missing user or an empty name both count as no session.
    if (user == null || TextUtils.isEmpty(user.name)) {
      IntentNavigator.startLoginActivity(this);
    } else {
      IntentNavigator.startHomeActivity(this);
    }
    // Finishing removes the guide from the back stack, so Back from login or home does not return
    // to it.
    finish();
  }
}
