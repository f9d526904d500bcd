/*
 * Builds and runs SELECT queries for one ModelInfo through Spring's JdbcTemplate. Condition calls
 * append text to a WHERE buffer, and orderBy or setOrder append to an ORDER BY buffer. The select
 * methods then join getSelectX, those buffers and, for pages, a limit clause. Methods taking an
 * entity params object ignore the WHERE buffer and derive equality conditions from its non-null
 * getters. Util writes values into the SQL text after stripping some characters and escaping
 * quotes; they are not bound as parameters. A failed select prints the error and returns null.
 */
package com.norvavio.commons.jdbc;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;

/**
 * <p>
 * SQL语句编辑器，用于动态编译sql语句
 * </p>
 */
public class Statement implements Query {
	private static final Logger log = LoggerFactory.getLogger(Statement.class);
	/**
	 * 实体类的数据库信息存储类
	 */
	private ModelInfo modelInfo;
	/**
	 * sql的WHere语句
	 */
	private StringBuffer where;
	/**
	 * sql的Order By子句
	 */
	private StringBuffer order;
	/**
	 * <p>
	 * JdbcTemplate 对象
	 * </p>
	 */
	private JdbcTemplate jdbcTemplate;

	/**
	 * Adds an opening parenthesis with no and/or in front, so a connector must come first, e.g.
	 * and() then open(); Close() must balance it.
	 */
	@Override
	public Query open() {
		where.append(" ( ");
		return this;
	}

	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public Statement(ModelInfo modelInfo, JdbcTemplate jdbcTemplate) {
		this.modelInfo = modelInfo;
		this.jdbcTemplate = jdbcTemplate;
		where = new StringBuffer();
		order = new StringBuffer();
	}

	/**
	 * Applies the filter to the passed ModelInfo itself, not a copy, so every holder of that
	 * object sees the reduced column list. Any type other than ExClude, null included, takes the
	 * include path.
	 */
	public Statement(ModelInfo modelInfo, JdbcTemplate jdbcTemplate, String[] filterColumn, FilterType type) {
		this.modelInfo = modelInfo;
		this.jdbcTemplate = jdbcTemplate;
		where = new StringBuffer();
		order = new StringBuffer();
		if (type == FilterType.ExClude) {
			this.modelInfo.excludeColumn(filterColumn);
		} else {
			this.modelInfo.includeColumn(filterColumn);
		}
	}

	@Override
	public Query where(String column, Object value) {
		where(column, value, Operator.Equals);
		return this;
	}

	/**
	 * The first call writes "WHERE cond". Once the buffer contains WHERE, from an earlier where or
	 * setWhere, further calls become and(). A null or empty column, null value or empty string
	 * value adds nothing. Conditions are qualified with the table, e.g. " `user`.`age` > 18".
	 */
	@Override
	public Query where(String column, Object value, Operator opt) {
		if (where.indexOf("WHERE") >= 0)
			return and(column, value, opt);
		String query = Util.buildQueryString(modelInfo.getTableName(), column, value, opt);
		if (null == query || "".equals(query))
			return this;
		where.append("WHERE ").append(query).append(" ");
		return this;
	}

	/**
	 * Removes '#', '-' and '——' from the SQL, then adds "(sql) AS asName" as an extra select
	 * column. The change is made on the ModelInfo object, not on this statement.
	 */
	@Override
	public Query subQuery(String sql, String asName) {
		String regex = "#|-|——";
		sql = sql.replaceAll(regex, "");
		modelInfo.addColumn(("(" + sql + ") AS " + asName));
		return this;
	}

	/**
	 * Appends the condition with no and/or before it, so the caller must supply the connector or
	 * an opening parenthesis first.
	 */
	@Override
	public Query queryString(String column, Object value, Operator opt) {
		where.append(Util.buildQueryString(modelInfo.getTableName(), column, value, opt)).append(" ");
		return this;
	}

	@Override
	public Query and() {
		where.append("and ");
		return this;
	}

	@Override
	public Query and(String column, Object value) {
		and(column, value, Operator.Equals);
		return this;
	}

	/**
	 * Expects an earlier WHERE in the buffer. It adds nothing when the builder returns null for a
	 * missing column, null value or empty string.
	 */
	@Override
	public Query and(String column, Object value, Operator opt) {
		String query = Util.buildQueryString(modelInfo.getTableName(), column, value, opt);
		if (null == query)
			return this;
		where.append("and ").append(query).append(" ");
		return this;
	}

	@Override
	public Query or() {
		where.append("or ");
		return this;
	}

	@Override
	public Query or(String column, Object value) {
		or(column, value, Operator.Equals);
		return this;
	}

	@Override
	public Query or(String column, Object value, Operator opt) {
		String query = Util.buildQueryString(modelInfo.getTableName(), column, value, opt);
		if (null == query)
			return this;
		where.append("or ").append(query).append(" ");
		return this;
	}

	/**
	 * Unlike where, and and or, the column here is not qualified with the table name. buildBetween
	 * repeats this null check, and orBetween relies on that check alone.
	 */
	@Override
	public Query andBetween(String column, Object param1, Object param2) {
		if (column == null || param1 == null || param2 == null) {
			return this;
		}
		String query = Util.buildBetween(column, param1, param2);
		if (query == null) {
			return this;
		}

		where.append("and ").append(query).append(" ");
		return this;
	}

	@Override
	public Query orBetween(String column, Object param1, Object param2) {
		String query = Util.buildBetween(column, param1, param2);
		if (query == null) {
			return this;
		}
		where.append("or ").append(query).append(" ");
		return this;
	}

	@Override
	public Query andOpen() {
		where.append("and ( ");
		return this;
	}

	@Override
	public Query orOpen() {
		where.append("or ( ");
		return this;
	}

	@Override
	public Query Close() {
		where.append(") ");
		return this;
	}

	@Override
	public Query orderBy(String column) {
		return orderBy(column, Sort.ASC);
	}

	@Override
	public Query setWhere(String where) {
		this.where = new StringBuffer(" WHERE " + where + " ");
		return this;
	}

	@Override
	public Query setOrder(String order) {
		this.order = new StringBuffer(" ORDER BY " + order);
		return this;
	}

	@Override
	public Query orderBy(String column, Sort sort) {
		if (column == null || "".equals(column)) {
			return this;
		}
		String regex = "#|<|>|`|'|=|-|——";
		// " ORDER BY " is written with a leading space, so when present indexOf returns 1 and when
		// absent -1. Both fall under <= 0, so the keyword is appended again even when it already
		// exists.
		if (order.indexOf("ORDER BY") <= 0) {
			order.append(" ORDER BY ");
		}
		// " ORDER BY " alone is exactly 10 characters, so a longer buffer already holds a column
		// and needs a comma. orderBy("name") gives " ORDER BY `name` ASC", then orderBy("age",
		// DESC) appends ",`age` DESC".
		if (order.length() > 10) {
			order.append(",").append("`" + column.replaceAll(regex, "") + "`").append(sort.getValue());
		} else {
			order.append("`" + column.replaceAll(regex, "") + "`").append(sort.getValue());
		}
		return this;
	}

	private String buildSelectOneSql() {
		// Fixed order: column list, WHERE buffer, ORDER BY buffer, then limit 1 so only the first
		// row is fetched.
		String sql = modelInfo.getSelectX() + " " + where.toString() + " " + order.toString() + " limit 1";
		log.debug(sql);
		return sql;
	}

	private String buildSelectListSql() {
		String sql = modelInfo.getSelectX() + " " + where.toString() + " " + order.toString();
		log.debug(sql);
		return sql;
	}

	private String buildSelectPageSql(String limit) {
		String sql = modelInfo.getSelectX() + " " + where.toString() + " " + order.toString() + limit;
		log.debug(sql);
		return sql;
	}

	@Override
	public <T> List<T> selectAll(Class<T> entityClass) {
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			// entityClass needs a public no-arg constructor and must be a Model. That instance
			// goes to the query to turn rows into T. Any exception, a failed cast included, is
			// printed and null returned, so callers must expect null as well as an empty list.
			Model model = (Model) entityClass.newInstance();
			List<T> list = template.query(buildSelectListSql(), model);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T> T selectOne(Class<T> entityClass) {
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model) entityClass.newInstance();
			List<T> list = template.query(buildSelectOneSql(), model);
			if (list == null || list.size() == 0) {
				return null;
			}
			return list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static boolean isExistColumn(ResultSet rs, String columnName) {
		try {
			// findColumn throws SQLException for an unknown label, which becomes false here.
			if (rs.findColumn(columnName) > 0) {
				return true;
			}
		} catch (SQLException e) {
			return false;
		}
		return false;
	}

	@Override
	public <T> List<T> selectPage(Page page, Class<T> entityClass) {

		// The limit text is built outside the try, so an error there reaches the caller instead of
		// giving null. The count query then runs before the page query, using the same WHERE
		// buffer.
		String limit = buildLimit(page);

		try {
			pageHandler(page);
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model) entityClass.newInstance();
			List<T> list = template.query(buildSelectPageSql(limit), model);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T> List<T> selectPage(T params, Page page, Class<T> entityClass) {

		String limit = buildLimit(page);

		try {
			// Conditions come only from the non-null getters of params; the WHERE buffer is
			// ignored, while the ORDER BY buffer still applies. The same generated WHERE text also
			// feeds the count query.
			String paramWhere = Util.buildWhereFromEntityParam(params, modelInfo);
			pageHandler(page, paramWhere);
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model) entityClass.newInstance();
			StringBuffer sql = new StringBuffer();
			sql.append(modelInfo.getSelectX()).append(" ").append(paramWhere).append(" ")
					.append(this.order.toString()).append(limit);
			String buffSql = sql.toString();
			log.debug(buffSql);
			List<T> list = template.query(buffSql, model);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Count pages use "limit offset,size" and NoCount pages use "limit size offset n". With pageNO
	 * 3 and pageSize 10 these give " limit 20,10" and " limit 10 offset 20". pageNO is 1-based,
	 * and any other type gives no limit.
	 */
	String buildLimit(Page page) {
		if (page.getType() == Page.Type.Count) {
			return " limit " + page.getPageSize() * (page.getPageNO() - 1) + "," + page.getPageSize();
		} else if (page.getType() == Page.Type.NoCount) {
			return " limit " + page.getPageSize() + " offset " + (page.getPageNO() - 1) * page.getPageSize();
		}
		return "";
	}

	public void pageHandler(Page page) throws SQLException {
		pageHandler(page, where);
	}

	private void pageHandler(Page page, CharSequence where) throws SQLException {
		// Counts only for Count pages or for page 1; other pages get a total of 0. The count is
		// read as a String and parsed to long, null counts as 0, and the value is narrowed to int.
		// On error the trace is printed and the page keeps its earlier total.
		if (page.getType() == Page.Type.Count || page.getPageNO() == 1) {

			StringBuffer countSql = new StringBuffer();
			countSql.append("select count(1) `count` from ").append(modelInfo.getTableName()).append(" ").append(where);

			try {
				String scount = jdbcTemplate.queryForObject(countSql.toString(), String.class);
				Long count = 0L;
				if (scount != null) {
					count = Long.parseLong(scount);
				}
				page.setTotalCount(count.intValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			page.setTotalCount(0);
		}
	}

	@Override
	public <T> T selectBy(T params, Class<T> entityClass) {
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model) entityClass.newInstance();
			StringBuffer sql = new StringBuffer();
			// No ORDER BY or limit is added, so every match is fetched and only the first one, as
			// the database returns it, is kept.
			sql.append(modelInfo.getSelectX()).append(" ").append(Util.buildWhereFromEntityParam(params, modelInfo));
			String buffSql = sql.toString();
			log.debug(buffSql);
			List<T> list = template.query(buffSql, model);
			if (list == null || list.size() == 0) {
				return null;
			}
			return list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public <T> List<T> selectAll(T params, Class<T> entityClass) {
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model) entityClass.newInstance();
			StringBuffer sql = new StringBuffer();
			sql.append(modelInfo.getSelectX()).append(" ").append(Util.buildWhereFromEntityParam(params, modelInfo)).append(" ").append(order);

			String buffSql = sql.toString();
			log.debug(buffSql);
			List<T> list = template.query(buffSql, model);

			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Query isNull(String column) {
		where.append(" and " + column + " IS NULL ");
		return this;
	}

	@Override
	public Query isNotNull(String column) {
		where.append(" and " + column + " IS NOT NULL ");
		return this;
	}

	/**
	 * <p>
	 * 条件运算符号
	 * </p>
	 */
	public static enum Operator {
		/**
		 * Each value carries its own surrounding spaces so it can sit straight between column and
		 * value.
		 */
		Equals(" = "), GT(" > "), LT(" < "), GTE(" >= "), LTE(" <= "), Not(" != "), In(" in "), Like(" like "), NotIn(" not in ");

		private String value;

		private Operator(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static enum Sort {
		ASC(" ASC"), DESC(" DESC");
		private String value;

		private Sort(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

	}

	/**
	 * <p>
	 * SQL语句中的括号
	 * </p>
	 */
	public static enum Sql {
		/**
		 * Wraps In and NotIn value lists, giving " (" before the items and ") " after them.
		 */
		Open(" ("), Close(") ");

		private String value;

		private Sql(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * <p>
	 * 字段进入sql语句的过滤类型：排除或只包含
	 * </p>
	 */
	public static enum FilterType {
		/**
		 * The filtering constructor compares against ExClude only; every other value means
		 * include.
		 */
		ExClude(1), InClude(2);

		private int value;

		private FilterType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public void setValue(int value) {
			this.value = value;
		}

	}

	static class Util {
		/**
		 * SimpleDateFormat is not thread-safe, so each thread gets its own instance. Every Date
		 * value is inlined in this pattern inside single quotes.
		 */
		static ThreadLocal<SimpleDateFormat> format = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

		private static String literal(String value) {
			// Backslashes are doubled, then single quotes: O'Brien becomes O''Brien, so the value
			// stays inside its quoted literal.
			return value.replace("\\", "\\\\").replace("'", "''");
		}

		private static String literalList(String values) {
			StringBuilder list = new StringBuilder();
			// Splits on commas, trims each item and quotes it: "a, b" gives 'a','b'. An empty
			// input yields a single ''.
			for (String item : values.split(",")) {
				if (list.length() > 0) {
					list.append(",");
				}
				list.append("'").append(literal(item.trim())).append("'");
			}
			return list.toString();
		}

		static String buildQueryString(String column, Object value, Operator opt) {
			// Returns null when there is nothing to filter: null or empty column, null value, or
			// empty string value. Column "1" with value "1" and Equals gives the always-true " 1 =
			// 1 ". Strings are stripped of # < > ` ' then escaped and quoted; anything other than
			// a String or Date goes in unquoted via toString, e.g. ("age", 18, GT) gives "`age` >
			// 18".
			if (column == null || "".equals(column) || value == null) {
				return null;
			}

			if (column.equals("1") && "1".equals(value.toString()) && opt == Operator.Equals) {
				return " 1 = 1 ";
			}
			String regex = "#|<|>|`|'";
			StringBuffer queryString = new StringBuffer("`" + column.replaceAll(regex, "") + "`");
			if (value instanceof String) {
				String param = value.toString();
				if ("".equals(param)) {
					return null;
				}
				if (opt == Operator.In) {// 需要处理 反斜杠
					// ("id", "1,2", In) gives "`id` in ('1','2') ".
					queryString.append(opt.getValue()).append(Sql.Open.getValue()).append(literalList(param.replaceAll(regex, "")))
							.append(Sql.Close.getValue());
				} else if (opt == Operator.Like) {// 需要处理 反斜杠
					queryString.append(opt.getValue()).append("'%").append(literal(param.replaceAll(regex, ""))).append("%'");
				} else {
					queryString.append(opt.getValue()).append("'").append(literal(param.replaceAll(regex, ""))).append("'");
				}
			} else if (value instanceof Date) {
				queryString.append(opt.getValue()).append("'").append(format.get().format(value)).append("'");
			} else {
				queryString.append(opt.getValue()).append(value.toString());
			}
			return queryString.toString();
		}

		/**
		 * Same rules as the three-argument form, but the column is prefixed with the table, e.g. "
		 * `user`.`name` = 'x'". Here both In and NotIn take the list form.
		 */
		static String buildQueryString(String tableName, String column, Object value, Operator opt) {
			if (column == null || "".equals(column) || value == null) {
				return null;
			}

			if (column.equals("1") && "1".equals(value.toString()) && opt == Operator.Equals) {
				return " 1 = 1 ";
			}
			String regex = "#|<|>|`|'";
			StringBuffer queryString = new StringBuffer(" `" + tableName + "`.`" + column.replaceAll(regex, "") + "`");
			if (value instanceof String) {
				String param = value.toString();
				if ("".equals(param)) {
					return null;
				}
				if (opt == Operator.In || opt == Operator.NotIn) {// 需要处理转移字符
					queryString.append(opt.getValue()).append(Sql.Open.getValue()).append(literalList(param.replaceAll(regex, "")))
							.append(Sql.Close.getValue());
				} else if (opt == Operator.Like) {
					queryString.append(opt.getValue()).append("'%").append(literal(param.replaceAll(regex, ""))).append("%'");
				} else {
					queryString.append(opt.getValue()).append("'").append(literal(param.replaceAll(regex, ""))).append("'");
				}
			} else if (value instanceof Date) {

				queryString.append(opt.getValue()).append("'").append(format.get().format(value)).append("'");
			} else {

				queryString.append(opt.getValue()).append(value.toString());
			}
			return queryString.toString();
		}

		static String buildBetween(String column, Object param1, Object param2) {
			if (column == null || "".equals(column) || param1 == null || param2 == null) {
				return null;
			}
			String regex = "#|<|>|`|'";
			StringBuffer queryString = new StringBuffer("`" + column.replaceAll(regex, "") + "` BETWEEN ");
			// Dates are formatted only when both bounds are Dates. Otherwise both are quoted, even
			// numbers: ("price", 1, 5) gives "`price` BETWEEN  '1' AND '5' ".
			if (param1 instanceof Date && param2 instanceof Date) {
				queryString.append(" '").append(format.get().format(param1)).append("' AND '").append(format.get().format(param2)).append("'");
			} else {
				queryString.append(" '").append(literal(param1.toString())).append("' AND '").append(literal(param2.toString())).append("' ");
			}
			return queryString.toString();
		}

		static String buildWhereFromEntityParam(Object params, ModelInfo modelInfo) throws NoSuchMethodException, SecurityException,
				IllegalAccessException, IllegalArgumentException, InvocationTargetException {
			Class<?> entityClass = params.getClass();
			// Starting from " WHERE 1=1" lets every condition be added with AND. With no non-null
			// getter the query keeps its plain true condition.
			StringBuffer buff = new StringBuffer(" WHERE 1=1");
			String[] fieldNames = modelInfo.getFieldNames();
			String[] tableColumns = modelInfo.getTableColumns();
			String method = null;
			Method exeMethod = null;
			Object paramValue = null;
			for (int i = 0; i < fieldNames.length; i++) {
				// Upper-cases the first letter to form the getter, e.g. userName gives
				// getUserName. getMethod throws NoSuchMethodException when no such public getter
				// exists.
				method = "get" + fieldNames[i].replaceFirst(fieldNames[i].substring(0, 1), fieldNames[i].substring(0, 1).toUpperCase());
				exeMethod = entityClass.getMethod(method);
				if (exeMethod != null) {
					paramValue = exeMethod.invoke(params);
					if (paramValue != null) {
						// The column comes from tableColumns at the same index as the field, so
						// both arrays must stay aligned. The three-argument builder is used, so
						// this condition has no table prefix.
						buff.append(" AND ").append(buildQueryString(tableColumns[i], paramValue, Operator.Equals));
					}
				}
			}
			return buff.toString();
		}
	}

}
