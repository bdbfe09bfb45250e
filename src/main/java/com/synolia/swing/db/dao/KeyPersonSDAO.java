/*
 * Stores key-person rules in KEY_PERSON, keyed by identity card number, and reads one back by that
 * number.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.KeyPerson;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;

public class KeyPersonSDAO extends BaseDAO {

	public KeyPersonSDAO(String dbFile) {
		super(dbFile);
	}

	public KeyPersonSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}

	@Override
	public String getCreateTableSql() {
		// SFZH is the primary key, so a second insert with the same number fails and surfaces as a
		// SysException.
		return "CREATE TABLE IF NOT EXISTS KEY_PERSON(" +
				" SFZH  VARCHAR2(32) PRIMARY KEY," +			//  --身份证号
				" RYLB VARCHAR2(256),"+				//  --人员类别
				" CLFS VARCHAR2(256),"+             //  --管控方式
				" AQMS VARCHAR2(512),"+				//  --安全描述
				" BKLXR VARCHAR2(512),"+				//  --布控联系人
				" BKLXFS VARCHAR2(512),"+				//  --布控联系电话
				" RWMC VARCHAR2(512),"+				//  --任务名称
				" RWID VARCHAR2(512),"+				//  --任务编号ID
				" PFIRSTID VARCHAR2(512),"+			//  --第一次下发时的人员规则ID
				" PVERID VARCHAR2(512))";			//  --规则版本号
	}

	public int insert(KeyPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// Unlike the equipment DAOs, no id is generated; SFZH must already be set on the bean.
			i = jdbcUtils.insert(entity);
		} catch (SQLException e) {
			throw new SysException("add error", e);
		}
		return i;
	}

	public KeyPerson queryBean(String sfzh) throws SysException, AppException {
		KeyPerson res = null;
		try {
			// The single ? is bound to sfzh, and since SFZH is the primary key at most one row can
			// match.
			Object[] params=new Object[]{sfzh};
			res = jdbcUtils.queryBean("SELECT SFZH,RYLB,CLFS,AQMS,BKLXR,BKLXFS,RWMC,RWID,PFIRSTID,PVERID"
					+ " FROM KEY_PERSON WHERE SFZH=?",KeyPerson.class,params);
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		}
		return res;
	}

}
