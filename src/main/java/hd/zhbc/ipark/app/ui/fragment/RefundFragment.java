/*
 * Paged list of refund records. onViewCreated binds the views, then initList sets up the adapter
 * and the pull listener and fetches page one. Refresh resets pageNum to firstPageNum and load-more
 * increments it, each after a one-second handler delay, and loadRecords sends pageNum with a page
 * size of ten. The response callback replaces or extends records depending on the page asked for,
 * feeds the adapter, toggles the footer and pull-to-load, and updates the empty or no-network
 * views.
 */
package hd.zhbc.ipark.app.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.TradeRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.adapter.RefundAdapter;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;
import hd.zhbc.ipark.app.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class RefundFragment extends ApiFragment{

	private LoadingDialog loadingDialog;
	@BindView(R.id.ll_nonet)
	LinearLayout llNoNet;
	@BindView(R.id.ll_empty)
	LinearLayout llEmpty;
	@BindView(R.id.xlv_trade_list)
	public XListView xlvTradeList;
	/**
	 * pageNum is the page the next loadRecords call asks for; it starts at 1 and goes back to 1 on
	 * refresh.
	 */
	private int firstPageNum = 1;
	private int pageNum = firstPageNum;
	private Handler handler = new Handler();
	private int pageSize = 10;
	private int delayMillis = 1000;

	public RefundAdapter adapter;
	private List<TradeRespEntity> records;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_refund_record, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ButterKnife.bind(this, view);

		loadingDialog = new LoadingDialog(getActivity());

		// ApiFragment's own initApi already ran in super.onViewCreated, so `api` is set
		// before loadRecords.
		initList();
	}

	private void initList() {
		this.xlvTradeList.hideFooterView();

		// Starts as an empty list so records is non-null before the first response replaces it.
		records = new ArrayList<>();
		adapter = new RefundAdapter(getActivity());
		this.xlvTradeList.setAdapter(adapter);
		this.xlvTradeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// the list header takes position 0
				IntentNavigator.startParkHisDetailActivityById(getActivity(), adapter.getEntry(position-1).parkRecordId);
			}
		});
		initListeners();
		// The dialog is shown only for this first load; refresh and load-more rely on the list's
		// own indicators, and onFinish dismisses the dialog.
		loadingDialog.showLoading();
		loadRecords();
	}

	private void initListeners() {
		xlvTradeList.setXListViewListener(new XListView.XListViewListener()
		{
			@Override
			public void onRefresh()
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						pageNum = firstPageNum;
						loadRecords();
					}
				}, delayMillis);
			}

			@Override
			public void onLoadMore()
			{
				handler.postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						// pageNum is raised before the request goes out, so after page 1 the next
						// load-more sends 2.
						pageNum++;
						loadRecords();
					}
				}, delayMillis);
			}
		});
	}

	private void loadRecords()
	{
		GetParkRecordRequest request = new GetParkRecordRequest();
		request.pageSize = pageSize;
		request.pageNum = pageNum;
		api.getRefundRecords(request).enqueue(new ApiCallback<CommonResponse<List<TradeRespEntity>>>() {
			@Override
			public void onSuccess(Call<CommonResponse<List<TradeRespEntity>>> call, Response<CommonResponse<List<TradeRespEntity>>> response) {
				CommonResponse<List<TradeRespEntity>> body = response.body();

				// Both the refresh and the load-more indicators are stopped, whichever of the two
				// started this request.
				stopLoading();

				// Page one replaces the list with the response's list and later pages append to
				// it, so pages 1 and 2 of ten items each leave 20 records.
				if(pageNum == firstPageNum)
				{
					records = body.value;
				} else{
					records.addAll(body.value);
				}
				adapter.setItems(records);

				// Load-more is turned off when the page came back empty, or when page one held
				// fewer than pageSize items, e.g. 7 of 10; a full first page, or any non-empty
				// later page even if short, keeps it on.
				if(body.value.isEmpty() || pageNum == firstPageNum && records.size() < pageSize) {
					xlvTradeList.hideFooterView();
					xlvTradeList.setPullLoadEnable(false);
				} else {
					xlvTradeList.showFooterView();
					xlvTradeList.setPullLoadEnable(true);
				}
				updateEmptyView();
			}

			@Override
			public void onError(Call<CommonResponse<List<TradeRespEntity>>> call, int errorCode, String msg) {
				stopLoading();

				// -3: no network
				if (errorCode == -3)
				{
					showNoNetView();
				}
			}

			@Override
			public void onFinish()
			{
				loadingDialog.dismiss();
			}
		});
	}

	private void stopLoading()
	{
		xlvTradeList.stopRefresh();
		xlvTradeList.stopLoadMore();
	}

	private void updateEmptyView()
	{
		// With records present only llEmpty is hidden; with none, showListView makes both the list
		// and llEmpty visible and the footer is hidden.
		if (records.size() > 0)
		{
			llEmpty.setVisibility(View.GONE);
		}
		else
		{
			showListView();

			xlvTradeList.hideFooterView();
		}
	}

	private void showListView()
	{
		xlvTradeList.setVisibility(View.VISIBLE);
		llEmpty.setVisibility(View.VISIBLE);
	}

	/**
	 * Reached only when onError gets code -3; other errors just stop the indicators and leave the
	 * views as they are.
	 */
	private void showNoNetView()
	{
		xlvTradeList.setVisibility(View.GONE);
		llNoNet.setVisibility(View.VISIBLE);
	}
}
