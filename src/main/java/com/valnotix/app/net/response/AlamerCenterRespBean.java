/*
 * Response wrapper whose data field carries one alarm record: ids, type, sender, attachments,
 * location, creation time, organization and text content. It extends BaseNetBean and adds only
 * this payload with plain accessors. The record type is a non-static inner class, so each record
 * is tied to an enclosing response instance.
 */
package com.valnotix.app.net.response;

public class AlamerCenterRespBean extends BaseNetBean {
    /**
     * getData returns null until setData runs or a deserializer fills this field.
     */
    private AlamerCenterData data;
    
    public AlamerCenterData getData() {
        return data;
    }
    
    public void setData(AlamerCenterData data) {
        this.data = data;
    }
    
    /**
     * Inner, non-static class: building one directly needs an enclosing response, as in
     * response.new AlamerCenterData().
     */
    public class AlamerCenterData {
        /**
         * Record id, separate from alarmId below; both default to 0 when absent.
         */
        private int id;
        
        public void setId(int id) {
            this.id = id;
        }
        
        public int getId() {
            return this.id;
        }
        
        /**
         * Its accessors are named setAlarmid and getAlarmid with a lowercase i, so bean-style
         * property lookups see the property as alarmid, not alarmId.
         */
        private int alarmId;
        
        public void setAlarmid(int alarmId) {
            this.alarmId = alarmId;
        }
        
        public int getAlarmid() {
            return this.alarmId;
        }
        
        private int type;
        
        public void setType(int type) {
            this.type = type;
        }
        
        public int getType() {
            return this.type;
        }
        
        private int uid;
        
        public void setUid(int uid) {
            this.uid = uid;
        }
        
        public int getUid() {
            return this.uid;
        }
        
        /**
         * Attachments arrive as one string rather than a list; any splitting is left to the
         * reader.
         */
        private String attachments;
        
        public void setAttachments(String attachments) {
            this.attachments = attachments;
        }
        
        public String getAttachments() {
            return this.attachments;
        }
        
        private String location;
        
        public void setLocation(String location) {
            this.location = location;
        }
        
        public String getLocation() {
            return this.location;
        }
        
        /**
         * Creation time held as an int, with its unit not set here; defaults to 0 when not
         * provided.
         */
        private int createtime;
        
        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }
        
        public int getCreatetime() {
            return this.createtime;
        }
        
        private int orgid;
        
        public void setOrgid(int orgid) {
            this.orgid = orgid;
        }
        
        public int getOrgid() {
            return this.orgid;
        }
        
        private String uname;
        
        public void setUname(String uname) {
            this.uname = uname;
        }
        
        public String getUname() {
            return this.uname;
        }
        
        private String orgname;
        
        public void setOrgname(String orgname) {
            this.orgname = orgname;
        }
        
        public String getOrgname() {
            return this.orgname;
        }
        
        private String content;
        
        public void setContent(String content) {
            this.content = content;
        }
        
        public String getContent() {
            return this.content;
        }
    }
}
