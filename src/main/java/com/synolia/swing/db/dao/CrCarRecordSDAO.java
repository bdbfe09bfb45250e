/*
 * Reads and writes CR_CAR_RECORD rows through the shared jdbcUtils, wrapping each SQLException in
 * a SysException. Queries come from two paired helpers. getSql adds an equality condition for each
 * non-null field of a probe record, plus an optional CREATE_TIME range. getParams collects the
 * matching values in the same order, so the Nth placeholder binds the Nth value. The list, bean
 * and paged queries all run this pair, while queryListByUserName joins CR_CHECKEVENT to filter by
 * the checking user.
 */
package com.synolia.swing.db.dao;

import android.text.TextUtils;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrCarRecord;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CrCarRecordSDAO extends BaseDAO{
    /**
     * Defaults to ./datas/checkRecord.db, the same file CrCheckeventSDAO defaults to, so both
     * tables share one database.
     */
    public CrCarRecordSDAO() {
        this("./datas/checkRecord.db");
    }

    public CrCarRecordSDAO(String dbFile) {
        super(dbFile);
    }

    public CrCarRecordSDAO(JDBCUtils jdbcUtils) {
        super(jdbcUtils);
    }


    /**
     * IF NOT EXISTS means calling this on an existing database leaves the table and its rows as
     * they are. Apart from the key, ALLGENERATE_ID is the only constrained column (NOT NULL), so
     * every insert must set it.
     */
    @Override
    public String getCreateTableSql(){
        return "CREATE TABLE IF NOT EXISTS CR_CAR_RECORD( " +
                "ID  VARCHAR2(32) PRIMARY KEY, " +
                "CHECKEVENT_ID VARCHAR2(32), " +
                "CP VARCHAR2(20), " +
                "HPZL VARCHAR2(32), " +
                "ZP BLOB, " +
                "CLSBDM VARCHAR2(20), " +
                "FDJH VARCHAR2(20), " +
                "CLYS VARCHAR2(10), " +
                "CZSFHM VARCHAR2(18), " +
                "CZXM VARCHAR2(30), " +
                "PROVINCE VARCHAR2(32), " +
                "CITY  VARCHAR2(32), " +
                "COUNTY VARCHAR2(32), " +
                "PCSJ DATE, " +
                "ALLGENERATE_ID VARCHAR2(32) NOT NULL, " +
                "ALLPACKAGE_VER VARCHAR2(32) , " +
                "SJLY VARCHAR2(50), " +
                "CREATE_TIME DATE)";
    }

    /**
     * Indexes PCSJ. A failure is only printed, so callers carry on without the index.
     */
    public void createTabbleIndex(){
        try {
            jdbcUtils.execute("CREATE INDEX IF NOT EXISTS INDEX_PCSJ_CARRECORD on CR_CAR_RECORD(PCSJ)");
        }catch (SQLException e){
            e.printStackTrace();
        }
    }


    /**
     * When StringUtil.isBlank reports the id blank, an id from getSeqValue is written back into
     * the caller's object, so entity.getId() holds the stored key after the call. Returns the
     * count reported by jdbcUtils.insert.
     */
    public int insert(CrCarRecord entity) throws SysException, AppException{
        int i = 0;
        try {
            if(StringUtil.isBlank(entity.getId())){
                entity.setId(getSeqValue());
            }
            i = jdbcUtils.insert(entity);
        }catch(SQLException e){
            throw new SysException("add error",e);
        }
        return i;
    }

    /**
     * Matches the row through the "id" property, so the entity must already carry the id assigned
     * at insert or read back by a query.
     */
    public int update(CrCarRecord entity) throws SysException, AppException{
        int i = 0;
        try {
            i = jdbcUtils.update(entity, "id");
        }catch(SQLException e){
            throw new SysException("update error",e);
        }
        return i;
    }

    /**
     * Only the id is used; the record's other fields play no part in the delete.
     */
    public int delete(CrCarRecord entity) throws SysException, AppException{
        int i = 0;
        try {
            i = jdbcUtils.execute("DELETE FROM CR_CAR_RECORD WHERE ID=?",new Object[]{entity.getId()});
        }catch(SQLException e){
            throw new SysException("delete error",e);
        }
        return i;
    }

    /**
     * Removes rows created before time, in epoch milliseconds. The condition is written by hand,
     * but the value comes from getParams with endTime set, which appends Timestamp(time) after any
     * non-null fields of the new record. The statement has one placeholder, so that record must
     * contribute no field values.
     */
    public int delete(long time){
        int i = 0;
        try {
            i = jdbcUtils.execute("DELETE FROM CR_CAR_RECORD WHERE CREATE_TIME<?",getParams(new CrCarRecord(),0,time));
        }catch(SQLException e){
            throw new SysException("delete error",e);
        }
        return i;
    }



    /**
     * Passes 0 for both times, which getSql and getParams treat as no time bound.
     */
    public PagingResult<CrCarRecord> queryList(PagingInfo pagingInfo, CrCarRecord entity) throws SysException, AppException{
        return queryList(pagingInfo,entity,0,0);
    }

    /**
     * A time of 0 leaves that end of the range open. For example, startTime=1000 and endTime=0 add
     * "and CREATE_TIME>=?" bound to Timestamp(1000). Both non-zero give a BETWEEN, which includes
     * both ends.
     */
    public PagingResult<CrCarRecord> queryList(PagingInfo pagingInfo, CrCarRecord entity,long startTime,long endTime) throws SysException, AppException{
        PagingResult<CrCarRecord> res = null;
        try{
            res = jdbcUtils.queryList(getSql(entity,startTime,endTime), CrCarRecord.class, pagingInfo,getParams(entity,startTime,endTime));
        }catch(SQLException e){
            throw new SysException("queryList分页查询 error",e);
        }
        return res;
    }

    /**
     * Joins each car record to its check event and filters on CR_CHECKEVENT.CHECK_USER when
     * checkUser is non-empty. The time range applies only when both times are non-zero. The entity
     * argument is not used in building this query.
     */
    public PagingResult<CrCarRecord> queryListByUserName(PagingInfo pagingInfo, CrCarRecord entity,String checkUser, long startTime,long endTime) throws SysException, AppException{
        PagingResult<CrCarRecord> res = null;
        try{
            StringBuffer sql = new StringBuffer("select * from CR_CAR_RECORD inner join CR_CHECKEVENT on CR_CAR_RECORD.CHECKEVENT_ID=CR_CHECKEVENT.ID");
            List<Object> qryList = new ArrayList<>();
            if(!TextUtils.isEmpty(checkUser)) {
                sql.append(" where CR_CHECKEVENT.CHECK_USER=?");
                qryList.add(checkUser);
            }
            if(startTime!=0 && endTime!=0){
                sql.append(" and CR_CAR_RECORD.CREATE_TIME between ? and ?");
                qryList.add(new Timestamp(startTime));
                qryList.add(new Timestamp(endTime));
            }
            res = jdbcUtils.queryList(sql.toString(), CrCarRecord.class, pagingInfo,jdbcUtils.setQryList(qryList));
        }catch(SQLException e){
            throw new SysException("queryList分页查询 error",e);
        }
        return res;
    }

    /**
     * Unpaged form of the probe query, with no time bound.
     */
    public List<CrCarRecord> queryList(CrCarRecord entity) throws SysException, AppException{
        List<CrCarRecord> res = null;
        try{
            res = jdbcUtils.queryList(getSql(entity), CrCarRecord.class, getParams(entity));
        }catch(SQLException e){
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    /**
     * Runs the same probe query as queryList but maps one row through jdbcUtils.queryBean.
     */
    public CrCarRecord queryBean(CrCarRecord entity) throws SysException, AppException{
        CrCarRecord res = null;
        try{
            res = jdbcUtils.queryBean(getSql(entity), CrCarRecord.class, getParams(entity));
        }catch(SQLException e){
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    private Object[] getParams(CrCarRecord crCarRecord){
        return getParams(crCarRecord, 0,0);
    }

    /**
     * The field order here must match the condition order in getSql exactly, because adding a
     * field to one without the other shifts every later binding. Each time is bound only when it
     * is non-zero, start before end, matching the one or two placeholders getSql adds.
     */
    private Object[] getParams(CrCarRecord crCarRecord,long startTime,long endTime){
        List<Object> qryList = new ArrayList<Object>();
        if(crCarRecord.getId()!=null){
            qryList.add(crCarRecord.getId());
        }
        if(crCarRecord.getCheckeventId()!=null){
            qryList.add(crCarRecord.getCheckeventId());
        }
        if(crCarRecord.getCp()!=null){
            qryList.add(crCarRecord.getCp());
        }
        if(crCarRecord.getHpzl()!=null){
            qryList.add(crCarRecord.getHpzl());
        }
        if(crCarRecord.getClsbdm()!=null){
            qryList.add(crCarRecord.getClsbdm());
        }
        if(crCarRecord.getFdjh()!=null){
            qryList.add(crCarRecord.getFdjh());
        }
        if(crCarRecord.getClys()!=null){
            qryList.add(crCarRecord.getClys());
        }
        if(crCarRecord.getCzsfhm()!=null){
            qryList.add(crCarRecord.getCzsfhm());
        }
        if(crCarRecord.getCzxm()!=null){
            qryList.add(crCarRecord.getCzxm());
        }
        if(crCarRecord.getProvince()!=null){
            qryList.add(crCarRecord.getProvince());
        }
        if(crCarRecord.getCity()!=null){
            qryList.add(crCarRecord.getCity());
        }
        if(crCarRecord.getCounty()!=null){
            qryList.add(crCarRecord.getCounty());
        }
        if(crCarRecord.getPcsj()!=null){
            qryList.add(crCarRecord.getPcsj());
        }
        if(crCarRecord.getSjly()!=null){
            qryList.add(crCarRecord.getSjly());
        }
        if(crCarRecord.getCreateTime()!=null){
            qryList.add(crCarRecord.getCreateTime());
        }
        if(startTime!=0){
            qryList.add(new Timestamp(startTime));
        }
        if (endTime !=0 ){
            qryList.add(new Timestamp(endTime));
        }
        return jdbcUtils.setQryList(qryList);
    }

    private String getSql(CrCarRecord crCarRecord) {
        return getSql(crCarRecord, 0,0);
    }

        /**
         * Starting from "where 1=1" lets every condition be appended as "and ..." whether or not
         * one came before. The select list leaves out ZP, ALLGENERATE_ID and ALLPACKAGE_VER. For
         * example, a probe with only cp set yields "... where 1=1 and CP=?".
         */
        private String getSql(CrCarRecord crCarRecord,long startTime,long endTime) {
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.CHECKEVENT_ID,a.CP,a.HPZL,a.CLSBDM,a.FDJH,a.CLYS,a.CZSFHM,a.CZXM,a.PROVINCE,a.CITY,a.COUNTY,a.PCSJ,a.SJLY,a.CREATE_TIME");
        sql.append(" from CR_CAR_RECORD a where 1=1");
        if(crCarRecord.getId()!=null){
            sql.append(" and ID=?");
        }
        if(crCarRecord.getCheckeventId()!=null){
            sql.append(" and CHECKEVENT_ID=?");
        }
        if(crCarRecord.getCp()!=null){
            sql.append(" and CP=?");
        }
        if(crCarRecord.getHpzl()!=null){
            sql.append(" and HPZL=?");
        }
        if(crCarRecord.getClsbdm()!=null){
            sql.append(" and CLSBDM=?");
        }
        if(crCarRecord.getFdjh()!=null){
            sql.append(" and FDJH=?");
        }
        if(crCarRecord.getClys()!=null){
            sql.append(" and CLYS=?");
        }
        if(crCarRecord.getCzsfhm()!=null){
            sql.append(" and CZSFHM=?");
        }
        if(crCarRecord.getCzxm()!=null){
            sql.append(" and CZXM=?");
        }
        if(crCarRecord.getProvince()!=null){
            sql.append(" and PROVINCE=?");
        }
        if(crCarRecord.getCity()!=null){
            sql.append(" and CITY=?");
        }
        if(crCarRecord.getCounty()!=null){
            sql.append(" and COUNTY=?");
        }
        if(crCarRecord.getPcsj()!=null){
            sql.append(" and PCSJ=?");
        }
        if(crCarRecord.getSjly()!=null){
            sql.append(" and SJLY=?");
        }
        if(crCarRecord.getCreateTime()!=null){
            sql.append(" and CREATE_TIME=?");
        }
        // endTime alone gives an exclusive upper bound (<), while both times give BETWEEN, which
        // includes endTime.
        if(startTime!=0 && endTime==0){
            sql.append(" and CREATE_TIME>=?");
        }else if(startTime==0 && endTime!=0){
            sql.append(" and CREATE_TIME<?");
        }else if(startTime!=0 && endTime!=0){
            sql.append(" and CREATE_TIME between ? and ?");
        }
        return sql.toString();
    }
}
