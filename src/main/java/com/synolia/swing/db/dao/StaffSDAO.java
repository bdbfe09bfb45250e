/*
 * Reads and writes rows of the STAFF table through the jdbcUtils helper inherited from BaseDAO.
 * Inserts and updates hand the whole Staff entity to jdbcUtils. Deletes build a statement from the
 * staff id. Lookups build a SELECT from whichever entity fields are non-null. getSql and getParams
 * walk the same twelve fields in the same order, so the n-th ? placeholder receives the n-th
 * collected value. Every SQLException caught here is rethrown as a SysException that carries it as
 * the cause.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.Staff;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class StaffSDAO extends BaseDAO{

    /**
     * 使用默认配置初始化
     */
    public StaffSDAO(){
        // The path is relative, so it resolves against the process working directory to a
        // localstore.db file inside its datas folder.
        this("./datas/localstore.db");
    }

    public StaffSDAO(String dbFile){
        super(dbFile);
    }

    /**
     * Lets several DAOs be built on one jdbcUtils instance rather than each being given a file
     * path.
     */
    public StaffSDAO(JDBCUtils jdbcUtils){
        super(jdbcUtils);
    }

    @Override
    public String getCreateTableSql(){
        // IF NOT EXISTS makes the statement harmless to run again when the table already exists.
        // Nine columns are NOT NULL: STAFF_ID, LOGIN_NAME, LOGIN_PASSWORD, DEPT_ID, STAFF_NAME,
        // STAFF_CODE, STS, STS_TIME, CREATE_TIME and CREATE_STAFF_ID. The rest may be left empty.
        return "CREATE TABLE IF NOT EXISTS STAFF(STAFF_ID        NUMBER(12) NOT NULL," +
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

    public int insert(Staff entity) throws SysException,AppException{
        int i = 0;
        // Returns whatever jdbcUtils.insert reports. A SQLException leaves i unused and surfaces
        // as a SysException with the message "add error".
        try {
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error",e);
        }
        return i;
    }

    public int update(Staff entity) throws SysException,AppException{
        int i = 0;
        try {
            // The second argument names the staffId property as the key that picks the row, so the
            // entity passed in must carry its id.
            i = jdbcUtils.update(entity,"staffId");//直接根据主键取值去更新
        } catch (SQLException e) {
            throw new SysException("update error",e);
        }
        return i;
    }

    public int delete(Staff entity) throws SysException,AppException{
        int i = 0;
        try {
            //直接根据ID删除
            String sql = "DELETE FROM staff where staff_id="+entity.getStaffId();
            // The numeric id was concatenated into the text above. A null id gives staff_id=null,
            // which is never true in SQL, so no row matches.
            i = jdbcUtils.execute(sql);
        } catch (SQLException e) {
            throw new SysException("update error",e);
        }
        return i;
    }

    public List<Staff> queryList(Staff entity) throws SysException,AppException{
        List<Staff> res = null;
        try {
            // With every filter field null, the query is the bare "where 1=1" form and covers all
            // STAFF rows with no parameters bound.
            res = jdbcUtils.queryList(getSql(entity),Staff.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    /**
     * 查询满足条件的第一条记录
     */
    public Staff queryBean(Staff entity) throws SysException,AppException{
        Staff res = null;
        try {
            // Uses the same getSql and getParams pair as queryList, so a filter behaves
            // identically in both methods.
            res =  jdbcUtils.queryBean(getSql(entity),Staff.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    public Staff queryBeanByName(String name) throws SysException,AppException{
        Staff res = null;
        try {
            // The same value is bound to both placeholders, so one name matches a row by either
            // its LOGIN_NAME or its STAFF_CODE. With a null name neither comparison is true.
            Object[] params = {name,name};
            StringBuffer sql = new StringBuffer("SELECT ");
            sql.append(" a.STAFF_ID,a.STAFF_NAME,a.LOGIN_NAME,a.LOGIN_PASSWORD,a.DEPT_ID,a.TELEPHONE,a.EMAIL,a.STS,a.STS_TIME,a.CREATE_TIME,a.CREATE_STAFF_ID,a.STAFF_CODE");
            sql.append(" from STAFF a where (a.LOGIN_NAME=? or a.STAFF_CODE=?)");
            res =  jdbcUtils.queryBean(sql.toString(),Staff.class,params);
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    /**
     * Collects the non-null filter values in exactly the order getSql appends its conditions.
     * Adding or reordering a field in one method but not the other binds values to the wrong
     * columns. For example, staffName "abc" and sts "1" give ["abc", "1"], which pair with
     * STAFF_NAME=? and STS=?.
     */
    private Object[] getParams(Staff staff){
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

    private String getSql(Staff staff){
        StringBuffer sql = new StringBuffer("SELECT ");
        // Only these twelve columns are read. SEX, PHOTO and the other descriptive columns are not
        // selected by any lookup in this class.
        sql.append(" a.STAFF_ID,a.STAFF_NAME,a.LOGIN_NAME,a.LOGIN_PASSWORD,a.DEPT_ID,a.TELEPHONE,a.EMAIL,a.STS,a.STS_TIME,a.CREATE_TIME,a.CREATE_STAFF_ID,a.STAFF_CODE");
        // 1=1 is always true, so each optional condition can begin with " and" whether or not an
        // earlier one was appended.
        sql.append(" from STAFF a where 1=1");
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
}
