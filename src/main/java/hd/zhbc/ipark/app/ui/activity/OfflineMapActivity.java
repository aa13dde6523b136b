/*
 * Hosts two fragments in the fl_offlinemap container: a city list and a list of downloaded offline
 * maps. The radio group picks between them. Each change builds one transaction that hides
 * whichever fragments exist, then shows or adds the chosen one and commits. The initial check of
 * the city button happens before offlineMapManager is created; this works because the city tab
 * never reads the manager, but the download tab does. The manager is destroyed with the activity.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.fragment.CityListFragment;
import hd.zhbc.ipark.app.ui.fragment.OfflineMapListFragment;
import hd.zhbc.ipark.app.ui.view.ActionBar;

/**
 * 离线地图页面，包括城市列表、下载列表两个Fragment。
 */
public class OfflineMapActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.rg_offline)
    RadioGroup rgOffline;

    private CityListFragment cityListFragment;
    private OfflineMapListFragment downloadListFragment;
    private boolean cityListAttached = true;
    private OfflineMapManager offlineMapManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlinemap);
        ButterKnife.bind(this);

        initActionBar();
        rgOffline.setOnCheckedChangeListener(this);
        // This call fires onCheckedChanged at once, so the city list fragment is added during
        // onCreate.
        rgOffline.check(R.id.rb_city_list);

        offlineMapManager = new OfflineMapManager(this, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_city_list:
                switchFragment(1);
                break;
            case R.id.rb_download_list:
                switchFragment(2);
                break;
        }
    }

    private void switchFragment(int tab) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Both fragments are hidden first, so only the one shown or added below is visible after
        // the commit.
        hideFragments(fragmentTransaction);
        switch (tab) {
            case 1:
                // While cityListAttached is true, an existing city fragment is shown again instead
                // of being recreated.
                if (cityListAttached) {
                    if (cityListFragment != null) {
                        fragmentTransaction.show(cityListFragment);
                    } else {
                        cityListFragment = new CityListFragment();
                        fragmentTransaction.add(R.id.fl_offlinemap, cityListFragment);
                    }
                } else {
                    cityListFragment = new CityListFragment();
                    fragmentTransaction.add(R.id.fl_offlinemap, cityListFragment);
                    cityListAttached = true;

                }
                break;
            case 2:
                // An existing download fragment is reused only if the manager reports at least one
                // downloaded city. Otherwise a new one is added, and the field points to it from
                // then on.
                if (offlineMapManager.getDownloadOfflineMapCityList().size() > 0) {
                    if (downloadListFragment != null) {
                        fragmentTransaction.show(downloadListFragment);

                    } else {
                        downloadListFragment = new OfflineMapListFragment();
                        fragmentTransaction.add(R.id.fl_offlinemap, downloadListFragment);
                    }
                } else {
                    downloadListFragment = new OfflineMapListFragment();
                    fragmentTransaction.add(R.id.fl_offlinemap, downloadListFragment);

                }
                break;
        }
        // The transaction is committed once, after the hide and show steps; the fragment manager
        // applies it asynchronously.
        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (cityListFragment != null) {
            fragmentTransaction.hide(cityListFragment);
        }
        if (downloadListFragment != null) {
            fragmentTransaction.hide(downloadListFragment);
        }
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_offlinemap);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle(getString(R.string.offline_map));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the offline map manager created in onCreate.
        offlineMapManager.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session statistics need onResume and onPause paired for this activity.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

}
