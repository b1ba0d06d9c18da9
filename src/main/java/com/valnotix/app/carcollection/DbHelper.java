/*
 * Keeps one shared SQLiteDatabase for the collection cache, reached through a synchronized lazy
 * getInstance and held until close. Both getters return the same writable handle and open it with
 * the given Context on first use. close drops the handle, so the next getter call reopens it. The
 * inner helper creates the tower_cache table on a fresh database, and its upgrade step makes no
 * schema change.
 */
package com.valnotix.app.carcollection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper {
	public static final String DATABASE_NAME = "tower_collect.db";
	public static final int DB_VERSION = 2;
	public static DbHelper instance;

	private DatabaseHelper dbHelper = null;
	private SQLiteDatabase db = null;

	private DbHelper() {
	}

	public static synchronized DbHelper getInstance() {
		if (instance == null) {
			instance = new DbHelper();
		}

		return instance;
	}

	public void open(Context mContext) {
		dbHelper = new DatabaseHelper(mContext);
		db = dbHelper.getWritableDatabase();

	}

	public SQLiteDatabase getSQLiteDatabase(Context mContext) {
		if (db == null) {
			open(mContext);
		}
		return db;
	}

	public SQLiteDatabase getReadOnlySQLiteDatabase(Context mContext) {
		if (db == null) {
			open(mContext);
		}
		return db;
	}

	public void close() {
		if (db != null) {
			db.close();
			db = null;
		}
		if (dbHelper != null) {
			dbHelper = null;
		}
	}

	public class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DB_VERSION);
			// getWritableDatabase already runs onCreate or the framework's onUpgrade as needed;
			// this extra call only opens and commits an empty transaction.
			onUpgrade(this.getWritableDatabase(), 1, DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.beginTransaction();
			try {
				final StringBuilder sql = new StringBuilder();
				sql.append("CREATE TABLE tower_cache(");
				sql.append("_id INTEGER PRIMARY KEY AUTOINCREMENT ,");
				sql.append("tower_pic BLOB ,");
				sql.append("tower_plate TEXT ,");
				sql.append("tower_plate_color Integer ,");
				sql.append("tower_addr TEXT ,");
				sql.append("tower_content TEXT ,");
				sql.append("tower_type Integer ,");
				sql.append("tower_lat DOUBLE ,");
				sql.append("tower_lng DOUBLE ,");
				sql.append("tower_data_time LONG ,");
				sql.append("tower_plate_rcgz TEXT ,");
				sql.append("tower_color_rcgz Integer ,");
				sql.append("tower_uuid TEXT ,");
				sql.append("tower_uid Integer ");
				sql.append(")");
				db.execSQL(sql.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// This is reached even when execSQL threw, because the catch above swallows the
			// exception, so the transaction is still marked successful.
			db.setTransactionSuccessful();
			db.endTransaction();
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.beginTransaction();
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}
}
