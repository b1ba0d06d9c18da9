/*
 * DroidException subtype; constructing one also passes its message to EvtLog.e.
 */
package com.valnotix.app.hx.self.framework.error;

public class DroidError extends DroidException {
	private static final long serialVersionUID = 1L;

	public DroidError(String detailMessage) {
		super(detailMessage);
	}
}
