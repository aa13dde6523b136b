/*
 * Builds two popup keyboards for BindLicenseActivity, city and letter, both when the object is
 * constructed. Their delete and confirm buttons and key layouts are exposed as public fields; no
 * key listeners are set in this class. Each show method applies the popup settings, then docks its
 * popup at the bottom of the activity's llRoot. dismissAll closes whichever popups are open.
 */
package hd.zhbc.ipark.app.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import hd.zhbc.ipark.app.R;
import hd.zhbc.ipark.app.ui.activity.BindLicenseActivity;

public class PlateKeyboard {
    private BindLicenseActivity activity;
    /**
     * Built once in the constructor; the fields are public so the activity can reach them
     * directly.
     */
    public PopupWindow cityPopup;
    public PopupWindow letterPopup;
    private LayoutInflater inflater;
    public Button cityDeleteButton;
    public Button letterDeleteButton;
    public Button cityConfirmButton;
    public Button letterConfirmButton;
    public LinearLayout cityLayout;
    public LinearLayout letterLayout;

    public PlateKeyboard(BindLicenseActivity activity) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (null == cityPopup) {
            View view = createKeyboardView(1);
            // Created focusable, but setupPopupWindow turns focus off before every show.
            cityPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
        if (null == letterPopup) {
            View view = createKeyboardView(2);
            letterPopup = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }
    }

    /**
     * model 1 inflates the city layout; any other value inflates the letter layout. The button and
     * layout fields are set as a side effect, and each call fills only its own group.
     */
    private View createKeyboardView(int model) {
        View keyboardView = null;
        if (model == 1) {
            keyboardView = inflater.inflate(R.layout.keyboard_view_city, null);
            this.cityDeleteButton = (Button) keyboardView.findViewById(R.id.btn_key_city_delete);
            this.cityConfirmButton = (Button) keyboardView.findViewById(R.id.btn_key_city_confirm);
            this.cityLayout = (LinearLayout) keyboardView.findViewById(R.id.keyboard_city_main);
        } else {
            keyboardView = inflater.inflate(R.layout.keyboard_view_letter, null);
            this.letterDeleteButton = (Button) keyboardView.findViewById(R.id.btnKeyLetterDelete);
            this.letterConfirmButton = (Button) keyboardView.findViewById(R.id.btnKeyLetterConfirm);
            this.letterLayout = (LinearLayout) keyboardView.findViewById(R.id.keyboardLetterMain);
        }
        return keyboardView;
    }

    /**
     * Runs before each show, reapplying the same settings every time. Not focusable, so touches
     * pass to the popup without taking focus from the activity's window; a touch outside the popup
     * can dismiss it.
     */
    private void setupPopupWindow(PopupWindow popupWindow) {
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimationPop);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 如果不加下面这个则不能使用back键
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Each popup is closed only if it is showing and the activity is not finishing.
     */
    public void dismissAll() {
        if (cityPopup != null && cityPopup.isShowing()) {
            if (!activity.isFinishing()) {
                cityPopup.dismiss();
            }
        }
        if (letterPopup != null && letterPopup.isShowing()) {
            if (!activity.isFinishing()) {
                letterPopup.dismiss();
            }
        }
    }

    /**
     * Leaves the letter keyboard as it is, so both popups can be open at once unless dismissAll
     * runs first.
     */
    public void showCityKeyboard() {
        setupPopupWindow(cityPopup);
        if (activity != null && !cityPopup.isShowing()) {
            if (!activity.isFinishing()) {
                // Gravity.BOTTOM with zero offsets docks the popup at the bottom of the window
                // that holds llRoot.
                cityPopup.showAtLocation(activity.llRoot, Gravity.BOTTOM, 0, 0);
            }
        }
    }

    /**
     * Same as showCityKeyboard, but for the letter popup.
     */
    public void showLetterKeyboard() {
        setupPopupWindow(letterPopup);
        if (activity != null && !letterPopup.isShowing()) {
            if (!activity.isFinishing()) {
                letterPopup.showAtLocation(activity.llRoot, Gravity.BOTTOM, 0, 0);
            }
        }
    }


}
