/*
 * Declares a callback that receives one real-time supervision record together with its class id.
 */
package com.valnotix.app.listenter;

import com.valnotix.app.net.response.GetRealtTimeSupervisionDataBean;

public interface RealtTimeSupervisionListenter
{
	public void setRealtTimeSupervisionValue(GetRealtTimeSupervisionDataBean.RealtTimeSupervision rs ,int classid);
}
