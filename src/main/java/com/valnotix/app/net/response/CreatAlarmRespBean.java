/*
 * Response to creating an alarm; its data reuses the item type nested in GetPoliceAffairsRespBean.
 */
package com.valnotix.app.net.response;

public class CreatAlarmRespBean extends BaseNetBean {
    //告警信息
    private GetPoliceAffairsRespBean.ContentItemBean data;
    
    public GetPoliceAffairsRespBean.ContentItemBean getData() {
        return data;
    }
    
    public void setData(GetPoliceAffairsRespBean.ContentItemBean data) {
        this.data = data;
    }
    
}
