package com.valnotix.app.hx.self.framework.error;

/**
 * A {@link DroidException} that indicates that credentials are
 * rejected.
 */
public class DroidCredentialsException extends DroidException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked; constructing one logs the message through DroidException.
	 */
	public DroidCredentialsException(String detailMessage) {
		super(detailMessage);
	}
}
