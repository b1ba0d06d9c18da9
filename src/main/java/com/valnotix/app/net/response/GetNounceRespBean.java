/*
 * Response whose data is one string value, read straight from the public field.
 */
package com.valnotix.app.net.response;

public class GetNounceRespBean extends BaseNetBean{
	public String data;
}
