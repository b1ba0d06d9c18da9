/*
 * Keeps a local table of contacts keyed by uid, holding name, avatar and organization fields. Each
 * lookup builds SQL against that table and returns either the whole result list or only its first
 * row, with null when nothing matches. Inserts and deletes defer to BaseDao.
 */
package com.valnotix.app.hx.self.dao;

import com.valnotix.app.hx.self.bean.ContantsAll;
import com.valnotix.app.hx.self.framework.database.manager.BaseDao;

import java.util.List;

public class ContantsAllDao extends BaseDao<ContantsAll, Long> {

    public ContantsAllDao() {
    }

    @Override
    protected String getCreateTableSql() {
        StringBuffer sb = new StringBuffer();
        sb.append("create table if not exists ");
        sb.append(getTableName());
        // uid is the primary key, and the unique clause with ON CONFLICT REPLACE makes inserting a
        // known uid overwrite its row rather than add a second one.
        sb.append("(uid text PRIMARY KEY,");
        sb.append("username text,");
        sb.append("imghead text, ");
        sb.append("org_id text, ");
        sb.append("org_name text, ");
        sb.append("org_ancestors text, ");
        sb.append(" unique (uid) ON CONFLICT  REPLACE)");
        return sb.toString();
    }


    /*
    * 	查询所有联系人数据
    */

    public List<ContantsAll> queryAllList() {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM ");
        sb.append(this.getTableName());
        return this.query(sb.toString(), null, ContantsAll.class);
    }

    public ContantsAll queryChat(String uid) {
        ContantsAll bean = null;

        // Exact match on uid; since uid is the key, at most one row can come back.
        String sql = "SELECT * FROM " + this.getTableName() + " where uid =? ";
        List<ContantsAll> list = this.query(sql, new String[]{uid}, ContantsAll.class);


        if (list != null && list.size() > 0) {
            bean = list.get(0);
        }

        return bean;
    }

    /*
     *    将username作为条件，然后根据条件找到所用的数据
     */

    public ContantsAll queryPersonList(String Uname) {
        ContantsAll bean = null;


        String sql = "SELECT * FROM " + this.getTableName() + " where username =? ";
        List<ContantsAll> list = this.query(sql, new String[]{Uname}, ContantsAll.class);


        //包含多个数据时只取第一条
        if (list != null && list.size() > 0) {
            bean = list.get(0);
        }

        return bean;
    }

    /**
     * Unlike queryPersonList, returns the full result of the base query rather than only its first
     * row.
     */
    public List<ContantsAll> queryPersonList1(String username) {


        String sql = "SELECT * FROM " + this.getTableName() + " where username =? ";
        return this.query(sql, new String[]{username}, ContantsAll.class);
    }

    /*
     * 	将昵称（username）作为条件，然后根据条件找到所用的数据
     */

    public ContantsAll queryPersonUnickname(String Unickname) {
        ContantsAll bean = null;

        // Runs the same exact-username query as queryPersonList.
        String sql1 = "SELECT * FROM " + this.getTableName() + " where username =? ";
        List<ContantsAll> list1 = this.query(sql1, new String[]{Unickname}, ContantsAll.class);

        //包含多个数据时只取第一条
        if (list1 != null && list1.size() > 0) {
            bean = list1.get(0);
        }

        return bean;
    }


    //删除联系人
    public boolean deletePerson(ContantsAll fdao) throws Exception {
        // True only when deleteInformation returns a positive count.
        return this.deleteInformation(fdao) > 0;
    }

    /*
     * 	按username模糊搜索
     */

    public ContantsAll searchNickName(String Unickname) {
        ContantsAll bean = null;

        String sql1 = "SELECT * FROM " + this.getTableName() + " where username like ? ";
        // Wrapping the argument in % makes this a substring match, so "ab" finds "cabd"; any % or
        // _ in the input also acts as a wildcard, and a null argument becomes the literal text
        // "%null%".
        List<ContantsAll> list1 = this.query(sql1, new String[]{"%" + Unickname + "%"}, ContantsAll.class);

        //包含多个数据时只取第一条
        if (list1 != null && list1.size() > 0) {
            bean = list1.get(0);
        }

        return bean;
    }

    public ContantsAll searchNickName2(String Unickname) {
        ContantsAll bean = null;

        // Matches the argument exactly against uid, not username.
        String sql2 = "SELECT * FROM " + this.getTableName() + " where uid =? ";
        List<ContantsAll> list2 = this.query(sql2, new String[]{Unickname}, ContantsAll.class);

        //包含多个数据时只取第一条
        if (list2 != null && list2.size() > 0) {
            bean = list2.get(0);
        }

        return bean;
    }

    /**
     * Same behaviour as InsertPersonInformation: true only when the base insert returns a positive
     * value.
     */
    public boolean InsertContantsList(ContantsAll fdao) throws Exception {
        return this.insert(fdao) > 0;
    }

    /**
     * 添加联系人数据
     *
     * @param fdao
     * @return
     */
    public boolean InsertPersonInformation(ContantsAll fdao) throws Exception {
        return this.insert(fdao) > 0;
    }


}
