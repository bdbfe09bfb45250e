/*
 * Stores and looks up rows of the CR_DOUBTFUL_CAR table through the jdbcUtils helper held by
 * BaseDAO. Writes go through insert, update and delete. Reads take an entity used as a filter:
 * getSql turns each non-null field into an equality condition, and getParams collects the matching
 * values in the same order. The SQL and the values are then passed to jdbcUtils for a paged list,
 * a plain list or a single bean. Each SQLException is rethrown as a SysException that keeps the
 * original cause.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrDoubtfulCar;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 疑似车辆记录表
 */
public class CrDoubtfulCarSDAO extends BaseDAO {
    /**
     * The default path is relative to the process working directory, and the other record DAOs
     * here use the same file.
     */
    public CrDoubtfulCarSDAO() {
        this("./datas/checkRecord.db");
    }

    public CrDoubtfulCarSDAO(String dbFile) {
        super(dbFile);
    }

    /**
     * Lets several DAOs share one JDBCUtils instance instead of each being built from a file path.
     */
    public CrDoubtfulCarSDAO(JDBCUtils jdbcUtils) {
        super(jdbcUtils);
    }

    /**
     * IF NOT EXISTS makes this a no-op when the table is already there, so editing the columns
     * here does not change an existing table.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS CR_DOUBTFUL_CAR( " +
                "ID  VARCHAR2(32) PRIMARY KEY, " +
                "HCJL_ID VARCHAR2(32), " +
                "CHECKEVENT_ID VARCHAR2(32), " +
                "CPH VARCHAR2(32) , " +
                "PCKSSJ DATE, " +
                "DESC_CAR VARCHAR2(1000))";
    }

    public int insert(CrDoubtfulCar entity) throws SysException, AppException {

        int i = 0;
        try {
            // A blank id is replaced with a generated value before the insert. The entity itself
            // is changed, so the caller can read the new id afterwards. A non-blank id is kept as
            // given.
            if (StringUtil.isBlank(entity.getId())) {
                entity.setId(getSeqValue());
            }
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }

        return i;
    }


    public int update(CrDoubtfulCar entity) throws SysException, AppException {

        int i = 0;
        try {
            // The second argument names id as the key property, so the entity must carry the id of
            // the row to change.
            i = jdbcUtils.update(entity, "id");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }

        return i;
    }

    public int delete(CrDoubtfulCar entity) throws SysException, AppException {

        int i = 0;
        try {
            // single quotes are doubled so the id stays a string literal
            String id = String.valueOf(entity.getId()).replace("'", "''");
            // String.valueOf turns a null id into the text null, which is then compared like any
            // other ID value.
            i = jdbcUtils.execute("DELETE FROM CR_DOUBTFUL_CAR WHERE ID='" + id + "'");
        } catch (SQLException e) {
            throw new SysException("delete error", e);
        }

        return i;
    }

    public PagingResult<CrDoubtfulCar> queryList(PagingInfo pagingInfo, CrDoubtfulCar entity) throws SysException, AppException {

        PagingResult<CrDoubtfulCar> res = null;
        try {
            // The paging in pagingInfo is applied to the same filtered select that the unpaged
            // queryList uses.
            res = jdbcUtils.queryList(getSql(entity), CrDoubtfulCar.class, pagingInfo, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }

        return res;
    }

    public List<CrDoubtfulCar> queryList(CrDoubtfulCar entity) throws SysException, AppException {

        List<CrDoubtfulCar> res = null;
        try {
            res = jdbcUtils.queryList(getSql(entity), CrDoubtfulCar.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }

        return res;
    }

    public CrDoubtfulCar queryBean(CrDoubtfulCar entity) throws SysException, AppException {

        CrDoubtfulCar res = null;

        try {
            res = jdbcUtils.queryBean(getSql(entity), CrDoubtfulCar.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }

        return res;
    }

    /**
     * Values must be added in exactly the order in which getSql appends its conditions, because
     * each ? is bound by position. Adding or moving a field in one method needs the same change in
     * the other. Only null skips a field, so an empty string still filters for an empty column
     * value.
     */
    private Object[] getParams(CrDoubtfulCar crDoubtfulCar){
        List<Object> qryList = new ArrayList<Object>();
        
        if(crDoubtfulCar.getId() != null) {
            qryList.add(crDoubtfulCar.getId());
        }
        
        if(crDoubtfulCar.getHcjlId() != null) {
            qryList.add(crDoubtfulCar.getHcjlId());
        }
        
        if(crDoubtfulCar.getCheckeventId() != null) {
            qryList.add(crDoubtfulCar.getCheckeventId());
        }
        
        if(crDoubtfulCar.getCph() != null) {
            qryList.add(crDoubtfulCar.getCph());
        }
        
        if(crDoubtfulCar.getPckssj() != null) {
            qryList.add(crDoubtfulCar.getPckssj());
        }
        
        if(crDoubtfulCar.getDescCar() != null) {
            qryList.add(crDoubtfulCar.getDescCar());
        }
        
        return jdbcUtils.setQryList(qryList);
    }

    /**
     * Each non-null entity field adds one AND condition, and with every field null the query
     * returns the whole table. For example, hcjlId H1 and cph A give "... where 1=1 and HCJL_ID=?
     * and CPH=?", and getParams binds them to H1 and A.
     */
    private String getSql(CrDoubtfulCar crDoubtfulCar){

        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.CPH,a.PCKSSJ,a.DESC_CAR");
        // The constant 1=1 lets every optional condition begin with and, whether or not another
        // condition came before it.
        sql.append(" from CR_DOUBTFUL_CAR a where 1=1");
        

        if(crDoubtfulCar.getId() != null) {
            sql.append(" and ID=?");
        }
        
        if(crDoubtfulCar.getHcjlId() != null) {
            sql.append(" and HCJL_ID=?");
        }
        
        if(crDoubtfulCar.getCheckeventId() != null) {
            sql.append(" and CHECKEVENT_ID=?");
        }
        
        if(crDoubtfulCar.getCph() != null) {
            sql.append(" and CPH=?");
        }
        
        if(crDoubtfulCar.getPckssj() != null) {
            sql.append(" and PCKSSJ=?");
        }
        
        if(crDoubtfulCar.getDescCar() != null) {
            sql.append(" and DESC_CAR=?");
        }
        
        return sql.toString();
    }

}
