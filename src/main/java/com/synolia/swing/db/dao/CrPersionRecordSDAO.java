/*
 * Stores and reads person check records in CR_PERSION_RECORD through the jdbcUtils helper
 * inherited from BaseDAO, wrapping SQLExceptions from insert, update, delete and the queries in
 * SysException. The filter queries come from two private builders that must stay in step. getSql
 * appends an "and COLUMN=?" clause for each non-null field of a probe record, and getParams
 * appends that field's value in the same order, so the Nth placeholder binds the Nth value. Both
 * builders then add an optional creation-time window, where a bound of zero means that bound is
 * absent. queryListByUserName builds its own joined query against CR_CHECKEVENT instead of using
 * the builders.
 */
package com.synolia.swing.db.dao;

import android.text.TextUtils;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAOCrPersionRecord
 *
 */
public class CrPersionRecordSDAO extends BaseDAO {

	/**
	 * Opens the default database file, a path relative to the working directory. CrThingRecordSDAO
	 * uses the same default file, so both record tables live in one database unless another path
	 * is given.
	 */
	public CrPersionRecordSDAO(){
		this("./datas/checkRecord.db");
	}

	public CrPersionRecordSDAO(String dbFile){
		super(dbFile);
	}

	/**
	 * Reuses an existing JDBCUtils, so several DAOs can work through the same helper instance.
	 */
	public CrPersionRecordSDAO(JDBCUtils jdbcUtils){
		super(jdbcUtils);
	}

	/**
	 * ALLGENERATE_ID is declared NOT NULL, so an insert must supply it; every other column except
	 * the ID key may be left null.
	 */
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS CR_PERSION_RECORD("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " SFHM VARCHAR2(18),"
				+ " XM VARCHAR2(32),"
				+ " MZ VARCHAR2(32),"
				+ " XB VARCHAR2(8),"
				+ " CSRQ VARCHAR2(32),"
				+ " ZP BLOB,"
				+ " SFZZZ VARCHAR2(128),"
				+ " QFJG VARCHAR2(32),"
				+ " YXQX VARCHAR2(32),"
				+ " PROVINCE VARCHAR2(32),"
				+ " CITY  VARCHAR2(32),"
				+ " COUNTY VARCHAR2(32),"
				+ " PCSJ DATE,"
				+ " ALLGENERATE_ID VARCHAR2(32) NOT NULL,"
				+ " ALLPACKAGE_VER VARCHAR2(32) ,"
				+ " SJLY VARCHAR2(50),"
				+ " CREATE_TIME DATE"
		+ ")";
	}
	
	/**
	 * IF NOT EXISTS makes repeated calls harmless. An SQLException is only printed, so the caller
	 * gets no signal when the index is missing.
	 */
	public void createTabbleIndex() {
		try {
			jdbcUtils.execute("CREATE INDEX IF NOT EXISTS INDEX_PCSJ_PERRECORD on CR_PERSION_RECORD(PCSJ)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

    /**
     * 新增CrPersionRecord
     * @param entity
     *
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int insert(CrPersionRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // A blank id gets a new value from BaseDAO's getSeqValue, set on the entity itself, so
            // the caller can read the stored id after the call. An id supplied by the caller is
            // kept as given, so a duplicate id collides with the ID primary key.
            if (StringUtil.isBlank(entity.getId())) {
                entity.setId(getSeqValue());
            }
            // Returns whatever jdbcUtils.insert reports.
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }
        return i;
    }

    /**
     * 更新 CrPersionRecord
     * @param entity
     *            实体
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int update(CrPersionRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // The row is matched on the entity's id property; which columns are written is decided
            // by jdbcUtils.update.
            i = jdbcUtils.update(entity, "id");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }
        return i;
    }

    /**
     * 删除CrPersionRecord
     * @param entity
     *            实体
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int delete(CrPersionRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // Only the entity's id is used; its other fields are ignored.
            i = jdbcUtils.execute("DELETE FROM CR_PERSION_RECORD WHERE ID=?", new Object[]{entity.getId()});
        } catch (SQLException e) {
            throw new SysException("delete error", e);
        }
        return i;
    }

    /**
     * 删除创建时间早于endTime的记录
     */
    public int delete(long endTime) {
    	int i = 0;
    	try {
			// The new CrPersionRecord serves as an empty probe and is expected to add no field
			// values, so with startTime 0 the only parameter is the endTime Timestamp, matching
			// the single placeholder. endTime must therefore be non-zero, because getParams drops
			// a zero bound while this SQL always has one "?".
			i = jdbcUtils.execute("DELETE FROM CR_PERSION_RECORD WHERE CREATE_TIME<?", getParams(new CrPersionRecord(),0L, endTime));
    	} catch (SQLException e) {
    		throw new SysException("delete error", e);
    	}
    	return i;
    }

    /**
     * 根据实体CrPersionRecord检索页面
     * @param pagingInfo 分页数据
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public PagingResult<CrPersionRecord> queryList(PagingInfo pagingInfo, CrPersionRecord entity) throws SysException,AppException{
        // Zero for both bounds means no time window, so this pages over every row matching the
        // probe's non-null fields.
        return queryList(pagingInfo, entity, 0L,0L);
    }

    public PagingResult<CrPersionRecord> queryList(PagingInfo pagingInfo, CrPersionRecord entity, long startTime, long endTime) throws SysException,AppException{
        PagingResult<CrPersionRecord> res = null;
        try {
            // getSql and getParams receive the same entity and bounds, which keeps placeholders
            // and values aligned. Example: startTime=1000 and endTime=0 add " and CREATE_TIME>=?"
            // with the single value Timestamp(1000). When both bounds are non-zero, the query gets
            // "between ? and ?" with two Timestamps, start first.
            res = jdbcUtils.queryList(getSql(entity, startTime, endTime), CrPersionRecord.class, pagingInfo, getParams(entity, startTime, endTime));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }
        return res;
    }

    /**
     * 按核查人员及创建时间分页查询记录
     */
    public PagingResult<CrPersionRecord> queryListByUserName(PagingInfo pagingInfo, CrPersionRecord entity, String name, long startTime, long endTime) throws SysException,AppException{
        PagingResult<CrPersionRecord> res = null;
        try {
        	// The inner join leaves out person records whose CHECKEVENT_ID has no matching check
        	// event.
        	StringBuffer sql = new StringBuffer("select * from CR_PERSION_RECORD inner join CR_CHECKEVENT on CR_PERSION_RECORD.CHECKEVENT_ID=CR_CHECKEVENT.ID");
        	List<Object> qryList = new ArrayList<>();
        	// A null or empty name adds no user filter.
        	if (!TextUtils.isEmpty(name)) {
				sql.append(" where CR_CHECKEVENT.CHECK_USER=?");
				qryList.add(name);
			}
        	// Unlike getSql, the window applies only when both bounds are non-zero, and a single
        	// bound is ignored. Whether qryList already holds the name decides between " where"
        	// and " and". Example: with no name, startTime=1000 and endTime=2000 give "... where
        	// CR_PERSION_RECORD.CREATE_TIME between ? and ?" with [Timestamp(1000),
        	// Timestamp(2000)].
        	if (startTime != 0 && endTime != 0 ) {
        		sql.append(qryList.isEmpty() ? " where" : " and").append(" CR_PERSION_RECORD.CREATE_TIME between ? and ?");
        		qryList.add(new java.sql.Timestamp(startTime));
        		qryList.add(new java.sql.Timestamp(endTime));
        	}
            // qryList follows placeholder order: name first, then start, then end.
            res = jdbcUtils.queryList(sql.toString(), CrPersionRecord.class, pagingInfo, jdbcUtils.setQryList(qryList));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体CrPersionRecord检索集合
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public List<CrPersionRecord> queryList(CrPersionRecord entity) throws SysException,AppException{
        List<CrPersionRecord> res = null;
        try {
            // With no bounds, this returns every row matching the probe's non-null fields in one
            // unpaged list.
            res = jdbcUtils.queryList(getSql(entity), CrPersionRecord.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体CrPersionRecord检索对象
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public CrPersionRecord queryBean(CrPersionRecord entity) throws SysException,AppException{
        CrPersionRecord res = null;
        try {
            // Uses the same filter as queryList. A probe with only id set gives "where 1=1 and
            // ID=?".
            res = jdbcUtils.queryBean(getSql(entity), CrPersionRecord.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }
        return res;
    }

    private Object[] getParams(CrPersionRecord crPersionRecord){
    	// Zero bounds mean no time values are appended.
    	return getParams(crPersionRecord, 0L, 0L);
    }

    /**
     * 获取公共查询条件，sql和参数同步,如果其他子类DAO需要用不同的sql进行查询，请自行添加
     * @param crPersionRecord
     *
     */
    private Object[] getParams(CrPersionRecord crPersionRecord, long startTime, long endTime){
        // The field order here must mirror getSql check for check. A filter added in only one of
        // the two methods makes values bind to the wrong placeholders. ZP is a filter in neither
        // method.
        List<Object> qryList = new ArrayList<>();
        if (crPersionRecord.getId() != null) {
            qryList.add(crPersionRecord.getId());
        }
        if (crPersionRecord.getCheckeventId() != null) {
            qryList.add(crPersionRecord.getCheckeventId());
        }
        if (crPersionRecord.getSfhm() != null) {
            qryList.add(crPersionRecord.getSfhm());
        }
        if (crPersionRecord.getXm() != null) {
            qryList.add(crPersionRecord.getXm());
        }
        if (crPersionRecord.getMz() != null) {
            qryList.add(crPersionRecord.getMz());
        }
        if (crPersionRecord.getXb() != null) {
            qryList.add(crPersionRecord.getXb());
        }
        if (crPersionRecord.getCsrq() != null) {
            qryList.add(crPersionRecord.getCsrq());
        }
        if (crPersionRecord.getSfzzz() != null) {
            qryList.add(crPersionRecord.getSfzzz());
        }
        if (crPersionRecord.getQfjg() != null) {
            qryList.add(crPersionRecord.getQfjg());
        }
        if (crPersionRecord.getYxqx() != null) {
            qryList.add(crPersionRecord.getYxqx());
        }
        if (crPersionRecord.getProvince() != null) {
            qryList.add(crPersionRecord.getProvince());
        }
        if (crPersionRecord.getCity() != null) {
            qryList.add(crPersionRecord.getCity());
        }
        if (crPersionRecord.getCounty() != null) {
            qryList.add(crPersionRecord.getCounty());
        }
        if (crPersionRecord.getPcsj() != null) {
            qryList.add(crPersionRecord.getPcsj());
        }
        if (crPersionRecord.getSjly() != null) {
            qryList.add(crPersionRecord.getSjly());
        }
        if (crPersionRecord.getCreateTime() != null) {
            qryList.add(crPersionRecord.getCreateTime());
        }
        // Bounds are appended last, start before end, matching the CREATE_TIME clause that getSql
        // places after all field clauses. A zero bound contributes nothing.
        if (startTime != 0) {
        	qryList.add(new java.sql.Timestamp(startTime));
        }
        if (endTime != 0) {
        	qryList.add(new java.sql.Timestamp(endTime));        	
        }
        return jdbcUtils.setQryList(qryList);
    }

    private String getSql(CrPersionRecord crPersionRecord){
    	return getSql(crPersionRecord, 0L,0L);
    }

    /**
     * 获取公共sql语句，sql和参数同步
     * @param crPersionRecord
     *
     */
    private String getSql(CrPersionRecord crPersionRecord, long startTime, long endTime){
        StringBuffer sql = new StringBuffer("SELECT ");
        // ALLGENERATE_ID and ALLPACKAGE_VER are not in the select list, so query results carry no
        // values for them.
        sql.append(" a.ID,a.CHECKEVENT_ID,a.SFHM,a.XM,a.MZ,a.XB,a.CSRQ,a.SFZZZ,a.QFJG,a.YXQX,a.PROVINCE,a.CITY,a.COUNTY,a.PCSJ,a.SJLY,a.CREATE_TIME,a.ZP");
        // "where 1=1" lets each following condition start with " and" whether or not an earlier
        // one was added.
        sql.append(" from CR_PERSION_RECORD a where 1=1");

        if (crPersionRecord.getId() != null) {
            sql.append(" and ID=?");
        }
        if (crPersionRecord.getCheckeventId() != null) {
            sql.append(" and CHECKEVENT_ID=?");
        }
        if (crPersionRecord.getSfhm() != null) {
            sql.append(" and SFHM=?");
        }
        if (crPersionRecord.getXm() != null) {
            sql.append(" and XM=?");
        }
        if (crPersionRecord.getMz() != null) {
            sql.append(" and MZ=?");
        }
        if (crPersionRecord.getXb() != null) {
            sql.append(" and XB=?");
        }
        if (crPersionRecord.getCsrq() != null) {
            sql.append(" and CSRQ=?");
        }
        if (crPersionRecord.getSfzzz() != null) {
            sql.append(" and SFZZZ=?");
        }
        if (crPersionRecord.getQfjg() != null) {
            sql.append(" and QFJG=?");
        }
        if (crPersionRecord.getYxqx() != null) {
            sql.append(" and YXQX=?");
        }
        if (crPersionRecord.getProvince() != null) {
            sql.append(" and PROVINCE=?");
        }
        if (crPersionRecord.getCity() != null) {
            sql.append(" and CITY=?");
        }
        if (crPersionRecord.getCounty() != null) {
            sql.append(" and COUNTY=?");
        }
        if (crPersionRecord.getPcsj() != null) {
            sql.append(" and PCSJ=?");
        }
        if (crPersionRecord.getSjly() != null) {
            sql.append(" and SJLY=?");
        }
        if (crPersionRecord.getCreateTime() != null) {
            sql.append(" and CREATE_TIME=?");
        }
        
        // The bounds give three cases. Start only gives an inclusive lower bound, end only gives
        // an exclusive upper bound, and both give BETWEEN, which includes both ends. When both are
        // zero, nothing is added. A non-null createTime on the probe is still matched exactly
        // alongside any of these.
        if (startTime != 0L && endTime == 0L) {
        	sql.append(" and CREATE_TIME>=?");
        } else if (startTime == 0L && endTime != 0L) {
        	sql.append(" and CREATE_TIME<?");
        } else if (startTime != 0L && endTime != 0L) {
        	sql.append(" and CREATE_TIME between ? and ?");
        }

        return sql.toString();
    }

}
