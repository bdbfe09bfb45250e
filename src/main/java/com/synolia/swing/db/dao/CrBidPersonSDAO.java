/*
 * Stores and reads bid-person check records in the CR_BID_PERSON table, mirroring the car DAO
 * above but with the person columns SFZH, RYLB and DESC_PERSON. Rows are inserted, updated and
 * deleted by ID. List and single-row queries filter on each non-null entity field plus an optional
 * PCKSSJ time range. getSql builds the positional WHERE clause and getParams builds the values in
 * the same field order, so both must change together, and each SQLException surfaces as
 * SysException with the cause kept.
 */
package com.synolia.swing.db.dao;

import android.text.TextUtils;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CrBidPersonSDAO extends BaseDAO {
	
	/**
	 * Defaults to the same ./datas/checkRecord.db file the car DAO uses, relative to the working
	 * directory.
	 */
	public CrBidPersonSDAO(){
		this("./datas/checkRecord.db");
	}
	
	public CrBidPersonSDAO(String dbFile){
		super(dbFile);
	}
	
	/**
	 * Reuses a ready JDBCUtils instead of opening one from a file path.
	 */
	public CrBidPersonSDAO(JDBCUtils jdbcUtils){
		super(jdbcUtils);
	}
	
	@Override
	public String getCreateTableSql() {
		// Unlike CR_BID_CAR, this table has no ALLGENERATE_ID or ALLPACKAGE_VER columns; TASK_ID,
		// PACKAGE_FIRST_IDS and PACKAGE_VER_IDS are stored but never used as filters.
		return "CREATE TABLE IF NOT EXISTS CR_BID_PERSON("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " HCJL_ID VARCHAR2(32),"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " TASK_NAMES VARCHAR2(512),"
				+ " TASK_ID VARCHAR2(512),"
				+ " PACKAGE_FIRST_IDS VARCHAR2(512),"
				+ " PACKAGE_VER_IDS VARCHAR2(512),"
				+ " PACKAGE_USER VARCHAR2(512),"
				+ " PACKAGE_MOBILE VARCHAR2(512),"
				+ " SFZH VARCHAR2(32) ,"
				+ " PCKSSJ DATE,"
				+ " RYLB VARCHAR2(32),"
				+ " DESC_PERSON VARCHAR2(1000)"
				+ ")";
	}
	
	/**
	 * 保存对象
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public int insert(CrBidPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// Only a blank id gets a generated one from getSeqValue, which is written back into
			// the entity; a caller-supplied id is inserted as given.
			if(StringUtil.isBlank(entity.getId())) {
				entity.setId(getSeqValue());
			}
			i = jdbcUtils.insert(entity);
		} catch (SQLException e) {
			throw new SysException("add error",e);
		}
		
		return i;
	}


	/**
	 * 更新对象
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public int update(CrBidPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// The 'id' key names the property the helper uses to pick the row to update.
			i = jdbcUtils.update(entity,"id");
		} catch (SQLException e) {
			throw new SysException("update error",e);
		}
		
		return i;
	}
	
	/**
	 * 删除对象
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public int delete(CrBidPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// single quotes in the id are doubled so the literal cannot be broken out of
			i = jdbcUtils.execute("DELETE FROM CR_BID_PERSON WHERE "
        			+"ID='"+String.valueOf(entity.getId()).replace("'", "''")+"'");
		} catch (SQLException e) {
			// Wraps the failure with its cause so the underlying SQL error stays visible.
			throw new SysException("delete error",e);
		}
		
		return i;
	}

	/**
	 * 分页查询
	 * @param pagingInfo
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public PagingResult<CrBidPerson> queryList(PagingInfo pagingInfo,CrBidPerson entity)throws SysException, AppException {
		// Delegates with both times set to 0, which getSql and getParams treat as no time filter.
		return queryList(pagingInfo,entity,0,0);
	}
	
	/**
	 * 分页查询
	 * @param pagingInfo
	 * @param entity
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public PagingResult<CrBidPerson> queryList(PagingInfo pagingInfo, CrBidPerson entity,long startTime,long endTime)throws SysException, AppException {
		PagingResult<CrBidPerson> res = null;
		try {
			String sql = getSql(entity, startTime, endTime);
			// getSql and getParams are called with the same entity and times so that their
			// placeholder and value counts agree.
			res = jdbcUtils.queryList(sql," order by PCKSSJ desc",CrBidPerson.class,pagingInfo,getParams(entity, startTime, endTime));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error",e);
		}
		
		return res;
	}
	
	/**
	 * 根据用户检查
	 * @param pagingInfo
	 * @param entity
	 * @param name
	 * @param startTime
	 * @param endTime
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public PagingResult<CrBidPerson> queryListByUserName(PagingInfo pagingInfo, CrBidPerson entity,String name,long startTime,long endTime)throws SysException, AppException {
		PagingResult<CrBidPerson> res = null;
		try {
			// Uses SELECT * over the join, so columns of both tables come back in each row.
			StringBuffer sql = new StringBuffer("select * from CR_BID_PERSON inner join CR_CHECKEVENT on CR_BID_PERSON.CHECKEVENT_ID=CR_CHECKEVENT.ID");
			List<Object> qryList = new ArrayList<Object>();
			if(!TextUtils.isEmpty(name)) {
				sql.append(" where CR_CHECKEVENT.CHECK_USER=?");
				qryList.add(name);
			}
			
			// Both times must be nonzero for the range to apply. Example: a set name, start 1000
			// and end 2000 give '... where CR_CHECKEVENT.CHECK_USER=? and CR_BID_PERSON.PCKSSJ
			// between ? and ?' with the values [name, Timestamp(1000), Timestamp(2000)].
			if(startTime!=0&&endTime!=0){
				sql.append(qryList.isEmpty() ? " where" : " and");
				sql.append(" CR_BID_PERSON.PCKSSJ between ? and ?");
				qryList.add(new Timestamp(startTime));
				qryList.add(new Timestamp(endTime));
			}
			res = jdbcUtils.queryList(sql.toString()," order by PCKSSJ desc",CrBidPerson.class,pagingInfo,jdbcUtils.setQryList(qryList));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error",e);
		}
		
		return res;
	}

	/**
	 * 集合查询
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public List<CrBidPerson> queryList(CrBidPerson entity) throws SysException, AppException {
		List<CrBidPerson> res = null;
		try {
			String sql = getSql(entity);
			// Unpaged: returns all rows matching the entity's non-null fields.
			res = jdbcUtils.queryList(sql,CrBidPerson.class,getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryList集合查询 error",e);
		}
		
		return res;
	}
	
	/**
	 * 对象查询
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public CrBidPerson queryBean(CrBidPerson entity) throws SysException, AppException {
		CrBidPerson res = null;
		try {
			String sql = getSql(entity);
			// Shares the list query's SQL and values; the helper returns one CrBidPerson from
			// them.
			res = jdbcUtils.queryBean(sql,CrBidPerson.class,getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error",e);
		}
		
		return res;
	}
	
	/**
	 * 对象参数
	 * @param crBidPerson
	 * @return
	 */
	private Object[] getParams(CrBidPerson crBidPerson) {
		return getParams(crBidPerson,0,0);
	}
	
	/**
	 * 对象参数
	 * @param crBidPerson
	 * @return
	 */
	private Object[] getParams(CrBidPerson crBidPerson,long startTime,long endTime) {
		Object[] params = null;
		List<Object> qryList = new ArrayList<Object>();
		// A field is added only when it is non-null, so an empty string still filters for an empty
		// column value.
		if(crBidPerson.getId()!=null){
			qryList.add(crBidPerson.getId());
		}
		if(crBidPerson.getHcjlId()!=null){
			qryList.add(crBidPerson.getHcjlId());
		}
		if(crBidPerson.getCheckeventId()!=null){
			qryList.add(crBidPerson.getCheckeventId());
		}
		if(crBidPerson.getTaskNames()!=null){
			qryList.add(crBidPerson.getTaskNames());
		}
		if(crBidPerson.getPackageUser()!=null){
			qryList.add(crBidPerson.getPackageUser());
		}
		if(crBidPerson.getPackageMobile()!=null){
			qryList.add(crBidPerson.getPackageMobile());
		}
		if(crBidPerson.getSfzh()!=null){
			qryList.add(crBidPerson.getSfzh());
		}
		if(crBidPerson.getPckssj()!=null){
			qryList.add(crBidPerson.getPckssj());
		}
		if(crBidPerson.getRylb()!=null){
			qryList.add(crBidPerson.getRylb());
		}
		if(crBidPerson.getDescPerson()!=null){
			qryList.add(crBidPerson.getDescPerson());
		}
		// Start is appended before end, matching the order of the '?' marks in every time branch
		// of getSql.
		if(startTime != 0){
			qryList.add(new Timestamp(startTime));
		}
		if(endTime != 0){
			qryList.add(new Timestamp(endTime));
		}
		params = jdbcUtils.setQryList(qryList);
		return params;
	}

	/**
	 * 对象sql
	 * @param crBidPerson
	 * @return
	 */
	private String getSql(CrBidPerson crBidPerson) {
		return getSql(crBidPerson,0,0);
	}
	/**
	 * 对象sql
	 * @param crBidPerson
	 * @return
	 */
	private String getSql(CrBidPerson crBidPerson,long startTime,long endTime) {
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.TASK_NAMES,a.TASK_ID,a.PACKAGE_FIRST_IDS,a.PACKAGE_VER_IDS,a.PACKAGE_USER,a.PACKAGE_MOBILE,a.SFZH,a.PCKSSJ,a.RYLB,a.DESC_PERSON");
		// The always-true '1=1' keeps the clause valid when no filter is added, and each filter
		// can then begin with ' and'.
		sql.append(" from CR_BID_PERSON a where 1=1");
		if(crBidPerson.getId()!=null){
			sql.append(" and ID=?");
		}
		if(crBidPerson.getHcjlId()!=null){
			sql.append(" and HCJL_ID=?");
		}
		if(crBidPerson.getCheckeventId()!=null){
			sql.append(" and CHECKEVENT_ID=?");
		}
		if(crBidPerson.getTaskNames()!=null){
			sql.append(" and TASK_NAMES=?");
		}
		if(crBidPerson.getPackageUser()!=null){
			sql.append(" and PACKAGE_USER=?");
		}
		if(crBidPerson.getPackageMobile()!=null){
			sql.append(" and PACKAGE_MOBILE=?");
		}
		if(crBidPerson.getSfzh()!=null){
			sql.append(" and SFZH=?");
		}
		if(crBidPerson.getPckssj()!=null){
			sql.append(" and PCKSSJ=?");
		}
		if(crBidPerson.getRylb()!=null){
			sql.append(" and RYLB=?");
		}
		if(crBidPerson.getDescPerson()!=null){
			sql.append(" and DESC_PERSON=?");
		}
		// Example: start 0 and end 5000 give ' and PCKSSJ<?' with one Timestamp(5000); setting
		// both gives an inclusive BETWEEN.
		if(startTime!=0&&endTime==0){
			sql.append(" and PCKSSJ>=?");
		}else if(startTime==0&&endTime!=0){
			sql.append(" and PCKSSJ<?");
		}else if(startTime!=0&&endTime!=0){
			sql.append(" and PCKSSJ between ? and ?");
		}
		return sql.toString();
	}
	
}
