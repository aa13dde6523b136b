/*
 * Offline map city picker: onCreateView creates an OfflineMapManager with this fragment as its
 * download listener, loads its full city list into a ListView, and a row tap starts that city's
 * download by name. The fragment keeps no download state itself: each onDownload report is posted
 * to EventBus as an empty TextVo, while update-check and removal callbacks do nothing.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import de.greenrobot.event.EventBus;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.event.TextVo;
import hd.zhbc.ipark.app.util.MoneyUtil;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.List;

/**
 * Lists every offline map city with its size. Tapping a row starts that city's download; each
 * download report posts TextVo, which reloads the download list.
 */
public class CityListFragment extends Fragment implements OfflineMapManager.OfflineMapDownloadListener {

  private OfflineMapManager offlineMapManager;
  /**
   * Loaded once in onCreateView; the adapter and the click handler both index into it, so list
   * positions and rows match.
   */
  private List<OfflineMapCity> cities;

  class CityAdapter extends BaseAdapter {
    public int getCount() {
      return cities.size();
    }

    public Object getItem(int position) {
      return cities.get(position);
    }

    public long getItemId(int position) {
      return position;
    }

    /**
     * Size is getSize divided by 1048576, so 52428800 bytes becomes 50.0 before MoneyUtil.format.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses a recycled row when one is offered; every field is set below, so no text from a
      // previous city remains.
      View itemView = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.list_item, parent, false);
      ((TextView) itemView.findViewById(R.id.city_name)).setText(cities.get(position).getCity());
      // Bytes to MB, as in the download list.
      ((TextView) itemView.findViewById(R.id.city_size)).setText("大小:  " + MoneyUtil.format(cities.get(position).getSize() / 1048576.0F, 2) + "M");
      // A city not yet downloaded has nothing to delete.
      itemView.findViewById(R.id.delete_action).setVisibility(View.GONE);
      return itemView;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_downloadcitylist, null);
    ListView listView = (ListView) view.findViewById(R.id.lv_downloadfinish);
    // Passing this registers the fragment for the manager's download callbacks.
    offlineMapManager = new OfflineMapManager(getActivity(), this);
    cities = offlineMapManager.getOfflineMapCityList();
    listView.setAdapter(new CityAdapter());
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Downloads by the city's name; the toast appears at once and says nothing about whether
        // the download later succeeds.
        offlineMapManager.downloadByCityName(cities.get(position).getCity());
        ToastUtil.show(getActivity(), "开始下载");
      }
    });
    return view;
  }

  @Override
  public void onDownload(int status, int completeCode, String city) {
    // Posted for every status and progress value alike; status, completeCode and city are not
    // passed on, so subscribers only learn that something changed.
    EventBus.getDefault().post(new TextVo());
  }

  @Override
  public void onCheckUpdate(boolean hasNew, String city) {
  }

  @Override
  public void onRemove(boolean success, String city, String message) {
  }
}
