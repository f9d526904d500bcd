/*
 * Maps a JDBC ResultSet to a T; implementations may throw.
 */
package com.norvavio.commons.jdbc;

import java.sql.ResultSet;

public interface RowHandler<T> {
	public T rowHandler(ResultSet rs) throws Exception;
}
