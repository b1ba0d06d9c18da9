package com.valnotix.app.hx.self.framework.database.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valnotix.app.hx.self.framework.DbFields;
import com.valnotix.app.hx.self.framework.DbTables;
import com.valnotix.app.hx.self.framework.error.DroidException;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基于注解的 DAO 基类. 表名取实体类上的 @DbTables(tableName), 列取带 @DbFields 的字段
 * (列名为 columnName, 为空时用字段名). 子类只需给出建表语句.
 * 实例由 DaoManager.getDataHelper 创建, 首次使用数据库时执行建表语句.
 *
 * 按"样例对象"查询或删除时, 条件由样例中非 null 的引用类型字段组成,
 * 各字段以 "列 = 值" 用 AND 连接; 基本类型字段(没有"未设置"状态)不参与条件.
 * 插入时 null 字段不写入, 由数据库取默认值(如自增 id).
 * ID 为主键类型.
 */
public abstract class BaseDao<T, ID extends Serializable> {

	private DaoManager daoManager;
	private Class<T> entityClass;
	private List<Field> fields;
	/** 已执行过建表语句的数据库连接 */
	private SQLiteDatabase createdIn;

	/**
	 * 建表语句
	 */
	protected abstract String getCreateTableSql();

	void init(DaoManager daoManager, Class<T> entityClass) {
		this.daoManager = daoManager;
		this.entityClass = entityClass;
		this.fields = new ArrayList<Field>();
		for (Class<?> c = entityClass; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(DbFields.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
	}

	/**
	 * 表名: 实体类 @DbTables 的 tableName, 未指定时为类名小写
	 */
	public String getTableName() {
		DbTables table = entityClass.getAnnotation(DbTables.class);
		if (table != null && table.tableName().length() > 0) {
			return table.tableName();
		}
		return entityClass.getSimpleName().toLowerCase();
	}

	protected synchronized SQLiteDatabase getDatabase() {
		SQLiteDatabase db = daoManager.getDatabase();
		if (db != createdIn) {
			db.execSQL(getCreateTableSql());
			createdIn = db;
		}
		return db;
	}

	private static String columnName(Field f) {
		String name = f.getAnnotation(DbFields.class).columnName();
		return name.length() > 0 ? name : f.getName();
	}

	private static Object valueOf(Field f, Object model) {
		try {
			return f.get(model);
		} catch (IllegalAccessException e) {
			throw new DroidException("读取字段失败: " + f.getName(), e);
		}
	}

	/**
	 * 对象中非 null 字段 -> ContentValues
	 */
	private ContentValues toValues(T model) {
		ContentValues values = new ContentValues();
		for (Field f : fields) {
			Object v = valueOf(f, model);
			String col = columnName(f);
			if (v == null) {
				continue;
			} else if (v instanceof String) {
				values.put(col, (String) v);
			} else if (v instanceof Integer) {
				values.put(col, (Integer) v);
			} else if (v instanceof Long) {
				values.put(col, (Long) v);
			} else if (v instanceof Double) {
				values.put(col, (Double) v);
			} else {
				values.put(col, v.toString());
			}
		}
		return values;
	}

	/**
	 * 样例条件: [0] where 子句(无条件时为 null), [1..] 参数
	 */
	private String[] exampleWhere(T model) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		args.add(null);
		if (model != null) {
			for (Field f : fields) {
				if (f.getType().isPrimitive()) {
					continue;
				}
				Object v = valueOf(f, model);
				if (v == null) {
					continue;
				}
				if (where.length() > 0) {
					where.append(" AND ");
				}
				where.append(columnName(f)).append(" = ?");
				args.add(String.valueOf(v));
			}
		}
		if (where.length() > 0) {
			args.set(0, where.toString());
		}
		return args.toArray(new String[args.size()]);
	}

	private static String[] whereArgs(String[] example) {
		String[] args = new String[example.length - 1];
		System.arraycopy(example, 1, args, 0, args.length);
		return args;
	}

	/**
	 * 当前行 -> 实体对象; 结果中没有的列保持默认值
	 */
	private <E> E toEntity(Cursor cursor, Class<E> clazz) {
		E entity;
		try {
			entity = clazz.newInstance();
		} catch (Exception e) {
			throw new DroidException("创建对象实例失败!", e);
		}
		for (Field f : fields) {
			int index = cursor.getColumnIndex(columnName(f));
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Class<?> type = f.getType();
			Object v;
			if (type == String.class) {
				v = cursor.getString(index);
			} else if (type == Integer.class || type == int.class) {
				v = cursor.getInt(index);
			} else if (type == Long.class || type == long.class) {
				v = cursor.getLong(index);
			} else if (type == Double.class || type == double.class) {
				v = cursor.getDouble(index);
			} else {
				continue;
			}
			try {
				f.set(entity, v);
			} catch (IllegalAccessException e) {
				throw new DroidException("写入字段失败: " + f.getName(), e);
			}
		}
		return entity;
	}

	public long insert(T model) throws Exception {
		return getDatabase().insertOrThrow(getTableName(), null, toValues(model));
	}

	public long queryCount(String sql, String[] args) {
		Cursor cursor = getDatabase().rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getLong(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/**
	 * 删除与样例匹配的记录, 返回删除的行数
	 */
	public int deleteInformation(T model) throws Exception {
		String[] example = exampleWhere(model);
		return getDatabase().delete(getTableName(), example[0], whereArgs(example));
	}

	/**
	 * 按样例查询, 可排序、分页(startIndex 起, 最多 limit 条; limit 为 null 时不分页)
	 */
	public List<T> query(T model, Class<T> clazz, String orderBy, Integer startIndex, Integer limit) {
		String[] example = exampleWhere(model);
		String limitStr = null;
		if (limit != null) {
			limitStr = (startIndex == null ? 0 : startIndex) + "," + limit;
		}
		Cursor cursor = getDatabase().query(getTableName(), null, example[0], whereArgs(example),
				null, null, orderBy, limitStr);
		return toList(cursor, clazz);
	}

	public List<T> query(String sql, String[] args, Class<T> clazz) {
		return toList(getDatabase().rawQuery(sql, args), clazz);
	}

	private List<T> toList(Cursor cursor, Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				list.add(toEntity(cursor, clazz));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 查询结果第一列的文本值
	 */
	public List<String> queryTaskId(String sql, String[] args) {
		Cursor cursor = getDatabase().rawQuery(sql, args);
		List<String> list = new ArrayList<String>();
		try {
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
