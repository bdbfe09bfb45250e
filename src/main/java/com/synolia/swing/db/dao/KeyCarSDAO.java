/*
 * Stores key-vehicle rules in KEY_CAR and looks one up by any of three identifiers.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.KeyCar;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;

public class KeyCarSDAO extends BaseDAO {

	public KeyCarSDAO(String dbFile) {
		super(dbFile);
	}

	public KeyCarSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}

	@Override
	public String getCreateTableSql() {
		// CPHM, the plate number, is the primary key, so inserting a second row with the same
		// plate fails and surfaces as a SysException.
		return "CREATE TABLE IF NOT EXISTS KEY_CAR(" +
				" CPHM  VARCHAR2(32) PRIMARY KEY," +			//  --车牌号码
				" CZSFZH VARCHAR2(256),"+				//  --车主身份证号
				" CZXM VARCHAR2(256),"+				//  --车主姓名
				" CLSBDM VARCHAR2(512),"+			//  --车辆识别代码
				" CLYS VARCHAR2(512),"+				//  --车辆颜色
				" FDJH VARCHAR2(512),"+				//  --发动机号
				" CLLB VARCHAR2(256),"+				//  --车辆类别
				" CLFS VARCHAR2(256),"+             //  --管控方式
				" AQMS VARCHAR2(512),"+				//  --安全描述
				" BKLXR VARCHAR2(512),"+				//  --布控联系人
				" BKLXFS VARCHAR2(512),"+				//  --布控联系电话
				" RWMC VARCHAR2(512),"+				//  --任务名称
				" RWID VARCHAR2(512),"+				//  --任务编号ID
				" PFIRSTID VARCHAR2(512),"+			//  --第一次下发时的车辆规则ID
				" PVERID VARCHAR2(512))";			//  --规则版本号
	}

	public int insert(KeyCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// No key is generated here; the caller must set CPHM before inserting.
			i = jdbcUtils.insert(entity);
		} catch (SQLException e) {
			throw new SysException("add error", e);
		}
		return i;
	}

	public KeyCar queryBean(String cphm) throws SysException, AppException {
		KeyCar res = null;
		try {
			// The one input is bound three times, so it matches a row whose plate, vehicle
			// identification code or engine number equals it. For example, an engine number finds
			// the car even though it is not the key.
			Object[] params=new Object[]{cphm,cphm,cphm};
			res = jdbcUtils.queryBean("SELECT CPHM,CZSFZH,CZXM,CLSBDM,CLYS,FDJH,"
					+ "CLLB,CLFS,AQMS,BKLXR,BKLXFS,RWMC,RWID,PFIRSTID,PVERID"
					+ " FROM KEY_CAR WHERE CPHM=? or CLSBDM=? or FDJH=? ",KeyCar.class,params);
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		}
		return res;
	}

}
