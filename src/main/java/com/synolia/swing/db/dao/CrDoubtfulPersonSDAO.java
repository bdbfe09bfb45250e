/*
 * Persists and queries rows of CR_DOUBTFUL_PERSON, keyed by ID and linked to other records through
 * HCJL_ID and CHECKEVENT_ID. insert, update and delete change single rows. The query methods build
 * a filter from the non-null fields of an example entity: getSql writes one placeholder per field
 * and getParams supplies the values in matching order. Every database failure surfaces as a
 * SysException wrapping the SQLException.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrDoubtfulPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 疑似人员记录表
 */
public class CrDoubtfulPersonSDAO extends BaseDAO {
    /**
     * Points at the same relative database file as the car and management DAOs, resolved against
     * the working directory.
     */
    public CrDoubtfulPersonSDAO() {
        this("./datas/checkRecord.db");
    }

    public CrDoubtfulPersonSDAO(String dbFile) {
        super(dbFile);
    }

    /**
     * Uses an existing JDBCUtils instead of a file path, so this DAO can share it with others.
     */
    public CrDoubtfulPersonSDAO(JDBCUtils jdbcUtils) {
        super(jdbcUtils);
    }

    /**
     * Because of IF NOT EXISTS, running this on an existing table leaves it untouched, including
     * any older column layout.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS CR_DOUBTFUL_PERSON( " +
                "ID  VARCHAR2(32) PRIMARY KEY, " +
                "HCJL_ID VARCHAR2(32), " +
                "CHECKEVENT_ID VARCHAR2(32), " +
                "SFZH VARCHAR2(32) , " +
                "PCKSSJ DATE, " +
                "DESC_PERSON VARCHAR2(1000))";
    }

    public int insert(CrDoubtfulPerson entity) throws SysException, AppException {

        int i = 0;
        try {
            // Only a blank id triggers generation, and the generated value is written back into
            // the passed entity before the row is stored.
            if (StringUtil.isBlank(entity.getId())) {
                entity.setId(getSeqValue());
            }
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }

        return i;
    }


    public int update(CrDoubtfulPerson entity) throws SysException, AppException {

        int i = 0;
        try {
            // Rows are matched on the id property, so an entity whose id is not set identifies no
            // stored row.
            i = jdbcUtils.update(entity, "id");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }

        return i;
    }

    public int delete(CrDoubtfulPerson entity) throws SysException, AppException {

        int i = 0;
        try {
            // single quotes are doubled so the id stays a string literal
            String id = String.valueOf(entity.getId()).replace("'", "''");
            i = jdbcUtils.execute("DELETE FROM CR_DOUBTFUL_PERSON WHERE ID='" + id + "'");
        } catch (SQLException e) {
            throw new SysException("delete error", e);
        }

        return i;
    }

    public PagingResult<CrDoubtfulPerson> queryList(PagingInfo pagingInfo, CrDoubtfulPerson entity) throws SysException, AppException {

        PagingResult<CrDoubtfulPerson> res = null;
        try {
            // Both queryList overloads and queryBean share getSql and getParams, so they filter
            // identically; this one adds paging from pagingInfo.
            res = jdbcUtils.queryList(getSql(entity), CrDoubtfulPerson.class, pagingInfo, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }

        return res;
    }

    public List<CrDoubtfulPerson> queryList(CrDoubtfulPerson entity) throws SysException, AppException {

        List<CrDoubtfulPerson> res = null;
        try {
            res = jdbcUtils.queryList(getSql(entity), CrDoubtfulPerson.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }

        return res;
    }

    public CrDoubtfulPerson queryBean(CrDoubtfulPerson entity) throws SysException, AppException {

        CrDoubtfulPerson res = null;

        try {
            res = jdbcUtils.queryBean(getSql(entity), CrDoubtfulPerson.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }

        return res;
    }

    /**
     * The order here (id, hcjlId, checkeventId, sfzh, pckssj, descPerson) must match the order of
     * conditions in getSql, since placeholders are bound by position. A field that is empty but
     * not null still contributes a value.
     */
    private Object[] getParams(CrDoubtfulPerson crDoubtfulPerson){
        List<Object> qryList = new ArrayList<Object>();
        
        if(crDoubtfulPerson.getId() != null) {
            qryList.add(crDoubtfulPerson.getId());
        }
        
        if(crDoubtfulPerson.getHcjlId() != null) {
            qryList.add(crDoubtfulPerson.getHcjlId());
        }
        
        if(crDoubtfulPerson.getCheckeventId() != null) {
            qryList.add(crDoubtfulPerson.getCheckeventId());
        }
        
        if(crDoubtfulPerson.getSfzh() != null) {
            qryList.add(crDoubtfulPerson.getSfzh());
        }
        
        if(crDoubtfulPerson.getPckssj() != null) {
            qryList.add(crDoubtfulPerson.getPckssj());
        }
        
        if(crDoubtfulPerson.getDescPerson() != null) {
            qryList.add(crDoubtfulPerson.getDescPerson());
        }
        
        return jdbcUtils.setQryList(qryList);
    }

    /**
     * A field adds its condition only when not null. With sfzh S1 and pckssj set, the result is
     * "... where 1=1 and SFZH=? and PCKSSJ=?", and getParams returns exactly those two values in
     * that order. An entity with no fields set selects every row.
     */
    private String getSql(CrDoubtfulPerson crDoubtfulPerson){

        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.SFZH,a.PCKSSJ,a.DESC_PERSON");
        // The always-true 1=1 gives the optional conditions a fixed anchor, so each one can be
        // appended with a leading and.
        sql.append(" from CR_DOUBTFUL_PERSON a where 1=1");
        

        if(crDoubtfulPerson.getId() != null) {
            sql.append(" and ID=?");
        }
        
        if(crDoubtfulPerson.getHcjlId() != null) {
            sql.append(" and HCJL_ID=?");
        }
        
        if(crDoubtfulPerson.getCheckeventId() != null) {
            sql.append(" and CHECKEVENT_ID=?");
        }
        
        if(crDoubtfulPerson.getSfzh() != null) {
            sql.append(" and SFZH=?");
        }
        
        if(crDoubtfulPerson.getPckssj() != null) {
            sql.append(" and PCKSSJ=?");
        }
        
        if(crDoubtfulPerson.getDescPerson() != null) {
            sql.append(" and DESC_PERSON=?");
        }
        
        return sql.toString();
    }

}
