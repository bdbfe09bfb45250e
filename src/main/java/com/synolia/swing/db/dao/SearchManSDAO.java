/*
 * Searches person check records for a paged list, joining CR_PERSION_RECORD to its check event and
 * to any CR_BID_PERSON hit. getSql and getParams read the same three probe objects and must add
 * clauses and values in the same order. queryList passes both, with pagingInfo, to jdbcUtils.
 * getCreateTableSql returns null; no table is defined here.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.entity.CrBidPerson;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.CrPersionRecord;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.SearchMan;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 人员查询DAO
 */
public class SearchManSDAO extends BaseDAO {

	/**
	 * A category equal to this text filters to records whose joined RYLB is null; any other
	 * non-blank text filters to a non-null RYLB.
	 */
	private String normal="正常";
	
	public SearchManSDAO() {
		this("./datas/checkRecord.db");
	}

	public SearchManSDAO(String dbFile) {
		super(dbFile);
	}

	@Override
	public String getCreateTableSql() {
		return null;
	}
	
	public PagingResult<SearchMan> queryList(PagingInfo pagingInfo, 
			CrPersionRecord persion, CrBidPerson bidPersion, CrCheckevent event) throws SysException, AppException {
		PagingResult<SearchMan> res = null;
		try {
			res = jdbcUtils.queryList(getSql(persion, bidPersion, event), SearchMan.class, pagingInfo, getParams(persion, bidPersion, event));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error", e);
		}
		return res;
	}

	private String getSql(CrPersionRecord persion, CrBidPerson bidPersion, CrCheckevent event) {
		StringBuffer sql = new StringBuffer("SELECT p.CHECKEVENT_ID,p.ID,p.SFHM,p.XM,p.MZ,p.XB,p.PCSJ,");
		// A record with several matching CR_BID_PERSON rows comes back once per row because of the
		// left join.
		sql.append(" e.USER_ID,e.CHECK_USER,b.RYLB,b.TASK_NAMES from CR_PERSION_RECORD p left join  CR_CHECKEVENT e on p.CHECKEVENT_ID = e.ID  left join CR_BID_PERSON b  on p.ID = b.HCJL_ID where 1=1");
		// This clause binds no value, which is why getParams never reads bidPersion.
		if (StringUtil.isNotBlank(bidPersion.getRylb())) {
			if(normal.equals(bidPersion.getRylb())){
				sql.append(" and b.RYLB is null ");
			}else{
				sql.append(" and b.RYLB is not null ");
			}
		}
		if (StringUtil.isNotBlank(persion.getSfhm())) {
			sql.append(" and p.SFHM=?");
		}
		if (StringUtil.isNotBlank(persion.getXm())) {
			sql.append(" and p.XM=?");
		}
		
		// PCSJ bounds include both ends, and empty strings for SFHM, XM or user id are treated as
		// no filter.
		if (event.getStartTime() != null) {
			sql.append(" and p.PCSJ>=?");
		}
		if (event.getEndTime() != null) {
			sql.append(" and p.PCSJ <=?");
		}
		
		if (StringUtil.isNotBlank(event.getUserId())) {
			sql.append(" and e.USER_ID=?");
		}
		sql.append(" order by p.PCSJ desc");
		return sql.toString();
	}

	/**
	 * Example: xm set and a start time S give and p.XM=? and p.PCSJ>=? with parameters xm, S; a
	 * value added out of order would land on the wrong ?.
	 */
	private Object[] getParams(CrPersionRecord persion, CrBidPerson bidPersion, CrCheckevent event) {
		List<Object> qryList = new ArrayList<Object>();
		if (StringUtil.isNotBlank(persion.getSfhm())) {
			qryList.add(persion.getSfhm());
		}
		if (StringUtil.isNotBlank(persion.getXm())) {
			qryList.add(persion.getXm());
		}
		if (event.getStartTime() != null) {
			qryList.add(event.getStartTime());
		}
		if (event.getEndTime() != null) {
			qryList.add(event.getEndTime());
		}
		if (StringUtil.isNotBlank(event.getUserId())) {
			qryList.add(event.getUserId());
		}
		return jdbcUtils.setQryList(qryList);
	}
}
