/*
 * Response listing alarm types; each AlarmTypeData pairs a message type code with its name.
 */
package com.valnotix.app.net.response;

import java.util.List;

public class PoliceAlarmTypeRespBean extends BaseNetBean {
    
    private List<AlarmTypeData> data;
    
    public List<AlarmTypeData> getData() {
        return data;
    }
    
    public void setData(List<AlarmTypeData> data) {
        this.data = data;
    }
    
}
