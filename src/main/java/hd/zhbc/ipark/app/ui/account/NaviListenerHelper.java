/*
 * Turns navigation guidance into speech: the navigation engine calls onGetNavigationText, and the
 * text is queued on the TextToSpeech engine created with the helper. getInstance builds the single
 * instance on its first call and returns it afterwards, so the Context passed first is the one the
 * speech engine keeps. Every other navigation callback has an empty body, so route, location, lane
 * and facility events are ignored.
 */
package hd.zhbc.ipark.app.ui.account;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.*;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * Navigation listener that speaks the guidance text through the platform's text-to-speech. One
 * instance per application; stop() silences the current announcement.
 */
public class NaviListenerHelper implements AMapNaviListener {
    /**
     * Created by the first getInstance call and kept for the life of the process; the speech
     * engine lives inside it.
     */
    private static NaviListenerHelper instance;
    private TextToSpeech speech;

    private NaviListenerHelper(Context context) {
        speech = new TextToSpeech(context, null);
    }

    /**
     * Lazily creates the instance; the context is used only on that first call, and later calls
     * ignore theirs.
     */
    public static NaviListenerHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NaviListenerHelper(context);
        }
        return instance;
    }

    public void stop() {
        speech.stop();
    }

    /**
     * The typed variant drops the type and speaks the text the same way, so both callback forms
     * sound alike.
     */
    @Override
    public void onGetNavigationText(int type, String text) {
        onGetNavigationText(text);
    }

    @Override
    public void onGetNavigationText(String text) {
        // QUEUE_ADD appends to what is already being spoken instead of cutting it off, so
        // back-to-back prompts play in order; stop() also discards this queue.
        speech.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * The callbacks from here down are required by AMapNaviListener and have empty bodies.
     */
    @Override public void onInitNaviFailure() { }
    @Override public void onInitNaviSuccess() { }
    @Override public void onStartNavi(int type) { }
    @Override public void onTrafficStatusUpdate() { }
    @Override public void onLocationChange(AMapNaviLocation location) { }
    @Override public void onEndEmulatorNavi() { }
    @Override public void onArriveDestination() { }
    @Override public void onCalculateRouteSuccess(int[] ids) { }
    @Override public void onCalculateRouteFailure(int errorInfo) { }
    @Override public void onReCalculateRouteForYaw() { }
    @Override public void onReCalculateRouteForTrafficJam() { }
    @Override public void onArrivedWayPoint(int wayID) { }
    @Override public void onGpsOpenStatus(boolean enabled) { }
    @Override public void onNaviInfoUpdate(NaviInfo naviInfo) { }
    @Override public void onNaviInfoUpdated(AMapNaviInfo naviInfo) { }
    @Override public void updateCameraInfo(AMapNaviCameraInfo[] infos) { }
    @Override public void onServiceAreaUpdate(AMapServiceAreaInfo[] infos) { }
    @Override public void showCross(AMapNaviCross cross) { }
    @Override public void hideCross() { }
    @Override public void showModeCross(AMapModelCross cross) { }
    @Override public void hideModeCross() { }
    @Override public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] background, byte[] recommended) { }
    @Override public void hideLaneInfo() { }
    @Override public void updateAimlessModeStatistics(AimLessModeStat stat) { }
    @Override public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo info) { }
    @Override public void notifyParallelRoad(int type) { }
    @Override public void OnUpdateTrafficFacility(TrafficFacilityInfo info) { }
    @Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo info) { }
    @Override public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] infos) { }
    @Override public void onPlayRing(int type) { }
}
