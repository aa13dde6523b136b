/*
 * Handles JPush broadcasts: each one first posts a PlaceholderVo on EventBus, logs the JSON extra,
 * then branches on the intent action. Registration, custom message, notification received,
 * rich-push and connection actions are only logged. Opening a notification starts the message
 * activity. The receiver also registers itself with EventBus on the first broadcast that instance
 * handles.
 */
package hd.zhbc.ipark.app.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import hd.zhbc.ipark.app.util.LogUtil;
import hd.zhbc.ipark.app.entity.response.UserInfoRespEntity;
import hd.zhbc.ipark.app.ui.account.IntentNavigator;
import hd.zhbc.ipark.app.ui.event.PlaceholderVo;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    // The host may hand every broadcast to one receiver instance: register it only once.
    if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    Bundle bundle = intent.getExtras();
    String value = bundle.getString("cn.jpush.android.EXTRA");
    // Posted for every broadcast, before and regardless of the action checks below.
    EventBus.getDefault().post(new PlaceholderVo());
    // Parsing the extra only logs it; a missing or malformed extra, or one lacking action_type,
    // throws here, is printed, and the action dispatch below still runs.
    try {
      JSONObject jsonObject = new JSONObject(value);
      LogUtil.logInfo("test", jsonObject.toString());
      jsonObject.getString("action_type");
    } catch (Exception e) {
      e.printStackTrace();
    }
    String action = intent.getAction();
    if ("cn.jpush.android.intent.REGISTRATION".equals(action)) {
      LogUtil.logInfo("test", "[PushReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(action)) {
      LogUtil.logInfo("test", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(action)) {
      LogUtil.logInfo("test", "[PushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(action)) {
      // This is the only branch that does more than log: it opens the message screen through
      // IntentNavigator.
      LogUtil.logInfo("test", "[PushReceiver] 用户点击打开了通知");

      //打开自定义的Activity
      IntentNavigator.startMessageActivity(context,true);

    } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(action)) {
      LogUtil.logInfo("test", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
    } else if ("cn.jpush.android.intent.CONNECTION".equals(action)) {
      // Defaults to false when the connection extra is absent.
      boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
      LogUtil.logInfo("test", "[PushReceiver]" + action + " connected state change to " + connected);
    } else {
      LogUtil.logInfo("test", "[PushReceiver] Unhandled intent - " + action);
    }

  }

  /**
   * Empty handler that gives the class a subscriber method, which EventBus requires of any object
   * passed to register.
   */
  @Subscribe
  public void onEvent(UserInfoRespEntity userInfoRespEntity) {
  }


}
