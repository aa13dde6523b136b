/*
 * Sets up the process when it starts: it picks the server stage, then starts the speech, analytics
 * and push SDKs, and keeps a static reference to itself plus a stack of live activities.
 * addActivity and removeActivity maintain that stack. getTopActivity gives code that has no view
 * of its own, such as ApiCallback, an activity to show dialogs on and start screens from.
 */
package hd.zhbc.ipark.app;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.PlatformConfig;

import hd.zhbc.ipark.app.config.AppConfig;
import hd.zhbc.ipark.app.config.ServerEnvironment;

import java.util.Stack;

public class IparkApplication extends Application {

    private Stack<Activity> activityStack = new Stack<Activity>();

    private static IparkApplication instance;

    public static IparkApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first because it sets AppConfig.debugMode, which initUmeng and initJPush both read.
        ServerEnvironment.applyEnvironment(this);

        // Assigned only here, so getInstance returns null until onCreate has run.
        instance = this;

        initSpeech();

        initUmeng();

        initJPush();

    }

    private void initJPush() {
        JPushInterface.setDebugMode(AppConfig.debugMode);
        JPushInterface.init(this);
    }


    private void initUmeng() {
        MobclickAgent.setDebugMode(AppConfig.debugMode);
        // Uncaught exceptions are reported to analytics only outside debug mode.
        MobclickAgent.setCatchUncaughtExceptions(!AppConfig.debugMode);
        PlatformConfig.setWeixin("", "");
        PlatformConfig.setSinaWeibo("", "","http://sns.whalecloud.com");
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    private void initSpeech() {
        SpeechUtility.createUtility(IparkApplication.this, "appid=YOUR_IFLYTEK_APP_ID");
    }

    public void removeActivity(Activity activity){
        if(activityStack != null){
            activityStack.remove(activity);
        }
    }

    public Activity getTopActivity(){
        // Stack.peek throws EmptyStackException when no activity has been added yet.
        return activityStack.peek();
    }

    public void addActivity(Activity activity){
        if(activityStack != null){
            activityStack.push(activity);
        }
    }
}
