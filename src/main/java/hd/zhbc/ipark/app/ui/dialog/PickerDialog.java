/*
 * Shows a full-width sheet dialog anchored to the bottom of the screen, whose content depends on a
 * numeric type passed to show. Types 1 and 2 inflate a wheel picker with confirm and cancel
 * buttons, and type 3 inflates a photo-source sheet with camera, album and cancel buttons. One
 * Dialog is built in the constructor and reused: each show call stores the index and type,
 * inflates fresh content, wires it through bindViews and replaces the dialog's content view. The
 * wheel's selection listener writes into selectedValue, and onClick reads it along with the stored
 * type when confirm is tapped. Every click handled by onClick ends with dismiss.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.view.wheelview.adapter.WheelAdapter;
import hd.zhbc.ipark.app.ui.view.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickerDialog implements View.OnClickListener {
    private Dialog dialog;
    private Activity activity;
    private PickerListener callback;
    /**
     * Index the wheel starts on; show sets it and setupWheel applies it.
     */
    private int selectedIndex;
    /**
     * Type from the last show call, passed back through onConfirm so one listener can tell the two
     * wheel pickers apart.
     */
    private int type;
    /**
     * Item most recently reported by the wheel listener; show does not clear it, so it can carry
     * over from an earlier showing.
     */
    private String selectedValue;

    public PickerDialog(Activity activity, PickerListener callback) {
        this.activity = activity;
        this.callback = callback;
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.ActionSheet);
        }
    }

    /**
     * Builds the wheel data for a type: type 1 yields two entries, type 2 yields four age
     * brackets, and any other type returns the empty ArrayList created first. The lists for types
     * 1 and 2 come from Arrays.asList and are fixed-size.
     */
    private List getItems(int type) {
        List items = new ArrayList();
        switch (type) {
            case 1:
                items = Arrays.asList("男", "女");
                break;
            case 2:
                items = Arrays.asList("90后", "80后", "70后", "60后");

        }
        return items;
    }

    /**
     * Finds and wires the views of the layout chosen in show, so the type here must match the one
     * used to inflate it; only types 1 and 2 configure a wheel.
     */
    private void bindViews(View viewPopupWindow, int type) {
        if (type == 1 || type == 2) {
            WheelView wheelView = (WheelView) viewPopupWindow.findViewById(R.id.wv_view);
            TextView confirm = (TextView) viewPopupWindow.findViewById(R.id.tv_sure);
            TextView cancel = (TextView) viewPopupWindow.findViewById(R.id.tv_cancel);

            setupWheel(wheelView, type);
            confirm.setOnClickListener(this);
            cancel.setOnClickListener(this);
        } else if (type == 3) {
            TextView photograph = (TextView) viewPopupWindow.findViewById(R.id.photograph);
            TextView albums = (TextView) viewPopupWindow.findViewById(R.id.albums);
            TextView cancel = (TextView) viewPopupWindow.findViewById(R.id.cancel);
            photograph.setOnClickListener(this);
            albums.setOnClickListener(this);
            cancel.setOnClickListener(this);
        }
    }


    /**
     * Positions the wheel at the stored index, then applies the adapter, data, listener and style
     * through configureWheel.
     */
    private void setupWheel(WheelView wv, int type) {
        wv.setSelection(selectedIndex);
        configureWheel(wv, type);
    }

    private void configureWheel(final WheelView wheel, int type) {
        wheel.setWheelAdapter(new WheelAdapter(activity));
        wheel.setWheelSize(3);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.GRAY;
        // Parsed as #AARRGGBB, so this border colour is partly transparent.
        style.holoBorderColor = Color.parseColor("#AAD4D4D4");
        style.selectedTextColor = Color.parseColor("#002f7b");
        style.textSize = 22;
        style.selectedTextZoom = 2f;
        style.textAlpha = 0.3f;
        wheel.setSkin(WheelView.Skin.Holo);
        wheel.setWheelData(getItems(type));
        // Only records the item text; nothing reaches the PickerListener until confirm is tapped.
        wheel.setOnWheelItemSelectedListener(new WheelView.WheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int index, String item) {
                selectedValue = item;
            }
        });
        wheel.setStyle(style);

    }

    /**
     * Closes only when the dialog is showing and the activity is not finishing, so a repeated
     * call, or one made during teardown, does nothing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity
                .isFinishing()) {
            dialog.dismiss();
        }
    }


    public void show(int selectedIndex, int type) {
        this.selectedIndex = selectedIndex;
        this.type = type;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPopupWindow = null;
        // The layout follows the type: the wheel layout for 1 and 2, the photo sheet for 3, and no
        // layout for any other value.
        if (type == 1 || type == 2) {
            viewPopupWindow = inflater.inflate(R.layout.popup_common, null);

        } else if (type == 3) {
            viewPopupWindow = inflater.inflate(R.layout.pop_select_photo, null);
        }

        bindViews(viewPopupWindow, type);

        final Window window = dialog.getWindow();
        // Clearing the decor padding and setting full width, wrapped height and bottom gravity
        // makes the content sit flush along the bottom edge of the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);
        // Replaces the content installed by any earlier show, because the same Dialog is reused.
        dialog.setContentView(viewPopupWindow);

        // Skips showing when the dialog is already visible or the activity is finishing.
        if (activity != null && !dialog.isShowing()
                && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void onClick(View view) {
        // The cancel buttons of both layouts have no case here, so they only reach the dismiss
        // below; for tv_sure, onConfirm receives selectedValue and the stored type.
        switch (view.getId()) {
            case R.id.tv_sure:
                callback.onConfirm(selectedValue, type);
                break;
            case R.id.photograph:
                callback.onPhotograph();
                break;
            case R.id.albums:
                callback.onAlbums();
                break;
        }
        dismiss();
    }

    /**
     * Receives the picker's results: onConfirm for the wheel layouts, and onPhotograph or onAlbums
     * for the photo sheet.
     */
    public interface PickerListener {

        void onPhotograph();

        void onConfirm(String value, int type);

        void onAlbums();
    }
}
