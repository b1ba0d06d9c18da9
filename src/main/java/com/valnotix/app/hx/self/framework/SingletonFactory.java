/*
 * Caches one instance per class name and one DaoManager per database path, creating each lazily by
 * reflection on first request. Creation happens inside a lock on the cache map, so two threads
 * cannot build separate instances for the same key. releaseCache closes every cached manager and
 * empties both caches, after which the next request builds fresh objects.
 */
package com.valnotix.app.hx.self.framework;

import com.valnotix.app.hx.self.framework.database.manager.DaoManager;
import com.valnotix.app.hx.self.framework.error.DroidException;

import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 单例工厂类
 * 
 */
public class SingletonFactory {

	private static final String TAG = SingletonFactory.class.getSimpleName();
	private static Map<String, Object> objectCache = Collections
			.synchronizedMap(new HashMap<String, Object>());
	private static Map<String, DaoManager> databaseManagerCache = Collections
			.synchronizedMap(new HashMap<String, DaoManager>());

	public static <T> T getInstance(Class<T> clazz) {
		synchronized (SingletonFactory.class) {
			if (objectCache == null) {
				objectCache = Collections
						.synchronizedMap(new HashMap<String, Object>());
			}
		}
		T value = null;
		synchronized (objectCache) {
			value = (T) objectCache.get(clazz.getName());
			if (value == null) {
				// Needs an accessible no-argument constructor; reflection failures surface as
				// DroidException.
				value = createInstance(clazz);
				objectCache.put(clazz.getName(), value);
			}
		}
		return value;
	}

	public static DaoManager getDatabaseManagerInstance(String databasePath) {
		synchronized (SingletonFactory.class) {
			if (databaseManagerCache == null) {
				databaseManagerCache = Collections
						.synchronizedMap(new HashMap<String, DaoManager>());
			}
		}
		DaoManager value = null;
		synchronized (databaseManagerCache) {
			value = databaseManagerCache.get(databasePath);
			if (value == null) {
				// getConstructor only finds public constructors, so DaoManager must expose a
				// public one that takes a single String path.
				value = createInstance(DaoManager.class,
						new Class<?>[] { String.class },
						new Object[] { databasePath });
				// Keyed by the exact path string, so two different spellings of the same file
				// yield two managers.
				databaseManagerCache.put(databasePath, value);
			}
		}
		return value;
	}

	private static <T> T createInstance(Class<T> clazz) {
		T t = null;
		try {
			t = clazz.newInstance();
		} catch (InstantiationException e) {
			throw new DroidException("创建对象实例失败!", e);
		} catch (IllegalAccessException e) {
			throw new DroidException("创建对象实例失败!", e);
		}
		return t;
	}

	private static <T> T createInstance(Class<T> clazz,
			Class<?>[] constructorParameterTypes,
			Object[] constructorParameterValues) {
		T t = null;
		try {
			Constructor<?> constructor = clazz
					.getConstructor(constructorParameterTypes);
			t = (T) constructor.newInstance(constructorParameterValues);
		} catch (InstantiationException e) {
			throw new DroidException("创建对象实例失败!", e);
		} catch (Exception e) {
			throw new DroidException("创建对象实例失败!", e);
		}
		return t;
	}

	public static void releaseCache() {
		if (databaseManagerCache != null) {
			synchronized (databaseManagerCache) {
				for (String key : databaseManagerCache.keySet()) {
					DaoManager manager = databaseManagerCache.get(key);
					// Each manager is closed before the map is cleared, so a caller still holding
					// an old manager keeps one whose closeDatabase has already run.
					manager.closeDatabase();
				}
				databaseManagerCache.clear();
			}
		}
		if (objectCache != null) {
			objectCache.clear();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Runs only if some SingletonFactory instance is garbage collected; the static caches are
		// not tied to any instance.
		releaseCache();
		super.finalize();
	}
}
