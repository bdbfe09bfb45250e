package com.synolia.swing.db.dao;

import com.synolia.swing.db.JDBCUtils;
import com.synolia.swing.util.UUIDUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

/**
 * 数据层操作，持久层接口的基类
 */
public abstract class BaseDAO{
	public static final String DB_CHECKRECORD = "./datas/checkRecord.db";
	public static final String DB_CHECKRECORDUPLOAD = "./datas/checkRecordUpload.db";
	public static final String DB_DEVRECORDUPLOAD = "./datas/devRecordUpload.db";
	public static final String DB_ANRONGTEC = "./datas/anrongtec.db";

	
	protected JDBCUtils jdbcUtils = null;
	
	public BaseDAO(String dbFile){
		jdbcUtils = new JDBCUtils(dbFile);
		checkTabbleIsExist();
	}
	
	public BaseDAO(JDBCUtils jdbcUtils){
		this.jdbcUtils = jdbcUtils;
		checkTabbleIsExist();
	}
	
	public abstract String getCreateTableSql();
	
	/**
	 * A null or empty statement skips creation. SQLException is only printed, so the DAO is still
	 * constructed when the table could not be created.
	 */
	public void checkTabbleIsExist(){
		try {
			String tableSql = getCreateTableSql();
			if(tableSql != null && tableSql.length() >0){
				jdbcUtils.execute(getCreateTableSql());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
     * 生成32位UUID作为主键值
     * @return
     */
	public String getSeqValue(){
		return UUIDUtils.uuid32();
	}
	
	/**
     * 批量事务提交，统一捕获异常回滚和异常处理
     * @param batchDeal
     * 
     * @throws Exception
     */
    public int batchCommit(IBatchDeal batchDeal) throws Exception{
        int i = 0;
        Connection conn = null;
        try {
        	conn = jdbcUtils.getConnection();
        	// With manual commit, the statements in doBatchDeal either all commit or all roll back
        	// together.
        	conn.setAutoCommit(false);
        	i = batchDeal.doBatchDeal(conn);
        	conn.commit();
        }catch (Exception e){
        	if(conn != null){
	        	try {
	                conn.rollback();
	            } catch (SQLException e1) {
	            	e1.printStackTrace();
	                // The rethrown exception carries the original failure as its cause, not the
	                // rollback error.
	                throw new Exception("rollback error", e);
	            }
        	}
            throw new Exception("add error", e);
        }finally{
	    	try {
	    		// Autocommit is restored before closing so the connection does not stay in manual
	    		// mode. An exception thrown here replaces any exception already propagating from
	    		// the catch block. A connection that could not be opened is left alone.
	    		if(conn != null){
	    			conn.setAutoCommit(true);
	    		}
			} catch (SQLException e1) {
				e1.printStackTrace();
				throw new Exception("closeConn error", e1);
			} finally {
				// closed even when restoring autocommit failed
				jdbcUtils.closeConn(conn);
			}
		}
        return i;
    }
    
    /**
     * 封装查询参数
     * @param qryList 参数集合
     * @return 参数对象数组
     */
    public Object[] setQryList(List<Object> qryList)
    {
        Object[] obj = null;
        // A null or empty list gives null, not an empty array.
        if(qryList != null && qryList.size() > 0){
	        obj = new Object[qryList.size()];
	        for (int i = 0; i < qryList.size(); i++)
	        {
	            obj[i] = qryList.get(i);
	        }
		}
        return obj;
    }
	
}
