/*
 * A plain View with the two standard constructors, adding no drawing, measuring or logic of its
 * own.
 */
package hd.zhbc.ipark.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏如果透明了需要加的View
 */
public class StatusBarView extends View {

	public StatusBarView(Context context) {
		super(context);

	}

	public StatusBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
