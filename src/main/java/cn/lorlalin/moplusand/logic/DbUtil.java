/*
 * Keeps one shared SQLite database in a file per signed-in user and runs SQL through static
 * helpers that build statement text from table and column names. The query and write helpers first
 * call ensureDatabase, which opens a writable database from a cached DbOpenHelper. getOpenHelper
 * gives nothing while the user id is 0 or no context exists. Writes go through executeSql, which
 * compiles the statement, binds string parameters and picks the execute call from SqlOperation.
 * Reads use rawQuery and return each row as a list of column strings. Tables and columns are
 * joined into SQL unescaped, so callers must pass valid identifiers.
 */
package cn.lorlalin.moplusand.logic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Handler;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import java.util.ArrayList;
import java.util.List;

public class DbUtil {

	/**
	 * Cached for the whole process. Its file name is fixed from the user id at construction, so
	 * closeDatabase must run before a helper for another user can be built.
	 */
	private static DbOpenHelper openHelper = null;
	/**
	 * Reused while open. ensureDatabase replaces it when it is null or has been closed.
	 */
	private static SQLiteDatabase database = null;

	/**
	 * Returns null while the user id is 0, even if a helper is cached. Otherwise it returns the
	 * cached helper, or builds one when a context exists. If construction throws, the field is
	 * reset to null and null is returned.
	 */
	private static DbOpenHelper getOpenHelper() {
		DbOpenHelper dbOpenHelper = null;
		if(MoplusApp.getMyUserId()!=0){
			if (null != openHelper) {
				dbOpenHelper = openHelper;
			} else {
				try {
					if (null != AppUtils.getContext()) {
						openHelper = new DbOpenHelper(AppUtils.getContext());
					}
				} catch (Exception e) {
					try {
						if (null != openHelper)
							openHelper.close();
					} catch (Exception ex) {
						DebugLog.log(" openHelper close fail! ", e);
					}
					openHelper = null;
					DebugLog.log(" open db fail!!!!!!!!!!!!!!!!!! ", e);
				}
				dbOpenHelper = openHelper;
			}
		}
		return dbOpenHelper;
	}

	/**
	 * Tells executeSql which SQLiteStatement call to run, and so whether an insert result is
	 * checked.
	 */
	enum SqlOperation {
		CREATE_OR_DELETE_TABLE, INSERT, UPDATE_OR_DELETE_DATA
	}

	/**
	 * When no helper is available, database keeps its previous value, which may be null.
	 */
	private static void ensureDatabase() {
		if (database == null || !database.isOpen()) {
			DbOpenHelper opHp = getOpenHelper();
			if (null != opHp)
				database = opHp.getWritableDatabase();
		}
	}

	private static void endOperation() {
	}

	/**
	 * The name is bound as a parameter against sqlite_master. The result is true only when a row
	 * comes back, and false for an empty name or any exception.
	 */
	public static boolean tableExists(String tableName) {
		if (tableName == null || tableName.length() == 0)
			return false;
		boolean result = false;
		ensureDatabase();
		try {
			String sql = "select * from sqlite_master where type='table' and name = ?";
			Cursor cursor = database.rawQuery(sql, new String[] { tableName });
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					result = true;
				}
				cursor.close();
			}
		} catch (Exception e) {
			DebugLog.log("check table fail:", e);
		}
		endOperation();
		return result;
	}

	/**
	 * Returns false only on an exception or when executeInsert reports -1; every other path
	 * returns true. The statement is closed in finally whether or not it ran.
	 */
	private static boolean executeSql(String sql, SqlOperation operType,
			String[] params) {
		boolean ret = true;
		SQLiteStatement sqlStmt = null;
		try {
			sqlStmt = database.compileStatement(sql);
			// executeUpdateDelete exists only from API level 11. Below that, and when no statement
			// was compiled, the raw execSQL path runs with the parameters unbound by index.
			if (sqlStmt == null
					|| (operType == SqlOperation.UPDATE_OR_DELETE_DATA && AppUtils.getSdkVersion() < 11)) {
				if (params != null && params.length > 0) {
					database.execSQL(sql, params);
				} else {
					database.execSQL(sql);
				}
			} else {// 根据不同的操作类型进行不同的操作
				if (params != null && params.length > 0) {
					// 对每个参数进行绑定
					for (int i = 0; i < params.length; i++) {
						// A null parameter is skipped, so its placeholder is left unbound.
						if (params[i] != null) {
							sqlStmt.bindString(i + 1, params[i]);
						}
					}
				}
				switch (operType) {
				case CREATE_OR_DELETE_TABLE: {
					sqlStmt.execute();
					break;
				}
				case INSERT: {
					if (sqlStmt.executeInsert() != -1) {
						ret = true;
					} else {
						ret = false;
					}
					break;
				}
				case UPDATE_OR_DELETE_DATA: {
					sqlStmt.executeUpdateDelete();
					break;
				}
				default:
					break;
				}
			}
		} catch (Exception e) {
			ret = false;
			DebugLog.log("execute sql [" + sql + "] faile:", e);
		} finally {
			if (sqlStmt != null) {
				sqlStmt.close();
			}
		}
		return ret;
	}

	public static void createTable(String tableName, String[] keys) {
		if (tableName == null || tableName.length() == 0 || keys == null
				|| keys.length == 0)
			return;
		ensureDatabase();
		// Every column is typed text. For example, keys {"id","name"} on table t give "create
		// table IF NOT EXISTS t(id text, name text)".
		String sql = "create table IF NOT EXISTS " + tableName + "(";
		for (String key : keys) {
			sql += key + " text, ";
		}
		// Removes the trailing ", " left by the loop before the closing parenthesis.
		sql = sql.substring(0, sql.length() - ", ".length());
		sql += ")";
		executeSql(sql, SqlOperation.CREATE_OR_DELETE_TABLE, null);
		endOperation();
	}

	public static void createTableWithUniqueKey(String tableName,
			String[] keys, String indexKey) {
		if (tableName == null || tableName.length() == 0 || keys == null
				|| keys.length == 0)
			return;
		ensureDatabase();
		String sql = "create table IF NOT EXISTS " + tableName + "(";
		for (String key : keys) {
			// Only the column equal to indexKey gets the unique constraint. With a null or
			// unmatched indexKey this behaves like createTable.
			if (indexKey != null && indexKey.equals(key)) {
				sql += key + " text unique, ";
			} else {
				sql += key + " text, ";
			}
		}
		sql = sql.substring(0, sql.length() - ", ".length());
		sql += ")";
		executeSql(sql, SqlOperation.CREATE_OR_DELETE_TABLE, null);
		endOperation();
	}

	public static void dropTable(String tableName) {
		if (tableName == null || tableName.length() == 0)
			return;
		ensureDatabase();
		String sql = "drop table IF EXISTS " + tableName;
		executeSql(sql, SqlOperation.CREATE_OR_DELETE_TABLE, null);
		endOperation();
	}

	public static void deleteTablesStartWith(String tableNamePrex) {
		if (tableNamePrex == null || tableNamePrex.length() == 0)
			return;
		ensureDatabase();
		try {
			// All matching names are gathered and the cursor is closed before any drop runs, so
			// sqlite_master is not changed while it is being read.
			String sql = " SELECT name FROM sqlite_master WHERE type='table' ";
			Cursor c = database.rawQuery(sql, null);
			ArrayList<String> tablesShouldDelete = new ArrayList<String>();
			if (c != null) {
				c.moveToFirst();
				if (c.getCount() > 0) {
					while (!c.isAfterLast()) {
						if (c.getString(0) != null
								&& c.getString(0).startsWith(tableNamePrex)) {
							tablesShouldDelete.add(c.getString(0));
						}
						c.moveToNext();
					}
				}
				c.close();
			}
			int count = tablesShouldDelete.size();
			if (count == 0) {
				endOperation();
				return;
			}
			// A transaction is used only for two or more drops, so a single drop commits on its
			// own.
			if (count > 1) {
				// 批量删除前加事务
				database.beginTransaction();
			}
			sql = "drop table IF EXISTS ";
			for (String table : tablesShouldDelete) {
				executeSql(sql + table, SqlOperation.CREATE_OR_DELETE_TABLE,
						null);
			}
			if (count > 1) {
				// 批量删除后提交事务
				database.setTransactionSuccessful();
				database.endTransaction();
			}
		} catch (Exception e) {
			DebugLog.log("deleteTableNameStartWith fail: ", e);
		}
		endOperation();
	}

	public static void deleteAllRows(String tableName) {
		if (tableName == null || tableName.length() == 0)
			return;
		// Returns early when the table is missing, so no delete is run against a nonexistent
		// table.
		if (!tableExists(tableName))
			return;
		ensureDatabase();
		String sql = "delete from " + tableName;
		executeSql(sql, SqlOperation.UPDATE_OR_DELETE_DATA, null);
		endOperation();
	}

	/**
	 * Returns null for invalid input. Otherwise it returns the rows whose insert failed, which is
	 * empty when all succeed. For keys {"a","b"} the statement is "insert into t(a,b)
	 * values(?,?)", and each value array is bound to it in key order.
	 */
	public static List<String[]> insertRows(String tableName, String[] keys,
			List<String[]> values) {
		if (tableName == null || tableName.length() == 0 || keys == null
				|| keys.length == 0 || values == null || values.size() == 0)
			return null;
		// 这个操作本身就表示如果表不存在就创建一个
		createTable(tableName, keys);
		ensureDatabase();
		String sql = "insert into " + tableName + "(";
		for (String key : keys) {
			sql += key + ",";
		}

		sql = sql.substring(0, sql.length() - ",".length());
		sql += ") values(?";
		int len = keys.length;
		for (int i = 1; i < len; i++) {
			sql += ",?";
		}
		sql += ")";
		List<String[]> failvalues = new ArrayList<String[]>();
		// 超过1条数据进行插入的时候，才采用事务方式
		if (values.size() > 1) {
			try {
				database.beginTransaction();
			} catch (Exception e) {
				DebugLog.log("beginTransaction fail: ", e);
			}
		}
		for (String[] value : values) {
			if (!executeSql(sql, SqlOperation.INSERT, value)) {
				failvalues.add(value);
			}
		}
		// The transaction is always marked successful, so rows that were inserted stay even when
		// other rows land in the returned failure list.
		if (values.size() > 1) {
			try {
				database.setTransactionSuccessful();
				database.endTransaction();
			} catch (Exception e) {
				DebugLog.log("endTransaction fail: ", e);
			}
		}
		endOperation();
		return failvalues;
	}

	/**
	 * Each value binds to the key at the same index in an AND of equality tests. For example, keys
	 * {"a","b"} give "delete from t where a=? and b=?".
	 */
	public static void deleteByKeys(String tableName, String[] keys,
			String[] values) {
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || keys == null || keys.length == 0
				|| values == null || values.length == 0)
			return;
		ensureDatabase();
		String sql = "delete from " + tableName + " where ";
		for (String key : keys) {
			sql += key + "=? and ";
		}
		sql = sql.substring(0, sql.length() - " and ".length());
		executeSql(sql, SqlOperation.UPDATE_OR_DELETE_DATA, values);
		endOperation();
	}

	/**
	 * Runs one delete per value. For example, key "id" with values {"1","2"} runs the statement
	 * twice inside one transaction.
	 */
	public static void deleteByKey(String tableName, String key, String[] values) {
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || key == null || key.length() == 0
				|| values == null || values.length == 0)
			return;
		ensureDatabase();
		String sql = "delete from " + tableName + " where " + key + " = ?";
		if (values.length > 1) {
			try {
				database.beginTransaction();
			} catch (Exception e) {
				DebugLog.log("deleteMuilt beginTransaction fail: ", e);
			}
		}
		for (String value : values) {
			executeSql(sql, SqlOperation.UPDATE_OR_DELETE_DATA,
					new String[] { value });
		}
		if (values.length > 1) {
			try {
				database.setTransactionSuccessful();
				database.endTransaction();
			} catch (Exception e) {
				DebugLog.log("deleteMuilt endTransaction fail: ", e);
			}
		}
		endOperation();
	}

	/**
	 * Matches rows where every key equals its value, with values in key order. Returns null for
	 * invalid input, a missing table or no matching rows, and each returned row lists all columns
	 * in table order.
	 */
	public static List<List<String>> selectRows(String tableName,
			String[] keys, String[] values) {
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || keys == null || keys.length == 0
				|| values == null || values.length == 0)
			return null;
		ensureDatabase();
		String sql = "select * from " + tableName;
		if (keys != null) {
			sql += " where ";
		}

		for (String key : keys) {
			sql += key + "=? and  ";
		}
		sql = sql.substring(0, sql.length() - " and ".length());
		Cursor cursor = null;
		List<List<String>> retList = null;
		try {
			cursor = database.rawQuery(sql, values);
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					retList = new ArrayList<List<String>>();
					while (!cursor.isAfterLast()) {
						int count = cursor.getColumnCount();
						List<String> oneItemData = new ArrayList<String>(count);
						for (int index = 0; index < count; index++) {
							oneItemData.add(cursor.getString(index));
						}
						retList.add(oneItemData);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
		} catch (Exception e) {
			DebugLog.log("db get fail: ", e);
		}
		endOperation();
		return retList;
	}

	/**
	 * For example, table t, orderKey "time", startIndex 0, number 20 and orderType "desc" give
	 * "select * from t order by time desc limit ?,?" bound to {"0","20"}. The condition value,
	 * when present, is bound first, matching the placeholder order.
	 */
	public static List<List<String>> selectByOrderWithLimitAndCondition(String tableName, String orderKey,
			int startIndex, int number, String orderType,String conditionkey,String conditionValue) {
		DebugLog.log("selectByOrderWithLimit start. table="+tableName);
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || orderKey == null
				|| orderKey.length() == 0)
			return null;
		DebugLog.log("selectByOrderWithLimit getDB.");
		ensureDatabase();
		DebugLog.log("selectByOrderWithLimit start select.");
		String sql = "select * from " + tableName;
		if (conditionkey != null && conditionValue != null) {
			sql += " where "+ conditionkey + " = ? ";
		}
		if (orderKey != null) {
			sql += " order by " + orderKey + " " + orderType;
		}

		// A negative startIndex drops the limit clause, and number is then ignored.
		if (startIndex >= 0) {
			sql += " limit ?,?";
		}
		List<String> values = new ArrayList<String>();
		if (conditionkey != null && conditionValue != null) {
			values.add(conditionValue);
		}
		if (startIndex >= 0) {
			values.add(String.valueOf(startIndex));
			values.add(String.valueOf(number));
		}
		String[] valueArr = null;
		if(values.size()>0)
		{
			valueArr = new String[values.size()];
			values.toArray(valueArr);
		}
		Cursor cursor = null;
		List<List<String>> retList = null;
		try {
			cursor = database.rawQuery(sql, valueArr);
			// The list is created before reading, so a query with no rows returns an empty list,
			// while invalid input or a missing table returns null.
			retList = new ArrayList<List<String>>();
			if (cursor != null) {
				cursor.moveToFirst();
				if (cursor.getCount() > 0) {
					while (!cursor.isAfterLast()) {
						List<String> oneItemData = new ArrayList<String>();
						int count = cursor.getColumnCount();
						for (int index = 0; index < count; index++) {
							oneItemData.add(cursor.getString(index));
						}
						retList.add(oneItemData);
						cursor.moveToNext();
					}
				}
				cursor.close();
			}
			DebugLog.log("selectByOrderWithLimit datas.size="+retList.size());
		} catch (Exception e) {
			 DebugLog.log("selectByOrderWithLimit fail: ", e);
		}
		endOperation();
		return retList;
	}

	public static List<List<String>> selectByOrderWithLimit(String tableName, String orderKey,
			int startIndex, int number, String orderType) {
		return selectByOrderWithLimitAndCondition(tableName, orderKey, startIndex, number, orderType, null, null);
	}

	/**
	 * Placeholders for the set clause come first and those for the where clause second. For
	 * example, needUpdateKeys {"n"} and keys {"id"} give "update t set n =? where id=?" bound to
	 * {newValue, value}.
	 */
	public static void updateRows(String tableName, String[] keys,
			String[] values, String[] needUpdateKeys, String[] newValues) {
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || keys == null || keys.length == 0
				|| values == null || values.length == 0
				|| needUpdateKeys == null || needUpdateKeys.length == 0
				|| newValues == null || newValues.length == 0)
			return;
		ensureDatabase();
		String sql = "update " + tableName + " set ";
		for (String key : needUpdateKeys) {
			sql += key + " =?, ";
		}
		sql = sql.substring(0, sql.length() - ", ".length());
		sql += " where ";
		for (String key : keys) {
			sql += key + "=? and ";
		}
		sql = sql.substring(0, sql.length() - " and ".length());
		// New values fill the front of the array and the where values follow, in the same order as
		// the placeholders.
		String[] paraValues = new String[newValues.length + keys.length];
		for (int i = 0; i < newValues.length; i++) {
			paraValues[i] = newValues[i];
		}
		for (int j = newValues.length; j < newValues.length + values.length; j++) {
			paraValues[j] = values[j - newValues.length];
		}
		executeSql(sql, SqlOperation.UPDATE_OR_DELETE_DATA, paraValues);
		endOperation();
	}

	/**
	 * 更新表中的字段
	 *@param tableName
	 *@param field	代表的表的字段
	 *@param newValue field的新值
	 * **/
	public static void updateField(String tableName,String field,String newValue)
	{
		if (tableName == null || tableName.length() == 0
				|| !tableExists(tableName) || field == null || field.length() == 0
				|| newValue == null || newValue.length() == 0)
			return;
		ensureDatabase();
		// There is no where clause, so every row is updated. newValue is joined into the SQL text,
		// so a string value must already carry its own quotes.
		String sql = "update " + tableName + " set "+field+" = "+newValue;
		executeSql(sql, SqlOperation.UPDATE_OR_DELETE_DATA, null);
		endOperation();
	}
	
	public static void setMainThreadHandler(Handler handler) {

	}

	public static boolean isCacheEnabled() {
		return false;
	}

	/**
	 * Clears both cached fields so the next ensureDatabase builds a new helper from the current
	 * user id.
	 */
	public static void closeDatabase() {
		try {
			if (null != database && database.isOpen()) {
				database.close();
				database = null;
			}
		} catch (Exception e) {
			DebugLog.log("db close err: ", e);
		}
		if (null != openHelper) {
			openHelper.close();
			openHelper = null;
		}
	}
	/**
	 * One database file per signed-in user. Tables are created on first use, so there is nothing
	 * to create or upgrade here.
	 */
	private static class DbOpenHelper extends SQLiteOpenHelper {
		DbOpenHelper(Context context) {
			// For example, user id 42 opens "moplus_42.db" at schema version 1.
			super(context, "moplus_" + MoplusApp.getMyUserId() + ".db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
