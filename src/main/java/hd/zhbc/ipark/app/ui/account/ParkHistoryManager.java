/*
 * Keeps a newest-first list of at most ten AMap search Tips as JSON under the "park_history"
 * preference, and sets park-related icons on ImageViews. One instance is built lazily from the
 * first Context passed to getInstance, and that Context serves every later preference read and
 * drawable load. addHistory reads, trims and prepends before saveHistory writes the list back,
 * while getHistory parses the same key with Gson.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.services.help.Tip;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.dialog.ParkRulesDialog;
import hd.zhbc.ipark.app.util.PrefsHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ParkHistoryManager {
    private Context context;
    private static ParkHistoryManager instance;

    private ParkHistoryManager(Context context) {
        this.context = context;
    }

    private Drawable loadIcon(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * Not synchronized; later calls ignore their context argument and return the instance built
     * from the first one.
     */
    public static ParkHistoryManager getInstance(Context context) {
        if (instance == null) {
            instance = new ParkHistoryManager(context);
        }
        return instance;
    }

    public List<Tip> getHistory() {
        String history = PrefsHelper.getInstance(context).getString("park_history", "");
        Type type = new TypeToken<List<Tip>>() {
        }.getType();
        List<Tip> tips = new Gson().fromJson(history, type);
        // Gson gives null for the empty default string, so a missing key yields an empty list
        // rather than null.
        if (tips == null) {
            tips = new ArrayList<>();
        }
        return tips;
    }

    public void openLink(Context context, String href) {

        // An href such as "rules.html" opens showParkRules; a null, empty or other href such as
        // "abc" goes to showParkRulesDetail with two null arguments.
        if (!TextUtils.isEmpty(href) && href.contains(".html")) {
            ParkRulesDialog.showParkRules(context, href);
        } else {
            ParkRulesDialog.showParkRulesDetail(context, null, null, href);
        }
    }

    public void setRoleIcon(ImageView imageView, int type) {
        // Type 1 shows icon_self, 2 shows icon_partner, and any other value hides the view.
        switch (type) {
            case 1:
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(loadIcon(R.mipmap.icon_self));
                break;
            case 2://合作
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageDrawable(loadIcon(R.mipmap.icon_partner));
                break;
            default:
                imageView.setVisibility(View.GONE);
                break;
        }
    }

    public void addHistory(Tip tip) {
        List<Tip> tips = PrefsHelper.getInstance(context).getObject("park_history", List.class);
        if (tips == null) {
            tips = new LinkedList<>();
        }
        // Newest entries go first: with ten stored, index 9, the oldest, is dropped before the new
        // tip goes in at index 0, so the list stays at ten.
        if (getHistory().size() == 10) {
            tips.remove(9);
        }
        tips.add(0, tip);
        saveHistory(tips);
    }

    public void saveHistory(List<Tip> tips) {
        PrefsHelper.getInstance(context).putObject("park_history", tips);
    }

    /**
     * 清除历史搜索记录
     */
    public void clearHistory() {
        // Stores an empty list instead of removing the key, so getHistory then returns an empty
        // list.
        List<Tip> tips = new ArrayList<>();
        saveHistory(tips);
    }

    public void setSpaceIcon(ImageView imageView, int type) {
        // Visibility is set in every case, so a view hidden earlier is shown again; type 3 picks
        // fengbi, any other value luce.
        imageView.setVisibility(View.VISIBLE);
        if (type == 3) {
            imageView.setImageDrawable(loadIcon(R.mipmap.fengbi));
        } else {
            imageView.setImageDrawable(loadIcon(R.mipmap.luce));
        }
    }

    public void setConstructionIcon(ImageView imageView, int type) {
        if (type == 1) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(loadIcon(R.mipmap.shigongzhong));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }
}
