/*
 * Keeps person records in the CR_ADD_PERSON table. Its columns are text, the DATE columns SJ and
 * LBDRQ, and the ZP and FINGERPRINT blobs, and each row is linked to other records through HCJL_ID
 * and CHECKEVENT_ID. BaseDAO's constructor creates the table through getCreateTableSql. Every
 * operation goes through the inherited jdbcUtils, and SQLException is wrapped in SysException.
 * Writes address one row by ID. The list, paged and single-row reads all use the filter that
 * getSql and getParams build from whichever entity fields are non-null.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.CrAddPerson;
import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * CrAddPerson表的数据层操作，持久层接口
 */
public class CrAddPersonSDAO extends BaseDAO{

	public CrAddPersonSDAO(){
		// The default constructor opens the BaseDAO.DB_CHECKRECORD file, the same file
		// CrAddCarSDAO uses by default.
		this(BaseDAO.DB_CHECKRECORD);
	}
	public CrAddPersonSDAO(String dbFile) {
		super(dbFile);
	}
	public CrAddPersonSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}
	
	public String getCreateTableSql(){
		// CSRQ is declared as text rather than DATE, so filters on it compare strings, while SJ
		// and LBDRQ are DATE columns.
		return "CREATE TABLE IF NOT EXISTS CR_ADD_PERSON("
				+ " ID  VARCHAR2(32) PRIMARY KEY,"
				+ " HCJL_ID VARCHAR2(32),"
				+ " CHECKEVENT_ID VARCHAR2(32),"
				+ " SFZH VARCHAR2(32) ,"
				+ " XM VARCHAR2(32),"
				+ " MZ VARCHAR2(32),"
				+ " XB VARCHAR2(10),"
				+ " CSRQ VARCHAR2(20),"
				+ " SFZZZ VARCHAR2(128),"
				+ " QFJG VARCHAR2(32),"
				+ " YXQX VARCHAR2(32),"
				+ " SJ DATE,"
				+ " ZP BLOB,"
				+ " FINGERPRINT BLOB,"
				+ " ZZDXZ VARCHAR2(64) ,"
				+ " XCSZY VARCHAR2(32) ,"
				+ " LBDRQ DATE,"
				+ " LXDH VARCHAR2(32) ,"
				+ " DESC_PERSON VARCHAR2(512)"
				+ ")";
	}
	
	/**
     * 新增，主键为空时生成主键
     * @param entity
     * @return
     * @throws SysException
     * @throws AppException
     */
    public int insert(CrAddPerson entity) throws SysException, AppException
    {
        int i = 0;
        try
        {
        	// A blank id is filled with a 32-character UUID from getSeqValue and set on the given
        	// entity, so the caller can read it afterwards.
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
	public int update(CrAddPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// The property name "id" tells jdbcUtils which entity field picks the row to update.
			i = jdbcUtils.update(entity,"id");
		} catch (SQLException e) {
			throw new SysException("update error", e);
		}
		
		return i;
	}
	
	public int delete(CrAddPerson entity) throws SysException, AppException {
		int i = 0;
		try {
			// The id is embedded as a quoted literal with single quotes doubled. String.valueOf
			// turns a null id into the text null, which matches only an ID of that text.
			i = jdbcUtils.execute("DELETE FROM CR_ADD_PERSON WHERE ID='" + String.valueOf(entity.getId()).replace("'", "''") + "'");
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
	public PagingResult<CrAddPerson> queryList(PagingInfo pagingInfo, CrAddPerson entity) throws SysException, AppException {
		PagingResult<CrAddPerson> res = null;
		
		try {
			// This uses the same filter SQL and bound values as the plain list query, and passes
			// pagingInfo so that jdbcUtils does the paging.
			res = jdbcUtils.queryList(getSql(entity),CrAddPerson.class,pagingInfo, getParams(entity));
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
	public List<CrAddPerson> queryList(CrAddPerson entity) throws SysException, AppException {
		List<CrAddPerson> res = null;
		
		try {
			res = jdbcUtils.queryList(getSql(entity),CrAddPerson.class,getParams(entity));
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
	public CrAddPerson queryBean(CrAddPerson entity) throws SysException, AppException {
		CrAddPerson res = null;
		
		try {
			// The result is whatever jdbcUtils.queryBean maps from this filter. An entity with no
			// fields set applies no condition at all.
			res = jdbcUtils.queryBean(getSql(entity), CrAddPerson.class, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		} 
		
		return res;
	}
	
	
	
    /** 获取查询参数
     * @param crAddPerson
     * @return
     */
	private Object[] getParams(CrAddPerson crAddPerson) {
		List<Object> qryList = new ArrayList<Object>();
	    // Nineteen fields are checked in the same order that getSql appends its placeholders, so
	    // each value binds to its own ?. Adding a column means adding it at the same position in
	    // both methods.
	    if(crAddPerson.getId() != null){
	    qryList.add(crAddPerson.getId());
	    }
	    if(crAddPerson.getHcjlId() != null){
	    qryList.add(crAddPerson.getHcjlId());
	    }
	    if(crAddPerson.getCheckeventId() != null){
	    qryList.add(crAddPerson.getCheckeventId());
	    }
	    if(crAddPerson.getSfzh() != null){
	    qryList.add(crAddPerson.getSfzh());
	    }
	    if(crAddPerson.getXm() != null){
	    qryList.add(crAddPerson.getXm());
	    }
	    if(crAddPerson.getMz() != null){
	    qryList.add(crAddPerson.getMz());
	    }
	    if(crAddPerson.getXb() != null){
	    qryList.add(crAddPerson.getXb());
	    }
	    if(crAddPerson.getCsrq() != null){
	    qryList.add(crAddPerson.getCsrq());
	    }
	    if(crAddPerson.getSfzzz() != null){
	    qryList.add(crAddPerson.getSfzzz());
	    }
	    if(crAddPerson.getQfjg() != null){
	    qryList.add(crAddPerson.getQfjg());
	    }
	    if(crAddPerson.getYxqx() != null){
	    qryList.add(crAddPerson.getYxqx());
	    }
	    if(crAddPerson.getSj() != null){
	    qryList.add(crAddPerson.getSj());
	    }
	    // The photo and fingerprint blobs become equality filters too, so set them only when ZP or
	    // FINGERPRINT must equal that value.
	    if(crAddPerson.getZp() != null){
	    qryList.add(crAddPerson.getZp());
	    }
	    if(crAddPerson.getFingerprint() != null){
	    qryList.add(crAddPerson.getFingerprint());
	    }
	    if(crAddPerson.getZzdxz() != null){
	    qryList.add(crAddPerson.getZzdxz());
	    }
	    if(crAddPerson.getXcszy() != null){
	    qryList.add(crAddPerson.getXcszy());
	    }
	    if(crAddPerson.getLbdrq() != null){
	    qryList.add(crAddPerson.getLbdrq());
	    }
	    if(crAddPerson.getLxdh() != null){
	    qryList.add(crAddPerson.getLxdh());
	    }
	    if(crAddPerson.getDescPerson() != null){
	    qryList.add(crAddPerson.getDescPerson());
	    }
		return jdbcUtils.setQryList(qryList);
	}
    
	/**
     * 组装sql语句
     * @param crAddPerson
     * @return
     */
	private String getSql(CrAddPerson crAddPerson) {
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID,a.HCJL_ID,a.CHECKEVENT_ID,a.SFZH,a.XM,a.MZ,a.XB,a.CSRQ,a.SFZZZ,a.QFJG,a.YXQX,a.SJ,a.ZP,a.FINGERPRINT,a.ZZDXZ,a.XCSZY,a.LBDRQ,a.LXDH,a.DESC_PERSON");
		// The fixed where 1=1 lets each set field append and COL=? whatever fields come before it.
		// For example, sfzh s1 and xm x1 give where 1=1 and SFZH=? and XM=? with the values [s1,
		// x1].
		sql.append(" from CR_ADD_PERSON a where 1=1");

        if(crAddPerson.getId() != null){
	        sql.append(" and ID=?");
        }
        if(crAddPerson.getHcjlId() != null){
	        sql.append(" and HCJL_ID=?");
        }
        if(crAddPerson.getCheckeventId() != null){
	        sql.append(" and CHECKEVENT_ID=?");
        }
        if(crAddPerson.getSfzh() != null){
	        sql.append(" and SFZH=?");
        }
        if(crAddPerson.getXm() != null){
	        sql.append(" and XM=?");
        }
        if(crAddPerson.getMz() != null){
	        sql.append(" and MZ=?");
        }
        if(crAddPerson.getXb() != null){
	        sql.append(" and XB=?");
        }
        if(crAddPerson.getCsrq() != null){
	        sql.append(" and CSRQ=?");
        }
        if(crAddPerson.getSfzzz() != null){
	        sql.append(" and SFZZZ=?");
        }
        if(crAddPerson.getQfjg() != null){
	        sql.append(" and QFJG=?");
        }
        if(crAddPerson.getYxqx() != null){
	        sql.append(" and YXQX=?");
        }
        if(crAddPerson.getSj() != null){
	        sql.append(" and SJ=?");
        }
        if(crAddPerson.getZp() != null){
	        sql.append(" and ZP=?");
        }
        if(crAddPerson.getFingerprint() != null){
	        sql.append(" and FINGERPRINT=?");
        }
        if(crAddPerson.getZzdxz() != null){
	        sql.append(" and ZZDXZ=?");
        }
        if(crAddPerson.getXcszy() != null){
	        sql.append(" and XCSZY=?");
        }
        if(crAddPerson.getLbdrq() != null){
	        sql.append(" and LBDRQ=?");
        }
        if(crAddPerson.getLxdh() != null){
	        sql.append(" and LXDH=?");
        }
        if(crAddPerson.getDescPerson() != null){
	        // Only null skips a filter, so an empty string in any text field still adds a test for
	        // an empty column value.
	        sql.append(" and DESC_PERSON=?");
        }
		return sql.toString();
	}

}
