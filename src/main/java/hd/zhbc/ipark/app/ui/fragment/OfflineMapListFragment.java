/*
 * Lists the offline map cities already downloaded through the AMap OfflineMapManager and lets the
 * user delete them with a collapsing row animation. loadCities builds a new manager, fills the
 * list and binds a fresh adapter. It runs when the view is created and again whenever a TextVo
 * event arrives. Deleting a row animates it shut, asks the manager to remove the city, drops it
 * from the shared list and marks its holder deleted so that recycled view is not reused. The
 * manager's onRemove callback posts TextVo, which reloads the list on the main thread while the
 * fragment is registered with EventBus.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.ui.view.SlideListView;

import java.util.ArrayList;
import java.util.List;

public class OfflineMapListFragment extends ApiFragment implements OfflineMapManager.OfflineMapDownloadListener {

  private SlideListView     listView;
  private List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
  private OfflineMapAdapter adapter;

  class OfflineMapAdapter extends BaseAdapter {
    private LayoutInflater       inflater;
    /**
     * Same list object as the fragment's cities field when the adapter is built, so removeCity's
     * removal changes what the adapter reports.
     */
    private List<OfflineMapCity> cities;

    public OfflineMapAdapter(Context context, List<OfflineMapCity> cities) {
      this.cities = cities;
      this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
      return this.cities.size();
    }

    public Object getItem(int position) {
      return this.cities.get(position);
    }

    public long getItemId(int position) {
      return position;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
      final View itemView;
      // A recycled row whose item was deleted still carries the collapsed layout, so inflate a fresh one
      if (convertView == null) {
        itemView = this.inflater.inflate(R.layout.list_item, parent, false);
        initHolder(itemView);
      } else if (((OfflineMapListFragment.CityViewHolder) convertView.getTag()).deleted) {
        itemView = this.inflater.inflate(R.layout.list_item, parent, false);
        initHolder(itemView);
      } else {
        itemView = convertView;
      }
      OfflineMapListFragment.CityViewHolder holder = (OfflineMapListFragment.CityViewHolder) itemView.getTag();
      holder.cityDown.setVisibility(View.GONE);
      holder.cityName.setText(this.cities.get(position).getCity());
      // Size arrives in bytes and is divided by 1048576 to get megabytes before being passed to
      // MoneyUtil.format with 2; for example 3145728 bytes gives 3.0.
      holder.citySize.setText("大小:  " + MoneyUtil.format(this.cities.get(position).getSize() / 1048576.0F, 2) + "M");
      holder.citySize.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.wancheng), null, null, null);
      // The listener captures this position and view; after a deletion notifyDataSetChanged
      // rebinds every visible row, so the captured positions are replaced with current ones.
      holder.deleteAction.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          removeCity(itemView, position);
        }
      });
      return itemView;
    }
  }

  class CityViewHolder {
    boolean  deleted;
    TextView cityName;
    TextView citySize;
    TextView cityDown;
    TextView deleteAction;
  }

  private void loadCities() {
    // The fragment is passed as the download listener, so its onRemove fires for removals made
    // through this manager.
    offlineMapManager = new OfflineMapManager(getActivity(), this);
    int size = offlineMapManager.getDownloadOfflineMapCityList().size();
    LogUtil.logInfo("AAA", "大小：" + size);
    // When nothing is downloaded, the toast is shown and cities keeps whatever list it already
    // holds, which on the first load is the empty initial list.
    if (size >0){
      cities = offlineMapManager.getDownloadOfflineMapCityList();
    }else {
      ToastUtil.showLong(getActivity(), "还没有离线数据");
    }
    adapter = new OfflineMapAdapter(getActivity(), cities);
    listView.setAdapter(adapter);
  }

  private void initHolder(View itemView) {
    OfflineMapListFragment.CityViewHolder holder = new OfflineMapListFragment.CityViewHolder();
    holder.cityName = ((TextView) itemView.findViewById(R.id.city_name));
    holder.citySize = ((TextView) itemView.findViewById(R.id.city_size));
    holder.cityDown = ((TextView) itemView.findViewById(R.id.city_down));
    holder.deleteAction = ((TextView) itemView.findViewById(R.id.delete_action));
    //		 将删除状态设置为未删除
    holder.deleted = false;
    itemView.setTag(holder);
  }

  private void removeCity(final View itemView, final int position) {
    collapseView(itemView, new Animation.AnimationListener() {
      public void onAnimationEnd(Animation animation) {
        // Runs only after the collapse ends, so the row is already hidden when the data set change
        // makes the list rebind.
        offlineMapManager.remove(cities.get(position).getCity());
        cities.remove(position);
        ((OfflineMapListFragment.CityViewHolder) itemView.getTag()).deleted = true;
        adapter.notifyDataSetChanged();
      }

      public void onAnimationRepeat(Animation animation) {
      }

      public void onAnimationStart(Animation animation) {
      }
    });
  }

  private void collapseView(final View itemView, Animation.AnimationListener listener) {
    // Captures the height before shrinking; each frame sets the height to initialHeight minus that
    // fraction of it, e.g. 120 px at time 0.25 gives 120 - 30 = 90.
    final int initialHeight = itemView.getMeasuredHeight();
    Animation animation = new Animation() {
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // On the final frame the row is hidden rather than given a height of zero.
        if (interpolatedTime == 1.0F) {
          itemView.setVisibility(View.GONE);
        } else {
          itemView.getLayoutParams().height = (initialHeight - (int) (initialHeight * interpolatedTime));
          itemView.requestLayout();
        }
      }

      // Returning true tells the animation framework that the view's bounds change, so layout is
      // redone on each frame.
      public boolean willChangeBounds() {
        return true;
      }
    };
    if (listener != null) {
      animation.setAnimationListener(listener);
    }
    animation.setDuration(300L);
    itemView.startAnimation(animation);
  }

  private OfflineMapManager offlineMapManager;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_downloadcitylist, null);
    listView = (SlideListView) view.findViewById(R.id.lv_downloadfinish);

    return view;
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    loadCities();

  }

  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onEvent(TextVo textVo) {
    loadCities();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registration lasts only from onStart to onStop, so TextVo events posted while the fragment
    // is stopped do not reach it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDownload(int status, int completeCode, String city) {

  }

  @Override
  public void onCheckUpdate(boolean hasNew, String city) {

  }

  @Override
  public void onRemove(boolean success, String city, String message) {
    // Every removal result, successful or not, triggers a full reload through onEvent.
    EventBus.getDefault().post(new TextVo());
  }
}
