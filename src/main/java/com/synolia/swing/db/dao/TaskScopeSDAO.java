/*
 * Stores and looks up task scope rows, each tying a task id to a department and its upper
 * department with a one-character type. Lookups either filter on task id and department id through
 * the matching getSql and getParams pair, or take a comma-separated id string. splitTaskIds turns
 * that string into one bound value per id for an IN list. SQL failures are rethrown as
 * SysException with the original exception attached.
 */
package com.synolia.swing.db.dao;

import com.synolia.swing.db.entity.TaskScope;
import com.synolia.swing.exception.AppException;
import com.synolia.swing.exception.SysException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务考核范围表 TASK_SCOPE 的数据访问
 */
public class TaskScopeSDAO extends BaseDAO{

    /**
     * The only constructor needs an explicit database file; there is no default path here.
     */
    public TaskScopeSDAO(String dbFile){
        super(dbFile);
    }


    @Override
    public String getCreateTableSql(){
        // TASK_ID is the only column that may be null. TYPE, DEPT_ID and UP_DEPT_ID are required
        // on insert.
        return "CREATE TABLE IF NOT EXISTS TASK_SCOPE(TASK_ID  VARCHAR2(32)," +
                "TYPE  CHAR(1) NOT NULL," +
                "DEPT_ID NUMBER(12) NOT NULL," +
                "UP_DEPT_ID  NUMBER(12) NOT NULL"+")";
    }

    public int insert(TaskScope entity) throws SysException,AppException{
        int i = 0;
        try {
            i = jdbcUtils.insert(entity);
        } catch (SQLException e) {
            throw new SysException("add error",e);
        }
        return i;
    }

    public List<TaskScope> queryList(TaskScope entity) throws SysException,AppException{
        List<TaskScope> res = null;
        try {
            res = jdbcUtils.queryList(getSql(entity),TaskScope.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    /**
     * 根据任务ID查询
     * @param taskIds 以逗号分隔、作为 IN 子句参数绑定的任务ID列表
     */
    public List<TaskScope> queryListByTaskIds(String taskIds) throws SysException,AppException{
        List<TaskScope> res = null;
        try {
            // For example, "'t1', t2,,'a''b'" yields ["t1", "t2", "a'b"] and then the placeholders
            // "?,?,?". A null or blank string yields no ids and an empty IN () list.
            List<Object> ids = splitTaskIds(taskIds);
            StringBuilder placeholders = new StringBuilder();
            for (int k = 0; k < ids.size(); k++) {
                placeholders.append(k == 0 ? "?" : ",?");
            }
            res = jdbcUtils.queryList("SELECT a.TASK_ID,a.TYPE,a.DEPT_ID,a.UP_DEPT_ID from TASK_SCOPE a" +
                    " where TASK_ID in ("+placeholders+") ",TaskScope.class,ids.toArray());
        } catch (SQLException e) {
            throw new SysException("queryList集合查询 error",e);
        }
        return res;
    }

    private static List<Object> splitTaskIds(String taskIds){
        List<Object> ids = new ArrayList<>();
        if (taskIds == null) {
            return ids;
        }
        for (String part : taskIds.split(",")) {
            String id = part.trim();
            if (id.isEmpty()) {
                continue;
            }
            // Quotes are stripped only when the id has at least two characters and is wrapped on
            // both ends. A doubled quote inside then becomes one. A lone ' stays as it is.
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            ids.add(id);
        }
        return ids;
    }



    public TaskScope queryBean(TaskScope entity) throws SysException,AppException{
        TaskScope res = null;
        try {
            res =  jdbcUtils.queryBean(getSql(entity),
                    TaskScope.class,getParams(entity));
        } catch (SQLException e) {
            throw new SysException("queryBean对象查询 error",e);
        }
        return res;
    }

    /**
     * Checks taskId then deptId, the same order in which getSql appends its conditions. TYPE and
     * UP_DEPT_ID never filter a query.
     */
    private Object[] getParams(TaskScope entity){
        List<Object> qryList = new ArrayList<>();
        if (entity.getTaskId()!=null){
            qryList.add(entity.getTaskId());
        }
        if (entity.getDeptId()!=null){
            qryList.add(entity.getDeptId());
        }
        return jdbcUtils.setQryList(qryList);
    }

    private String getSql(TaskScope entity){
        // 1=1 lets the optional conditions all begin with " and". With both fields null, every
        // TASK_SCOPE row is returned.
        StringBuffer sql = new StringBuffer("SELECT a.TASK_ID,a.TYPE,a.DEPT_ID,a.UP_DEPT_ID from TASK_SCOPE a where 1=1");
        if (entity.getTaskId()!=null){
            sql.append(" and TASK_ID=?");
        }
        if (entity.getDeptId()!=null){
            sql.append(" and DEPT_ID=?");
        }
        return sql.toString();
    }


}
