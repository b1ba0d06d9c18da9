/*
 * Alarm type entry pairing a numeric message type with its display name; PoliceAlarmTypeRespBean
 * lists these.
 */
package com.valnotix.app.net.response;

import java.io.Serializable;

public class AlarmTypeData implements Serializable {
    private int msgType;
    private String typeName;
    
    public int getMsgType() {
        return msgType;
    }
    
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
    
    public String getTypeName() {
        return typeName;
    }
    
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    
    public AlarmTypeData(int msgType, String typeName) {
        this.msgType = msgType;
        this.typeName = typeName;
    }
    
    /**
     * Leaves msgType 0 and typeName null; allows creation without arguments, as reflective
     * deserializers typically need.
     */
    public AlarmTypeData() {
    }
}
