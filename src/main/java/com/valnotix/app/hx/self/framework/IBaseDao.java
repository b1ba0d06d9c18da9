/*
 * Defines the generic persistence contract for one model type T keyed by a Serializable ID: single
 * and batch writes, updates, deletes, counts, and queries by model, by raw SQL or by page.
 */
package com.valnotix.app.hx.self.framework;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface IBaseDao<T, ID extends Serializable> {
	/**
	 * 持久化数据
	 */
	public long insert(T model) throws Exception;

	/**
	 * 批量数据持久化
	 */
	public boolean batchInsert(List<T> list) throws Exception;

	/**
	 * 批量删除数据
	 */
	public boolean batchDelete(List<T> list) throws Exception;

	/**
	 * 查询总数
	 */
	public long queryCount(T model);

	/**
	 * 从SQL语句中查询总数
	 * 
	 */
	public long queryCount(String sql, String[] args);

	/**
	 * 更新数据
	 */
	public int update(T oldModel, T newModel) throws Exception;

	/**
	 * 按条件更新数据
	 * 
	 * @param model
	 *            要更新的对象
	 * @param whereClause
	 *            sql语句where部分
	 * @param whereArgs
	 *            where
	 * @return
	 */
	public int update(T model, String whereClause, String[] whereArgs);

	/**
	 * 删除数据
	 */
	public int delete(T model) throws Exception;

	/**
	 * 查询数据
	 */
	public List<T> query(T model, Class<T> clazz, String orderBy,
			Integer startIndex, Integer limit);

	/**
	 * 查询数据
	 */
	public List<Map<String, Object>> query(String sql, String[] args);

	/**
	 * Raw SQL variant that returns typed T objects instead of column maps; args bind the ?
	 * placeholders, as the DAOs above pass them.
	 */
	public List<T> query(String sql, String[] args, Class<T> clazz);

	/**
	 * 查询最大ID
	 */
	public long getMaxId();
}
