/*
 * Searches vehicle check records for a paged list, joining each CR_CAR_RECORD row to its check
 * event and to any CR_BID_CAR hit. Filters come from three probe objects. getSql adds a clause per
 * filled field, and getParams adds the matching value in the same order. queryList hands both,
 * with pagingInfo, to jdbcUtils. getCreateTableSql returns null; no table is defined here.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.entity.CrBidCar;
import com.synolia.swing.db.entity.CrCarRecord;
import com.synolia.swing.db.entity.CrCheckevent;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.db.entity.SearchCar;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 车辆查询DAO
 */
public class SearchCarSDAO extends BaseDAO {

	/**
	 * A category equal to this text selects records whose joined CLLB is null; any other non-blank
	 * category selects records where it is not null.
	 */
	private String normal="正常";
	
	public SearchCarSDAO() {
		this("./datas/checkRecord.db");
	}

	public SearchCarSDAO(String dbFile) {
		super(dbFile);
	}

	@Override
	public String getCreateTableSql() {
		return null;
	}

	public PagingResult<SearchCar> queryList(PagingInfo pagingInfo, 
			CrCarRecord car, CrBidCar bidCar, CrCheckevent event) throws SysException, AppException {
		PagingResult<SearchCar> res = null;
		try {
			res = jdbcUtils.queryList(getSql(car, bidCar, event), SearchCar.class, pagingInfo, getParams(car, bidCar, event));
		} catch (SQLException e) {
			throw new SysException("queryList分页查询 error", e);
		}
		return res;
	}


	private String getSql(CrCarRecord car, CrBidCar bidCar, CrCheckevent event) {
		StringBuffer sql = new StringBuffer("SELECT c.CHECKEVENT_ID,c.ID,c.CP,c.CZSFHM,c.CZXM,c.CLSBDM,c.FDJH,c.CLYS,c.PCSJ,");
		// Left joins keep records without an event or hit, and a record with several CR_BID_CAR
		// rows appears once per row.
		sql.append(" e.USER_ID,e.CHECK_USER,b.CLLB,b.TASK_NAMES from CR_CAR_RECORD c left join  CR_CHECKEVENT e on c.CHECKEVENT_ID = e.ID  left join CR_BID_CAR b  on c.ID = b.HCJL_ID where 1=1");
		// The category adds no ? and no parameter, so getParams skips bidCar; its text only picks
		// between is null and is not null.
		if (StringUtil.isNotBlank(bidCar.getCllb())) {
			if(normal.equals(bidCar.getCllb())){
				sql.append(" and b.CLLB is null ");
			}else{
				sql.append(" and b.CLLB is not null ");
			}
		}
		if (StringUtil.isNotBlank(car.getCp())) {
			sql.append(" and c.CP=?");
		}
		if (StringUtil.isNotBlank(car.getClsbdm())) {
			sql.append(" and c.CLSBDM=?");
		}
		if (StringUtil.isNotBlank(car.getFdjh())) {
			sql.append(" and c.FDJH=?");
		}
		if (event.getStartTime() != null) {
			// Start and end bounds are both inclusive; results are sorted newest PCSJ first.
			sql.append(" and c.PCSJ>=?");
		}
		if (event.getEndTime() != null) {
			sql.append(" and c.PCSJ <=?");
		}
		if (StringUtil.isNotBlank(event.getUserId())) {
			sql.append(" and e.USER_ID=?");
		}
		sql.append(" order by c.PCSJ desc");
		return sql.toString();
	}
	
	/**
	 * Example: cp A123 and an end time T give and c.CP=? and c.PCSJ <=? with parameters A123, T.
	 */
	private Object[] getParams(CrCarRecord car, CrBidCar bidCar, CrCheckevent event) {
		List<Object> qryList = new ArrayList<Object>();
		if (StringUtil.isNotBlank(car.getCp())) {
			qryList.add(car.getCp());
		}
		if (StringUtil.isNotBlank(car.getClsbdm())) {
			qryList.add(car.getClsbdm());
		}
		if (StringUtil.isNotBlank(car.getFdjh())) {
			qryList.add(car.getFdjh());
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
