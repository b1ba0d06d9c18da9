/*
 * Subclasses supply an ORMLite Dao for entity T with Integer keys.
 */
package com.valnotix.app.db;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public abstract class BaseDao<T> {
 
    private static BaseDao baseDao;
    
    public abstract Dao<T, Integer> getDao() throws SQLException;
}
