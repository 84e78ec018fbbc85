/*
 * Stores login credentials, per-user display and sign-time settings, and each user's company list
 * in a local SQLite database. Mobile numbers, passwords and company details pass through AesCrypto
 * before they are written. One helper is shared through getInstance, and each save or query method
 * opens the database itself, so callers need no setup order. Rows are found by comparing encrypted
 * keys, so reads match earlier writes only while encryptField turns the same text into the same
 * ciphertext.
 */
package com.pelrerex.xyd.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.utils.AesCrypto;

import java.util.ArrayList;

public class AccountManagerDBHelper extends SQLiteOpenHelper {
	private String accountTable = "acountinfo";
	private String userConfigTable = "userConfiguration";
	private String companyTable = "companyInfo";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases, and
	 * onUpgrade handles only the step from 1 to 2.
	 */
	private static int DB_VERSION = 2;
	private static String DB_NAME = "account.db";
	private static String ENCRYPT_KEY = "CHANGE_ME_16CHAR";
	private static AccountManagerDBHelper instance;
	private AccountManagerDBHelper(Context context, 
			String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	
	private AccountManagerDBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Creates the helper on the first call only; later calls return that same instance, so only
	 * the first caller's context is kept.
	 */
	public static AccountManagerDBHelper getInstance(Context context){
		if( instance == null){
			instance = new AccountManagerDBHelper(context);
		}
		
		return instance;
	}

	/**
	 * Runs when account.db does not exist yet and creates all three tables in their version-2
	 * layout, so new installs never go through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String cteatSql = "create table "+accountTable+" (mobile varchar(200) not null," +
				"companyid varchar(10) not null, " +
				"pwd varchar(200)," +
				"isremember boolean," +
				"primary key (mobile,companyid))";
		db.execSQL(cteatSql);
		// This table has no primary key, so saveCompanies deletes a user's rows before inserting
		// to avoid repeats; its column order is relied on by the insert there, which names no
		// columns.
		String createCompanysql = "create table "+companyTable+" (mobile varchar(200) , " +
				"pwd varchar(200), " +
				"companyid  varchar(10), " +
				"companyname varchar(300)," +
				"createrName varchar(200)," +
				"createrMobile varchar(11))";
		db.execSQL(createCompanysql);
		
		String userConfigTableSql = "create table "+userConfigTable+" (mobile varchar(200) not null," +
				"signInTime varchar(20)," +
				"signOutTime varchar(20)," +
				"homeDefaultDisplay varchar(10)," +
				"primary key (mobile))";
		db.execSQL(userConfigTableSql);
		
	}
	
	
	/**
	 * With the (mobile, companyid) primary key, replace overwrites any earlier row for the same
	 * user and company, so saving twice keeps one row. The boolean is stored as the text true or
	 * false.
	 */
	public void saveRememberedLogin(String userName,String companyId,String password,boolean isRemember){
		SQLiteDatabase db = getWritableDatabase();
		
		String insertsql = "replace into "+accountTable+" (mobile,companyid,pwd,isremember) values (?,?,?,?)";
		db.execSQL(insertsql, new Object[]{encryptField(userName), String.valueOf(companyId), encryptField(password), String.valueOf(isRemember)});
	}
	
	String signInTime;
	String signOutTime;
	String homeDefaultDisplay;
	public void saveUserConfig(String userName,String signInTime,String signOutTime,String homeDefaultDisplay){
		SQLiteDatabase db = getWritableDatabase();
		if(signInTime!=null){
			this.signInTime = "'"+signInTime+"'";
		}else{
			this.signInTime = null;
		}
		if(signOutTime!=null){
			this.signOutTime = "'"+signOutTime+"'";
		}else{
			this.signOutTime = null;
		}
		if(homeDefaultDisplay!=null){
			this.homeDefaultDisplay = "'"+homeDefaultDisplay+"'";
		}else{
			this.homeDefaultDisplay = null;
		}
		String insertsql = "replace into "+userConfigTable+" (mobile,signInTime,signOutTime,homeDefaultDisplay) values " +
				"(?,?,?,?)";
		// The raw parameters are bound here, and replace rewrites every column of the row keyed by
		// the encrypted user, so passing null for one setting erases its stored value.
		db.execSQL(insertsql, new Object[]{encryptField(userName), signInTime, signOutTime, homeDefaultDisplay});
	}
	
	public void saveCompanies(ArrayList<CompanyInfo> companies,String userName,String pwd){
		SQLiteDatabase db = getWritableDatabase();
		// Clears the list last saved for this user and password before reinserting; for example,
		// saving 3 companies twice leaves 3 rows, not 6.
		String deletesql = "delete from "+companyTable+" where mobile=? and pwd = ?";
		db.execSQL(deletesql, new Object[]{encryptField(userName), encryptField(pwd)});
		for(CompanyInfo info : companies){
			String insertSql = "insert into "+companyTable+" values (?,?,?,?,?,?)";
			// Values follow the table's column order: mobile, pwd, companyid, companyname,
			// createrName, createrMobile. The company id is stored unencrypted via String.valueOf,
			// so a null id becomes the text null.
			db.execSQL(insertSql, new Object[]{encryptField(userName), encryptField(pwd), String.valueOf(info.getOrgCode()), encryptField(info.getOrgName()), encryptField(info.getCreaterName()), encryptField(info.getCreaterMobile())});
		}
	}

	/**
	 * Returns the decrypted pwd of the row matching both user and company, or null when no row
	 * matches.
	 */
	public String getSavedPassword(String userName,String companyId){
		SQLiteDatabase db = getReadableDatabase();
		String querySql = "select * from "+accountTable+"  where mobile = ? and companyid = ?";
		Cursor cursor = db.rawQuery(querySql, new String[]{encryptField(userName), String.valueOf(companyId)});
		String password = null;
		if(cursor.moveToNext()){
			password = decryptField(cursor.getString(cursor.getColumnIndex("pwd")));
		}
		cursor.close();
		return password;
	}
	
	/**
	 *没有就返回null
	 */
	public String getHomeDefaultDisplay(String userName){
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		String querySql = "select * from "+userConfigTable+"  where mobile = ?";
		Cursor cursor = db.rawQuery(querySql, new String[]{encryptField(userName)});
		if(cursor.moveToNext()){
			// Only the mobile key is encrypted in this table, so setting values come back as
			// stored, without decryptField.
			result = cursor.getString(cursor.getColumnIndex("homeDefaultDisplay"));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Same lookup as getHomeDefaultDisplay, returning the signInTime column, or null when the user
	 * has no configuration row.
	 */
	public String getSignInTime(String userName){
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		String querySql = "select * from "+userConfigTable+"  where mobile = ?";
		Cursor cursor = db.rawQuery(querySql, new String[]{encryptField(userName)});
		if(cursor.moveToNext()){
			result = cursor.getString(cursor.getColumnIndex("signInTime"));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Same lookup as getSignInTime, reading the signOutTime column instead.
	 */
	public String getSignOutTime(String userName){
		String result = null;
		SQLiteDatabase db = getReadableDatabase();
		String querySql = "select * from "+userConfigTable+"  where mobile = ?";
		Cursor cursor = db.rawQuery(querySql, new String[]{encryptField(userName)});
		if(cursor.moveToNext()){
			result = cursor.getString(cursor.getColumnIndex("signOutTime"));
		}
		cursor.close();
		return result;
	}
	
	/**
	 * Null or empty input yields an empty string without calling AesCrypto. If encryption throws,
	 * the original text is returned, so that value is stored as given.
	 */
	private String encryptField(String field){
		String encrypedField = "";
		if(TextUtils.isEmpty(field)){
			return encrypedField;
		}
		encrypedField = new String(field);
		try {
			encrypedField = AesCrypto.encrypt(field, ENCRYPT_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encrypedField;
	}
	
	/**
	 * If decryption throws, the stored text is returned unchanged, which also covers values that
	 * encryptField's fallback saved unencrypted.
	 */
	private String decryptField(String field){
		String decryptedField = new String(field);
		try {
			decryptedField = AesCrypto.decrypt(field, ENCRYPT_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptedField;
	}
	
	/**
	 * Matching on mobile alone updates the password on every company row stored for this user.
	 */
	public void updatePassword(String userName,String pwd){
		SQLiteDatabase db = getWritableDatabase();
		String newpwd = encryptField(pwd);
		String updatesql = "update  "+accountTable+" set pwd=? where mobile=?";
		db.execSQL(updatesql, new Object[]{newpwd, encryptField(userName)});
		
		// Closes the shared connection; the next getReadableDatabase or getWritableDatabase call
		// on the helper opens it again.
		db.close();
	}

	/**
	 * Matches on both encrypted user and password, so a different password from the one given to
	 * saveCompanies returns an empty list. companyid is read as is, and the other company fields
	 * are decrypted.
	 */
	public ArrayList<CompanyInfo> getCompanies(String userName,String pwd){
		SQLiteDatabase db = this.getReadableDatabase();
		String querySql = "select * from "+companyTable+" where mobile = ? and pwd = ?";
		Cursor cursor = db.rawQuery(querySql, new String[]{encryptField(userName), encryptField(pwd)});
		ArrayList<CompanyInfo> companies = new ArrayList<CompanyInfo>();
		while(cursor.moveToNext()){
			CompanyInfo info = new CompanyInfo();
			info.setOrgCode(cursor.getString(cursor.getColumnIndex("companyid")));
			info.setOrgName(decryptField(cursor.getString(cursor.getColumnIndex("companyname"))));
			info.setCreaterName(decryptField(cursor.getString(cursor.getColumnIndex("createrName"))));
			info.setCreaterMobile(decryptField(cursor.getString(cursor.getColumnIndex("createrMobile"))));
			companies.add(info);
		}
		cursor.close();
		return companies;
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the step from version 1 to 2 is handled; any other version pair leaves the schema
		// untouched.
		if(oldVersion == 1&&newVersion ==2){
			String userConfigTableSql = "create table "+userConfigTable+" (mobile varchar(200) not null," +
					"signInTime varchar(20)," +
					"signOutTime varchar(20)," +
					"homeDefaultDisplay varchar(10)," +
					"primary key (mobile))";
			db.execSQL(userConfigTableSql);
		}
	}
	
	
	
}
