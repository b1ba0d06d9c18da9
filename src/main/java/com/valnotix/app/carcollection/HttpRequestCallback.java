/*
 * Reports a request's outcome, either as an untyped success result or as a failure given by a
 * message alone or with a level and detail.
 */
package com.valnotix.app.carcollection;

public interface HttpRequestCallback {
	
	public void success(Object object);
	
	public void fail(String message);
	
	public void fail(int faillevel,String message,String faildetail);

}
