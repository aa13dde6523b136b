// Stand-in for the AMap navigation SDK's AMapNaviLocation: a callback parameter type; the stand-in never fills one.
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
