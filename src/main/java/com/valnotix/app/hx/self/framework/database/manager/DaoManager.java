package com.valnotix.app.hx.self.framework.database.manager;

import android.database.sqlite.SQLiteDatabase;

import com.valnotix.app.hx.self.framework.IDaoManager;
import com.valnotix.app.hx.self.framework.error.DroidException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 一个数据库文件的管理器(由 SingletonFactory 按路径缓存). 打开、关闭、删除数据库,
 * 并为每个 DAO 类创建一个绑定到本数据库的实例.
 */
public class DaoManager implements IDaoManager {

	private final String databasePath;
	private SQLiteDatabase database;
	private final Map<Class<?>, BaseDao<?, Long>> daoCache = new HashMap<Class<?>, BaseDao<?, Long>>();

	public DaoManager(String databasePath) {
		this.databasePath = databasePath;
	}

	/**
	 * 打开数据库(文件或目录不存在时创建)
	 */
	@Override
	public synchronized DaoManager openDatabase() {
		if (database == null || !database.isOpen()) {
			File parent = new File(databasePath).getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
		}
		return this;
	}

	@Override
	public synchronized DaoManager reOpenDatabase() {
		closeDatabase();
		return openDatabase();
	}

	/**
	 * 关闭并删除数据库文件; DAO 下次使用时会重新建表
	 */
	@Override
	public synchronized void deleteDatabase() {
		closeDatabase();
		SQLiteDatabase.deleteDatabase(new File(databasePath));
	}

	/**
	 * 取 DAO 实例(每个 DAO 类一个), entityClass 为其实体类
	 */
	@Override
	@SuppressWarnings("unchecked")
	public synchronized <T extends BaseDao<M, Long>, M> T getDataHelper(Class<T> clasz, Class<M> clasz2) {
		T dao = (T) daoCache.get(clasz);
		if (dao == null) {
			try {
				dao = clasz.newInstance();
			} catch (Exception e) {
				throw new DroidException("创建对象实例失败!", e);
			}
			dao.init(this, clasz2);
			daoCache.put(clasz, dao);
		}
		return dao;
	}

	@Override
	public synchronized void closeDatabase() {
		if (database != null) {
			database.close();
			database = null;
		}
	}

	/**
	 * 已打开的数据库连接, 未打开时先打开
	 */
	synchronized SQLiteDatabase getDatabase() {
		openDatabase();
		return database;
	}
}
