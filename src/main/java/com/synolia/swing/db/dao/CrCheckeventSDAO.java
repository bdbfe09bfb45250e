/*
 * Reads and writes CR_CHECKEVENT rows through jdbcUtils, wrapping each SQLException in a
 * SysException. Queries follow a probe pattern: getSql adds an equality condition for each
 * non-null field of the given event, and getParams collects those values in the same order for the
 * placeholders. Besides the probe-based list, paged list and single-row lookups, the class offers
 * a row count and a lookup of the earliest-starting event. The main method runs insert, update,
 * lookups, a batch insert on a supplied connection and a paged query against a separate database
 * file.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;
import com.synolia.swing.util.UUIDUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CrCheckeventSDAO extends BaseDAO{

    /**
     * Shares ./datas/checkRecord.db with CrCarRecordSDAO by default, so car records and the check
     * events they reference through CHECKEVENT_ID live in one database.
     */
    public CrCheckeventSDAO() {
        this("./datas/checkRecord.db");
    }

    public CrCheckeventSDAO(String dbFile) {
        super(dbFile);
    }

    public CrCheckeventSDAO(JDBCUtils jdbcUtils) {
        super(jdbcUtils);
    }


    /**
     * IF NOT EXISTS makes repeated calls leave an existing table and its rows untouched.
     */
    @Override
    public String getCreateTableSql(){
        return "CREATE TABLE IF NOT EXISTS CR_CHECKEVENT( " +
                "ID  VARCHAR2(32) PRIMARY KEY, " +
                "USER_ID VARCHAR2(32), " +
                "EQUIPT_ID VARCHAR2(32),  " +
                "START_TIME DATE, " +
                "END_TIME DATE, " +
                "CHECKPOINT_ID  VARCHAR2(32), " +
                "CHECK_USER  VARCHAR2(32), " +
                "ADDRES  VARCHAR2(32), " +
                "PCDDX NUMBER(10,5), " +
                "PCDDY NUMBER(10,5), " +
                "REMARK VARCHAR2(512))";
    }

    /**
     * Indexes START_TIME, the column queryMaxTimeBean sorts on. Errors are printed and swallowed.
     */
    public void createTabbleIndex(){
        try {
            jdbcUtils.execute("CREATE INDEX IF NOT EXISTS INDEX_TIME_EVENT on CR_CHECKEVENT(START_TIME)");
        }catch (SQLException e){
            e.printStackTrace();
        }
    }

    /**
     * Counts every row, with no filter.
     */
    public long count()throws SysException, AppException{
        long i = 0;
        try {
            i = jdbcUtils.queryNumValue("select count(*) from CR_CHECKEVENT");
        }catch(SQLException e){
            throw new SysException("add error",e);
        }
        return i;
    }


    /**
     * Sorts by START_TIME ascending and keeps one row with LIMIT 0,1 (offset 0, count 1). The
     * result is therefore the event with the earliest start time.
     */
    public CrCheckevent queryMaxTimeBean() throws SysException, AppException{
        CrCheckevent res = null;
        try{
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(" a.ID,a.USER_ID,a.EQUIPT_ID,a.START_TIME,a.END_TIME,a.CHECKPOINT_ID,a.CHECK_USER,a.ADDRES,a.PCDDX,a.PCDDY,a.REMARK");
            sql.append(" from CR_CHECKEVENT a ORDER BY START_TIME asc LIMIT 0,1");
            res = jdbcUtils.queryBean(sql.toString(), CrCheckevent.class);
        }catch(SQLException e){
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }


    /**
     * Fills a blank id from getSeqValue before inserting and leaves it set on the argument, which
     * main relies on to find the row again.
     */
    public int insert(CrCheckevent entity) throws SysException, AppException{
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
     * Matches the row through the "id" property, so the entity must already carry its id.
     */
    public int update(CrCheckevent entity) throws SysException, AppException{
        int i = 0;
        try {
            i = jdbcUtils.update(entity, "id");
        }catch(SQLException e){
            throw new SysException("update error",e);
        }
        return i;
    }

    /**
     * Deletes by id only. Car records pointing at this event through CHECKEVENT_ID are left in
     * place by this method.
     */
    public int delete(CrCheckevent entity) throws SysException, AppException{
        int i = 0;
        try {
            i = jdbcUtils.execute("DELETE FROM CR_CHECKEVENT WHERE ID=?",new Object[]{entity.getId()});
        }catch(SQLException e){
            throw new SysException("delete error",e);
        }
        return i;
    }

    /**
     * Paged form of the probe query. An event whose fields are all null produces only "where 1=1"
     * and so covers every row.
     */
    public PagingResult<CrCheckevent> queryList(PagingInfo pagingInfo, CrCheckevent entity) throws SysException, AppException{
        PagingResult<CrCheckevent> res = null;
        try{
            res = jdbcUtils.queryList(getSql(entity), CrCheckevent.class, pagingInfo,getParams(entity));
        }catch(SQLException e){
            throw new SysException("queryList分页查询 error",e);
        }
        return res;
    }

    /**
     * Unpaged probe query; main passes a new CrCheckevent to list the whole table.
     */
    public List<CrCheckevent> queryList(CrCheckevent entity) throws SysException, AppException{
        List<CrCheckevent> res = null;
        try{
            res = jdbcUtils.queryList(getSql(entity), CrCheckevent.class, getParams(entity));
        }catch(SQLException e){
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    public CrCheckevent queryBean(CrCheckevent entity) throws SysException, AppException{
        CrCheckevent res = null;
        try{
            res = jdbcUtils.queryBean(getSql(entity), CrCheckevent.class, getParams(entity));
        }catch(SQLException e){
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    /**
     * The order must mirror getSql condition by condition. For example, an event with only
     * equiptId and remark set yields [equiptId, remark] for "and EQUIPT_ID=? and REMARK=?".
     */
    private Object[] getParams(CrCheckevent crCheckevent){
        List<Object> qryList = new ArrayList<Object>();
        if(crCheckevent.getId()!=null){
            qryList.add(crCheckevent.getId());
        }
        if(crCheckevent.getUserId()!=null){
            qryList.add(crCheckevent.getUserId());
        }
        if(crCheckevent.getEquiptId()!=null){
            qryList.add(crCheckevent.getEquiptId());
        }
        if(crCheckevent.getStartTime()!=null){
            qryList.add(crCheckevent.getStartTime());
        }
        if(crCheckevent.getEndTime()!=null){
            qryList.add(crCheckevent.getEndTime());
        }
        if(crCheckevent.getCheckpointId()!=null){
            qryList.add(crCheckevent.getCheckpointId());
        }
        if(crCheckevent.getCheckUser()!=null){
            qryList.add(crCheckevent.getCheckUser());
        }
        if(crCheckevent.getAddres()!=null){
            qryList.add(crCheckevent.getAddres());
        }
        if(crCheckevent.getPcddx()!=null){
            qryList.add(crCheckevent.getPcddx());
        }
        if(crCheckevent.getPcddy()!=null){
            qryList.add(crCheckevent.getPcddy());
        }
        if(crCheckevent.getRemark()!=null){
            qryList.add(crCheckevent.getRemark());
        }
        return setQryList(qryList);
    }

    /**
     * Starting from "where 1=1" lets every condition be appended as "and ...". START_TIME and
     * END_TIME are compared by exact equality, since there is no range filter here.
     */
    private String getSql(CrCheckevent crCheckevent) {
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.ID,a.USER_ID,a.EQUIPT_ID,a.START_TIME,a.END_TIME,a.CHECKPOINT_ID,a.CHECK_USER,a.ADDRES,a.PCDDX,a.PCDDY,a.REMARK");
        sql.append(" from CR_CHECKEVENT a where 1=1");
        if(crCheckevent.getId()!=null){
            sql.append(" and ID=?");
        }
        if(crCheckevent.getUserId()!=null){
            sql.append(" and USER_ID=?");
        }
        if(crCheckevent.getEquiptId()!=null){
            sql.append(" and EQUIPT_ID=?");
        }
        if(crCheckevent.getStartTime()!=null){
            sql.append(" and START_TIME=?");
        }
        if(crCheckevent.getEndTime()!=null){
            sql.append(" and END_TIME=?");
        }
        if(crCheckevent.getCheckpointId()!=null){
            sql.append(" and CHECKPOINT_ID=?");
        }
        if(crCheckevent.getCheckUser()!=null){
            sql.append(" and CHECK_USER=?");
        }
        if(crCheckevent.getAddres()!=null){
            sql.append(" and ADDRES=?");
        }
        if(crCheckevent.getPcddx()!=null){
            sql.append(" and PCDDX=?");
        }
        if(crCheckevent.getPcddy()!=null){
            sql.append(" and PCDDY=?");
        }
        if(crCheckevent.getRemark()!=null){
            sql.append(" and REMARK=?");
        }
        return sql.toString();
    }
    /**
     * Demo run against welterelCK.db rather than the default file.
     */
    public static void main(String[] args) throws Exception, AppException {
        JDBCUtils jdbcUtils = new JDBCUtils("welterelCK.db");
        CrCheckeventSDAO dao = new CrCheckeventSDAO(jdbcUtils);
        CrCheckevent entity = new CrCheckevent();
        entity.setEquiptId("2222222");
        entity.setAddres("wwww");
        entity.setEndTime(new Timestamp(System.currentTimeMillis()));
        // insert assigns the id, so the following update and queryBean reach the same row.
        dao.insert(entity);
        entity.setAddres("ssss");
        dao.update(entity);

        CrCheckevent queryEntity = new CrCheckevent();
        queryEntity.setId(entity.getId());
        queryEntity = dao.queryBean(queryEntity);
        System.out.println(queryEntity.getAddres());

        List<CrCheckevent> list = dao.queryList(new CrCheckevent());
        System.out.println(list.size());

        // The callback inserts with jdbcUtils.insert on the connection it is handed, bypassing the
        // DAO's insert and its id assignment. It therefore sets its own id from UUIDUtils.uuid32
        // and returns 0.
        IBatchDeal batchDeal = new IBatchDeal() {
            @Override
            public int doBatchDeal(Connection conn) throws Exception {
                CrCheckevent entity = new CrCheckevent();
                entity.setId(UUIDUtils.uuid32());
                entity.setEquiptId("444444");
                entity.setAddres("xxxxxxxx");
                entity.setEndTime(new Timestamp(System.currentTimeMillis()));
                jdbcUtils.insert(conn,entity);
                return 0;
            }
        };

        dao.batchCommit(batchDeal);

        PagingInfo pageInfo = JDBCUtils.getPageInfo("1","5");
        PagingResult<CrCheckevent> pages = dao.queryList(pageInfo,new CrCheckevent());
        System.out.println(pages.getResultList().size());
    }
}
