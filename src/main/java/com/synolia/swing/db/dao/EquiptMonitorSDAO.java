/*
 * Records and queries equipment monitoring events in EQUIPT_MONITOR, by default in
 * ./datas/devRecordUpload.db. Writes pass beans straight to jdbcUtils. The three read methods
 * share getSql and getParams, which turn every non-null field of a probe EquiptMonitor into an
 * equality filter. Both helpers walk the fields in the same order, so the n-th ? in the SQL lines
 * up with the n-th parameter.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.EquiptMonitor;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 *	设备监控状态DAO
 */
public class EquiptMonitorSDAO extends BaseDAO {

	public EquiptMonitorSDAO() {
		this("./datas/devRecordUpload.db");
	}

	public EquiptMonitorSDAO(String dbName) {
		super(dbName);
	}

	public EquiptMonitorSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}

	@Override
	public String getCreateTableSql() {
		// EQT_ID, ACTIVE_TYPE, ACTIVE_TIME and ACTIVE_RESULT are NOT NULL, so an insert needs them
		// set; ID may be left blank because insert fills it.
		return "CREATE TABLE IF NOT EXISTS EQUIPT_MONITOR(" +
				" ID  VARCHAR2(32) PRIMARY KEY," +
				" EQT_ID VARCHAR2(32) NOT NULL," +
				" ACTIVE_TYPE  VARCHAR2(32) NOT NULL," +
				" ACTIVE_TIME DATE NOT NULL," +
				" ACTIVE_RESULT CHAR(1) NOT NULL," +
				" ACTIVE_DETAIL  VARCHAR2(512))";
	}

	public int insert(EquiptMonitor entity) throws SysException, AppException {
		int i = 0;
		try {
			// A blank id is filled from getSeqValue() and stored on the caller's bean before the
			// row is written.
			if (StringUtil.isBlank(entity.getId())) {
				entity.setId(getSeqValue());
			}
			i = jdbcUtils.insert(entity);
		} catch (SQLException e) {
			throw new SysException("add error", e);
		}
		return i;
	}

	public long count() throws SysException, AppException {
		long i = 0;
		try {
			i = jdbcUtils.queryNumValue("select count(*) from EQUIPT_MONITOR");
		} catch (SQLException e) {
			throw new SysException("add error", e);
		}
		return i;
	}

	public int update(EquiptMonitor entity) throws SysException, AppException {
		int i = 0;
		try {
			i = jdbcUtils.update(entity, "id");
		} catch (SQLException e) {
			throw new SysException("update error", e);
		}
		return i;
	}

	/**
	 * Only the entity's id is used and other fields are ignored; a null id becomes the text null
	 * through String.valueOf.
	 */
	public int delete(EquiptMonitor entity) throws SysException, AppException {
		int i = 0;
		try {
			// escape single quotes so the id cannot break out of the SQL literal
			i = jdbcUtils.execute("DELETE FROM EQUIPT_MONITOR WHERE ID='" + String.valueOf(entity.getId()).replace("'", "''") + "'");
		} catch (SQLException e) {
			throw new SysException("delete error", e);
		}
		return i;
	}

	/**
	 * Same filter as the list form, with pagingInfo added; how the page is cut is left to
	 * jdbcUtils.queryList.
	 */
	public PagingResult<EquiptMonitor> queryList(PagingInfo pagingInfo, EquiptMonitor entity) throws SysException, AppException {
		PagingResult<EquiptMonitor> res = null;
		try {
			res = jdbcUtils.queryList(getSql(entity), EquiptMonitor.class, pagingInfo, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error", e);
		}
		return res;
	}

	public List<EquiptMonitor> queryList(EquiptMonitor entity) throws SysException, AppException {
		List<EquiptMonitor> res = null;
		try {
			res = jdbcUtils.queryList(getSql(entity), EquiptMonitor.class, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryList集合查询 error", e);
		}
		return res;
	}

	/**
	 * Uses the same filter; which row comes back when several match, or what happens when none do,
	 * is decided by jdbcUtils.queryBean.
	 */
	public EquiptMonitor queryBean(EquiptMonitor entity) throws SysException, AppException {
		EquiptMonitor res = null;
		try {
			res = jdbcUtils.queryBean(getSql(entity), EquiptMonitor.class, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		}
		return res;
	}

	/**
	 * Must add values in exactly the order getSql adds its clauses; reordering one list without
	 * the other binds values to the wrong columns.
	 */
	private Object[] getParams(EquiptMonitor equiptMonitor) {
		List<Object> qryList = new ArrayList<Object>();
		if (equiptMonitor.getId() != null) {
			qryList.add(equiptMonitor.getId());
		}
		if (equiptMonitor.getEqtId() != null) {
			qryList.add(equiptMonitor.getEqtId());
		}
		if (equiptMonitor.getActiveType() != null) {
			qryList.add(equiptMonitor.getActiveType());
		}
		if (equiptMonitor.getActiveTime() != null) {
			qryList.add(equiptMonitor.getActiveTime());
		}
		if (equiptMonitor.getActiveResult() != null) {
			qryList.add(equiptMonitor.getActiveResult());
		}
		if (equiptMonitor.getActiveDetail() != null) {
			qryList.add(equiptMonitor.getActiveDetail());
		}
		return jdbcUtils.setQryList(qryList);
	}

	/**
	 * The where 1=1 lets every optional clause start with and. Only null skips a field, so an
	 * empty string still filters for empty values. Example: eqtId E1 and activeResult 1 give where
	 * 1=1 and EQT_ID=? and ACTIVE_RESULT=? with parameters E1, 1. An all-null probe returns every
	 * row.
	 */
	private String getSql(EquiptMonitor equiptMonitor) {
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID" + ",a.EQT_ID" + ",a.ACTIVE_TYPE" + ",a.ACTIVE_TIME" + ",a.ACTIVE_RESULT" + ",a.ACTIVE_DETAIL");
		sql.append(" from EQUIPT_MONITOR a where 1=1");
		if (equiptMonitor.getId() != null) {
			sql.append(" and ID=?");
		}
		if (equiptMonitor.getEqtId() != null) {
			sql.append(" and EQT_ID=?");
		}
		if (equiptMonitor.getActiveType() != null) {
			sql.append(" and ACTIVE_TYPE=?");
		}
		if (equiptMonitor.getActiveTime() != null) {
			sql.append(" and ACTIVE_TIME=?");
		}
		if (equiptMonitor.getActiveResult() != null) {
			sql.append(" and ACTIVE_RESULT=?");
		}
		if (equiptMonitor.getActiveDetail() != null) {
			sql.append(" and ACTIVE_DETAIL=?");
		}
		return sql.toString();
	}
}
