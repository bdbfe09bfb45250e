/*
 * Reads and writes department rows in the DEPT table through the inherited jdbcUtils helper. By
 * default it uses a separate database file, sampleorg.db. Lookups can filter only by DEPT_ID and
 * DEPT_NAME. getSql adds a placeholder for each of these that is non-null, and getParams adds the
 * values in the same order. Inserts store the entity as given, updates match on the deptId
 * property, and there is no delete.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.Dept;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * DAODept
 *
 */
public class DeptSDAO extends BaseDAO {

	/**
	 * Uses sampleorg.db relative to the working directory, not the check-record database.
	 */
	public DeptSDAO(){
		this("./datas/sampleorg.db");
	}

	public DeptSDAO(String dbFile){
		super(dbFile);
	}

	public DeptSDAO(JDBCUtils jdbcUtils){
		super(jdbcUtils);
	}

	/**
	 * All three columns are NOT NULL, so an inserted Dept needs its id, name and parent id set.
	 */
	@Override
	public String getCreateTableSql() {
		return "CREATE TABLE IF NOT EXISTS DEPT("
			+ "DEPT_ID     NUMBER(12) NOT NULL,"
			+ "DEPT_NAME   VARCHAR2(60) NOT NULL,"
			+ "UP_DEPT_ID  NUMBER(12) NOT NULL"
		+ ")";
	}
	
    /**
     * 新增Dept
     * @param entity
     *
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int insert(Dept entity) throws SysException,AppException{
        int i = 0;
        try {
            // No id is generated here, unlike the record DAOs, so the caller must set deptId
            // before inserting.
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error", e);
        }
        return i;
    }

    /**
     * 更新 Dept
     * @param entity
     *            实体
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public int update(Dept entity) throws SysException,AppException{
        int i = 0;
        try {
            // The row is chosen by the deptId property.
            i = jdbcUtils.update(entity, "deptId");
        } catch (SQLException e) {
            throw new SysException("update error", e);
        }
        return i;
    }

    /**
     * 根据实体Dept检索页面
     * @param pagingInfo 分页数据
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public PagingResult<Dept> queryList(PagingInfo pagingInfo, Dept entity) throws SysException,AppException{
        PagingResult<Dept> res = null;
        try {
            // A probe with neither id nor name set pages through every department.
            res = jdbcUtils.queryList(getSql(entity), Dept.class, pagingInfo, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList分页查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体Dept检索集合
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public List<Dept> queryList(Dept entity) throws SysException,AppException{
        List<Dept> res = null;
        try {
            // UP_DEPT_ID is returned in each row but cannot be used as a filter here.
            res = jdbcUtils.queryList(getSql(entity), Dept.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error", e);
        }
        return res;
    }

    /**
     * 根据实体Dept检索对象
     *
     * @param entity
     *            实体
     * @return 结果
     * @throws SysException 系统异常
     * @throws AppException 应用异常
     */
    public Dept queryBean(Dept entity) throws SysException,AppException{
        Dept res = null;
        try {
            // A probe with only deptId set gives "where 1=1 and DEPT_ID=?" with that id as the
            // single parameter.
            res = jdbcUtils.queryBean(getSql(entity), Dept.class, getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error", e);
        }
        return res;
    }


    /**
     * 获取公共查询条件，sql和参数同步,如果其他子类DAO需要用不同的sql进行查询，请自行添加
     * @param dept
     *
     */
    private Object[] getParams(Dept dept){
        // Keep the order deptId, then deptName, as in getSql. Example: deptId 5 and deptName "A"
        // give the parameters [5, "A"] for "... and DEPT_ID=? and DEPT_NAME=?".
        List<Object> qryList = new ArrayList<Object>();
        if (dept.getDeptId() != null) {
            qryList.add(dept.getDeptId());
        }
        if (dept.getDeptName() != null) {
            qryList.add(dept.getDeptName());
        }
        // Converts the list into the parameter array, keeping its order.
        return super.setQryList(qryList);
    }

    /**
     * 获取公共sql语句，sql和参数同步
     * @param dept
     *
     */
    private String getSql(Dept dept){
        StringBuffer sql = new StringBuffer("SELECT ");
        sql.append(" a.DEPT_ID,a.DEPT_NAME,a.UP_DEPT_ID");
        // "where 1=1" lets each filter start with " and".
        sql.append(" from DEPT a where 1=1");
        
        if (dept.getDeptId() != null) {
            sql.append(" and DEPT_ID=?");
        }
        if (dept.getDeptName() != null) {
            sql.append(" and DEPT_NAME=?");
        }

        return sql.toString();
    }

}
