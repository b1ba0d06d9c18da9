/*
 * Holds the string key ON_GPS_SINGLE_CHANGE, used as a broadcast identifier.
 */
package com.valnotix.app.basic;

public class BroadcastConst {

    public static final String ON_GPS_SINGLE_CHANGE = "ON_GPS_SINGLE_CHANGE";
}
