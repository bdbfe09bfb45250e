/*
 * Runs SQL against a SQLite database file through Commons DbUtils, mapping result rows to beans
 * with one shared row processor. Each public method without a Connection parameter opens its own
 * connection and closes it in a finally block. Paged queries first count the rows of the wrapped
 * SQL, then fetch one limit/offset slice on the same connection, and record the total in the
 * caller's PagingInfo. Insert and update build their SQL from the bean's readable properties
 * through introspection, turning camel-case names into upper-case underscore names and binding
 * only non-null values. Overloads that take a Connection leave opening and closing it to the
 * caller, so several statements can share one connection.
 */
package com.synolia.swing.db;

import com.synolia.swing.db.entity.PagingInfo;
import com.synolia.swing.db.entity.PagingResult;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.BasicRowProcessor;
import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Each instance is bound to one database file; the paging helpers and getPageInfo are static and
 * need no instance.
 */
public final class JDBCUtils {
    /**
     * Page number getPageInfo uses when none is given.
     */
    public static final int CURRENT_PAGE_SHOW_DEFAULT = 1;
    /**
     * Row count per page getPageInfo uses when none is given.
     */
    public static final int PER_PAGE_SHOW_DEFAULT = 10;
    /**
     * Appended to "jdbc:sqlite:" to form the connection URL on every getConnection call.
     */
    private String dbFilePath;
    /**
     * Passed to every bean handler, so single-row, list and paged queries all map columns to
     * properties the same way.
     */
    private BasicRowProcessor rowProcessor = new BasicRowProcessor(new EntityBeanProcessor());

    public JDBCUtils(String dbFilePath) {
        this.dbFilePath = dbFilePath;
    }

    /**
     * Maps every row to a new instance of clazz, with params bound to the placeholders in order;
     * the connection is closed even when the query throws.
     */
    public <T> List<T> queryList(String sql, Class<T> clazz, Object... params) throws SQLException {
        List<T> rsList = null;
        Connection conn = null;
        try {
            conn = getConnection();
            QueryRunner runner = new QueryRunner();
            BeanListHandler<T> handler = new BeanListHandler<>(clazz, this.rowProcessor);
            rsList = runner.query(conn, sql, handler, params);
            // Callers get an empty list, never null, when the handler returns nothing.
            return rsList == null ? new ArrayList<>(0) : rsList;
        } finally {
            closeConn(conn);
        }
    }

    /**
     * BeanHandler maps only the first row; later rows are ignored, and no row gives null.
     */
    public <T> T queryBean(String sql, Class<T> clazz, Object... params) throws SQLException {
        T bean = null;
        Connection conn = null;
        try {
            conn = getConnection();
            QueryRunner runner = new QueryRunner();
            BeanHandler<T> handler = new BeanHandler<>(clazz, this.rowProcessor);
            bean = runner.query(conn, sql, handler, params);
            return bean;
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Wraps the query as a subquery so any select can be counted, e.g. "select * from A" becomes
     * "select count(*) num from (select * from A)".
     */
    protected static String buildMaxRowSql(String sql) {
        StringBuilder sqlFinal = new StringBuilder();
        sqlFinal.append("select count(*) num from (");
        sqlFinal.append(sql);
        sqlFinal.append(")");
        return sqlFinal.toString();
    }

    /**
     * Example: pageRows 10 and pageNum 3 give "limit  10 offset 20", skipping the first two pages;
     * a negative page number is treated as page 1.
     */
    protected static String buildPagingSql(String sql, PagingInfo pagInfo) {
        int pageSize = pagInfo.getPageRows();
        int pageNo = pagInfo.getPageNum();
        if (pageNo < 0) {
            pageNo = 1;
        }
        StringBuilder sqlFinal = new StringBuilder();
        sqlFinal.append("select * from (");
        sqlFinal.append(sql);
        sqlFinal.append(") limit  " + pageSize + " offset " + (pageNo - 1) * pageSize);
        return sqlFinal.toString();
    }

    /**
     * The same params are bound twice, to the count query and to the page query, which works
     * because both wrap the same sql and so have the same placeholders in the same order.
     */
    public <T> PagingResult<T> queryList(String sql, Class<T> clazz, PagingInfo pagingInfo, Object... params) throws SQLException {
        PagingResult<T> result = new PagingResult<>();
        List<T> rsList = null;
        Connection conn = null;
        try {
            conn = getConnection();
            QueryRunner runner = new QueryRunner();
            String maxRowSql = buildMaxRowSql(sql);
            // The count runs on the same connection before the page query, so both see the same
            // database file.
            long maxRow = queryNumValue(conn, maxRowSql, params);
            String pagingSql = buildPagingSql(sql, pagingInfo);
            BeanListHandler<T> handler = new BeanListHandler<>(clazz, this.rowProcessor);
            rsList = runner.query(conn, pagingSql, handler, params);
            // The caller's pagingInfo is changed in place as well as returned inside the result.
            pagingInfo.setTotalRows(maxRow);
            result.setPagingInfo(pagingInfo);
            result.setResultList(rsList == null ? new ArrayList<>(0) : rsList);
            return result;
        } finally {
            closeConn(conn);
        }
    }

    /**
     * 分页查询，结果按orderBy(如 " order by PCKSSJ desc")排序；总行数不受排序影响。
     */
    public <T> PagingResult<T> queryList(String sql, String orderBy, Class<T> clazz, PagingInfo pagingInfo, Object... params) throws SQLException {
        // Plain concatenation, so orderBy must start with its own space, and the ordering ends up
        // inside both wrapped subqueries.
        return queryList(sql + orderBy, clazz, pagingInfo, params);
    }

    /**
     * ScalarHandler(1) reads the first column of the first row, here the count, and the value is
     * unboxed to long.
     */
    private long queryNumValue(Connection conn, String sql, Object... params) throws SQLException {
        QueryRunner runner = new QueryRunner();
        return runner.query(conn, sql, new ScalarHandler<Integer>(1), params);
    }

    /**
     * Opens a connection for a single scalar query, typically a count, and closes it afterwards.
     */
    public long queryNumValue(String sql, Object... params) throws SQLException {
        Connection conn = null;
        try {
            conn = getConnection();
            return queryNumValue(conn, sql, params);
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Returns the number of rows that runner.update reports as affected.
     */
    private int execute(Connection conn, String sql, Object... params) throws SQLException {
        QueryRunner runner = new QueryRunner();
        return runner.update(conn, sql, params);
    }

    /**
     * Opens and closes its own connection for one insert, update or delete statement.
     */
    public int execute(String sql, Object... params) throws SQLException {
        Connection conn = null;
        try {
            conn = getConnection();
            return execute(conn, sql, params);
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Lists the bean's properties without the "class" entry that introspection derives from
     * getClass, so that entry never becomes a column; an introspection failure is only printed,
     * not thrown.
     */
    private static PropertyDescriptor[] propertyDescriptors(Class<?> beanClass) {
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(beanClass);
        } catch (IntrospectionException e) {
            e.printStackTrace();
        }
        PropertyDescriptor[] props = beanInfo.getPropertyDescriptors();
        for (int i = 0; i < props.length; i++) {
            if (StringUtils.equals(props[i].getName(), "class")) {
                // ArrayUtils.remove returns a new, shorter array; the loop stops here because at
                // most one property is named "class".
                props = (PropertyDescriptor[]) ArrayUtils.remove(props, i);
                break;
            }
        }
        return props;
    }

    // Table and column names are the camel-case parts of the class and property names, upper-cased and joined by '_'.
    private static <T> String buildInsertSql(Class<T> clazz, PropertyDescriptor[] props) throws SQLException {
        // Example: class UserInfo with props [userName, age] gives "insert into USER_INFO
        // (USER_NAME,AGE) values (?,?)"; columns follow the order of props, which callers fill in
        // step with their params.
        StringBuilder sqlFinal = new StringBuilder("insert into ");
        String[] tableName = StringUtils.splitByCharacterTypeCamelCase(clazz.getSimpleName());
        for (String w : tableName) {
            sqlFinal.append(StringUtils.upperCase(w)).append("_");
        }
        // Drops the '_' left after the last word of the table name.
        sqlFinal.deleteCharAt(sqlFinal.length() - 1);
        sqlFinal.append(" (");
        StringBuilder columnSql = new StringBuilder();
        StringBuilder valueSql = new StringBuilder();
        for (PropertyDescriptor p : props) {
            String[] columnName = StringUtils.splitByCharacterTypeCamelCase(p.getName());
            for (String w : columnName) {
                columnSql.append(StringUtils.upperCase(w)).append("_");
            }
            // Drops the word separator after the last word, then adds the column separator.
            columnSql.deleteCharAt(columnSql.length() - 1);
            columnSql.append(",");
            valueSql.append("?,");
        }
        // Removes the trailing commas; with no properties both builders are empty and this throws
        // StringIndexOutOfBoundsException.
        columnSql.deleteCharAt(columnSql.length() - 1);
        valueSql.deleteCharAt(valueSql.length() - 1);
        sqlFinal.append(columnSql).append(") values (").append(valueSql).append(")");
        return sqlFinal.toString();
    }

    /**
     * Properties whose getter returns null are left out of the column list entirely rather than
     * bound as NULL; reflection errors are rethrown as SQLException carrying only the message.
     */
    public <T> int insert(T entity) throws SQLException {
        PropertyDescriptor[] props = propertyDescriptors(entity.getClass());
        List<PropertyDescriptor> propsNotNull = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        Connection conn = null;
        try {
            conn = getConnection();
            for (PropertyDescriptor prop : props) {
                Method getter = prop.getReadMethod();
                Object columnValue = getter.invoke(entity);
                if (columnValue != null) {
                    propsNotNull.add(prop);
                    params.add(columnValue);
                }
            }
            // propsNotNull and params are filled in the same loop, so column i is bound to value
            // i.
            String insertSql = buildInsertSql(entity.getClass(), propsNotNull.toArray(new PropertyDescriptor[0]));
            return execute(conn, insertSql, params.toArray());
        } catch (IllegalAccessException e) {
            throw new SQLException("查找JDBCUtils.execute方法时发生异常: " + e.getMessage());
        } catch (InvocationTargetException e) {
            throw new SQLException("调用JDBCUtils.execute方法时发生异常: " + e.getTargetException().getMessage());
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Same statement as the self-connecting insert, but on the caller's connection, which stays
     * open; reflection exceptions propagate unwrapped.
     */
    public <T> int insert(Connection conn, T entity) throws SQLException, Exception {
        PropertyDescriptor[] props = propertyDescriptors(entity.getClass());
        List<PropertyDescriptor> propsNotNull = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        for (PropertyDescriptor prop : props) {
            Method getter = prop.getReadMethod();
            Object columnValue = getter.invoke(entity);
            if (columnValue != null) {
                propsNotNull.add(prop);
                params.add(columnValue);
            }
        }
        String insertSql = buildInsertSql(entity.getClass(), propsNotNull.toArray(new PropertyDescriptor[0]));
        return execute(conn, insertSql, params.toArray());
    }

    /**
     * Example: class UserInfo, props [userName], key "id" gives "update USER_INFO set USER_NAME=?
     * where ID=?"; several keys are joined with " and " in keyPropName order, and key columns come
     * from keyPropName, not props.
     */
    protected static <T> String buildUpdateSql(Class<T> clazz, PropertyDescriptor[] props, String... keyPropName) throws SQLException {
        StringBuilder sqlFinal = new StringBuilder("update ");
        String[] tableName = StringUtils.splitByCharacterTypeCamelCase(clazz.getSimpleName());
        for (String w : tableName) {
            sqlFinal.append(StringUtils.upperCase(w)).append("_");
        }
        sqlFinal.deleteCharAt(sqlFinal.length() - 1);
        sqlFinal.append(" set ");
        StringBuilder columnSql = new StringBuilder();
        StringBuilder whereSql = new StringBuilder();
        for (PropertyDescriptor p : props) {
            String[] columnName = StringUtils.splitByCharacterTypeCamelCase(p.getName());
            for (String w : columnName) {
                columnSql.append(StringUtils.upperCase(w)).append("_");
            }
            columnSql.deleteCharAt(columnSql.length() - 1);
            columnSql.append("=?,");
        }
        columnSql.deleteCharAt(columnSql.length() - 1);
        for (String keyName : keyPropName) {
            String[] keyColumnName = StringUtils.splitByCharacterTypeCamelCase(keyName);
            for (String w : keyColumnName) {
                whereSql.append(StringUtils.upperCase(w)).append("_");
            }
            whereSql.deleteCharAt(whereSql.length() - 1);
            whereSql.append("=? and ");
        }
        // removeEnd trims the " and " left after the last key condition.
        sqlFinal.append(columnSql).append(" where ").append(StringUtils.removeEnd(whereSql.toString(), " and "));
        return sqlFinal.toString();
    }

    /**
     * Properties whose names equal a key, ignoring case, go to the where clause; non-null other
     * properties go to the set clause, and null ones are not updated.
     */
    public <T> int update(T entity, String... keyPropName) throws SQLException {
        PropertyDescriptor[] props = propertyDescriptors(entity.getClass());
        Connection conn = null;
        try {
            conn = getConnection();
            List<PropertyDescriptor> propsNotNull = new ArrayList<>();
            List<Object> params = new ArrayList<>();
            List<Object> paramKeys = new ArrayList<>();
            boolean isKey = false;
            for (PropertyDescriptor prop : props) {
                isKey = false;
                for (String key : keyPropName) {
                    if (StringUtils.equalsIgnoreCase(prop.getName(), key)) {
                        isKey = true;
                        break;
                    }
                }
                Method getter = prop.getReadMethod();
                if (isKey) {
                    // Key values are collected even when null, unlike set values.
                    paramKeys.add(getter.invoke(entity));
                } else {
                    Object columnValue = getter.invoke(entity);
                    if (columnValue != null) {
                        propsNotNull.add(prop);
                        params.add(columnValue);
                    }
                }
            }
            // Key values go last because the set placeholders come before the where placeholders
            // in the built statement.
            params.addAll(paramKeys);
            String updateSql = buildUpdateSql(entity.getClass(), propsNotNull.toArray(new PropertyDescriptor[0]), keyPropName);
            return execute(conn, updateSql, params.toArray());
        } catch (IllegalAccessException e) {
            throw new SQLException("查找JDBCUtils.execute方法时发生异常: " + e.getMessage());
        } catch (InvocationTargetException e) {
            throw new SQLException("调用JDBCUtils.execute方法时发生异常: " + e.getTargetException().getMessage());
        } finally {
            closeConn(conn);
        }
    }

    /**
     * Variant on the caller's connection; it is not closed, and reflection exceptions propagate
     * unwrapped.
     */
    public <T> int update(Connection conn, T entity, String... keyPropName) throws SQLException, Exception {
        PropertyDescriptor[] props = propertyDescriptors(entity.getClass());
        List<PropertyDescriptor> propsNotNull = new ArrayList<>();
        List<Object> params = new ArrayList<>();
        List<Object> paramKeys = new ArrayList<>();
        boolean isKey = false;
        for (PropertyDescriptor prop : props) {
            isKey = false;
            for (String key : keyPropName) {
                if (StringUtils.equalsIgnoreCase(prop.getName(), key)) {
                    isKey = true;
                    break;
                }
            }
            Method getter = prop.getReadMethod();
            if (isKey) {
                paramKeys.add(getter.invoke(entity));
            } else {
                Object columnValue = getter.invoke(entity);
                if (columnValue != null) {
                    propsNotNull.add(prop);
                    params.add(columnValue);
                }
            }
        }
        params.addAll(paramKeys);
        String updateSql = buildUpdateSql(entity.getClass(), propsNotNull.toArray(new PropertyDescriptor[0]), keyPropName);
        return execute(conn, updateSql, params.toArray());
    }

    /**
     * Copies the list into an array in list order; a null or empty list gives null, not an empty
     * array.
     */
    public Object[] setQryList(List qryList) {
        Object[] obj = null;
        if (qryList == null || qryList.size() <= 0) {
            return obj;
        }
        obj = new Object[qryList.size()];
        for (int i = 0; i < qryList.size(); i++) {
            obj[i] = qryList.get(i);
        }
        return obj;
    }

    /**
     * Loads the driver class by name through this class's loader and registers it on every call; a
     * loading failure is only printed, and the connection attempt still goes ahead. Each call
     * returns a new connection that the caller must close.
     */
    public Connection getConnection() throws SQLException {
        try {
            Driver driver = (Driver) Class.forName("org.sqldroid.SQLDroidDriver", true, getClass().getClassLoader()).newInstance();
            DriverManager.registerDriver(driver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DriverManager.getConnection("jdbc:sqlite:" + this.dbFilePath);
    }

    /**
     * Ignores null so finally blocks can call it even when getConnection threw before assigning
     * the connection.
     */
    public void closeConn(Connection conn) throws SQLException {
        if (conn != null) {
            conn.close();
        }
    }

    /**
     * A null argument keeps the class's default (page 1, 10 rows).
     * Non-numeric text throws NumberFormatException.
     */
    public static PagingInfo getPageInfo(String strCurrentPage, String strPageSize) {
        // Values are not range checked here; e.g. "2" and "20" give page 2 of 20 rows, which
        // buildPagingSql turns into offset 20.
        PagingInfo pageInfo = new PagingInfo();
        int currentPage = CURRENT_PAGE_SHOW_DEFAULT;
        int pageSize = PER_PAGE_SHOW_DEFAULT;
        if (strCurrentPage != null) {
            currentPage = Integer.parseInt(strCurrentPage);
        }
        if (strPageSize != null) {
            pageSize = Integer.parseInt(strPageSize);
        }
        pageInfo.setPageNum(currentPage);
        pageInfo.setPageRows(pageSize);
        return pageInfo;
    }

    public static void main(String[] args) {
    }
}
