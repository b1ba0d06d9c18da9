/*
 * Enumerates the measurement kinds a track can show, with NONE as a kind of its own.
 */
package com.valnotix.app.patrol.model;

public enum DataType {
	DISTANCE, SPEND_TIME, PACE, AVERAGE_PACE, SPEED, AVERAGE_SPEED, MAX_SPEED, CALORIE, CLIMB_ALTITUDE, ALTITUDE, DIFFERENCE_ALTITUDE, HEART_RATE, ACCURACY, NONE
}
