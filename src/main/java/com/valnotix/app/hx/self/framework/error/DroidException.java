/*
 * Unchecked base exception whose two constructors pass the detail message to EvtLog.e, tagged with
 * this class's name.
 */
package com.valnotix.app.hx.self.framework.error;

import com.valnotix.app.hx.self.framework.util.EvtLog;

/**
 * Parent exception for all general exceptions; logs its message on creation.
 */
public class DroidException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	
	private static final String TAG= DroidException.class.getName();

	public DroidException(String detailMessage) {
		super(detailMessage);
		// This runs at construction, so creating an instance logs it even if it is never thrown.
		EvtLog.e(TAG, detailMessage);
	}

	public DroidException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
		EvtLog.e(TAG, detailMessage);
	}
}
