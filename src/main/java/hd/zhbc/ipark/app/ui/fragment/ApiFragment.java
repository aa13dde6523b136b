/*
 * Base fragment that builds a shared service object once its view exists. onViewCreated calls
 * initApi, which takes the ipark and image clients from ApiSelector. It creates the home, user and
 * park services on the ipark client and the car service on the image client, then hands all four
 * to ApiRepository.getInstance.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.network.ApiRepository;
import hd.zhbc.ipark.app.network.ApiSelector;
import hd.zhbc.ipark.app.network.IparkApiClient;
import hd.zhbc.ipark.app.network.ImageApiClient;
import hd.zhbc.ipark.app.net.api.CarApi;
import hd.zhbc.ipark.app.net.api.HomeApi;
import hd.zhbc.ipark.app.net.api.ParkApi;
import hd.zhbc.ipark.app.net.api.UserApi;

public class ApiFragment extends Fragment
{

    /**
     * Null until onViewCreated runs, so subclasses must call super.onViewCreated before they use
     * it.
     */
    protected ApiService api;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        initApi();
    }

    private void initApi()
    {
        IparkApiClient ipark =
                (IparkApiClient) ApiSelector.getApi(ApiSelector.ServerType.ipark);
        ImageApiClient image =
                (ImageApiClient) ApiSelector.getApi(ApiSelector.ServerType.image);

        UserApi userService = ipark.createService(UserApi.class);

        api = ApiRepository.getInstance(
                ipark.createService(HomeApi.class),
                userService,
                ipark.createService(ParkApi.class),
                image.createService(CarApi.class)
        );
    }
}
