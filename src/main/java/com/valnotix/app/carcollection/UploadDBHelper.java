/*
 * Stores collected vehicle records in the tower_cache SQLite table through the shared DbHelper,
 * and appends each inserted record as a text line to a file on external storage. Each row has a
 * type: queries select by type, updateTowerType sets type 1 for a uuid, and rows are deleted by
 * _id or by uuid. The read methods map cursor columns by position, so they depend on the column
 * order fixed by CREATE_TABLE_TOWER. The public data methods are synchronized, so calls through
 * one helper instance do not interleave.
 */
package com.valnotix.app.carcollection;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UploadDBHelper {

	public static final String TABLE_NAME = "tower_cache";
	public static final String _ID = "_id";
	public static final String towerAddr = "tower_addr";
	public static final String towerContent = "tower_content";
	public static final String towerDataTime = "tower_data_time";
	public static final String towerLat = "tower_lat";
	public static final String towerLng = "tower_lng";
	public static final String towerPic = "tower_pic";
	public static final String towerPlate = "tower_plate";
	public static final String towerPlateColor = "tower_plate_color";
	public static final String towerPlateColorRcgz = "tower_color_rcgz";
	public static final String towerPlateNumberRcgz = "tower_plate_rcgz";
	public static final String towerType = "tower_type";
	public static final String towerUUID = "tower_uuid";
	public static final String towerUid = "tower_uid";

	/**
	 * Receives one line per insertTowerPlate call with a non-null bean, whatever the insert
	 * result.
	 */
	public static final String pathTxt = Environment
			.getExternalStorageDirectory().getPath() + "/qft/car_collection.txt";
	
	/**
	 * Column order here defines the cursor indexes 0 to 13 read in the query methods; reordering
	 * columns shifts every positional get call.
	 */
	public static final String CREATE_TABLE_TOWER = "CREATE TABLE "
			+ TABLE_NAME
			+ "("
			+ _ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT ,"
			+ towerPic
			+ " BLOB ,"
			+ towerPlate
			+ " TEXT ,"
			+ towerPlateColor
			+ " Integer ,"
			+ towerAddr
			+ " TEXT ,"
			+ towerContent
			+ " TEXT ,"
			+ towerType
			+ " Integer ,"
			+ towerLat
			+ " DOUBLE ,"
			+ towerLng
			+ " DOUBLE ,"
			+ towerDataTime
			+ " LONG ,"
			+ towerPlateNumberRcgz
			+ " TEXT ,"
			+ towerPlateColorRcgz
			+ " Integer ,"
			+ towerUUID
			+ " TEXT ,"
			+ towerUid
			+ " Integer )";

	/**
	 * Adds tower_uid to a table created without it; SQLite appends the column last, which keeps it
	 * at index 13 as in the full CREATE statement.
	 */
	public static final String UPDATE_TABLE_TOWER = "ALTER TABLE "
			+ TABLE_NAME
			+ " add column " + towerUid +" integer";

	private DbHelper dbHelper = null;

	public UploadDBHelper() {
		dbHelper = DbHelper.getInstance();
	}

	/**
	 * 保存数据
	 * 
	 * @param mContext
	 * @param mBean
	 * @param type
	 *            类型
	 */
	public synchronized long insertTowerPlate(Context mContext,
			InformationCollectionBean mBean, int type) {
		// Stays -1 for a null bean; SQLiteDatabase.insert also returns -1 on failure, otherwise
		// the new row id.
		long result = -1;
		if (mBean != null) {
			SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
			ContentValues values = new ContentValues();
			values.put(towerPic, mBean.getPicStoragePath());
			values.put(towerPlate, mBean.getPlateNumber());
			values.put(towerPlateColor, mBean.getPlateColor());
			values.put(towerAddr, mBean.getAddr());
			values.put(towerContent, mBean.getNote());
			values.put(towerType, type);
			values.put(towerLat, mBean.getLat());
			values.put(towerLng, mBean.getLng());
			values.put(towerDataTime, mBean.getCaptureTime());
			values.put(towerPlateNumberRcgz, mBean.getPlateNumberRcgz());
			values.put(towerPlateColorRcgz, mBean.getPlateColorRcgz());
			values.put(towerUUID, mBean.getUuid());
			values.put(towerUid, mBean.getUid());
			result = db.insert(TABLE_NAME, null, values);
			// The text append follows the insert and its IOException is only logged, so the row
			// stays even when the file write fails.
			BufferedWriter bw = null;
			try {
				bw = new BufferedWriter(new FileWriter(pathTxt, true));
				bw.write(mBean.toString());
				bw.newLine();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (bw != null) {
						bw.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * 查询数据
	 * 
	 * @param mContext
	 * @param type
	 *            类型
	 */
	public synchronized List<InformationCollectionBean> queryTowerPlate(
			Context mContext, int type) {
		// Rows of the given type, newest capture time first, with the type bound as a parameter.
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT * FROM ").append(TABLE_NAME)
				.append(" where ").append(towerType).append(" = ? ").append(" order by ").append(towerDataTime).append(" desc");
		SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
		String[] params = new String[] { String.valueOf(type) };
		Cursor cur = null;
		List<InformationCollectionBean> mList = new ArrayList<InformationCollectionBean>();
		try {
			cur = db.rawQuery(buf.toString(), params);
			if (cur != null) {
				while (cur.moveToNext()) {
					InformationCollectionBean mBean = new InformationCollectionBean();
					// Indexes follow CREATE_TABLE_TOWER; index 6, tower_type, is not copied into
					// the bean.
					mBean.setLocalId(cur.getInt(0));
					mBean.setPicStoragePath(cur.getString(1));
					mBean.setPlateNumber(cur.getString(2));
					mBean.setPlateColor(cur.getInt(3));
					mBean.setAddr(cur.getString(4));
					mBean.setNote(cur.getString(5));
					mBean.setLat(cur.getDouble(7));
					mBean.setLng(cur.getDouble(8));
					mBean.setCaptureTime(cur.getLong(9));
					mBean.setPlateNumberRcgz(cur.getString(10));
					mBean.setPlateColorRcgz(cur.getInt(11));
					mBean.setUuid(cur.getString(12));
					mBean.setUid(cur.getInt(13));
					mList.add(mBean);
				}
			}
		} catch (Exception e) {
			// Errors are logged and the rows read so far are returned, so callers get a possibly
			// partial or empty list, never null.
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return mList;
	}
	
	/**
	 * 按时间升序查询类型为2的前100条数据
	 * 
	 * @param mContext
	 */
	public synchronized List<InformationCollectionBean> queryCollectionCarsLastTen(
			Context mContext) {
		StringBuffer buf = new StringBuffer();
		// Type is the literal 2; ascending time with limit 0,100 returns the 100 oldest such rows.
		buf.append("select * from ").append(TABLE_NAME)
				.append(" where ").append(towerType).append(" = 2").append(" order by ").append(towerDataTime).append(" asc ").append(" limit 0,100");
		SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
		Cursor cur = null;
		List<InformationCollectionBean> mList = new ArrayList<InformationCollectionBean>();
		try {
			cur = db.rawQuery(buf.toString(), null);
			if (cur != null) {
				while (cur.moveToNext()) {
					InformationCollectionBean mBean = new InformationCollectionBean();
					mBean.setLocalId(cur.getInt(0));
					mBean.setPicStoragePath(cur.getString(1));
					mBean.setPlateNumber(cur.getString(2));
					mBean.setPlateColor(cur.getInt(3));
					mBean.setAddr(cur.getString(4));
					mBean.setNote(cur.getString(5));
					// Same positional mapping as queryTowerPlate, again skipping index 6.
					mBean.setLat(cur.getDouble(7));
					mBean.setLng(cur.getDouble(8));
					mBean.setCaptureTime(cur.getLong(9));
					mBean.setPlateNumberRcgz(cur.getString(10));
					mBean.setPlateColorRcgz(cur.getInt(11));
					mBean.setUuid(cur.getString(12));
					mBean.setUid(cur.getInt(13));
					mList.add(mBean);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return mList;
	}

	/**
	 * 将指定uuid的数据类型更新为1
	 * 
	 * @param mContext
	 * @param uuid
	 */
	public synchronized void updateTowerType(Context mContext, String uuid) {
		try {
			SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
			ContentValues values = new ContentValues();
			// Stored as the string "1"; the column's INTEGER affinity converts it to integer 1, so
			// queryTowerPlate with type 1 matches it.
			values.put(towerType, "1");
			String whereClause = towerUUID + " = " + " ? ";
			String[] whereArgs = new String[] { String.valueOf(uuid) };
			// Updates every row with this uuid; none match when the uuid is absent, and errors are
			// only logged.
			db.update(TABLE_NAME, values, whereClause, whereArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 查询是否重复
	 * 
	 * @param mContext
	 */
	private boolean queryIsExist(Context mContext, String extra, int type) {
		boolean result = false;
		String sql = "select * from " + TABLE_NAME + " where "
				+ towerPlate + " LIKE ?";
		SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
		Cursor cur = null;
		try {
			// Percent signs on both sides match any plate containing extra, e.g. extra "A12"
			// matches "XA123".
			String[] arg = { "%" + extra + "%" };
			cur = db.rawQuery(sql, arg);
			if (cur != null && cur.moveToNext()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
		return result;
	}
	
	/**
	 * 删除车辆信息(根据id删除)
	 * 
	 * @param mContext
	 * @param carId
	 */
	public synchronized void deleteCarInfo(Context mContext, int carId) {
		SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
		// Removes at most one row, since _id is the primary key.
		db.delete(TABLE_NAME, _ID + " = " + carId, null);
	}

	/**
	 * 根据uuid删除车辆信息
	 * 
	 * @param mContext
	 * @param uuidLists
	 */
	public synchronized void delete(Context mContext,
			List<InformationCollectionBean> uuidLists) {
		// An empty list returns before the database is opened.
		if (uuidLists.size() == 0)
			return;
		SQLiteDatabase db = dbHelper.getSQLiteDatabase(mContext);
		Cursor cur = null;
		try {
			// One delete per bean, each removing every row with that uuid; an exception stops the
			// loop, and deletes already done stay because no transaction wraps them.
			for (int i = 0; i < uuidLists.size(); i++) {
				db.delete(TABLE_NAME, towerUUID + " = ?",
						new String[] { String.valueOf(uuidLists.get(i).getUuid()) });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cur != null)
				cur.close();
		}
	}
}
