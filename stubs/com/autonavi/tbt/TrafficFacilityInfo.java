// Stand-in for the AMap navigation SDK's TrafficFacilityInfo: a callback parameter type; the stand-in never fills one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}
