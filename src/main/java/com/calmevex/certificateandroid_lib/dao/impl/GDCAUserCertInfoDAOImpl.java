/*
 * Stores and reads certificate rows in the user_cert table through the inherited DatabaseHelper.
 * Each public method opens the helper, runs one insert, query, update or delete, and closes it
 * again. Rows are matched by the UUID column, which holds the certificate id. Query results are
 * turned into GDCAEntityCert objects by reading cursor columns by position, so the readers depend
 * on the column order of GDCAUserCertInfoColumn.getColumns.
 */
package com.calmevex.certificateandroid_lib.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.calmevex.certificateandroid_lib.dao.CertDao;
import com.calmevex.certificateandroid_lib.db.GDCAUserCertInfoColumn;
import com.calmevex.certificateandroid_lib.pojo.GDCAEntityCert;

import java.util.ArrayList;
import java.util.List;

/**
 * <br>证书信息Dao实现类</br>
 * 
 */
public class GDCAUserCertInfoDAOImpl extends GDCABaseDaoImpl implements
		CertDao {

	/**
	 * Holds the shared instance created by getInstance.
	 */
	public static GDCAUserCertInfoDAOImpl instance;

	public GDCAUserCertInfoDAOImpl(Context context) {
		super(context);
	}

	public static GDCAUserCertInfoDAOImpl getInstance(Context context) {
		// Double-checked creation: only the first caller's Context builds the instance, and later
		// calls return that instance whatever Context they pass.
		if (instance == null) {
			synchronized (GDCAUserCertInfoDAOImpl.class) {
				if (instance == null) {
					instance = new GDCAUserCertInfoDAOImpl(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 保存证书信息
	 */
	@Override
	public final void saveCert(GDCAEntityCert cert) {
		// Every row is inserted as new and no existing row is checked first. The _ID value is left
		// for the database to assign.
		dbHelper.open();
		ContentValues cv = new ContentValues();
		cv.put(GDCAUserCertInfoColumn.ISSUED, cert.getIssued());
		cv.put(GDCAUserCertInfoColumn.ISSURE, cert.getIssure());
		cv.put(GDCAUserCertInfoColumn.USERNAME, cert.getUserName());
		cv.put(GDCAUserCertInfoColumn.UUID, cert.getCertId());
		cv.put(GDCAUserCertInfoColumn.APPLY_TIME, cert.getApplyTime());
		cv.put(GDCAUserCertInfoColumn.CELL_PHONE, cert.getCellPhone());
		cv.put(GDCAUserCertInfoColumn.CERT_NAME, cert.getCertName());
		cv.put(GDCAUserCertInfoColumn.CERT_DATA, cert.getCertData());
		cv.put(GDCAUserCertInfoColumn.TRUST_ID, cert.getTrustId());
		cv.put(GDCAUserCertInfoColumn.START_TIME, cert.getStartTime());
		cv.put(GDCAUserCertInfoColumn.END_TIME, cert.getEndTime());
		dbHelper.insert(GDCAUserCertInfoColumn.TABLE_NAME, cv);
		dbHelper.close();
	}

	/**
	 * 获取所有的证书列表
	 */
	@Override
	public final List<GDCAEntityCert> getAllCerts() {
		dbHelper.open();
		// Sorting by _ID descending returns the most recently inserted rows first.
		Cursor cur = dbHelper.query(GDCAUserCertInfoColumn.TABLE_NAME,
				new GDCAUserCertInfoColumn().getColumns(), null, null,
				BaseColumns._ID + " desc");
		List<GDCAEntityCert> certList = toCertList(cur);
		dbHelper.close();
		return certList;
	}

	/**
	 * 更新证书信息
	 */
	@Override
	public final void updateCert(GDCAEntityCert cert) {
		// Only issued, issure, the two times, certData and trustId are written here. username,
		// applyTime, cellPhone and certName keep their stored values.
		dbHelper.open();
		ContentValues cv = new ContentValues();
		cv.put(GDCAUserCertInfoColumn.ISSUED, cert.getIssued());
		cv.put(GDCAUserCertInfoColumn.ISSURE, cert.getIssure());
		cv.put(GDCAUserCertInfoColumn.START_TIME, cert.getStartTime());
		cv.put(GDCAUserCertInfoColumn.END_TIME, cert.getEndTime());
		cv.put(GDCAUserCertInfoColumn.CERT_DATA, cert.getCertData());
		cv.put(GDCAUserCertInfoColumn.TRUST_ID, cert.getTrustId());
		// The condition matches every row whose UUID equals the cert id, so all such rows receive
		// the same values.
		String where = String.format("%s=?", GDCAUserCertInfoColumn.UUID);
		String[] whereValue = { cert.getCertId() };
		dbHelper.update(GDCAUserCertInfoColumn.TABLE_NAME, cv, where,
				whereValue);
		dbHelper.close();
	}

	/**
	 * 根据证书ID获取证书信息
	 */
	@Override
	public final GDCAEntityCert getCertById(String certId) {
		dbHelper.open();
		String where = String.format("%s=?", GDCAUserCertInfoColumn.UUID);
		String[] whereValue = { certId };
		Cursor cur = dbHelper.query(GDCAUserCertInfoColumn.TABLE_NAME,
				new GDCAUserCertInfoColumn().getColumns(), where, whereValue,
				BaseColumns._ID + " desc");
		// toCert keeps overwriting one entity, so with several matching rows the last one read
		// wins. For example, with _ID 5 and 3 sorted descending, the row with _ID 3 fills the
		// result. With no match, an empty entity is returned rather than null.
		GDCAEntityCert cert = toCert(cur);
		dbHelper.close();
		return cert;
	}

	/**
	 * 根据证书ID删除证书信息
	 */
	@Override
	public final void deleteCert(String certId) {
		dbHelper.open();
		// Removes every row with this UUID. An id that matches nothing deletes nothing.
		String where = String.format("%s=?", GDCAUserCertInfoColumn.UUID);
		String[] whereValue = { certId };
		dbHelper.delete(GDCAUserCertInfoColumn.TABLE_NAME, where, whereValue);
		dbHelper.close();
	}

	/**
	 * 将数据库游标的字符串组装为证书列表
	 */
	private List<GDCAEntityCert> toCertList(Cursor cur) {
		List<GDCAEntityCert> certList = new ArrayList<GDCAEntityCert>();

		// The loop also stops early once dbHelper.isAvailable() turns false, so the list can be
		// shorter than the cursor. Index 0 (_ID) is skipped, and indices 1 to 11 follow
		// getColumns.
		while (dbHelper.isAvailable() && cur.moveToNext()) {
			GDCAEntityCert cert = new GDCAEntityCert();
			cert.setUserName(cur.getString(1));
			cert.setCertId(cur.getString(2));
			cert.setApplyTime(cur.getString(3));
			cert.setIssued(cur.getString(4));
			cert.setIssure(cur.getString(5));
			cert.setStartTime(cur.getString(6));
			cert.setEndTime(cur.getString(7));
			cert.setCertData(cur.getString(8));
			cert.setCellPhone(cur.getString(9));
			cert.setTrustId(cur.getString(10));
			cert.setCertName(cur.getString(11));
			certList.add(cert);
		}
		return certList;
	}

	/**
	 * 将数据库游标的字符串组装为证书实体
	 */
	private GDCAEntityCert toCert(Cursor cur) {
		GDCAEntityCert cert = new GDCAEntityCert();
		// Uses the same column positions as toCertList, but each row overwrites the fields of a
		// single entity.
		while (dbHelper.isAvailable() && cur.moveToNext()) {
			cert.setUserName(cur.getString(1));
			cert.setCertId(cur.getString(2));
			cert.setApplyTime(cur.getString(3));
			cert.setIssued(cur.getString(4));
			cert.setIssure(cur.getString(5));
			cert.setStartTime(cur.getString(6));
			cert.setEndTime(cur.getString(7));
			cert.setCertData(cur.getString(8));
			cert.setCellPhone(cur.getString(9));
			cert.setTrustId(cur.getString(10));
			cert.setCertName(cur.getString(11));
		}
		return cert;
	}

	/**
	 * 读取游标中第一列的字符串
	 */
	private String readFirstString(Cursor cur) {
		String rs = null;
		// Returns column 0 of the last row read, or null when the cursor is empty.
		while (dbHelper.isAvailable() && cur.moveToNext()) {
			rs = cur.getString(0);
		}
		return rs;
	}

	/**
	 * 更新证书名称
	 */
	@Override
	public final void updateCertName(String certId, String certName) {
		dbHelper.open();
		ContentValues cv = new ContentValues();
		// Only the certName column changes. The return value of update is not checked, so an
		// unknown id passes silently.
		cv.put(GDCAUserCertInfoColumn.CERT_NAME, certName);
		String where = String.format("%s=?", GDCAUserCertInfoColumn.UUID);
		String[] whereValue = { certId };
		dbHelper.update(GDCAUserCertInfoColumn.TABLE_NAME, cv, where,
				whereValue);
		dbHelper.close();
	}
}
