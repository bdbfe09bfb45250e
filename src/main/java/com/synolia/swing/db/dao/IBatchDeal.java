/*
 * Callback that does a unit of batch work on a supplied Connection.
 */
package com.synolia.swing.db.dao;

import java.sql.Connection;

public interface IBatchDeal {

	int doBatchDeal(Connection conn) throws Exception;

}
