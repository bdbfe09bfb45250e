/*
 * Constants for device monitoring records: operation type names for login and logout, and action
 * results as strings, "1" for success and "0" for failure.
 */
package com.synolia.swing.config;

/**
 * 设备监控常量
 */
public class EquiptMonitorCont {
    /**
     * 操作类型名称
     */
    public final static class ActiveTypeName {
        public final static String LOGIN  = "登录";
        public final static String LOGOUT = "注销";
    }
    
    /**
     * 操作结果：1成功，0失败
     */
    public static final String ACTION_RESULT_SUCC = "1";
    public static final String ACTION_RESULT_FAIL = "0";
}
