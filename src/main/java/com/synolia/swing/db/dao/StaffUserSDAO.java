/*
 * Reads and writes rows of STAFF_USER, whose columns match STAFF except that STAFF_ID is text. It
 * also lists rows of both tables together. Writes hand the StaffUser entity to the inherited
 * jdbcUtils. Filtered lookups build a SELECT with getSql and bind the values collected by
 * getParams, which check the same twelve fields in the same order. The paged, unpaged and
 * single-row variants all share that pair. Each caught SQLException is rethrown as a SysException
 * that wraps it.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.StaffUser;
import com.synolia.swing.db.entity.StaffUserVO;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StaffUserSDAO extends BaseDAO{

    /**
     * 使用默认配置初始化
     */
    public StaffUserSDAO(){
        // The relative path resolves against the working directory, the same default file the
        // STAFF DAO uses.
        this("./datas/localstore.db");
    }

    public StaffUserSDAO(String dbFile){
        super(dbFile);
    }

    /**
     * Allows this DAO to share one jdbcUtils instance with other DAOs.
     */
    public StaffUserSDAO(JDBCUtils jdbcUtils){
        super(jdbcUtils);
    }

    @Override
    public String getCreateTableSql(){
        // STAFF_ID is VARCHAR2(32) here, unlike NUMBER(12) in STAFF, which is why delete wraps the
        // id in quotes. IF NOT EXISTS lets the statement run repeatedly.
        return "CREATE TABLE IF NOT EXISTS STAFF_USER(STAFF_ID        VARCHAR2(32) NOT NULL," +
                "LOGIN_NAME      VARCHAR2(64) NOT NULL," +
                "LOGIN_PASSWORD  VARCHAR2(64) NOT NULL," +
                "DEPT_ID         NUMBER(12) NOT NULL," +
                "STAFF_NAME      VARCHAR2(32) NOT NULL," +
                "STAFF_CODE      VARCHAR2(64) NOT NULL," +
                "SEX             CHAR(1)," +
                "PHOTO           BLOB," +
                "DEPARTMENTS     VARCHAR2(32)," +
                "DUTY            VARCHAR2(64)," +
                "JINGXIAN       VARCHAR2(32)," +
                "JINGZHONG       VARCHAR2(32)," +
                "ORIGINAL       VARCHAR2(64)," +
                "NATION           VARCHAR2(32)," +
                "TELEPHONE       VARCHAR2(32)," +
                "EMAIL           VARCHAR2(32),"+
                "ADDRESS         VARCHAR2(64),"+
                "REMARK      VARCHAR2(256)," +
                "STS             CHAR(1) NOT NULL," +
                "STS_TIME        DATE NOT NULL," +
                "CREATE_TIME     DATE NOT NULL," +
                "CREATE_STAFF_ID NUMBER(12) NOT NULL"+")";
    }

    public int insert(StaffUser entity) throws SysException,AppException{
        int i = 0;
        try {
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error",e);
        }
        return i;
    }

    public int update(StaffUser entity) throws SysException,AppException{
        int i = 0;
        try {
            // staffId names the key property used to select the row, so the entity must hold its
            // id.
            i = jdbcUtils.update(entity,"staffId");//直接根据主键取值去更新
        } catch (SQLException e) {
            throw new SysException("update error",e);
        }
        return i;
    }

    public int delete(StaffUser entity) throws SysException,AppException{
        int i = 0;
        try {
            //直接根据ID删除，单引号转义以防注入
            String sql = "DELETE FROM staff_user where staff_id='"+String.valueOf(entity.getStaffId()).replace("'","''")+"'";
            // String.valueOf turns a null id into the text null, so the statement then targets an
            // id equal to those four letters. For example, an id a'b is written as 'a''b'.
            i = jdbcUtils.execute(sql);
        } catch (SQLException e) {
            throw new SysException("update error",e);
        }
        return i;
    }

    public PagingResult<StaffUser> queryList(PagingInfo pagingInfo,StaffUser entity) throws SysException,AppException{
        PagingResult<StaffUser> res = null;
        try {
            // pagingInfo is handed to jdbcUtils along with the same filter SQL and parameters as
            // the unpaged queryList. jdbcUtils returns a PagingResult for the page that pagingInfo
            // describes.
            res =  jdbcUtils.queryList(getSql(entity), StaffUser.class,pagingInfo,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error",e);
        }
        return res;
    }

    public List<StaffUser> queryList(StaffUser entity) throws SysException,AppException{
        List<StaffUser> res = null;
        try {
            // An entity with no fields set returns every STAFF_USER row.
            res = jdbcUtils.queryList(getSql(entity),StaffUser.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    public List<StaffUserVO> queryALL() throws SysException,AppException{
        List<StaffUserVO> res = null;
        try {
            // Both branches list the same fourteen columns in the same order, because UNION ALL
            // pairs columns by position. user_type 1 marks STAFF rows and 2 marks STAFF_USER rows,
            // so callers can tell the source table. The union sits in a subquery so the ORDER BY
            // sorts the combined rows by CREATE_TIME, oldest first, rather than only one branch.
            StringBuffer sql = new StringBuffer("SELECT * from (SELECT 1 as user_type,a.STAFF_ID,a.STAFF_NAME,a.LOGIN_NAME,a.LOGIN_PASSWORD,a.DEPT_ID,a.TELEPHONE,a.EMAIL,a.STS,a.STS_TIME,a.CREATE_TIME,a.CREATE_STAFF_ID,a.STAFF_CODE,a.SEX");
            sql.append(" from STAFF a ");
            sql.append(" UNION ALL ");
            sql.append(" SELECT 2 as user_type,s.STAFF_ID,s.STAFF_NAME,s.LOGIN_NAME,s.LOGIN_PASSWORD,s.DEPT_ID,s.TELEPHONE,s.EMAIL,s.STS,s.STS_TIME,s.CREATE_TIME,s.CREATE_STAFF_ID,s.STAFF_CODE,s.SEX");
            sql.append(" from STAFF_USER s ) t order by t.CREATE_TIME asc ");
            res = jdbcUtils.queryList(sql.toString(), StaffUserVO.class);
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    public List<StaffUserVO> queryStaffUserVOALL() throws SysException,AppException{
        List<StaffUserVO> res = null;
        try {
            // Uses the same column list and user_type 2 as the STAFF_USER branch of queryALL, so
            // results fit StaffUserVO in the same way. STAFF rows are left out.
            res = jdbcUtils.queryList("SELECT 2 as user_type,s.STAFF_ID,s.STAFF_NAME,s.LOGIN_NAME,s.LOGIN_PASSWORD,s.DEPT_ID,s.TELEPHONE,s.EMAIL,s.STS,s.STS_TIME,s.CREATE_TIME,s.CREATE_STAFF_ID,s.STAFF_CODE,s.SEX" +
                    " from STAFF_USER s order by s.CREATE_TIME asc ", StaffUserVO.class);
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    /**
     * 查询满足条件的第一条记录
     */
    public StaffUser queryBean(StaffUser entity) throws SysException,AppException{
        StaffUser res = null;
        try {
            // Filters exactly as queryList does, through the same getSql and getParams pair.
            res =  jdbcUtils.queryBean(getSql(entity),StaffUser.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    public StaffUser queryBeanByName(String name) throws SysException,AppException{
        StaffUser res = null;
        try {
            // Binding the value twice lets one name match either LOGIN_NAME or STAFF_CODE. A null
            // name matches nothing, since neither comparison is true.
            Object[] params = {name,name};
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(" a.STAFF_ID,a.STAFF_NAME,a.LOGIN_NAME,a.LOGIN_PASSWORD,a.DEPT_ID,a.TELEPHONE,a.EMAIL,a.STS,a.STS_TIME,a.CREATE_TIME,a.CREATE_STAFF_ID,a.STAFF_CODE");
            sql.append(" from STAFF_USER a where (a.LOGIN_NAME=? or a.STAFF_CODE=?)");
            res =  jdbcUtils.queryBean(sql.toString(),StaffUser.class,params);
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    /**
     * Must test fields in the same order as getSql. For example, loginName "u1" and deptId 5 give
     * ["u1", 5] for LOGIN_NAME=? and DEPT_ID=?. Any mismatch in order shifts every later value
     * onto the wrong placeholder.
     */
    private Object[] getParams(StaffUser staff){
        List<Object> qryList = new ArrayList<>();
        if (staff.getStaffId()!=null){
            qryList.add(staff.getStaffId());
        }
        if (staff.getStaffName()!=null){
            qryList.add(staff.getStaffName());
        }
        if (staff.getLoginName()!=null){
            qryList.add(staff.getLoginName());
        }
        if (staff.getLoginPassword()!=null){
            qryList.add(staff.getLoginPassword());
        }
        if (staff.getDeptId()!=null){
            qryList.add(staff.getDeptId());
        }
        if (staff.getTelephone()!=null){
            qryList.add(staff.getTelephone());
        }
        if (staff.getEmail()!=null){
            qryList.add(staff.getEmail());
        }
        if (staff.getSts()!=null){
            qryList.add(staff.getSts());
        }
        if (staff.getStsTime()!=null){
            qryList.add(staff.getStsTime());
        }
        if (staff.getCreateTime()!=null){
            qryList.add(staff.getCreateTime());
        }
        if (staff.getCreateStaffId()!=null){
            qryList.add(staff.getCreateStaffId());
        }
        if (staff.getStaffCode()!=null){
            qryList.add(staff.getStaffCode());
        }
        return super.setQryList(qryList);
    }

    private String getSql(StaffUser staff){
        StringBuffer sql = new StringBuffer("SELECT ");
        // This list also reads JINGXIAN and SEX, which queryBeanByName does not select.
        sql.append(" a.STAFF_ID,a.STAFF_NAME,a.LOGIN_NAME,a.LOGIN_PASSWORD,a.JINGXIAN,a.DEPT_ID,a.TELEPHONE,a.EMAIL,a.STS,a.STS_TIME,a.CREATE_TIME,a.CREATE_STAFF_ID,a.STAFF_CODE,a.SEX");
        // The always-true 1=1 lets each optional condition start with " and".
        sql.append(" from STAFF_USER a where 1=1");
        if (staff.getStaffId()!=null){
            sql.append(" and STAFF_ID=?");
        }
        if (staff.getStaffName()!=null){
            sql.append(" and STAFF_NAME=?");
        }
        if (staff.getLoginName()!=null){
            sql.append(" and LOGIN_NAME=?");
        }
        if (staff.getLoginPassword()!=null){
            sql.append(" and LOGIN_PASSWORD=?");
        }
        if (staff.getDeptId()!=null){
            sql.append(" and DEPT_ID=?");
        }
        if (staff.getTelephone()!=null){
            sql.append(" and TELEPHONE=?");
        }
        if (staff.getEmail()!=null){
            sql.append(" and EMAIL=?");
        }
        if (staff.getSts()!=null){
            sql.append(" and STS=?");
        }
        if (staff.getStsTime()!=null){
            sql.append(" and STS_TIME=?");
        }
        if (staff.getCreateTime()!=null){
            sql.append(" and CREATE_TIME=?");
        }
        if (staff.getCreateStaffId()!=null){
            sql.append(" and CREATE_STAFF_ID=?");
        }
        if (staff.getStaffCode()!=null){
            sql.append(" and STAFF_CODE=?");
        }
        return sql.toString();
    }


    public long count() throws SysException,AppException {
        long i = 0;
        try {
            // count(*) covers every STAFF_USER row, with no filter and no STAFF rows. The helper's
            // numeric result is returned as a long.
            i = jdbcUtils.queryNumValue("select count(*) from STAFF_USER");
        } catch (SQLException e) {
            throw new SysException("query error",e);
        }
        return i;
    }
}
