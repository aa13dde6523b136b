/*
 * Lists the parks handed over in the launching intent, nearest first, and opens a park's detail
 * screen on tap. onCreate binds views and sets the title. initParkList then wraps each park in a
 * ParkVo together with the list's latitude and longitude, sorts the wrappers by distance and gives
 * them to the adapter. The same sorted list backs both the adapter and the click handler, so a
 * tapped position maps to the park at that index.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.response.ParkListByPositionRespEntity;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.adapter.ParkListAdapter;
import hd.zhbc.ipark.app.ui.event.ParkListVo;
import hd.zhbc.ipark.app.ui.event.ParkVo;
import hd.zhbc.ipark.app.ui.view.ActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ParkListActivity extends BaseActivity {
	@BindView(R.id.action_park_list)
	ActionBar mActionBar;

	@BindView(R.id.xlv_park_list)
	ListView mListView;

	@BindView(R.id.ll_nonet)
	LinearLayout mllNoNet;

	@BindView(R.id.ll_empty)
	LinearLayout mllEmpty;

	/**
	 * Read from the "parkListVo" intent extra; its parks and coordinates are the only data this
	 * screen shows.
	 */
	private ParkListVo parkListData;

	private int pageIndex = 1;
	private int currentPage = pageIndex;
	private int pageSize = 10;

	private Handler mHandler = new Handler();

	private boolean isLoading = false;

	/**
	 * Shared by the adapter and the item click listener; the tap lookup by position assumes the
	 * adapter shows rows in this list's order.
	 */
	private List<ParkVo> parkItems = new ArrayList<>();

	/**
	 * Ascending by distance, returning 0 on ties; Collections.sort is stable, so distances 300,
	 * 120, 120 become 120, 120, 300 with the two 120 entries kept in their input order.
	 */
	private void sortByDistance(List<ParkVo> parkItems) {
		Collections.sort(parkItems, new Comparator<ParkVo>() {
			public int compare(ParkVo pk1, ParkVo pk2) {
				int result = 0;
				if (pk1.distance < pk2.distance) {
					result = -1;
				} else if (pk1.distance > pk2.distance) {
					result = 1;
				}
				return result;
			}
		});
	}

	private void initActionBar() {
		mActionBar.setTitle("停车场列表");
	}

	private void initParkList() {
		parkListData = (ParkListVo) getIntent().getSerializableExtra("parkListVo");

		final ParkListAdapter adapter = new ParkListAdapter(this, parkListData);
		// 获得条目数据
		for (ParkListByPositionRespEntity park : parkListData.parks) {
			ParkVo parkVo = new ParkVo(park, parkListData.latitude, parkListData.longitude);
			parkItems.add(parkVo);
		}

		sortByDistance(parkItems);

		mListView.setAdapter(adapter);
		adapter.setItems(parkItems);
		// When the adapter reports no items, the ListView shows mllEmpty in place of rows.
		mListView.setEmptyView(mllEmpty);

		// Click停车场列表条目，跳转到停车场详细
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				IntentNavigator.startParkDetailActivity(ParkListActivity.this, parkItems.get(position).park);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_list);
		ButterKnife.bind(this);

		initActionBar();
		initParkList();
	}

	@Override public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
