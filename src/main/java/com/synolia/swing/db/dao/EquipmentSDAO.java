/*
 * Stores and reads equipment rows in the EQUIPMENT table through the jdbcUtils helper inherited
 * from BaseDAO. Inserts and updates hand whole Equipment beans to jdbcUtils. The delete and the
 * lookup by id build SQL text with the id quoted inline, and getTop picks the newest row by
 * REGIST_TIME. Each method turns a SQLException into a SysException, so callers see only
 * SysException or AppException.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.Equipment;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;

public class EquipmentSDAO extends BaseDAO {

	public EquipmentSDAO() {
		// The no-argument form opens the fixed relative path ./datas/anrongtec.db; use the String
		// constructor to point at another file.
		this("./datas/anrongtec.db");
	}

	public EquipmentSDAO(String dbFile) {
		super(dbFile);
	}

	public EquipmentSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}

	@Override
	public String getCreateTableSql() {
		// IF NOT EXISTS means running the statement again leaves an existing table and its rows
		// untouched.
		return "CREATE TABLE IF NOT EXISTS EQUIPMENT(EQUIPT_ID VARCHAR2(32) PRIMARY KEY," + // '设备编码
				"IP_ADDR  VARCHAR2(32), " + // '设备IP
				"DEV_CLASS_ID  NUMBER(12)," + // '设备类型ID
				"EQUIPT_MODEL    VARCHAR2(32)," + // '设备型号
				"PLATFORM_VN  VARCHAR2(32)," + // '系统及版本号
				"PLATFORM_TYPE  VARCHAR2(32)," + // '平台型号
				"NET_SURPORT  VARCHAR2(32)," + // '网络支持
				"DEPT_ID   NUMBER(12)," + // ' 管理部门
				"PHONE  VARCHAR2(32)," + // '手机号码
				"EQUITB  VARCHAR2(128)," + // '终端名称
				"MAC_ADDR  VARCHAR2(32)," + // '网卡MAC地址
				"IMSI  VARCHAR2(32)," + // '国际移动用户识别码
				"USE_STATE  CHAR(1)," + // '使用状态
				"BELONGUSER  VARCHAR2(32)," + // '所属用户
				"USEDUSER  VARCHAR2(32)," + // '使用用户
				"REGIST_TIME  DATE," + // '注册时间
				"STS_TIME  DATE," + // '状态更新时间
				"REMARK    VARCHAR2(256))"; // '备注
	}

	public int insert(Equipment entity) throws SysException, AppException {
		int i = 0;
		try {
			// A blank id is replaced by getSeqValue() and set on the caller's bean, so after the
			// call the bean carries the key that was stored.
			if (StringUtil.isBlank(entity.getEquiptId())) {
				entity.setEquiptId(getSeqValue());
			}
			i = jdbcUtils.insert(entity);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SysException("add error", e);
		}
		return i;
	}

	public int update(Equipment entity) throws SysException, AppException {
		int i = 0;
		try {
			// Passes the bean property name equiptId, not the column name EQUIPT_ID, as the key
			// argument to jdbcUtils.update.
			i = jdbcUtils.update(entity, "equiptId");
		} catch (SQLException e) {
			throw new SysException("update error", e);
		}
		return i;
	}

	/**
	 * String.valueOf turns a null id into the text null, so a null argument only matches a row
	 * whose id is literally that text; the returned int is whatever jdbcUtils.execute reports.
	 */
	public int delete(String equiptId) throws SysException, AppException {
		int i = 0;
		try {
			// escape single quotes so the id cannot break out of the SQL literal
			i = jdbcUtils.execute("DELETE FROM EQUIPMENT WHERE EQUIPT_ID='" + String.valueOf(equiptId).replace("'", "''") + "'");
		} catch (SQLException e) {
			throw new SysException("delete error", e);
		}
		return i;
	}

	public Equipment queryBeanByEuqID(String equiptId) throws SysException, AppException {
		Equipment res = null;
		try {
			res = jdbcUtils.queryBean(getSqlByEquId(equiptId), Equipment.class);
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		}
		return res;
	}

	/**
	 * Builds the full column list with the id embedded as a quoted literal; a quote in the id is
	 * doubled, so O'K becomes 'O''K' in the WHERE clause.
	 */
	private String getSqlByEquId(String equiptId) {
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.EQUIPT_ID" + ",a.IP_ADDR" + ",a.DEV_CLASS_ID" + ",a.EQUIPT_MODEL" + ",a.PLATFORM_VN" + ",a.PLATFORM_TYPE" + ",a.NET_SURPORT" + ",a.DEPT_ID" + ",a.PHONE" + ",a.EQUITB" + ",a.MAC_ADDR" +
				",a.IMSI" +
				",a.USE_STATE" +
				",a.BELONGUSER" +
				",a.USEDUSER" +
				",a.REGIST_TIME" +
				",a.STS_TIME" +
				",a.REMARK");
		// escape single quotes so the id cannot break out of the SQL literal
		sql.append(" from EQUIPMENT a  where a.EQUIPT_ID ='" + String.valueOf(equiptId).replace("'", "''") + "'");
		return sql.toString();
	}

	public Equipment getTop() throws SysException, AppException {
		Equipment res = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append(" a.EQUIPT_ID" + ",a.IP_ADDR" + ",a.DEV_CLASS_ID" + ",a.EQUIPT_MODEL" + ",a.PLATFORM_VN" + ",a.PLATFORM_TYPE" + ",a.NET_SURPORT" + ",a.DEPT_ID" + ",a.PHONE" + ",a.EQUITB" + ",a.MAC_ADDR" +
					",a.IMSI" +
					",a.USE_STATE" +
					",a.BELONGUSER" +
					",a.USEDUSER" +
					",a.REGIST_TIME" +
					",a.STS_TIME" +
					",a.REMARK");
			// Sorts by REGIST_TIME newest first, and LIMIT 0,1 skips no rows and keeps one, so the
			// result is the most recently registered equipment.
			sql.append(" from EQUIPMENT a ORDER BY REGIST_TIME desc LIMIT 0,1");
			res = jdbcUtils.queryBean(sql.toString(), Equipment.class);
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		}
		return res;
	}

	public long count() throws SysException, AppException {
		long i = 0;
		try {
			i = jdbcUtils.queryNumValue("select count(*) from EQUIPMENT");
		} catch (SQLException e) {
			throw new SysException("add error", e);
		}
		return i;
	}

}
