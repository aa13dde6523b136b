/*
 * Shows the user's messages as a paged pull-to-refresh list, fetched through
 * apiService.getMessages with the current pageNum and pageSize. Pulling down resets to the first
 * page, and pulling up moves to the next page. Both run after a delay posted on a Handler, and
 * onDestroy drops any still pending. A response replaces the list on the first page or appends to
 * it on later pages. The adapter is then refilled, the load-more footer is enabled or disabled,
 * and the empty or no-network layout is switched on.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.entity.request.GetParkRecordRequest;
import hd.zhbc.ipark.app.entity.response.CommonResponse;
import hd.zhbc.ipark.app.entity.response.MessageRespEntity;
import hd.zhbc.ipark.app.net.callback.ApiCallback;
import hd.zhbc.ipark.app.ui.adapter.MessageAdapter;
import hd.zhbc.ipark.app.ui.view.ActionBar;
import hd.zhbc.ipark.app.ui.view.xlistview.XListView;
import hd.zhbc.ipark.app.util.LoadingDialog;
import hd.zhbc.ipark.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {

    @BindView(R.id.ll_nonet)
    LinearLayout llNonet;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.xlv_message)
    XListView xlvMessage;

    private LoadingDialog loadingDialog;
    private MessageAdapter adapter;
    /**
     * Pages are counted from 1; pageNum is the page being requested, and pageSize is how many
     * items each request asks for.
     */
    private int firstPage = 1;
    private int pageNum = firstPage, pageSize = 10;
    private int refreshDelay = 1000;
    /**
     * Created with the activity, so the delayed refresh and load-more runnables run on the
     * activity's thread.
     */
    private Handler handler = new Handler();

    /**
     * Holds every loaded page; a first-page response replaces it with the response list itself.
     */
    private List<MessageRespEntity> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        initActionBar();
        initViews();
    }

    private void initActionBar() {
        actionBar = (ActionBar) findViewById(R.id.action_message);
        actionBar.setTitle(getString(R.string.message));
    }

    private void initViews() {
        loadingDialog = new LoadingDialog(this);
        adapter = new MessageAdapter(this);

        // The footer stays hidden until a response shows that more pages may exist.
        xlvMessage.hideFooter();
        xlvMessage.setAdapter(adapter);

        setListViewListener();

        // The dialog is shown only for this first load and is dismissed in onFinish.
        loadingDialog.showLoading();
        loadMessages();
    }

    private void setListViewListener() {
        xlvMessage.setXListViewListener(new XListView.XListViewListener() {

            @Override
            public void onRefresh() {
                // Waits refreshDelay (1000 ms) before asking for page 1 again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNum = firstPage;
                        loadMessages();
                    }
                }, refreshDelay);
            }

            @Override
            public void onLoadMore() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 加载更多
                        pageNum += 1;
                        loadMessages();
                    }
                }, refreshDelay);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void loadMessages() {
        GetParkRecordRequest request = new GetParkRecordRequest();
        request.pageSize = pageSize;
        request.pageNum = pageNum;
        apiService.getMessages(request).enqueue(new ApiCallback<CommonResponse<List<MessageRespEntity>>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Call<CommonResponse<List<MessageRespEntity>>> call, int errorCode, String message) {
                stopListViewLoading();
                // The failed page is asked for again by the next load more.
                if (pageNum > firstPage) {
                    // For example, if loading page 3 fails, pageNum goes back to 2, and the next
                    // load more asks for page 3 again.
                    pageNum -= 1;
                }
                // -3: 无网络
                if (errorCode == -3) {
                    showNoNetView();
                } else {
                    // Any other error code is shown to the user as the server's message text.
                    ToastUtil.show(application, message);
                }
            }

            @Override
            public void onSuccess(Call<CommonResponse<List<MessageRespEntity>>> call, Response<CommonResponse<List<MessageRespEntity>>> response) {
                CommonResponse<List<MessageRespEntity>> resp = response.body();
                stopListViewLoading();
                // A first-page result discards everything loaded before, so a refresh never mixes
                // old and new pages.
                if (pageNum == firstPage) {
                    messages = resp.value;
                } else {
                    messages.addAll(resp.value);
                }
                adapter.setItems(messages);
                // 判断是否应该隐藏上拉加载按钮
                if (!resp.value.isEmpty() && !(pageNum == firstPage && messages.size() < pageSize)) {
                    xlvMessage.showFooter();
                    xlvMessage.setPullLoadEnable(true);
                } else {
                    xlvMessage.hideFooter();
                    xlvMessage.setPullLoadEnable(false);
                }
                updateEmptyView();
            }
        });
    }

    private void stopListViewLoading() {
        xlvMessage.stopRefresh();
        xlvMessage.stopLoadMore();
    }

    /**
     * The list stays visible under the empty layout, so pull-to-refresh still works while nothing
     * is shown.
     */
    private void showEmptyView() {
        xlvMessage.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * With no network the list is hidden entirely and only the no-network layout shows.
     */
    private void showNoNetView() {
        xlvMessage.setVisibility(View.GONE);
        llNonet.setVisibility(View.VISIBLE);
    }

    // 根据返回的数据切换空白页显示
    public void updateEmptyView(){
        if (messages.size()>0) {
            llEmpty.setVisibility(View.GONE);
        } else {
            showEmptyView();
            xlvMessage.hideFooter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session statistics need onResume and onPause paired per activity.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending delayed refresh and load-more runnables, so none fires a request after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

}
