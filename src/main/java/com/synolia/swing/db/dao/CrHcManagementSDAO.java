/*
 * Reads and writes CR_HC_MANAGEMENT rows, which carry a required TYPE, a document number, a time,
 * a BLOB column, a method code and a description. New rows get an id from getSeqValue when none is
 * set. Updates match on id, and deletes build a quoted ID literal. Lookups use an example entity:
 * getSql and getParams walk the same nine fields in the same order, emitting a condition and a
 * bound value for each non-null one. SQLExceptions are all rethrown as SysException.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrHcManagement;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 核查处置记录表
 */
public class CrHcManagementSDAO extends BaseDAO {
    /**
     * Uses the same relative database file as the doubtful car and person DAOs.
     */
    public CrHcManagementSDAO() {
        this("./datas/checkRecord.db");
    }

    public CrHcManagementSDAO(String dbFile) {
        super(dbFile);
    }

    /**
     * Accepts a shared JDBCUtils so this DAO and the others can use one helper instance.
     */
    public CrHcManagementSDAO(JDBCUtils jdbcUtils) {
        super(jdbcUtils);
    }

    /**
     * TYPE is declared NOT NULL, so an insert needs a type value on the entity. CREATE TABLE IF
     * NOT EXISTS does nothing when the table already exists, even if its columns differ from
     * these.
     */
    @Override
    public String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS CR_HC_MANAGEMENT( " +
                "ID  VARCHAR2(32) PRIMARY KEY, " +
                "HCJL_ID VARCHAR2(32), " +
                "CHECKEVENT_ID VARCHAR2(32), " +
                "TYPE CHAR(1) NOT NULL, " +
                "ZJHM  VARCHAR2(32) , " +
                "PCKSSJ DATE, " +
                "XCSPYPZL BLOB, " +
                "CZFS  VARCHAR2(10), " +
                "DESC_CORR VARCHAR2(1000))";
    }

    public int insert(CrHcManagement entity) throws SysException, AppException {

        int i = 0;
        try {
            // A blank id is filled from getSeqValue and stored back on the entity, so the caller
            // sees the id that was inserted.
            if (StringUtil.isBlank(entity.getId())) {
                entity.setId(getSeqValue());
            }
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }

        return i;
    }


    public int update(CrHcManagement entity) throws SysException, AppException {

        int i = 0;
        try {
            // id is given as the key property, so the update targets the row whose ID equals the
            // entity's id.
            i = jdbcUtils.update(entity, "id");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }

        return i;
    }

    public int delete(CrHcManagement entity) throws SysException, AppException {

        int i = 0;
        try {
            // single quotes are doubled so the id stays a string literal
            String id = String.valueOf(entity.getId()).replace("'", "''");
            i = jdbcUtils.execute("DELETE FROM CR_HC_MANAGEMENT WHERE ID='" + id + "'");
        } catch (SQLException e) {
            throw new SysException("delete error", e);
        }

        return i;
    }

    public PagingResult<CrHcManagement> queryList(PagingInfo pagingInfo, CrHcManagement entity) throws SysException, AppException {

        PagingResult<CrHcManagement> res = null;
        try {
            // Paging from pagingInfo is layered over the same select and values that the list and
            // bean queries use.
            res = jdbcUtils.queryList(getSql(entity), CrHcManagement.class, pagingInfo, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }

        return res;
    }

    public List<CrHcManagement> queryList(CrHcManagement entity) throws SysException, AppException {

        List<CrHcManagement> res = null;
        try {
            res = jdbcUtils.queryList(getSql(entity), CrHcManagement.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }

        return res;
    }

    public CrHcManagement queryBean(CrHcManagement entity) throws SysException, AppException {

        CrHcManagement res = null;

        try {
            res = jdbcUtils.queryBean(getSql(entity), CrHcManagement.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }

        return res;
    }

    /**
     * Nine fields are checked in the same order as in getSql, and the position of each value must
     * match its placeholder. Reordering or adding a field here without doing the same in getSql
     * binds values to the wrong columns.
     */
    private Object[] getParams(CrHcManagement crHcManagement){
        List<Object> qryList = new ArrayList<Object>();
        
        if(crHcManagement.getId() != null) {
            qryList.add(crHcManagement.getId());
        }
        
        if(crHcManagement.getHcjlId() != null) {
            qryList.add(crHcManagement.getHcjlId());
        }
        
        if(crHcManagement.getCheckeventId() != null) {
            qryList.add(crHcManagement.getCheckeventId());
        }
        
        // A non-null type adds a value even if it is empty, because only null is skipped.
        if(crHcManagement.getType() != null) {
            qryList.add(crHcManagement.getType());
        }
        
        if(crHcManagement.getZjhm() != null) {
            qryList.add(crHcManagement.getZjhm());
        }
        
        if(crHcManagement.getPckssj() != null) {
            qryList.add(crHcManagement.getPckssj());
        }
        
        // When the BLOB field is set, its value is bound for an equality test against XCSPYPZL.
        if(crHcManagement.getXcspypzl() != null) {
            qryList.add(crHcManagement.getXcspypzl());
        }
        
        if(crHcManagement.getCzfs() != null) {
            qryList.add(crHcManagement.getCzfs());
        }
        
        if(crHcManagement.getDescCorr() != null) {
            qryList.add(crHcManagement.getDescCorr());
        }
        
        return jdbcUtils.setQryList(qryList);
    }

    /**
     * Builds the select with one AND condition per non-null field. With type set to 1 and czfs set
     * to C, the text is "... where 1=1 and TYPE=? and CZFS=?", and getParams yields the values 1
     * and C in that order. With all fields null, every row is returned.
     */
    private String getSql(CrHcManagement crHcManagement){

        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.TYPE,a.ZJHM,a.PCKSSJ,a.XCSPYPZL,a.CZFS,a.DESC_CORR");
        // Starting the WHERE clause with 1=1 lets every later condition be appended as and, with
        // no check for whether it is the first one.
        sql.append(" from CR_HC_MANAGEMENT a where 1=1");
        

        if(crHcManagement.getId() != null) {
            sql.append(" and ID=?");
        }
        
        if(crHcManagement.getHcjlId() != null) {
            sql.append(" and HCJL_ID=?");
        }
        
        if(crHcManagement.getCheckeventId() != null) {
            sql.append(" and CHECKEVENT_ID=?");
        }
        
        if(crHcManagement.getType() != null) {
            sql.append(" and TYPE=?");
        }
        
        if(crHcManagement.getZjhm() != null) {
            sql.append(" and ZJHM=?");
        }
        
        if(crHcManagement.getPckssj() != null) {
            sql.append(" and PCKSSJ=?");
        }
        
        if(crHcManagement.getXcspypzl() != null) {
            sql.append(" and XCSPYPZL=?");
        }
        
        if(crHcManagement.getCzfs() != null) {
            sql.append(" and CZFS=?");
        }
        
        if(crHcManagement.getDescCorr() != null) {
            sql.append(" and DESC_CORR=?");
        }
        
        return sql.toString();
    }

}
