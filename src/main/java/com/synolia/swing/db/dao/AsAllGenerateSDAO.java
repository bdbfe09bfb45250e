/*
 * Stores and reads rows of the AS_ALL_GENERATE table, each holding an ID, a TIME, a VER and a
 * FILE_PATH. Construction goes through BaseDAO, whose constructor runs getCreateTableSql so the
 * table exists before any other call; a failure there is only printed. All work goes through the
 * inherited jdbcUtils, and each SQLException is rethrown as SysException. Filtered reads take
 * their WHERE clause from getSql and their bound values from getParams, both built from the same
 * non-null fields of a sample entity.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.db.entity.AsAllGenerate;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;
import com.synolia.swing.util.StringUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * AsAllGenerate表的数据层操作，持久层接口
 */
public class AsAllGenerateSDAO extends BaseDAO{

	public AsAllGenerateSDAO(){
		// With no argument the DAO opens the file at BaseDAO.DB_ANRONGTEC, a path relative to the
		// working directory.
		this(BaseDAO.DB_ANRONGTEC);
	}
	public AsAllGenerateSDAO(String dbFile) {
		super(dbFile);
	}
	public AsAllGenerateSDAO(JDBCUtils jdbcUtils) {
		super(jdbcUtils);
	}
	
	public String getCreateTableSql(){
		return "CREATE TABLE IF NOT EXISTS AS_ALL_GENERATE("
				+ "ID  VARCHAR2(32) PRIMARY KEY,"
				+ "TIME DATE NOT NULL,"
				+ "VER VARCHAR2(32) NOT NULL,"
				+ "FILE_PATH VARCHAR2(256) NOT NULL"
				+ ")";
	}
	
	
	/**
     * 新增，主键为空时生成主键
     * @param entity
     * @return
     * @throws SysException
     * @throws AppException
     */
    public int insert(AsAllGenerate entity) throws SysException, AppException
    {
        int i = 0;
        try
        {
        	// A blank id is replaced by a fresh 32-character UUID set on the passed entity, so the
        	// caller can read the stored key afterwards.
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
    
    
	public int delete(AsAllGenerate entity) throws SysException, AppException {
		int i = 0;
		try {
			// The id goes into the SQL as a literal with each single quote doubled, so O'B becomes
			// 'O''B'. A null id becomes the text null through String.valueOf and matches only an
			// ID of that text.
			i = jdbcUtils.execute("DELETE FROM AS_ALL_GENERATE WHERE ID='" + String.valueOf(entity.getId()).replace("'", "''") + "'");
		} catch (SQLException e) {
			throw new SysException("delete error", e);
		}
		
		return i;
	}

	public int deleteAll() throws SysException, AppException {
		int i = 0;
		try {
			// There is no WHERE clause, so every row of the table is removed.
			i = jdbcUtils.execute("DELETE FROM AS_ALL_GENERATE ");
		} catch (SQLException e) {
			throw new SysException("delete error", e);
		}
		
		return i;
	}

	
	/**
     * 查询列表
     * @return
     * @throws SysException
     * @throws AppException
     */
	public List<AsAllGenerate> queryList(AsAllGenerate entity) throws SysException, AppException {
		List<AsAllGenerate> res = null;
		
		try {
			// An entity with all fields null adds no condition and lists every row.
			res = jdbcUtils.queryList(getSql(entity),AsAllGenerate.class,getParams(entity));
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
	public AsAllGenerate queryBean(AsAllGenerate entity) throws SysException, AppException {
		AsAllGenerate res = null;
		
		try {
			res = jdbcUtils.queryBean(getSql(entity), AsAllGenerate.class, getParams(entity));
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		} 
		
		return res;
	}
	
	
	/**
     * 查询时间最新的一条记录
     * @return
     * @throws SysException
     * @throws AppException
     */
	public AsAllGenerate getLatest() throws SysException, AppException {
		AsAllGenerate res = null;
		
		try {
			StringBuffer sql = new StringBuffer("SELECT ");
			sql.append(" a.ID,a.TIME,a.VER,a.FILE_PATH");
			// Sorting on TIME descending with LIMIT 0,1, which means offset 0 and one row, keeps
			// only the row with the newest TIME.
			sql.append(" from AS_ALL_GENERATE a ORDER BY TIME desc LIMIT 0,1");
	        
			res = jdbcUtils.queryBean(sql.toString(),AsAllGenerate.class);
		} catch (SQLException e) {
			throw new SysException("queryBean对象查询 error", e);
		} 
		
		return res;
	}

    /**
     * 获取查询参数
     * @param asAllGenerate
     * @return
     */
	private Object[] getParams(AsAllGenerate asAllGenerate) {
		List<Object> qryList = new ArrayList<Object>();
	    // Values are added in the same order that getSql appends its placeholders, so changing one
	    // method without the other binds values to the wrong columns.
	    if(asAllGenerate.getId() != null){
	    qryList.add(asAllGenerate.getId());
	    }
	    if(asAllGenerate.getTime() != null){
	    qryList.add(asAllGenerate.getTime());
	    }
	    if(asAllGenerate.getVer() != null){
	    qryList.add(asAllGenerate.getVer());
	    }
	    if(asAllGenerate.getFilePath() != null){
	    qryList.add(asAllGenerate.getFilePath());
	    }
		return jdbcUtils.setQryList(qryList);
	}
    
	/**
     * 组装sql语句
     * @param asAllGenerate
     * @return
     */
	private String getSql(AsAllGenerate asAllGenerate) {
		
		StringBuffer sql = new StringBuffer("SELECT ");
		sql.append(" a.ID,a.TIME,a.VER,a.FILE_PATH");
		// The constant 1=1 lets every filter below start with and, whichever fields are set. For
		// example, ver 1.0 and filePath /a give where 1=1 and VER=? and FILE_PATH=? with the
		// values [1.0, /a]. Only null skips a filter, so an empty string still adds an equality
		// test.
		sql.append(" from AS_ALL_GENERATE a where 1=1");

        if(asAllGenerate.getId() != null){
	        sql.append(" and ID=?");
        }
        if(asAllGenerate.getTime() != null){
	        sql.append(" and TIME=?");
        }
        if(asAllGenerate.getVer() != null){
	        sql.append(" and VER=?");
        }
        if(asAllGenerate.getFilePath() != null){
	        sql.append(" and FILE_PATH=?");
        }
		return sql.toString();
	}

}
