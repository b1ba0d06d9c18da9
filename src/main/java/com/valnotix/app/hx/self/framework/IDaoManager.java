/*
 * Lifecycle contract for one database: open, reopen, close or delete it, and obtain typed DAO
 * helpers bound to a model class.
 */
package com.valnotix.app.hx.self.framework;

import com.valnotix.app.hx.self.framework.database.manager.BaseDao;
import com.valnotix.app.hx.self.framework.database.manager.DaoManager;

public interface IDaoManager {

	public DaoManager openDatabase();

	public DaoManager reOpenDatabase();

	public void deleteDatabase();

	public <T extends BaseDao<M, Long>, M> T getDataHelper(Class<T> clasz,
			Class<M> clasz2);

	public void closeDatabase();
}
