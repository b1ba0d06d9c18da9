package com.valnotix.app.hx.self.framework.error;

/**
 * An exception that indicates that there was an error parsing.
 */
public class DroidParseException extends DroidException {

	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked; the message is logged as soon as the exception is built.
	 */
	public DroidParseException(String detailMessage) {
		super(detailMessage);
	}
}
