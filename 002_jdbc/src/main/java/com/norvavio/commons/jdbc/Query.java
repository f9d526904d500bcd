package com.norvavio.commons.jdbc;

import java.util.List;

public interface Query {
	/**
	 * Where 中查询一个字段的值
	 * 
	 * @param column
	 *            字段名称
	 * @param value
	 *            字段查询值
	 * @return Query 对象
	 */
	public Query where(String column, Object value);

	/**
	 * <p>
	 * Where中查询一个字段的值,同时可以设定关联运算符号
	 * </p>
	 * 
	 * @param column
	 *            字段名称
	 * @param value
	 *            字段查询的值
	 * @param opt
	 *            赋值运算符号
	 * @return Query 对象
	 */
	public Query where(String column, Object value, Statement.Operator opt);

	/**
	 * <p>
	 * 添加sql子查询，并指定别名，一般用于函数sum()，子查询语句会出现在字段栏位里面
	 * </p>
	 * 
	 * @param sql
	 *            子查询的SQL语句
	 * @param asName
	 *            子查录sql的别名，一般不能为空
	 * @return
	 */
	public Query subQuery(String sql, String asName);

	/**
	 * <p>
	 * 用户自定义查询条件
	 * </p>
	 * 
	 * @param column
	 *            条件所在的字段名称
	 * @param value
	 *            字段值
	 * @param opt
	 *            运算符号
	 * @return
	 */
	public Query queryString(String column, Object value, Statement.Operator opt);

	/**
	 * 添加 And 关联运算规则
	 * 
	 * @return
	 */
	public Query and();

	/**
	 * <p>
	 * 添加 And 关联查询字段
	 * </p>
	 * 
	 * @param column
	 *            查询的字段
	 * @param value
	 *            查询值
	 * @return
	 */
	public Query and(String column, Object value);

	/**
	 * <p>
	 * 添加 And 关联运算规则，同时制定运算符号
	 * </p>
	 * 
	 * @param column
	 *            字段名称
	 * @param value
	 *            查询值
	 * @param opt
	 *            运算符号
	 * @return
	 */
	public Query and(String column, Object value, Statement.Operator opt);

	/**
	 * <p>
	 * 添加 Or 关联运算规则
	 * </p>
	 * 
	 * @return
	 */
	public Query or();

	/**
	 * <p>
	 * 添加 Or 关联运算，查询字段
	 * </p>
	 * 
	 * @param column
	 *            查询的字段
	 * @param value
	 *            查询的值
	 * @return
	 */
	public Query or(String column, Object value);

	/**
	 * <p>
	 * 添加 Or 关联运算规则，同时制定运算符号
	 * </p>
	 * 
	 * @param column
	 *            查询的字段
	 * @param value
	 *            查询的值
	 * @param opt
	 *            运算符号
	 * @return
	 */
	public Query or(String column, Object value, Statement.Operator opt);

	/**
	 * <p>
	 * 添加And关联between 查询条件
	 * </p>
	 * 
	 * @param column
	 *            查询的字段
	 * @param param1
	 *            起始值
	 * @param param2
	 *            结束值
	 * @return
	 */
	public Query andBetween(String column, Object param1, Object param2);

	/**
	 * <p>
	 * 添加Or关联 between 运算规则
	 * </p>
	 * 
	 * @param column
	 *            查询的字段名称
	 * @param param1
	 *            起始值
	 * @param param2
	 *            结束值
	 * @return
	 */
	public Query orBetween(String column, Object param1, Object param2);

	/**
	 * <p>
	 * 添加 and 关联运算子查询
	 * </p>
	 * 
	 * @return
	 */
	public Query andOpen();

	/**
	 * <p>
	 * 添加（
	 * </p>
	 * 
	 * @return
	 */
	public Query open();

	/**
	 * <p>
	 * 查询该字段为空的记录
	 * </p>
	 * 
	 * @param column
	 *            字段名称
	 * @return
	 */
	public Query isNull(String column);

	/**
	 * <p>
	 * 查询该字段不为空的记录
	 * </p>
	 * 
	 * @param column
	 *            字段名称
	 * @return
	 */
	public Query isNotNull(String column);

	/**
	 * <p>
	 * 添加Or 关联运算子查询
	 * </p>
	 * 
	 * @return
	 */
	public Query orOpen();

	/**
	 * <p>
	 * 添加)
	 * </p>
	 * 
	 * @return
	 */
	public Query Close();

	/**
	 * <p>
	 * 添加排序规则
	 * </p>
	 * 
	 * @param column
	 *            根据哪个字段排序
	 * @param sort
	 *            排序规则
	 * @return
	 */
	public Query orderBy(String column, Statement.Sort sort);

	/**
	 * <p>
	 * 添加排序规则，默认为升序
	 * </p>
	 * 
	 * @param column
	 *            排序字段
	 * @return
	 */
	public Query orderBy(String column);

	/**
	 * 
	 * 设置 Where 条件
	 * 
	 * @param where
	 * @return
	 */
	public Query setWhere(String where);

	/**
	 * 
	 * 设置 Order By
	 * 
	 * @param order
	 * @return
	 */
	public Query setOrder(String order);

	/**
	 * <p>
	 * 返回符合条件的一条记录
	 * </p>
	 * 
	 * @param <T>
	 * @param params
	 *            非空属性作为查询条件的实体对象
	 * @param entityClass
	 *            实体类
	 * @return
	 */
	public <T> T selectBy(T params, Class<T> entityClass);

	/**
	 * <p>
	 * 返回符合条件的记录列表
	 * </p>
	 * 
	 * @param <T>
	 * @param params
	 *            非空属性作为查询条件的实体对象
	 * @param entityClass
	 *            实体类
	 * @return
	 */
	public <T> List<T> selectAll(T params, Class<T> entityClass);

	/**
	 * <p>
	 * 返回符合条件的记录列表
	 * </p>
	 * 
	 * @param <T>
	 * @param entityClass
	 * @return
	 */
	public <T> List<T> selectAll(Class<T> entityClass);

	/**
	 * <p>
	 * 返回符合条件的第一条记录
	 * </p>
	 * 
	 * @param <T>
	 * @param entityClass
	 * @return
	 */
	public <T> T selectOne(Class<T> entityClass);

	/**
	 * <p>
	 * 返回查询结果的分页
	 * </p>
	 * 
	 * @param <T>
	 * @param page
	 *            分页参数
	 * @param entityClass
	 *            实体类信息
	 * @return
	 */
	public <T> List<T> selectPage(Page page, Class<T> entityClass);

	/**
	 * <p>
	 * 返回查询结果的分页
	 * </p>
	 * 
	 * @param <T>
	 * @param params
	 * @param page
	 *            分页参数
	 * @param entityClass
	 *            实体类信息
	 * @return
	 */
	public <T> List<T> selectPage(T params, Page page, Class<T> entityClass);

}
