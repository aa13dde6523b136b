/*
 * Base class for the activities here. onCreate registers the activity with the application, builds
 * the ApiService, and styles the status bar, in that order, and onDestroy unregisters it. The
 * subclasses shown call super.onCreate before setContentView, so apiService is ready when they
 * bind their views. Each subclass assigns actionBar itself from its own layout.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import hd.zhbc.ipark.app.IparkApplication;
import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.network.ApiRepository;
import hd.zhbc.ipark.app.network.ApiSelector;
import hd.zhbc.ipark.app.network.ImageApiClient;
import hd.zhbc.ipark.app.network.IparkApiClient;
import hd.zhbc.ipark.app.net.api.CarApi;
import hd.zhbc.ipark.app.net.api.HomeApi;
import hd.zhbc.ipark.app.net.api.ParkApi;
import hd.zhbc.ipark.app.net.api.UserApi;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.util.StatusBarHelper;
import hd.zhbc.ipark.app.ui.view.ActionBar;

public abstract class BaseActivity extends FragmentActivity {

    /**
     * Left null here, because each subclass finds and assigns its own bar.
     */
    protected ActionBar actionBar;
    protected ApiService apiService;
    protected IparkApplication application;
    protected BaseActivity activity;

    // Only styles the status bar when the helper reports a supported mode
    private void initStatusBar() {
        // A mode of 0 skips styling. Any other value is queried again and passed back to the
        // helper.
        if (StatusBarHelper.getStatusBarMode(this) != 0) {
            StatusBarHelper.setStatusBarColor(this, R.color.white);
            StatusBarHelper.applyStatusBarMode(this, StatusBarHelper.getStatusBarMode(this));
        }
    }

    private void initDependencies() {
        // The selector returns a client for each server type, and the result is cast to its
        // concrete class. A different class would throw ClassCastException.
        IparkApiClient apiClient = (IparkApiClient)
                ApiSelector.getApi(ApiSelector.ServerType.ipark);

        ImageApiClient imageApiClient = (ImageApiClient)
                ApiSelector.getApi(ApiSelector.ServerType.image);

        UserApi userApi = apiClient.createService(UserApi.class);
        // The home, user and park services come from the ipark client, while CarApi is created on
        // the image client.
        apiService = ApiRepository.getInstance(
                apiClient.createService(HomeApi.class),
                userApi,
                apiClient.createService(ParkApi.class),
                imageApiClient.createService(CarApi.class));
    }

    /**
     * This class never calls it. Subclasses call it when their layout needs status-bar padding,
     * and it uses the same non-zero mode check.
     */
    protected void applyStatusBarPadding() {
        if (StatusBarHelper.getStatusBarMode(this) != 0) {
            StatusBarHelper.applyPadding(this, StatusBarHelper.getStatusBarMode(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        application = IparkApplication.getInstance();
        application.addActivity(this);
        initDependencies();
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in onCreate.
        application.removeActivity(this);
        super.onDestroy();
    }

}
