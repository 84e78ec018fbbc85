/*
 * Keeps department records in one SQLite table. Each department name is encrypted with AES before
 * it is written and decrypted when rows are read back. A lazily created singleton opens the
 * database and creates the table in its constructor rather than in onCreate. Writers (batch
 * replace and single inserts) and readers (lookups by id, code, name or parent, existence checks
 * and counts) each fetch a database handle themselves, and most close it before returning. Several
 * queries, counts and the bulk delete filter on the company id read from the application instance
 * at call time.
 */
package com.pelrerex.xyd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.utils.AesCrypto;

import java.util.ArrayList;

public class DepartmentMsgHelper extends SQLiteOpenHelper {
	/**
	 * The one shared helper, built by the first getInstance call; the Context passed on later
	 * calls is ignored.
	 */
	private static DepartmentMsgHelper instance;
	public static String DATABASE_NAME = "XYD_DATABASE";//数据库名称
	public static final int VERSION = 1;//数据库版本
	private static final String TABLE_NAME = "department_msg";//表名
	/**
	 * The key used by AesCrypto for every name that is encrypted and decrypted. Rows written under
	 * one key will not decrypt to their names under another.
	 */
	private static String secretKey = "CHANGE_ME_16CHAR";

	/**
	 * The id column is the primary key, so the replace in saveDepartments overwrites a row with
	 * the same id. Rows with parentId -1 are the company roots that getCompanyRootDepartment looks
	 * for. Because of "if not exists", running this on every construction does no harm.
	 */
	private final String CREATE_TABLE_SQL = String.format("create table if not exists %s (" +
			"id integer primary key autoincrement , orgCode varchar(10), orgName text, employeeNumOfOrg int, parentId long, companyId long)", TABLE_NAME);


	private DepartmentMsgHelper(Context os) {
		super(os, DATABASE_NAME, null, VERSION);
		// The table is created here on every construction because onCreate is empty; createTable
		// closes the handle afterwards.
		createTable(getWritableDatabase());
	}


	/**
	 * 单例
	 */
	public static DepartmentMsgHelper getInstance(Context os) {
		if (instance == null) {
			instance = new DepartmentMsgHelper(os);
		}
		System.out.println("数据库添加成功");
		return instance;
	}

	/**
	 * 加密
	 */
	private String encrypt(String data) {
		// On any exception the stack trace is printed and null is returned, so a failed encryption
		// stores a null orgName instead of throwing.
		String newData = null;
		try {
			newData = AesCrypto.encrypt(data, secretKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newData;
	}

	/**
	 * 解密
	 */
	private String decrypt(String data) {
		// A failed decryption also yields null, so callers get a department with a null name
		// rather than an exception.
		String newData = null;
		try {
			newData = AesCrypto.decrypt(data, secretKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newData;
	}


	//插入数据
	public void saveDepartments(ArrayList<DepartmentInfo> departmentInfos) {
		SQLiteDatabase db = getWritableDatabase();

		for (DepartmentInfo companyInfo : departmentInfos) {
			// The id is supplied, so "replace" deletes any existing row with that id and inserts
			// the new one, and saving the same list twice updates rows instead of failing. Each
			// row runs as its own statement, and an empty list only opens and closes the database.
			String sqlInsert = "replace into department_msg(orgCode,orgName,id,employeeNumOfOrg,parentId,companyId) values (?,?,?,?,?,?)";
			db.execSQL(sqlInsert, new Object[]{companyInfo.getOrgCode(), encrypt(companyInfo.getOrgName()), companyInfo.getId(),
					companyInfo.getEmployeeNumOfOrg(), companyInfo.getParentId(), companyInfo.getCompanyId()});
		}
		db.close();
	}


	/**
	 * Left empty; the table is created through createTable from the constructor instead.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	public void createTable(SQLiteDatabase db) {
		try {
			db.execSQL(CREATE_TABLE_SQL);
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}

	//插入数据

	public void insertDepartment(String tableName, DepartmentInfo companyInfo) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("orgCode", companyInfo.getOrgCode());
		values.put("orgName", encrypt(companyInfo.getOrgName()));
		values.put("id", companyInfo.getId());
		values.put("employeeNumOfOrg", companyInfo.getEmployeeNumOfOrg());
		values.put("parentId", companyInfo.getParentId());
		values.put("companyId",companyInfo.getCompanyId());

		// A plain insert: if the id already exists, the primary key constraint makes insert return
		// -1 and the row is not written, with no exception.
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	public DepartmentInfo getDepartmentById(long departId) {
		DepartmentInfo departmentInfo = null;
		// The id is a long, so it can be placed into the SQL text without quoting. Only the first
		// matching row is read, and null is returned when none matches.
		String sql = "select * from department_msg where id="+departId;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			departmentInfo = new DepartmentInfo();
			// Appending "" turns a null orgCode into the text "null" rather than leaving it null.
			departmentInfo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")) + "");
			departmentInfo.setOrgName(decrypt(cursor.getString(cursor.getColumnIndex("orgName"))));
			departmentInfo.setEmployeeNumOfOrg(cursor.getInt(cursor.getColumnIndex("employeeNumOfOrg")));
			departmentInfo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
			// Going through a string and back gives the same value as getLong directly.
			departmentInfo.setCompanyId(Long.valueOf(cursor.getLong(cursor.getColumnIndex("companyId"))+""));
			departmentInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
		}
		cursor.close();
		db.close();
		return departmentInfo;
	}

	public DepartmentInfo getCompanyRootDepartment()
	{
		DepartmentInfo departmentInfo = null;
		// A root is the row whose parentId is -1 and whose own id equals the application's company
		// id. For example, company id 7 matches the row with id 7 and parentId -1.
		String sql = "select * from department_msg  where parentId = -1  and id="+XiaoYiDaApplication.getInstance().getCompanyId();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		if(cursor.moveToNext()){
			departmentInfo = new DepartmentInfo();
			departmentInfo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")) + "");
			departmentInfo.setOrgName(decrypt(cursor.getString(cursor.getColumnIndex("orgName"))));
			departmentInfo.setEmployeeNumOfOrg(cursor.getInt(cursor.getColumnIndex("employeeNumOfOrg")));
			departmentInfo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
			departmentInfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("companyId")));
			departmentInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
		}
		cursor.close();
		return departmentInfo;
	}

	/**
	 * 插入数据
	 */
	public void insertDepartmentAndLog( DepartmentInfo companyInfo) {
		SQLiteDatabase db = getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("orgCode", companyInfo.getOrgCode());
		values.put("orgName", encrypt(companyInfo.getOrgName()));
		values.put("id", companyInfo.getId());
		values.put("employeeNumOfOrg", companyInfo.getEmployeeNumOfOrg());
		values.put("parentId", companyInfo.getParentId());
		values.put("companyId",companyInfo.getCompanyId());

		// Same column mapping as insertDepartment, with a log line printed afterwards.
		db.insert(TABLE_NAME, null, values);
		System.out.println("数据添加成功");
		db.close();
	}



	/**
	 * 删除数据
	 */
	public void deleteByOrgCodeAndKey(String tableName, String code){
		String whereClause = "orgCode = ?";
		String [] whereArgs = {code};
		// Deletes rows with this orgCode in every company, whereas hasDepartment only looks within
		// the current company.
		getWritableDatabase().delete(TABLE_NAME, whereClause, whereArgs);
	}

	/**
	 * 删除数据
	 */
	public void deleteByOrgCode(String code){
		String whereClause = "orgCode = ?";
		String [] whereArgs = {code};
		getWritableDatabase().delete(TABLE_NAME, whereClause, whereArgs);
		System.out.println("数据删除成功");
	}

	/**
	 * 判断是否已存在某条记录
	 */
	public boolean hasDepartment(String TABLE_NAME,String key){
		// True when at least one row of the current company has this orgCode.
		// hasDepartmentByOrgCode runs the same query.
		boolean result = true;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from department_msg where orgCode=?"
				+ " and companyId="+ XiaoYiDaApplication.getInstance().getCompanyId(), new String[]{String.valueOf(key)});
		if(!cursor.moveToNext()){
			result = false;
		}
		cursor.close();
		db.close();
		return result;
	}

	public boolean hasDepartmentByOrgCode(String code){
		boolean result;
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from department_msg where orgCode=?"
				+ " and companyId="+ XiaoYiDaApplication.getInstance().getCompanyId(), new String[]{String.valueOf(code)});
		if(!cursor.moveToNext()){
			result = false;
		}else{
			result = true;
		}
		cursor.close();
		db.close();
		return result;
	}

	public ArrayList<DepartmentInfo> queryByOrgName(String name,String tableName){
		ArrayList<DepartmentInfo> list = new ArrayList<DepartmentInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		// Rows written by saveDepartments hold the encrypted name, so the name is compared
		// encrypted.
		String whereClause = "orgName = ? ";
		String [] whereArgs = {encrypt(name)};
		// Matching rows are returned sorted by orgCode, with names decrypted back to plain text.
		cursor = db.query(TABLE_NAME, null, whereClause, whereArgs, null, null, "orgCode asc");
		try{
			while(cursor.moveToNext()){
				DepartmentInfo departmentInfo = new DepartmentInfo();
				departmentInfo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")) + "");
				departmentInfo.setOrgName(decrypt(cursor.getString(cursor.getColumnIndex("orgName"))));
				departmentInfo.setEmployeeNumOfOrg(cursor.getInt(cursor.getColumnIndex("employeeNumOfOrg")));
				departmentInfo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
				departmentInfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("companyId")));
				departmentInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
				list.add(departmentInfo);
			}
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	public ArrayList<DepartmentInfo> queryByParentId(String parentId,String tableName){
		ArrayList<DepartmentInfo> list = new ArrayList<DepartmentInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "parentId = ? ";
		String [] whereArgs = {parentId};
		// parentId arrives as a string and is bound as a query argument. Results are ordered by
		// orgCode.
		cursor = db.query(TABLE_NAME, null, whereClause, whereArgs, null, null, "orgCode asc");
		try{
			while(cursor.moveToNext()){
				DepartmentInfo departmentInfo = new DepartmentInfo();
				departmentInfo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")) + "");
				departmentInfo.setOrgName(decrypt(cursor.getString(cursor.getColumnIndex("orgName"))));
				departmentInfo.setEmployeeNumOfOrg(cursor.getInt(cursor.getColumnIndex("employeeNumOfOrg")));
				departmentInfo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
				departmentInfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("companyId")));
				departmentInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
				list.add(departmentInfo);
			}
		}catch (Exception e){
			// 查询出错时返回已读取的数据
			return list;
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return list;

	}


	public ArrayList<DepartmentInfo> queryByOrgCode(String code, String tableName) {
		ArrayList<DepartmentInfo> list = new ArrayList<DepartmentInfo>();
		Cursor cursor = null;
		SQLiteDatabase db = getReadableDatabase();
		String whereClause = "orgCode = ? ";
		String [] whereArgs = {code};
		// orgCode is both the filter and the sort key, so rows keep the order in which SQLite
		// returns equal keys.
		cursor = db.query(TABLE_NAME, null, whereClause, whereArgs, null, null, "orgCode asc");
		try {
			while(cursor.moveToNext()){
				DepartmentInfo departmentInfo = new DepartmentInfo();
				departmentInfo.setOrgCode(cursor.getString(cursor.getColumnIndex("orgCode")) + "");
				departmentInfo.setOrgName(decrypt(cursor.getString(cursor.getColumnIndex("orgName"))));
				departmentInfo.setEmployeeNumOfOrg(cursor.getInt(cursor.getColumnIndex("employeeNumOfOrg")));
				departmentInfo.setParentId(cursor.getInt(cursor.getColumnIndex("parentId")));
				departmentInfo.setId(cursor.getLong(cursor.getColumnIndex("id")));
				departmentInfo.setCompanyId(cursor.getLong(cursor.getColumnIndex("companyId")));
				list.add(departmentInfo);
			}
		} catch (Exception e) {
			// 查询出错时返回已读取的数据
			return list;
		}finally{
			if(cursor != null){
				cursor.close();
			}
			db.close();
		}
		return list;
	}

	public long countByOrgCode(String code){
		long num = 0;
		SQLiteDatabase db = getReadableDatabase();
		// The company id is placed into the SQL text, and only the orgCode is bound.
		// simpleQueryForLong returns the single count value, which is 0 when no row matches.
		SQLiteStatement sqLiteStatement = db.compileStatement(String.format("Select count(*) from %s " +
				"where %s = ?  and companyId=" + XiaoYiDaApplication.getInstance().getCompanyId(), TABLE_NAME, "orgCode"));
		sqLiteStatement.bindString(1, String.valueOf(code));
		num = sqLiteStatement.simpleQueryForLong();
		db.close();
		return num;
	}


	public long countAll(){
		long num = 0;
		SQLiteDatabase db = getReadableDatabase();
		// Counts only the current company's rows, not the whole table.
		SQLiteStatement sqLiteStatement = db.compileStatement(String.format("Select count(*) from %s " +
				"where companyId="+ XiaoYiDaApplication.getInstance().getCompanyId(), TABLE_NAME));
		num = sqLiteStatement.simpleQueryForLong();
		db.close();
		return num;
	}

	/**
	 * Empty, so raising VERSION would run no migration and leave the existing schema as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

	}

	public void  deleteByCompanyId()
	{
		SQLiteDatabase db = getWritableDatabase();
		// Removes every department row of the current company id.
		String sqlInsert = "delete from department_msg  where companyId='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'" ;
		db.execSQL(sqlInsert);
	}

}
