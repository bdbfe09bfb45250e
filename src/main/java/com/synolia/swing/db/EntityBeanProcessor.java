/*
 * Turns result-set columns into entity properties, handling byte[] and Timestamp properties itself
 * and passing every other type to GenerousBeanProcessor unchanged.
 */
package com.synolia.swing.db;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.apache.commons.dbutils.GenerousBeanProcessor;

/**
 * 列名到属性名的映射：EQUIPT_ID、CREATE_TIME 对应 equiptId、createTime(去掉下划线，忽略大小写)。
 * BLOB列填入byte[]属性；DATE列按 Timestamp.toString() 的文本(即插入时写入的格式)读回。
 */
public class EntityBeanProcessor extends GenerousBeanProcessor {

	@Override
	protected Object processColumn(ResultSet rs, int index, Class<?> propType) throws SQLException {
		if (propType.equals(byte[].class)) {
			// SQLDroid的getObject返回SQLDroidBlob，不能直接赋给byte[]
			return rs.getBytes(index);
		}
		// Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f] layout and throws
		// IllegalArgumentException for other text, while SQL NULL stays null.
		if (propType.equals(Timestamp.class)) {
			String text = rs.getString(index);
			return text == null ? null : Timestamp.valueOf(text);
		}
		return super.processColumn(rs, index, propType);
	}
}
