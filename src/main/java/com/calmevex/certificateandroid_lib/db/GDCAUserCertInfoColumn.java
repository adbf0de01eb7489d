/*
 * Describes the user_cert table used for stored certificates: its column names, the SQL type for
 * each column, and the column list that queries ask for. getColumns fixes the order that the DAO
 * reads by index.
 */
package com.calmevex.certificateandroid_lib.db;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;
import java.util.Map;

/** 
 * <br>证书信息字段含义</br>
 * 
 */
public class GDCAUserCertInfoColumn extends GDCADatabaseColumn {

	/**
	 * <br>用户名</br> 
	 */
	public final static String USERNAME = "username";
	/**
	 * <br>证书ID</br> 
	 */
	public final static String UUID = "uuid";
	/**
	 * <br>申请时间</br> 
	 */
	public final static String APPLY_TIME = "applyTime";
	/**
	 * <br>颁发者</br> 
	 */
	public final static String ISSUED = "issued";
	/**
	 * <br>证书所有者</br> 
	 */
	public final static String ISSURE = "issure";
	/**
	 * <br>开始时间</br> 
	 */
	public final static String START_TIME = "startTime";
	/**
	 * <br>结束时间</br> 
	 */
	public final static String END_TIME = "endTime";
	/**
	 * <br>证书数据</br> 
	 */
	public final static String CERT_DATA = "certData";
	/**
	 * <br>电话号码</br> 
	 */
	public final static String CELL_PHONE = "cellPhone";
	/**
	 * <br>证书所有者唯一标识</br> 
	 */
	public final static String TRUST_ID = "trustId";
	/**
	 * <br>证书别名</br> 
	 */
	public final static String CERT_NAME = "certName";
	
	/**
	 * <br>用户表</br>
	 */
	public static final String TABLE_NAME = "user_cert";
	
	/**
	 * <br>表字段含义</br>
	 */
	private static final Map<String, String> mColumnMap = new HashMap<String, String>();
	
	static {
		// The autoincrement _ID gives the insertion order that the DAO's "_ID desc" sorting relies
		// on.
		mColumnMap.put(BaseColumns._ID, "integer NOT NULL PRIMARY KEY AUTOINCREMENT");
		mColumnMap.put(USERNAME, "varchar(100)");
		mColumnMap.put(UUID, "varchar(100)");
		mColumnMap.put(GDCAUserCertInfoColumn.APPLY_TIME, "varchar(50)");
		mColumnMap.put(ISSUED, "varchar(100)");
		mColumnMap.put(ISSURE, "varchar(100)");
		mColumnMap.put(START_TIME, "varchar(100)");
		mColumnMap.put(END_TIME, "varchar(100)");
		mColumnMap.put(CERT_DATA, "varchar(1000)");
		mColumnMap.put(CELL_PHONE, "varchar(11)");
		mColumnMap.put(TRUST_ID, "varchar(100)");
		mColumnMap.put(CERT_NAME, "varchar(100)");
	}

	/**
	 * Returns the user_cert table name.
	 */
	@Override
	public String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String[] getColumns() {
		// The order here is a contract with the DAO readers: position 1 is username and position
		// 11 is certName. Inserting a column in the middle would shift every index they read.
		return new String[] {		 					
				BaseColumns._ID , USERNAME, UUID, APPLY_TIME ,ISSUED, 
				ISSURE, START_TIME, END_TIME, CERT_DATA, CELL_PHONE,
				TRUST_ID, CERT_NAME};
	}

	@Override
	protected Map<String, String> getTableMap() {
		// Returns the shared static map itself, not a copy.
		return mColumnMap;
	}

	@Override
	public String[] getAlterColumns() {
		// Holds the same columns in the same order as getColumns.
		return new String[]{
                BaseColumns._ID,
                USERNAME, UUID, APPLY_TIME ,ISSUED,
                ISSURE, START_TIME, END_TIME, CERT_DATA, CELL_PHONE,
                TRUST_ID, CERT_NAME};
	}

	@Override
	public Uri getTableContent() {
		// No content Uri is offered for this table.
		return null;
	}
}
