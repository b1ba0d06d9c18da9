/*
 * Stores field-survey capture records in one local table, each row a flat set of text columns plus
 * an autoincrement id. Inserts, deletes, counts and reads all go through inherited BaseDao
 * helpers, and getAllItems returns pages ordered by the systime column.
 */
package com.valnotix.app.hx.self.dao;

import com.valnotix.app.hx.self.bean.CaptureGatherBean;
import com.valnotix.app.hx.self.framework.database.manager.BaseDao;

import java.util.List;

public class CaptureGatherDao extends BaseDao<CaptureGatherBean, Long>{
	public CaptureGatherDao() {
	}

	@Override
	protected String getCreateTableSql() {
		// Every column except id is text, so values such as lng, lat and buildTime are stored and
		// compared as strings.
		StringBuffer sb = new StringBuffer();
		sb.append("create table if not exists ");
		sb.append(getTableName());
		sb.append("( id integer PRIMARY KEY AUTOINCREMENT,");
		sb.append("roomId text,");
		sb.append("roomname text,");
		sb.append("type text,");
		sb.append("avaiable text,");
		sb.append("location text,");
		sb.append("lng text,");
		sb.append("lat text,");
		sb.append("code text,");
		sb.append("direction text,");
		sb.append("buildTime text,");
		
		sb.append("category text,");
		sb.append("siteType text,");
		sb.append("storageTime text,");
		sb.append("environment text,");
		sb.append("leader text,");
		sb.append("leaderPhone text,");
		sb.append("vendor text,");
		sb.append("construction text,");
		sb.append("atmCode text,");
		
		sb.append("note text,");
		sb.append("photoUrl text,");
		sb.append("uuid text,");
		sb.append("systime text,");
		// The unique clause on id with ON CONFLICT REPLACE means an insert that carries an
		// existing id overwrites that row instead of failing.
		sb.append("uid text, unique (id) ON CONFLICT  REPLACE)");
		return sb.toString();
	}
	
	/**
	 * 添加采集数据
	 * 
	 * @param cdao
	 * @return
	 */
	public boolean InsertPersonInformation(CaptureGatherBean cdao) throws Exception {
		// Succeeds only when the base insert returns a positive value.
		return this.insert(cdao) > 0;
	}
		
	
/*
 * 	查询所有采集数据
 */
	
	public List<CaptureGatherBean> queryAllList() {
		StringBuilder sb = new StringBuilder();
		sb.append("SELECT * FROM ");
		sb.append(this.getTableName());
		return this.query(sb.toString(), null,CaptureGatherBean.class);
	}
	//删除采集数据
		public boolean deletePerson(CaptureGatherBean fdao) throws Exception {
			return this.deleteInformation(fdao) > 0;
		}
		/*
		 * 采集数据条数
		 */
		public long getCount() {
			String sql = "SELECT count(*) FROM " + this.getTableName();
			return this.queryCount(sql, null);
		}
		
		/*
		 * 按 systime 倒序分页查询采集数据
		 */

		  public List<CaptureGatherBean> getAllItems(int startIndex, int limit,CaptureGatherBean mUid) {
	     	
	     	// Because systime is text, descending order compares strings, so "9" comes before
	     	// "10"; startIndex and limit select the page.
	     	return this.query(mUid, CaptureGatherBean.class, "systime desc", startIndex, limit);
	         
	     }
	
}
