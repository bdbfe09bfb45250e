/*
 * Keeps car records in the CR_ADD_CAR table, each linked through HCJL_ID and CHECKEVENT_ID and
 * carrying a plate text, a time, a photo blob and a description. BaseDAO's constructor calls
 * getCreateTableSql, which creates the table if it is missing. Insert, update and delete each act
 * on one row by ID. The list, paged and single-row queries share one filter that getSql and
 * getParams build from the entity's non-null fields. All database work runs through the inherited
 * jdbcUtils, and each SQLException surfaces as SysException.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrAddCar;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * CrAddCar表的数据层操作，持久层接口
 */
public class CrAddCarSDAO extends BaseDAO{

	public CrAddCarSDAO(){
		// The default database is the file at BaseDAO.DB_CHECKRECORD, which CrAddPersonSDAO's
		// default constructor also uses.
		this(BaseDAO.DB_CHECKRECORD);
	}
	public CrAddCarSDAO(String dbFile) {
		super(dbFile);
	}
	public CrAddCarSDAO(JDBCUtils jdbcUtils) {
		// When given a JDBCUtils, the DAO uses it as it is instead of opening a file, and it still
		// runs the create-table step.
		super(jdbcUtils);
	}
	
	public String getCreateTableSql(){
		return "CREATE TABLE IF NOT EXISTS CR_ADD_CAR("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " HCJL_ID VARCHAR2(32),"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " CPH VARCHAR2(32),"
				+ " SJ DATE,"
				+ " ZP BLOB,"
				+ " DESC_CAR VARCHAR2(512)"
				+ ")";
	}
	
	/**
     * 新增，主键为空时生成主键
     * @param entity
     * @return
     * @throws SysException
     * @throws AppException
     */
    public int insert(CrAddCar entity) throws SysException, AppException
    {
        int i = 0;
        try
        {
        	// A blank id gets a generated 32-character UUID, written back into the entity before
        	// the row is stored.
        	if (StringUtil.isBlank(entity.getId())) {
        		entity.setId(getSeqValue());
        	}
            i = jdbcUtils.insert(entity);
        }
        catch (SQLException e)
        {
            throw new SysException("add error", e);
        }

        return i;
    }
    
    
    /**
     * 修改，根据不为空的主键修改
     * @param entity
     * @return
     * @throws SysException
     * @throws AppException
     */
	public int update(CrAddCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// The string "id" names the entity property that jdbcUtils uses to pick the row to
			// change.
			i = jdbcUtils.update(entity,"id");
		} catch (SQLException e) {
			throw new SysException("update error", e);
		}
		
		return i;
	}
	
	
	public int delete(CrAddCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// The id is quoted into the statement with single quotes doubled, so a'b becomes
			// 'a''b'. A null id becomes the literal text null.
			i = jdbcUtils.execute("DELETE FROM CR_ADD_CAR WHERE ID='" + String.valueOf(entity.getId()).replace("'", "''") + "'");
		} catch (SQLException e) {
			throw new SysException("delete error", e);
		}
		
		return i;
	}

	
	
	/**
     * 查询分页
     * @param pagingInfo 分页对象
     * @param entity 查询对象
     * @return
     * @throws SysException
     * @throws AppException
     */
	public PagingResult<CrAddCar> queryList(PagingInfo pagingInfo, CrAddCar entity) throws SysException, AppException {
		PagingResult<CrAddCar> res = null;
		
		try {
			// Paging is left to jdbcUtils, which receives pagingInfo along with the same filter
			// SQL and values as the unpaged query.
			res = jdbcUtils.queryList(getSql(entity),CrAddCar.class,pagingInfo, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error", e);
		} 
		
		return res;
	}
	
	
	
	/**
     * 查询列表
     * @return
     * @throws SysException
     * @throws AppException
     */
	public List<CrAddCar> queryList(CrAddCar entity) throws SysException, AppException {
		List<CrAddCar> res = null;
		
		try {
			res = jdbcUtils.queryList(getSql(entity),CrAddCar.class,getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryList集合查询 error", e);
		} 
		
		return res;
	}
	/**
     * 对象查询
     * @return
     * @throws SysException
     * @throws AppException
     */
	public CrAddCar queryBean(CrAddCar entity) throws SysException, AppException {
		CrAddCar res = null;
		
		try {
			res = jdbcUtils.queryBean(getSql(entity), CrAddCar.class, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		} 
		
		return res;
	}
	
	
    /** 获取查询参数
     * @param crAddCar
     * @return
     */
	private Object[] getParams(CrAddCar crAddCar) {
		List<Object> qryList = new ArrayList<Object>();
	    // Values are collected in the same field order that getSql appends its placeholders, so
	    // the nth value binds to the nth ?. The two methods must change together.
	    if(crAddCar.getId() != null){
	    qryList.add(crAddCar.getId());
	    }
	    if(crAddCar.getHcjlId() != null){
	    qryList.add(crAddCar.getHcjlId());
	    }
	    if(crAddCar.getCheckeventId() != null){
	    qryList.add(crAddCar.getCheckeventId());
	    }
	    if(crAddCar.getCph() != null){
	    qryList.add(crAddCar.getCph());
	    }
	    if(crAddCar.getSj() != null){
	    qryList.add(crAddCar.getSj());
	    }
	    if(crAddCar.getZp() != null){
	    qryList.add(crAddCar.getZp());
	    }
	    if(crAddCar.getDescCar() != null){
	    qryList.add(crAddCar.getDescCar());
	    }
		return jdbcUtils.setQryList(qryList);
	}
    
	/**
     * 组装sql语句
     * @param crAddCar
     * @return
     */
	private String getSql(CrAddCar crAddCar) {
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.CPH,a.SJ,a.ZP,a.DESC_CAR");
		// Starting with where 1=1 lets each set field add and COL=? without tracking which
		// condition comes first. For example, hcjlId h1 and cph c1 give where 1=1 and HCJL_ID=?
		// and CPH=? with the values [h1, c1]. Only null fields are skipped, so an empty string
		// filters for an empty column value.
		sql.append(" from CR_ADD_CAR a where 1=1");

        if(crAddCar.getId() != null){
	        sql.append(" and ID=?");
        }
        if(crAddCar.getHcjlId() != null){
	        sql.append(" and HCJL_ID=?");
        }
        if(crAddCar.getCheckeventId() != null){
	        sql.append(" and CHECKEVENT_ID=?");
        }
        if(crAddCar.getCph() != null){
	        sql.append(" and CPH=?");
        }
        if(crAddCar.getSj() != null){
	        sql.append(" and SJ=?");
        }
        if(crAddCar.getZp() != null){
	        sql.append(" and ZP=?");
        }
        if(crAddCar.getDescCar() != null){
	        sql.append(" and DESC_CAR=?");
        }
		return sql.toString();
	}

}
