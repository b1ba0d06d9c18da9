/*
 * Request holding one organization id, exposed as a public field and through accessors.
 */
package com.valnotix.app.net.request;

public class HxAddOragIsFriendSendData {
	public int orgId;

	public int getOrgId() {
		return orgId;
	}

	public void setOrgId(int orgId) {
		this.orgId = orgId;
	}
}
