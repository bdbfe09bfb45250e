/*
 * Stores and reads bid-car check records in the CR_BID_CAR table through the JDBCUtils helper held
 * by BaseDAO. Inserts, updates and deletes act on one row keyed by ID. Queries are built by
 * example: each non-null field of the passed CrBidCar adds an equality filter. getSql and
 * getParams walk the same fields in the same order, so the nth placeholder always lines up with
 * the nth value, and a change to one must be mirrored in the other. Optional start and end times
 * in milliseconds, where 0 means no bound, add a PCKSSJ range, and SQL failures are rethrown as
 * SysException.
 */
package com.synolia.swing.db.dao;

import android.text.TextUtils;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrBidCar;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class CrBidCarSDAO extends BaseDAO {
	
	/**
	 * Uses the database file ./datas/checkRecord.db, resolved against the process working
	 * directory.
	 */
	public CrBidCarSDAO(){
		this("./datas/checkRecord.db");
	}
	
	public CrBidCarSDAO(String dbFile){
		super(dbFile);
	}
	
	/**
	 * Reuses an existing JDBCUtils instead of building one from a file path.
	 */
	public CrBidCarSDAO(JDBCUtils jdbcUtils){
		super(jdbcUtils);
	}
	
	@Override
	public String getCreateTableSql() {
		// TASK_ID, PACKAGE_FIRST_IDS and PACKAGE_VER_IDS are stored, but no query method here
		// filters on them; PCKSSJ is the column that every time filter and sort uses.
		return "CREATE TABLE IF NOT EXISTS CR_BID_CAR("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " HCJL_ID VARCHAR2(32),"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " ALLGENERATE_ID VARCHAR2(32),"
				+ " ALLPACKAGE_VER VARCHAR2(32),"
				+ " TASK_NAMES VARCHAR2(512),"
				+ " TASK_ID VARCHAR2(512),"
				+ " PACKAGE_FIRST_IDS VARCHAR2(512),"
				+ " PACKAGE_VER_IDS VARCHAR2(512),"
				+ " PACKAGE_USER VARCHAR2(512),"
				+ " PACKAGE_MOBILE VARCHAR2(512),"
				+ " CP VARCHAR2(32) ,"
				+ " PCKSSJ DATE,"
				+ " CLLB VARCHAR2(32),"
				+ " DESC_CAR VARCHAR2(1000)"
				+ ")";
	}
	
	/**
	 * 保存对象
	 * @param entity
	 * @return
	 * @throws SysException
	 * @throws AppException
	 */
	public int insert(CrBidCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// A blank id is replaced with the next value from getSeqValue; the entity itself is
			// changed, so the caller can read the assigned id after the call.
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
	public int update(CrBidCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// Matches the row by the entity's id property and returns the count the helper
			// reports.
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
	public int delete(CrBidCar entity) throws SysException, AppException {
		int i = 0;
		try {
			// single quotes in the id are doubled so the literal cannot be broken out of
			i = jdbcUtils.execute("DELETE FROM CR_BID_CAR WHERE "
        			+"ID='"+String.valueOf(entity.getId()).replace("'", "''")+"'");
		} catch (SQLException e) {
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
	public PagingResult<CrBidCar> queryList(PagingInfo pagingInfo,CrBidCar entity)throws SysException, AppException {
		// Passing 0 for both times turns off the PCKSSJ range, so only the field filters apply.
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
	public PagingResult<CrBidCar> queryList(PagingInfo pagingInfo, CrBidCar entity,long startTime,long endTime)throws SysException, AppException {
		PagingResult<CrBidCar> res = null;
		try {
			String sql = getSql(entity, startTime, endTime);
			// The ORDER BY clause is passed separately from the filtered query, and it sorts the
			// newest PCKSSJ first.
			res = jdbcUtils.queryList(sql," order by PCKSSJ desc",CrBidCar.class,pagingInfo,getParams(entity, startTime, endTime));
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
	public PagingResult<CrBidCar> queryListByUserName(PagingInfo pagingInfo, CrBidCar entity,String name,long startTime,long endTime)throws SysException, AppException {
		PagingResult<CrBidCar> res = null;
		try {
			// Joins each car record to its check event so that results can be filtered by the
			// event's CHECK_USER.
			StringBuffer sql = new StringBuffer("select * from CR_BID_CAR inner join CR_CHECKEVENT on CR_BID_CAR.CHECKEVENT_ID=CR_CHECKEVENT.ID");
			List<Object> qryList = new ArrayList<Object>();
			if(!TextUtils.isEmpty(name)) {
				sql.append(" where CR_CHECKEVENT.CHECK_USER=?");
				qryList.add(name);
			}
			
			// Unlike getSql, a range is applied only when both times are nonzero, and a single
			// bound is ignored. The keyword is WHERE when no name filter was added, else AND; for
			// example, an empty name with both times set gives ' where CR_BID_CAR.PCKSSJ between ?
			// and ?'.
			if(startTime!=0&&endTime!=0){
				sql.append(qryList.isEmpty() ? " where" : " and");
				sql.append(" CR_BID_CAR.PCKSSJ between ? and ?");
				qryList.add(new Timestamp(startTime));
				qryList.add(new Timestamp(endTime));
			}
			res = jdbcUtils.queryList(sql.toString()," order by PCKSSJ desc",CrBidCar.class,pagingInfo,jdbcUtils.setQryList(qryList));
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
	public List<CrBidCar> queryList(CrBidCar entity) throws SysException, AppException {
		List<CrBidCar> res = null;
		try {
			String sql = getSql(entity);
			// Returns every matching row without paging; an entity with all fields null matches
			// the whole table.
			res = jdbcUtils.queryList(sql,CrBidCar.class,getParams(entity));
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
	public CrBidCar queryBean(CrBidCar entity) throws SysException, AppException {
		CrBidCar res = null;
		try {
			String sql = getSql(entity);
			// Uses the same filters as the list query but asks the helper for a single bean.
			res = jdbcUtils.queryBean(sql,CrBidCar.class,getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error",e);
		}
		
		return res;
	}
	
	/**
	 * 对象参数
	 * @param crBidCar
	 * @return
	 */
	private Object[] getParams(CrBidCar crBidCar) {
		return getParams(crBidCar,0,0);
	}
	
	/**
	 * 对象参数
	 * @param crBidCar
	 * @return
	 */
	private Object[] getParams(CrBidCar crBidCar,long startTime,long endTime) {
		// Values are collected in exactly the order getSql appends its conditions, because the
		// placeholders are positional. Example: id set, startTime 1000 and endTime 0 give [id,
		// Timestamp(1000)] for ' and ID=? and PCKSSJ>=?'.
		Object[] params = null;
		List<Object> qryList = new ArrayList<Object>();
		if(crBidCar.getId()!=null){
			qryList.add(crBidCar.getId());
		}
		if(crBidCar.getHcjlId()!=null){
			qryList.add(crBidCar.getHcjlId());
		}
		if(crBidCar.getCheckeventId()!=null){
			qryList.add(crBidCar.getCheckeventId());
		}
		if(crBidCar.getAllgenerateId()!=null){
			qryList.add(crBidCar.getAllgenerateId());
		}
		if(crBidCar.getAllpackageVer()!=null){
			qryList.add(crBidCar.getAllpackageVer());
		}
		if(crBidCar.getTaskNames()!=null){
			qryList.add(crBidCar.getTaskNames());
		}
		if(crBidCar.getPackageUser()!=null){
			qryList.add(crBidCar.getPackageUser());
		}
		if(crBidCar.getPackageMobile()!=null){
			qryList.add(crBidCar.getPackageMobile());
		}
		if(crBidCar.getCp()!=null){
			qryList.add(crBidCar.getCp());
		}
		if(crBidCar.getPckssj()!=null){
			qryList.add(crBidCar.getPckssj());
		}
		if(crBidCar.getCllb()!=null){
			qryList.add(crBidCar.getCllb());
		}
		if(crBidCar.getDescCar()!=null){
			qryList.add(crBidCar.getDescCar());
		}
		// Each nonzero time adds one Timestamp, which matches the one or two placeholders the time
		// branch of getSql emits.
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
	 * @param crBidCar
	 * @return
	 */
	private String getSql(CrBidCar crBidCar) {
		return getSql(crBidCar,0,0);
	}
	/**
	 * 对象sql
	 * @param crBidCar
	 * @return
	 */
	private String getSql(CrBidCar crBidCar,long startTime,long endTime) {
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.TASK_NAMES,a.TASK_ID,a.PACKAGE_FIRST_IDS,a.PACKAGE_VER_IDS,a.PACKAGE_USER,a.PACKAGE_MOBILE,a.CP,a.PCKSSJ,a.CLLB,a.DESC_CAR");
		// The 'where 1=1' lets every optional condition start with ' and', whether or not any
		// condition came before it.
		sql.append(" from CR_BID_CAR a where 1=1");
		if(crBidCar.getId()!=null){
			sql.append(" and ID=?");
		}
		if(crBidCar.getHcjlId()!=null){
			sql.append(" and HCJL_ID=?");
		}
		if(crBidCar.getCheckeventId()!=null){
			sql.append(" and CHECKEVENT_ID=?");
		}
		if(crBidCar.getAllgenerateId()!=null){
			sql.append(" and ALLGENERATE_ID=?");
		}
		if(crBidCar.getAllpackageVer()!=null){
			sql.append(" and ALLPACKAGE_VER=?");
		}
		if(crBidCar.getTaskNames()!=null){
			sql.append(" and TASK_NAMES=?");
		}
		if(crBidCar.getPackageUser()!=null){
			sql.append(" and PACKAGE_USER=?");
		}
		if(crBidCar.getPackageMobile()!=null){
			sql.append(" and PACKAGE_MOBILE=?");
		}
		if(crBidCar.getCp()!=null){
			sql.append(" and CP=?");
		}
		if(crBidCar.getPckssj()!=null){
			sql.append(" and PCKSSJ=?");
		}
		if(crBidCar.getCllb()!=null){
			sql.append(" and CLLB=?");
		}
		if(crBidCar.getDescCar()!=null){
			sql.append(" and DESC_CAR=?");
		}
		// Zero means no bound, so a start alone gives an open-ended lower bound, an end alone
		// gives an exclusive upper bound, and both give an inclusive BETWEEN range.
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
