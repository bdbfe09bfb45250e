/*
 * Reads and writes thing check records in CR_THING_RECORD, wrapping SQLExceptions from the data
 * methods in SysException. Queries are driven by a probe record. getSql adds an "and COLUMN=?"
 * clause for each non-null field, and getParams adds the matching value in the same order, so the
 * two stay aligned by position. There is no creation-time window: every filter is an exact match.
 * Unlike the person DAO, the ZP column is both selected and usable as a filter.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrThingRecord;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAOCrThingRecord
 *
 */
public class CrThingRecordSDAO extends BaseDAO {

	/**
	 * Defaults to the same checkRecord.db file as CrPersionRecordSDAO, path relative to the
	 * working directory.
	 */
	public CrThingRecordSDAO(){
		this("./datas/checkRecord.db");
	}

	public CrThingRecordSDAO(String dbFile){
		super(dbFile);
	}

	public CrThingRecordSDAO(JDBCUtils jdbcUtils){
		super(jdbcUtils);
	}

	/**
	 * Only ID carries a constraint (primary key), so every other column may be left null on
	 * insert.
	 */
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS CR_THING_RECORD("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " THING_CLASS  VARCHAR2(16),"
				+ " NAME VARCHAR2(32),"
				+ " CODE VARCHAR2(32),"
				+ " THING_DESC VARCHAR2(64),"
				+ " ZP BLOB,"
				+ " OWNER VARCHAR2(32),"
				+ " OWNER_SFHM VARCHAR2(32),"
				+ " HOLDER VARCHAR2(32),"
				+ " HOLDER_SFHM VARCHAR2(32),"
				+ " MANUFACTURER VARCHAR2(32),"
				+ " PCSJ DATE,"
				+ " SJLY VARCHAR2(50),"
				+ " CREATE_TIME DATE"
		+ ")";
	}

	/**
	 * A failure to create the index is printed and not passed to the caller.
	 */
	public void createTabbleIndex() {
		try {
			jdbcUtils.execute("CREATE INDEX IF NOT EXISTS INDEX_PCSJ_THRECORD on CR_THING_RECORD(PCSJ)");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
    /**
     * 新增CrThingRecord
     * @param entity
     *
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int insert(CrThingRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // A blank id gets a new value from getSeqValue, set on the entity itself before the
            // insert. A caller-supplied id is kept, so a duplicate collides with the ID primary
            // key.
            if (StringUtil.isBlank(entity.getId())) {
                entity.setId(getSeqValue());
            }
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }
        return i;
    }

    /**
     * 更新 CrThingRecord
     * @param entity
     *            实体
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int update(CrThingRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // The row is matched on the entity's id property.
            i = jdbcUtils.update(entity, "id");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }
        return i;
    }

    /**
     * 删除CrThingRecord
     * @param entity
     *            实体
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int delete(CrThingRecord entity) throws SysException,AppException{
        int i = 0;
        try {
            // Deletes by id alone; no other field of the entity is consulted.
            i = jdbcUtils.execute("DELETE FROM CR_THING_RECORD WHERE ID=?", new Object[]{entity.getId()});
        } catch (SQLException e) {
            throw new SysException("delete error", e);
        }
        return i;
    }

    /**
     * 根据实体CrThingRecord检索页面
     * @param pagingInfo 分页数据
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public PagingResult<CrThingRecord> queryList(PagingInfo pagingInfo, CrThingRecord entity) throws SysException,AppException{
        PagingResult<CrThingRecord> res = null;
        try {
            // A probe with every field null produces only "where 1=1" and pages through the whole
            // table.
            res = jdbcUtils.queryList(getSql(entity), CrThingRecord.class, pagingInfo, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体CrThingRecord检索集合
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public List<CrThingRecord> queryList(CrThingRecord entity) throws SysException,AppException{
        List<CrThingRecord> res = null;
        try {
            // Same filter without paging: all matching rows come back in one list.
            res = jdbcUtils.queryList(getSql(entity), CrThingRecord.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体CrThingRecord检索对象
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public CrThingRecord queryBean(CrThingRecord entity) throws SysException,AppException{
        CrThingRecord res = null;
        try {
            // Same SQL as queryList. A probe with only id set selects "where 1=1 and ID=?".
            res = jdbcUtils.queryBean(getSql(entity), CrThingRecord.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }
        return res;
    }


    /**
     * 获取公共查询条件，sql和参数同步,如果其他子类DAO需要用不同的sql进行查询，请自行添加
     * @param crThingRecord
     *
     */
    private Object[] getParams(CrThingRecord crThingRecord){
        // The order of these checks must match getSql clause for clause. Example: a probe with
        // checkeventId "E1" and name "N1" gives "... and CHECKEVENT_ID=? and NAME=?" with
        // parameters ["E1", "N1"].
        List<Object> qryList = new ArrayList<Object>();
        if (crThingRecord.getId() != null) {
            qryList.add(crThingRecord.getId());
        }
        if (crThingRecord.getCheckeventId() != null) {
            qryList.add(crThingRecord.getCheckeventId());
        }
        if (crThingRecord.getThingClass() != null) {
            qryList.add(crThingRecord.getThingClass());
        }
        if (crThingRecord.getName() != null) {
            qryList.add(crThingRecord.getName());
        }
        if (crThingRecord.getCode() != null) {
            qryList.add(crThingRecord.getCode());
        }
        if (crThingRecord.getThingDesc() != null) {
            qryList.add(crThingRecord.getThingDesc());
        }
        // A probe carrying ZP data adds it as an equality parameter, in the same position as the
        // ZP clause.
        if (crThingRecord.getZp() != null) {
            qryList.add(crThingRecord.getZp());
        }
        if (crThingRecord.getOwner() != null) {
            qryList.add(crThingRecord.getOwner());
        }
        if (crThingRecord.getOwnerSfhm() != null) {
            qryList.add(crThingRecord.getOwnerSfhm());
        }
        if (crThingRecord.getHolder() != null) {
            qryList.add(crThingRecord.getHolder());
        }
        if (crThingRecord.getHolderSfhm() != null) {
            qryList.add(crThingRecord.getHolderSfhm());
        }
        if (crThingRecord.getManufacturer() != null) {
            qryList.add(crThingRecord.getManufacturer());
        }
        if (crThingRecord.getPcsj() != null) {
            qryList.add(crThingRecord.getPcsj());
        }
        if (crThingRecord.getSjly() != null) {
            qryList.add(crThingRecord.getSjly());
        }
        if (crThingRecord.getCreateTime() != null) {
            qryList.add(crThingRecord.getCreateTime());
        }
        // The list becomes the Object[] bound to the placeholders in order.
        return jdbcUtils.setQryList(qryList);
    }

    /**
     * 获取公共sql语句，sql和参数同步
     * @param crThingRecord
     *
     */
    private String getSql(CrThingRecord crThingRecord){
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.CHECKEVENT_ID,a.THING_CLASS,a.NAME,a.CODE,a.THING_DESC,a.ZP,a.OWNER,a.OWNER_SFHM,a.HOLDER,a.HOLDER_SFHM,a.MANUFACTURER,a.PCSJ,a.SJLY,a.CREATE_TIME");
        // "where 1=1" lets each condition be appended with " and" regardless of which came first.
        sql.append(" from CR_THING_RECORD a where 1=1");
        
        if (crThingRecord.getId() != null) {
            sql.append(" and ID=?");
        }
        if (crThingRecord.getCheckeventId() != null) {
            sql.append(" and CHECKEVENT_ID=?");
        }
        if (crThingRecord.getThingClass() != null) {
            sql.append(" and THING_CLASS=?");
        }
        if (crThingRecord.getName() != null) {
            sql.append(" and NAME=?");
        }
        if (crThingRecord.getCode() != null) {
            sql.append(" and CODE=?");
        }
        if (crThingRecord.getThingDesc() != null) {
            sql.append(" and THING_DESC=?");
        }
        if (crThingRecord.getZp() != null) {
            sql.append(" and ZP=?");
        }
        if (crThingRecord.getOwner() != null) {
            sql.append(" and OWNER=?");
        }
        if (crThingRecord.getOwnerSfhm() != null) {
            sql.append(" and OWNER_SFHM=?");
        }
        if (crThingRecord.getHolder() != null) {
            sql.append(" and HOLDER=?");
        }
        if (crThingRecord.getHolderSfhm() != null) {
            sql.append(" and HOLDER_SFHM=?");
        }
        if (crThingRecord.getManufacturer() != null) {
            sql.append(" and MANUFACTURER=?");
        }
        if (crThingRecord.getPcsj() != null) {
            sql.append(" and PCSJ=?");
        }
        if (crThingRecord.getSjly() != null) {
            sql.append(" and SJLY=?");
        }
        // Creation time is matched exactly; this DAO offers no range filter.
        if (crThingRecord.getCreateTime() != null) {
            sql.append(" and CREATE_TIME=?");
        }

        return sql.toString();
    }

}
