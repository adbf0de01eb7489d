/*
 * Base for the DAO implementations: each instance takes the shared DatabaseHelper from
 * DatabaseHelper.getInstance. A static LOCK object is exposed to every subclass.
 */
package com.calmevex.certificateandroid_lib.dao.impl;

import android.content.Context;

import com.calmevex.certificateandroid_lib.utils.DatabaseHelper;

/**
 * <br>后台Dao业务实现类基类</br>
 * 
 */
public class GDCABaseDaoImpl {
	public static final Object LOCK = new Object();

	public DatabaseHelper dbHelper;

	public GDCABaseDaoImpl(Context context) {
		dbHelper = DatabaseHelper.getInstance(context);
	}
	
}
