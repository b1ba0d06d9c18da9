/*
 * Returns the shared database manager for the current database path, first resolving that path
 * through resetDirs while the user is still "default".
 */
package com.valnotix.app.hx.self.framework;

/**
 * 数据库管理器工厂类
 * 
 */
public class DaoManagerFactory {

	public static IDaoManager getDaoManager() {
		if ("default".equals(BaseConfig.CURRENT_USER)) {
			BaseConfig.resetDirs("default");
		}
		return SingletonFactory
				.getDatabaseManagerInstance(BaseConfig.DATABASE_PATH);
	}
}
