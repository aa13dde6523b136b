/*
 * Abstract list adapter base that gives subclasses a context, an inflater, a backing list and an
 * ApiService; each subclass must still supply getView. The constructor calls attachContext before
 * creating the list, so the inflater and service exist from the start. Calling attachContext again
 * with another context rebuilds both the inflater and the service. setItems swaps the list and
 * redraws.
 */
package hd.zhbc.ipark.app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import hd.zhbc.ipark.app.net.api.CarApi;
import hd.zhbc.ipark.app.net.api.HomeApi;
import hd.zhbc.ipark.app.net.api.ParkApi;
import hd.zhbc.ipark.app.net.api.UserApi;
import hd.zhbc.ipark.app.net.callback.ApiService;
import hd.zhbc.ipark.app.network.ApiRepository;
import hd.zhbc.ipark.app.network.ApiSelector;
import hd.zhbc.ipark.app.network.ImageApiClient;
import hd.zhbc.ipark.app.network.IparkApiClient;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected ApiService service;

    public BaseListAdapter(Context context) {
        attachContext(context);
        items = new ArrayList<>();
    }

    /**
     * Builds the ipark client's user, home and park APIs and the image client's car API, then
     * passes them to ApiRepository.getInstance in home, user, park, car order. Each cast throws
     * ClassCastException if ApiSelector returns another client type for that server type.
     */
    private void initService() {
        IparkApiClient apiClient = (IparkApiClient) ApiSelector.getApi(ApiSelector.ServerType.ipark);
        ImageApiClient imageClient = (ImageApiClient) ApiSelector.getApi(ApiSelector.ServerType.image);
        UserApi userService = apiClient.createService(UserApi.class);
        HomeApi homeService = apiClient.createService(HomeApi.class);
        ParkApi parkService = apiClient.createService(ParkApi.class);
        CarApi carService = imageClient.createService(CarApi.class);
        service = ApiRepository.getInstance(homeService, userService, parkService, carService);
    }

    public void attachContext(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initService();
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the given list is kept by
     * reference, not copied.
     */
    public void setItems(List<T> datas) {
        if (null != datas) {
            items = datas;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
