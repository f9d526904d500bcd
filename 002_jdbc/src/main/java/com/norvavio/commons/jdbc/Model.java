package com.norvavio.commons.jdbc;

import org.springframework.jdbc.core.RowMapper;

/**
 * 数据表基础实体
 * <p>
 * 所有被映射实体须实现此接口
 * </p>
 */
public interface Model<T> extends RowMapper<T> {

}
