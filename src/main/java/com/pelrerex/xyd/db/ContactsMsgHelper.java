/*
 * Stores contact records in one SQLite table, encrypting name, position, email and mobile with AES
 * on write and decrypting them on read. A single shared helper comes from getInstance, whose
 * constructor creates the table at once instead of relying on onCreate. Most queries and deletes
 * are limited to the company id held by the application object, so one table can hold contacts of
 * several companies; getByIds, getNames, deleteById, deleteContact and deleteAll ignore the
 * company. Reads map each cursor row into a ContactsMsg, and writes use replace into, which
 * overwrites any row with the same id.
 */
package com.pelrerex.xyd.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.utils.AesCrypto;
import com.pelrerex.xyd.utils.ListUtils;

import java.util.ArrayList;

public class ContactsMsgHelper extends SQLiteOpenHelper
{
	/**
	 * Database file name handed to SQLiteOpenHelper together with the version below.
	 */
	public static String DATABASE_NAME = "XYD_DATABASE";
	public static final int DATABASE_VERSION = 1;
	/**
	 * Shared helper, created lazily by getInstance and reused for every later call.
	 */
	private static ContactsMsgHelper instance;
	/**
	 * Key passed to AesCrypto for every encrypt and decrypt call; rows written under one key will
	 * not decrypt after the key changes.
	 */
	private static String ENCRYPT_KEY = "YOUR_KEY_HERE_16";

	private final static String TABLE_NAME = "contacts_msg";
	// 建表语句
	private final String CREATE_TABLE_SQL = String.format("create table if not exists %s (id integer primary key  , userNo text, name text, iconUrl text,"
			+ " dept int, position text, email text, mobile text,leaderid varchar(10),sort varchar(10),companyid varchar(10))", TABLE_NAME);

	/**
	 * When AesCrypto throws, the error is printed and null returned; callers wrap the result in
	 * String.valueOf, so such a value is stored as the text null.
	 */
	private String encrypt(String str)
	{
		String result = null;
		try
		{
			result = AesCrypto.encrypt(str, ENCRYPT_KEY);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * When AesCrypto throws, the error is printed and null returned, so a bad column becomes a
	 * null property instead of aborting the whole query.
	 */
	private String decrypt(String str)
	{
		String result = null;
		try
		{
			result = AesCrypto.decrypt(str, ENCRYPT_KEY);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Builds the placeholder list for an IN clause, one ? per bound value: 3 gives "?,?,?", while
	 * 0 gives an empty string, which yields in () and matches no rows.
	 */
	private static String placeholders(int count)
	{
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++)
		{
			if (i > 0)
			{
				sb.append(",");
			}
			sb.append("?");
		}
		return sb.toString();
	}

	/**
	 * Opens a writable database and runs the create statement before any query can run;
	 * createTable closes that database afterwards.
	 */
	private ContactsMsgHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		createTable(getWritableDatabase());
	}

	/**
	 * The first caller's context is the one the helper keeps; later calls get the same instance
	 * whatever context they pass.
	 */
	public static ContactsMsgHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new ContactsMsgHelper(context);
		}
		return instance;
	}

	/**
	 * Left empty because the table is created by createTable from the constructor.
	 */
	@Override
	public void onCreate(SQLiteDatabase db)
	{
	}

	/**
	 * Because the statement uses if not exists, repeated calls are harmless; SQL errors are
	 * printed, and the passed database is closed in every case.
	 */
	public void createTable(SQLiteDatabase db)
	{
		try
		{
			db.execSQL(CREATE_TABLE_SQL);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		db.close();
	}

	/**
	 * With the version fixed at 1 there is no older schema to migrate from.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

	public long countAll()
	{
		SQLiteDatabase db = getReadableDatabase();
		// The current company id is placed into the SQL as a quoted literal, so only that
		// company's rows are counted.
		String sql = String.format("Select count(*) from %s where companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", TABLE_NAME);
		SQLiteStatement statement = db.compileStatement(sql);
		// The statement yields a single cell, read directly as a long.
		long count = statement.simpleQueryForLong();
		db.close();
		return count;
	}

	public long countByUserNo(String userNo)
	{
		SQLiteDatabase db = getReadableDatabase();
		String sql = String.format("Select count(*) from %s where %s = ?  and companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", TABLE_NAME, "userNo");
		SQLiteStatement statement = db.compileStatement(sql);
		// String.valueOf turns a null userNo into the text null, which only matches a stored
		// literal null.
		statement.bindString(1, String.valueOf(userNo));
		long count = statement.simpleQueryForLong();
		db.close();
		return count;
	}

	public ArrayList<ContactsMsg> getAll()
	{

		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		SQLiteDatabase db = getReadableDatabase();
		// Any exception while mapping rows is swallowed, so the caller can get a partial list.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", null);
		try
		{
			while (cursor.moveToNext())
			{
				ContactsMsg msg = new ContactsMsg();
				msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
				// Only name, position, email and mobile are decrypted; userNo, iconUrl, sort and
				// leaderid are stored as plain text.
				msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
				msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
				msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
				msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
				msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
				msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
				msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
				msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
				queryList.add(msg);
			}
		} catch (Exception e)
		{

		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			// The database is closed after each call; the next getReadableDatabase reopens it.
			db.close();
		}
		return queryList;
	}

	public ArrayList<ContactsMsg> getByIds(ArrayList<String> arry)
	{

		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		SQLiteDatabase db = getReadableDatabase();
		// Converts the ids into a String array so they can be bound to the placeholders.
		String[] ids = new String[arry.size()];
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = String.valueOf(arry.get(i));
		}
		// Matches on id alone, across all companies, and returns rows in SQLite's order rather
		// than the order of the input list.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id in (" + placeholders(ids.length) + ")", ids);
		while (cursor.moveToNext())
		{
			ContactsMsg msg = new ContactsMsg();
			msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
			msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
			msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
			msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
			msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
			msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
			msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
			queryList.add(msg);
		}
		cursor.close();
		return queryList;
	}
	public String getNames(String str)
	{
		
		SQLiteDatabase sd=getReadableDatabase();
		// Splits a comma list of ids and trims each one, so "3, 7" becomes ["3","7"]; a null
		// argument becomes the single id null and matches nothing.
		String[] ids = String.valueOf(str).split(",");
		for (int i = 0; i < ids.length; i++)
		{
			ids[i] = ids[i].trim();
		}
		Cursor c = sd.rawQuery("select * from " + TABLE_NAME + " where id in (" + placeholders(ids.length) + ")", ids);
		StringBuilder builder = new StringBuilder();
		while(c.moveToNext())
		{
			// A comma goes before every name after the first, so rows 3 and 7 give "nameA,nameB"
			// in row order; ids with no row are skipped.
			if(builder.toString().length()>0)
			{
				builder.append(",");
			}
			builder.append(decrypt(c.getString(c.getColumnIndex("name"))));
		}
		c.close();
		return builder.toString();
	}
	/**
	 * Returns an empty ContactsMsg rather than null when no row matches; sort and leaderid are not
	 * filled in here.
	 */
	public ContactsMsg getById(String userId)
	{
		ContactsMsg info = new ContactsMsg();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id = ? and companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", new String[] { String.valueOf(userId) });
		try
		{

			while (cursor.moveToNext())
			{
				info.setId(cursor.getInt(cursor.getColumnIndex("id")));
				info.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
				info.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
				info.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
				info.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
				info.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
				info.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
				info.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return info;
	}

	public ArrayList<ContactsMsg> getByDept(String dept, String companyId)
	{
		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		SQLiteDatabase db = getReadableDatabase();
		// Both dept and the application's company id are bound; ordering by the text column userNo
		// sorts "10" before "9".
		Cursor cursor = db.query(TABLE_NAME, null, "dept = ? and companyid = ?", new String[] { dept, "" + XiaoYiDaApplication.getInstance().getCompanyId() }, null, null, "userNo asc");
		try
		{
			while (cursor.moveToNext())
			{
				ContactsMsg msg = new ContactsMsg();
				msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
				msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
				msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
				msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
				msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
				msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
				msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
				msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
				msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
				queryList.add(msg);
			}
			cursor.close();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
			db.close();
		}
		return queryList;
	}

	/**
	 * 根据领导id获取下属
	 * @param personId
	 */
	public ArrayList<ContactsMsg> getSubordinates(String personId)
	{
		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		SQLiteDatabase db = getReadableDatabase();
		// Lists contacts of the current company whose leaderid equals personId.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where leaderid=? and  companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", new String[] { String.valueOf(personId) });
		while (cursor.moveToNext())
		{
			ContactsMsg msg = new ContactsMsg();
			msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
			msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
			msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
			msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
			msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
			msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
			msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
			queryList.add(msg);
		}
		cursor.close();
		db.close();
		return queryList;
	}

	/**
	 * 获取所有的上司（不含当前用户）
	 */
	public ArrayList<ContactsMsg> getLeaders()
	{
		SQLiteDatabase db = getReadableDatabase();
		// Picks every id that appears as some row's leaderid, leaving out the current user's own
		// id; the subquery reads leaderids from all companies, while the outer filter keeps the
		// current company.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id in (select leaderid from " + TABLE_NAME + ") and id <> '" + XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "' and companyid='"+XiaoYiDaApplication.getInstance().getCompanyId()+"'", null);
		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		while (cursor.moveToNext())
		{
			ContactsMsg msg = new ContactsMsg();
			msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
			msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
			msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
			msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
			msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
			msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
			msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
			queryList.add(msg);
		}
		cursor.close();
		db.close();
		return queryList;
	}
	
	/**
	 * 获取当前用户的领导，没有时返回null
	 */
	public ContactsMsg getLeader()
	{
		SQLiteDatabase db = getReadableDatabase();
		ArrayList<ContactsMsg> queryList = new ArrayList<ContactsMsg>();
		ContactsMsg msg=null;
		// The inner query finds the current user's leaderid within the company, and the outer
		// query fetches that id; with no matching row or a null leaderid the cursor is empty and
		// null is returned.
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id = (select leaderid from " + TABLE_NAME + " where id='" + XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "' and companyid='"+XiaoYiDaApplication.getInstance().getCompanyId()+"')", null);
		// Only the first row is used.
		if (cursor.moveToNext())
		{
			 msg = new ContactsMsg();
			msg.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
			msg.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
			msg.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
			msg.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
			msg.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
			msg.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
			msg.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
			msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
			msg.setSort(cursor.getString(cursor.getColumnIndex("sort")));
			msg.setLeaderid(cursor.getString(cursor.getColumnIndex("leaderid")));
			
		}
		cursor.close();
		return msg;
	}

	/**
	 * Null iconUrl, position and email are replaced by empty strings on the caller's own object
	 * before writing; the other fields go through String.valueOf, so a null becomes the text null.
	 */
	public void saveContact(ContactsMsg person)
	{
		SQLiteDatabase db = getWritableDatabase();
		if (person.getIconUrl() == null)
		{
			person.setIconUrl("");
		}
		if (person.getPosition() == null)
		{
			person.setPosition("");
		}
		if (person.getEmail() == null)
		{
			person.setEmail("");
		}
		// replace into removes any row with the same primary key id and inserts this one, stamped
		// with the current company id.
		db.execSQL("replace into " + TABLE_NAME + " (id,userNo,name,iconUrl,dept,position,email,mobile,leaderid,sort,companyid) values (?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { person.getId(), String.valueOf(person.getUserNo()), String.valueOf(encrypt(person.getName())), String.valueOf(person.getIconUrl()), String.valueOf(person.getDeptId()),
						String.valueOf(encrypt(person.getPosition())), String.valueOf(encrypt(person.getEmail())), String.valueOf(encrypt(person.getMobile())), String.valueOf(person.getLeaderid()),
						String.valueOf(person.getSort()), String.valueOf(XiaoYiDaApplication.getInstance().getCompanyId()) });
		db.close();
	}
	
	/**
	 * 批量更新
	 * @param list
	 */
	public void replaceAll(ArrayList<ContactsMsg> list)
	{
		// Each element runs its own execSQL, so each replace is a separate implicit transaction;
		// unlike saveContact, null fields are not defaulted.
		SQLiteDatabase db = getWritableDatabase();
		for (ContactsMsg person : list)
		{

			db.execSQL("replace into " + TABLE_NAME + " (id,userNo,name,iconUrl,dept,position,email,mobile,leaderid,sort,companyid) values (?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { person.getId(), String.valueOf(person.getUserNo()), String.valueOf(encrypt(person.getName())), String.valueOf(person.getIconUrl()), String.valueOf(person.getDeptId()),
							String.valueOf(encrypt(person.getPosition())), String.valueOf(encrypt(person.getEmail())), String.valueOf(encrypt(person.getMobile())), String.valueOf(person.getLeaderid()),
							String.valueOf(person.getSort()), String.valueOf(XiaoYiDaApplication.getInstance().getCompanyId()) });
		}
		db.close();
	}
	
	/**
	 * Writes the same column set as saveContact without the empty-string defaults; the row key
	 * comes from person.getId().
	 */
	public void replaceContact(String userID,ContactsMsg person)
	{
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL("replace into " + TABLE_NAME + " (id,userNo,name,iconUrl,dept,position,email,mobile,leaderid,sort,companyid) values (?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { person.getId(), String.valueOf(person.getUserNo()), String.valueOf(encrypt(person.getName())), String.valueOf(person.getIconUrl()), String.valueOf(person.getDeptId()),
						String.valueOf(encrypt(person.getPosition())), String.valueOf(encrypt(person.getEmail())), String.valueOf(encrypt(person.getMobile())), String.valueOf(person.getLeaderid()),
						String.valueOf(person.getSort()), String.valueOf(XiaoYiDaApplication.getInstance().getCompanyId()) });
		db.close();
	}


	/**
	 * Reads the stored row, then updates it from info while keeping the stored userNo and dept;
	 * the returned object holds the decrypted values as they were before the update, or is empty
	 * when no row matched.
	 */
	public ContactsMsg updateFromPerson(String id, PersonInfo info)
	{
		ContactsMsg msgInfo = new ContactsMsg();
		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where id = ? and companyid='" + XiaoYiDaApplication.getInstance().getCompanyId() + "'", new String[] { String.valueOf(id) });
		try
		{
			while (cursor.moveToNext())
			{
				msgInfo.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msgInfo.setUserNo(cursor.getString(cursor.getColumnIndex("userNo")));
				msgInfo.setName(decrypt(cursor.getString(cursor.getColumnIndex("name"))));
				msgInfo.setIconUrl(cursor.getString(cursor.getColumnIndex("iconUrl")));
				msgInfo.setDeptId(cursor.getInt(cursor.getColumnIndex("dept")));
				msgInfo.setPosition(decrypt(cursor.getString(cursor.getColumnIndex("position"))));
				msgInfo.setEmail(decrypt(cursor.getString(cursor.getColumnIndex("email"))));
				msgInfo.setMobile(decrypt(cursor.getString(cursor.getColumnIndex("mobile"))));
				ContentValues values = new ContentValues();
				// The primary key is set to info's id, so the row is renumbered when it differs;
				// if that id already exists, update throws and the error is printed.
				values.put("id", Long.valueOf(info.getId()));
				values.put("userNo", msgInfo.getUserNo());
				values.put("name", encrypt(info.getName()));
				values.put("iconUrl", info.getIconUrl());
				values.put("dept", Long.valueOf(msgInfo.getDeptId()));
				values.put("position", encrypt(info.getPosition()));
				values.put("email", encrypt(info.getEmail()));
				values.put("mobile", encrypt(info.getMobile()));

				// The update matches on id alone, without the company filter used by the read
				// above.
				db.update(TABLE_NAME, values, "id=?", new String[] { String.valueOf(id) });
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		return msgInfo;
	}

	/**
	 * 根据id删除
	 * @param table 未使用，固定操作联系人表
	 * @param id
	 */
	public void deleteById(String table, String id)
	{
		SQLiteDatabase db = getWritableDatabase();

		// Deletes by id alone, across all companies.
		db.delete(TABLE_NAME, "id = ?", new String[] { String.valueOf(id) });
	}
	public void deleteContact(String mobile)
	{
		SQLiteDatabase db = getWritableDatabase();

		// The argument is compared with the id column.
		db.delete(TABLE_NAME, "id = ?", new String[] { String.valueOf(mobile) });

		System.out.println("数据删除成功");
	}

	public void deleteAll()
	{
		SQLiteDatabase db = getWritableDatabase();
		// Removes the rows of every company, not just the current one.
		db.execSQL("delete from " + TABLE_NAME);
		db.close();
	}
	
	/**
	 * 根据deptId删除
	 * @param deptId
	 */
	public void deleteByDept(long deptId)
	{
		SQLiteDatabase db = getWritableDatabase();

		// deptId is inserted as a bare number and the company id as a quoted literal, limiting the
		// delete to one department of the current company.
		db.execSQL("delete from " + TABLE_NAME + " where " + "dept" + "=" + deptId + " and companyid='"+XiaoYiDaApplication.getInstance().getCompanyId()+"'");
		db.close();
	}
}
