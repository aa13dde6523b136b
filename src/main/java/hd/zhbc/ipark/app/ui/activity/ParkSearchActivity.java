/*
 * Lets the user pick a place, either from saved history or from live address tips, and opens the
 * map centred on it. The search box drives the mode: an empty box shows history through
 * switchAdapter(1), and any other text swaps in a search adapter through switchAdapter(2) and
 * sends an asynchronous tips query whose callback fills it. adapter, searchTips and historyTips
 * are shared state, and item clicks read whichever list matches the installed adapter type.
 * Picking a search result saves it to history, and voice input writes the recognized text into the
 * box, which sets off the same search path.
 */
package hd.zhbc.ipark.app.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.account.ParkHistoryManager;
import hd.zhbc.ipark.app.ui.account.VoiceRecognizer;
import hd.zhbc.ipark.app.ui.adapter.ParkSearchAdapter;
import hd.zhbc.ipark.app.ui.adapter.SearchHistoryAdapter;
import hd.zhbc.ipark.app.ui.adapter.TipListAdapter;
import hd.zhbc.ipark.app.ui.event.LocationVo;
import hd.zhbc.ipark.app.ui.event.ToggleVo;
import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.util.ToastUtil;
import hd.zhbc.ipark.app.util.UiUtil;

import java.util.ArrayList;
import java.util.List;

public class ParkSearchActivity extends BaseActivity{
    @BindView(R.id.keyWord)
    EditText mEtSearch;
    @BindView(R.id.iv_search)
    ImageView mIvVoiceSearch;
    @BindView(R.id.tv_no_history)
    TextView mTvNoHistory;
    @BindView(R.id.listview)
    ListView mListView;

    private TipListAdapter adapter;

    private VoiceRecognizer voiceRecognizer;
    /**
     * Last tip list applied to the search adapter; it stays null until a tips reply has been
     * applied.
     */
    private ArrayList<Tip> searchTips;
    /**
     * History list given to the history adapter, read again from ParkHistoryManager on every
     * showHistory().
     */
    private List<Tip> historyTips;
    private View footView;
    String defaultValue = "AAA";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_search);
        ButterKnife.bind(this);

        // Recognized speech comes back through VoiceResultListener, which writes it into the
        // search box.
        voiceRecognizer = new VoiceRecognizer(this);
        voiceRecognizer.setListener(new VoiceResultListener());
        adapter = new SearchHistoryAdapter(this);
        // Builds footView. It must run before showHistory(), because history mode calls
        // showFooter() and adds footView to the list.
        initFootView();
        mListView.setAdapter(adapter);
        showHistory();

        mEtSearch.addTextChangedListener(new SearchTextWatcher());
        mListView.setOnItemClickListener(new ItemClickListener());
        // The caller passes a ToggleVo under the key parkSearchVo, and its enabled flag decides
        // whether voice input starts as soon as the screen opens.
        ToggleVo vo = (ToggleVo) getIntent().getSerializableExtra("parkSearchVo");
        if(vo.enabled){
            voiceSearch();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming makes whitespace-only text count as empty, so a box holding only spaces
            // returns to history instead of sending a query.
            String key = s.toString().trim();
            if (TextUtils.isEmpty(key)) {
                showHistory();
            } else {
                search(key);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    private void search(String key) {
        // Each keystroke installs a fresh, empty search adapter before the query is sent, so
        // earlier results disappear until this reply arrives.
        switchAdapter(2);
        // Tips are asked for within the city named here, and setCityLimit(true) keeps results from
        // other cities out.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(key, "邯郸");
        inputtipsQuery.setCityLimit(true);
        Inputtips inputTips = new Inputtips(ParkSearchActivity.this, inputtipsQuery);
        inputTips.setInputtipsListener(new InputtipsCallback(key));
        inputTips.requestInputtipsAsyn();
    }


    /**
     * Results are applied only while the search adapter is installed and the box still holds the
     * text they answer. They are kept in searchTips so that click positions index the same list the
     * adapter shows.
     */
    private class InputtipsCallback implements Inputtips.InputtipsListener {
        /**
         * Query text this callback answers; it is compared with the box when the reply arrives.
         */
        private final String key;

        InputtipsCallback(String key) {
            this.key = key;
        }

        @Override
        public void onGetInputtips(List<Tip> list, int i) {
            LogUtil.logInfo("回调城市：" + new com.google.gson.Gson().toJson(list));
            // Example: typing "ab" then "abc" sends two queries; if the "ab" reply comes last, key
            // "ab" no longer matches the box and that reply is dropped. The instanceof check
            // likewise drops replies that arrive after the box was cleared back to history.
            if (adapter instanceof ParkSearchAdapter && key.equals(mEtSearch.getText().toString().trim())) {
                searchTips = (ArrayList<Tip>) list;
                adapter.setTips(searchTips);
            }
        }
    }

    @OnClick(R.id.iv_search)
    public void voiceSearch() {
        voiceRecognizer.start();
    }

    /**
     * Type 1 selects history mode and any other value selects search mode. Both create a new
     * adapter, so the caller must set tips again afterwards.
     */
    private void switchAdapter(int type) {
        if (type == 1) {
            adapter = new SearchHistoryAdapter(ParkSearchActivity.this);
            mListView.setAdapter(adapter);

            ParkHistoryManager parkHistoryManager = ParkHistoryManager.getInstance(ParkSearchActivity.this);
            // With no saved history, the empty-history label replaces the list and its footer.
            if (parkHistoryManager.getHistory() == null || parkHistoryManager.getHistory().size() == 0) {
                mTvNoHistory.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            } else {
                mTvNoHistory.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
            }
            showFooter();
        } else {
            adapter = new ParkSearchAdapter(ParkSearchActivity.this);
            mListView.setAdapter(adapter);
            mListView.setVisibility(View.VISIBLE);
            mTvNoHistory.setVisibility(View.GONE);
            hideFooter();
        }

    }

    private void initFootView() {

        // Footer row holding the clear-history action. It is attached only in history mode.
        footView = View.inflate(this, R.layout.activity_search_foot_view, null);

        TextView tvName = (TextView) footView.findViewById(R.id.tv_name);
        tvName.setText("清除历史记录");
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //清除
                ParkHistoryManager.getInstance(ParkSearchActivity.this).clearHistory();
                showHistory();

            }
        });
    }

    private void showHistory() {
        switchAdapter(1);
        ParkHistoryManager parkHistoryManager = ParkHistoryManager.getInstance(this);
        historyTips = parkHistoryManager.getHistory();
        adapter.setTips(historyTips);
    }

    private void showFooter() {
        // History mode can be entered again while shown; the footer is added once.
        mListView.removeFooterView(footView);
        mListView.addFooterView(footView);
    }

    private void hideFooter() {
        mListView.removeFooterView(footView);
    }

    private class ItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Tip tip;
            if (adapter instanceof ParkSearchAdapter) {
                // Positions index searchTips because the search adapter was given that same list.
                tip = searchTips.get(position);
                // Only tips picked from search results are saved to history.
                ParkHistoryManager.getInstance(ParkSearchActivity.this).addHistory(tip);
            } else {
                tip = historyTips.get(position);
                // setText fires SearchTextWatcher, which queries tips for the name and switches
                // the list to search mode; tip is already taken, so the steps below are
                // unaffected.
                mEtSearch.setText(tip.getName());
                mEtSearch.setSelection(tip.getName().length());
            }

            LocationVo locationVo = new LocationVo();
            LatLonPoint point = tip.getPoint();
            // Tips without coordinates cannot be placed on the map, so the user gets a toast and
            // the screen stays open.
            if (point != null) {
                locationVo.latitude = point.getLatitude();
                locationVo.longitude = point.getLongitude();
                UiUtil.hideKeyboard(activity);
                IntentNavigator.startMapActivity(ParkSearchActivity.this, locationVo);
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
            } else {
                ToastUtil.show(ParkSearchActivity.this, "无此位置信息");
            }

        }
    }

    private class VoiceResultListener implements VoiceRecognizer.ResultCallback {
        @Override
        public void onResult(String text) {
            // Setting the text fires SearchTextWatcher, so recognized speech is searched just like
            // typed text; the cursor is then moved to the end.
            mEtSearch.setText("" + text);
            mEtSearch.setSelection(text.length());
        }
    }

    @OnClick(R.id.iv_search_back_btn)
    public void back() {
        finish();
        UiUtil.hideKeyboard(this);
    }
}
