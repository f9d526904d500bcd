/*
 * Maps annotated entity classes to database tables and runs insert, update, delete and select
 * statements through a Spring JdbcTemplate. Each constructor scans a package. Tool.scanModel loads
 * every class found, and buildModel turns its @Table and @Column annotations into a ModelInfo,
 * which is stored in the static modelCache under the class name. The CRUD methods look up that
 * ModelInfo by the entity's runtime class, call getters by reflection and build SQL with ?
 * placeholders. Results are mapped by the entity itself, since Model extends RowMapper.
 * setJdbcTemplate must be called before any query method, and failures are printed and turned into
 * null or 0.
 */
package com.norvavio.commons.jdbc;

import com.norvavio.commons.jdbc.annotation.Column;
import com.norvavio.commons.jdbc.annotation.Table;
import com.norvavio.commons.jdbc.annotation.Transient;
import com.norvavio.commons.scanner.PackageUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.PreparedStatementCreator;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;

public class DBManager {

	private static final Logger log = LoggerFactory.getLogger(DBManager.class);
	
	/**
	 * Shared by every DBManager instance, so a later scan of another package adds entries beside
	 * earlier ones; keys are fully qualified class names as returned by the package scanner.
	 */
	private static Map<String ,ModelInfo> modelCache = new HashMap<String, ModelInfo> (20);
	
	/**
	 * Read only by the constructors, so changing it through the setter afterwards does not trigger
	 * a new scan.
	 */
	private String modelPackagePath;
	
	/**
	 * No constructor sets this; every query method dereferences it, so it must be injected first.
	 */
	private JdbcTemplate jdbcTemplate;
	
	public DBManager()
	{
		// Scanning in the constructor fills modelCache before any CRUD call can look it up.
		this.modelPackagePath = "com.norvavio.model";
		 Tool.scanModel(modelPackagePath);
		 log.debug("Model 映射完成.");
	}
	
	public DBManager(String packagePath)
	{
		this.modelPackagePath = packagePath;
		 Tool.scanModel(modelPackagePath);
		 log.debug("Model 映射完成.");
	}
	
	/**
	 * The cached ModelInfo is cloned so the Statement works on its own copy and leaves the shared
	 * cache entry untouched. A class absent from the cache gives a null model, and the clone call
	 * then throws a NullPointerException that this catch does not handle.
	 */
	public Query createQuery(Class<?> modelClass)
	{
		ModelInfo model = modelCache.get(modelClass.getName());
		try {
			model = (ModelInfo)model.clone();
			Query query = new Statement(model, jdbcTemplate);
			return query;
		} catch (CloneNotSupportedException e) {
			log.error("初始化查询时异常：可能是ModelInfo克隆失败!");
		}
		return null;
	}
	
	/**
	 * Same as the single-argument form, but the column names and FilterType are handed on to the
	 * Statement constructor unchanged.
	 */
	public Query createQuery(Class<?> modelClass,String[] column,Statement.FilterType type)
	{
		ModelInfo model = modelCache.get(modelClass.getName());
		try {
			model = (ModelInfo)model.clone();
			Query query = new Statement(model, jdbcTemplate, column, type);
			return query;
		} catch (CloneNotSupportedException e) {
			log.error("初始化查询时异常：可能是ModelInfo克隆失败!");
		}
		return null;
	}
	
	
	/**
	 * 插入实体，主键自增时返回生成主键，否则返回插入行数，执行失败返回0
	 * @param model 插入实体
	 */
	public Integer insert(Model model)
	{
		//针对主键返回设定
		GeneratedKeyHolder holder = new GeneratedKeyHolder();
		// 返回值当主键非自增是为插入的行数

		//组装SQL实现
		Class<?> entityClass = model.getClass();
		String modelName = entityClass.getName();
		ModelInfo info = modelCache.get(modelName);
		// Builds the column list and the VALUES list side by side. For example, with id
		// auto-increment, name "a" and age null, the result is "INSERT t (name) VALUES (?)" with
		// params ["a"].
		final StringBuffer buff = new StringBuffer("INSERT " + info.getTableName() + " (");
		StringBuffer values = new StringBuffer(" VALUES (");
		String method = null;
		Method exeMethod = null;
		Object paramValue = null;
		String[] fieldNames = info.getFieldNames();
		String[] tableColumns = info.getTableColumns();
		final List<Object> params = new ArrayList<Object>();
		try{
			// index counts the columns actually appended, not loop positions, so that skipped
			// fields never produce a leading or doubled comma.
			int index = 0;
			for(int i = 0;i < fieldNames.length;i++)
			{	
				// The auto-increment key is left out so the database generates it.
				if(tableColumns[i].equals(info.getIdColumn()) && info.isAutoIncrement()){continue;}
				// Upper-cases the first letter to form the getter name, for example "name" becomes
				// "getName".
				method = "get" + fieldNames[i].replaceFirst(fieldNames[i].substring(0, 1), fieldNames[i].substring(0, 1).toUpperCase());
				exeMethod = entityClass.getMethod(method);
				// getMethod throws NoSuchMethodException when no public getter matches, which
				// reaches the catch block and makes insert return 0.
				if(exeMethod != null)
				{
					paramValue = exeMethod.invoke(model);
					// Null values are left out of the statement entirely, so those columns take
					// whatever the table supplies by default.
					if(paramValue == null) continue;
					if(index > 0) {buff.append(",");values.append(",");}
					buff.append(tableColumns[i]);values.append("?");
					params.add(paramValue);
					index++;
				}
				
			}
			buff.append(")");values.append(")");
			if(info.isAutoIncrement())//若SQL自增
			{
				// A PreparedStatementCreator is used because the statement must be prepared with
				// RETURN_GENERATED_KEYS for the GeneratedKeyHolder to receive the new key.
				jdbcTemplate.update(new PreparedStatementCreator() {
					@Override
					public PreparedStatement createPreparedStatement(Connection con) throws SQLException {
						// Appends the VALUES part onto the column part at execution time, then
						// binds the parameters 1-based in the same order the placeholders were
						// written.
						PreparedStatement ps = con.prepareStatement(buff.append(values).toString(), java.sql.Statement.RETURN_GENERATED_KEYS);
						int len = params.size();
						for(int i = 0;i < len;i++)
						{
							ps.setObject(i+1, params.get(i));
						}
						return ps;
					}

				},holder);
				// Converts the single generated key to an int; any exception on the way ends in
				// the catch and a 0 result.
				return holder.getKey().intValue(); //返回主键的值
			}else{
				return jdbcTemplate.update(buff.append(values).toString(), params.toArray());//返回插入行数
			}

		}catch(Exception e)
		{
			log.error("插入实体操作拼接SQL时发生异常!");
			e.printStackTrace();
		}
		return 0;
	}

	/*
	 *  	通过ID查询数据库实体
	 *  此函数内和ModelInfo实体紧密结合，ModelInfo 中如果做了改变此函数就会运行出错，不要轻易改变ModelInfo
	 */
	@SuppressWarnings("unchecked")
	public <T> T selectByID(Model model)
	{
		NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
		Class<?> entityClass = model.getClass();
		ModelInfo info = modelCache.get(entityClass.getName());
		// For example, columns {"id","name"} become "id,name".
		String sql = Tool.join(info.getTableColumns(),",");
		try {
			Method idMethod = entityClass.getMethod(info.getIdMethd());
			Integer ID = (Integer)idMethod.invoke(model);
			if(ID == null)
			{
				log.error("selectByID 缺少ID值！");
				return null;
			}
			// The entity passed in also acts as the RowMapper, so its mapRow builds the returned
			// object. The id getter must return an Integer, because any other type fails the cast
			// and yields null.
			List<?> list = template.query("SELECT " + sql + " FROM " + info.getTableName() + " WHERE " + info.getIdColumn() + " = " + ID , model);
			if(list == null || list.size() == 0 )
			{
				return null;
			}
			return (T)list.get(0);
		} catch (Exception e) {
			log.error("SelectByID 时发生异常!");
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 更新，将本类所有属性值都更新
	 * @param model 更新实体
	 */
	public Integer updateByID(Model model)
	{
		// 返回值 是为更新的行数
		//组装SQL实现
		Class<?> entityClass = model.getClass();
		String modelName = entityClass.getName();
		ModelInfo info = modelCache.get(modelName);
		// Unlike updateSelectiveByID, every non-key column is assigned, including null values. For
		// example, id 5, name "a" and age null give "UPDATE t SET name = ?,age = ? WHERE id = ?"
		// with params ["a", null, 5].
		final StringBuffer buff = new StringBuffer("UPDATE " + info.getTableName() + " SET ");
		String method = null;
		Method exeMethod = null;
		Object paramValue = null;
		String[] fieldNames = info.getFieldNames();
		String[] tableColumns = info.getTableColumns();
		final List<Object> params = new ArrayList<Object>();
		try{
			exeMethod = entityClass.getMethod(info.getIdMethd());
			// The id is read before any SQL is built, so a null id returns 0 without touching the
			// database.
			Integer ID = (Integer)exeMethod.invoke(model);
			if(ID == null)
			{
				log.error("updateByID 缺少ID值！");
				return 0;
			}
			for(int i = 0;i < fieldNames.length;i++)
			{
				if(tableColumns[i].equals(info.getIdColumn())) continue;
				method = "get" + fieldNames[i].replaceFirst(fieldNames[i].substring(0, 1), fieldNames[i].substring(0, 1).toUpperCase());
				exeMethod = entityClass.getMethod(method);
				if(exeMethod != null)
				{
					paramValue = exeMethod.invoke(model);
					// The buffer still ending in " SET " means no assignment has been written yet,
					// so the comma goes only between assignments.
					if(!buff.toString().endsWith(" SET ")) buff.append(",");
					buff.append(tableColumns[i] + " = "+ "?");
					params.add(paramValue);
				}
				
			}

			buff.append(" WHERE " + info.getIdColumn() + " = " + "?");
			// The id is added last to match the position of the WHERE placeholder.
			params.add(ID);
			return jdbcTemplate.update(buff.toString(), params.toArray());
		}catch(Exception e)
		{
			log.error("更新实体操作拼接SQL时发生异常!");
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 选择更新，Model值为空的不进行更新
	 * @param model 更新实体
	 */
	public Integer updateSelectiveByID(Model model)
	{
		// 返回值 是为更新的行数
		//组装SQL实现
		Class<?> entityClass = model.getClass();
		String modelName = entityClass.getName();
		ModelInfo info = modelCache.get(modelName);
		final StringBuffer buff = new StringBuffer("UPDATE " + info.getTableName() + " SET ");
		String method = null;
		Method exeMethod = null;
		Object paramValue = null;
		String[] fieldNames = info.getFieldNames();
		String[] tableColumns = info.getTableColumns();
		final List<Object> params = new ArrayList<Object>();
		try{
			exeMethod = entityClass.getMethod(info.getIdMethd());
			Integer ID = (Integer)exeMethod.invoke(model);
			if(ID == null)
			{
				log.error("updateByID 缺少ID值！");
				return 0;
			}
			for(int i = 0;i < fieldNames.length;i++)
			{
				if(tableColumns[i].equals(info.getIdColumn())) continue;
				method = "get" + fieldNames[i].replaceFirst(fieldNames[i].substring(0, 1), fieldNames[i].substring(0, 1).toUpperCase());
				exeMethod = entityClass.getMethod(method);
				if(exeMethod != null)
				{
					paramValue = exeMethod.invoke(model);
					// Only non-null values become assignments, so null fields keep their stored
					// values. If every non-key value is null, the SET list stays empty, and an
					// exception during execution returns 0.
					if(paramValue != null)
					{
						if(!buff.toString().endsWith(" SET ")) buff.append(",");
						buff.append(tableColumns[i] + " = "+ "?");
						params.add(paramValue);
					}
				}	
			}

			buff.append(" WHERE " + info.getIdColumn() + " = " + "?");
			params.add(ID);
			return jdbcTemplate.update(buff.toString(), params.toArray());
		}catch(Exception e)
		{
			log.error("更新实体操作拼接SQL时发生异常!");
			e.printStackTrace();
		}
		return 0;
	}
	
	/*
	 *  	通过ID删除数据库实体
	 *  此函数内和ModelInfo实体紧密结合，ModelInfo 中如果做了改变此函数就会运行出错，不要轻易改变ModelInfo
	 */
	public Integer deleteByID(Model model)
	{
		Class<?> entityClass = model.getClass();
		ModelInfo info = modelCache.get(entityClass.getName());
		try {
			Method method = entityClass.getMethod(info.getIdMethd());
			Integer id = (Integer)method.invoke(model);
			if(id == null)
			{
				log.error("deleteByID 缺少ID值！");
				return 0;
			}
			// The id is written into the SQL text itself rather than bound; the result is the
			// number of rows deleted.
			String sql = "DELETE FROM " + info.getTableName() + " WHERE " + info.getIdColumn() + " = " + id;
			return jdbcTemplate.update(sql);
		} catch (Exception e) {
			log.error("删除实体操作拼接SQL时发生异常!");
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 查询全部，返回整个表记录
	 * @param sql 查询SQL 
	 * @param entityClass 实体类类型
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> selectAll(String sql, Class<T> entityClass)
	{
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			// The class is instantiated through its no-argument constructor only to serve as the
			// RowMapper, so it must implement Model.
			Model model = (Model)entityClass.newInstance();
			log.debug(sql);
			List<T> list = template.query(sql, model);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 分页查询，返回当前页记录
	 * @param sql 查询SQL 
	 * @param page 分页信息
	 * @param entityClass 实体类类型
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> selectPage(String sql, Page page, Class<T> entityClass)
	{
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model)entityClass.newInstance();
			// The LIMIT clause is built first, but it is appended only after pageTotalCount has
			// counted the unlimited query, so the total covers every matching row.
			String limit = buildLimit(page);
			page = pageTotalCount(sql, page);
			sql = sql + limit;
			log.debug(sql);
			List<T> list = template.query(sql, model);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 带分页查询，需分页SQL和countSql配合使用
	 */
	@SuppressWarnings("unchecked")
	public <T> List<T> selectPage(String sql, String countSql, Page page, Class<T> entityClass)
	{
		try {
			// The count comes from the caller's countSql. totalPage is the count divided by the
			// page size, rounded up: 23 rows at 10 per page give 3.
			Integer count = jdbcTemplate.queryForObject(countSql, Integer.class);
			String limit = buildLimit(page);
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model)entityClass.newInstance();
			sql = sql + limit;
			log.debug(sql);
			List<T> list = template.query(sql, model);
			page.setTotalCount(count);
			page.setTotalPage((int) Math.ceil(count.doubleValue() / page.getPageSize()));
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * pageNO is 1-based. Page 3 of size 10 gives " limit 20,10" for Count and " limit 10 offset
	 * 20" for NoCount; any other type adds no limit, so the full result is returned.
	 */
	String buildLimit(Page page)
	{
		if(page.getType() == Page.Type.Count){
			return " limit " + page.getPageSize() * (page.getPageNO() - 1) + "," + page.getPageSize();
		}else if(page.getType() == Page.Type.NoCount){
			return " limit " + page.getPageSize() + " offset " + (page.getPageNO()-1)*page.getPageSize();
		}
		return "";
	}
	
	/**
	 * Counts rows by wrapping the query as a derived table, binding the same params. It runs for
	 * Count pages, and for other types only on page 1; later pages get totalCount 0. A failed
	 * count is printed and leaves totalCount as it was. totalPage is not set here.
	 */
	Page pageTotalCount(String sql,Page page,Object... params) throws SQLException
	{
		if(page.getType() == Page.Type.Count || page.getPageNO() == 1){
			StringBuffer countSql = new StringBuffer();
			countSql.append("select count(1) `count` from (").append(sql).append(") a");
			try {
				Long count = jdbcTemplate.queryForObject(countSql.toString(),Long.class,params);
				page.setTotalCount(count.intValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
			page.setTotalCount(0);
		return page;
	}
	
	/**
	 * 获取单个Model实体
	 * @param sql 查询SQL 
	 * @param entityClass 实体类类型
	 */
	@SuppressWarnings("unchecked")
	public <T> T selectOne(String sql, Class<T> entityClass)
	{
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			Model model = (Model)entityClass.newInstance();
			log.debug(sql);
			// The query itself is not limited; every row is mapped and only the first is returned,
			// or null when none match.
			List<T> list = template.query(sql, model);
			if(list == null || list.size() == 0 )
			{
				return null;
			}
			return list.get(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查询单条记录，以Map形式返回
	 * @param sql 查询SQL 
	 * @param params 查询参数
	 */
	public Map<String,Object> selectMap(String sql, Object... params)
	{
		try {
			log.debug(sql);
			// queryForMap requires exactly one row; otherwise Spring throws, and this method
			// returns null.
			return jdbcTemplate.queryForMap(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 查询List形式的Map， 返回整个表记录
	 * @param sql 查询SQL 
	 * @param params 查询参数
	 */
	public List<Map<String,Object>> selectMapList(String sql, Object... params)
	{
		try {
			log.debug(sql);
			return jdbcTemplate.queryForList(sql, params);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return null;
	}
	
	/*
	 * 带分页查询，需分页SQL和countSql配合使用
	 */
	public List<Map<String,Object>> selectPage(String sql, String countSql, Page page, Object... params)
	{
		try {
			NamedParameterJdbcTemplate template = new NamedParameterJdbcTemplate(jdbcTemplate);
			// countSql and the page query are bound with the same params, so both must use the
			// same placeholders.
			Integer count = jdbcTemplate.queryForObject(countSql, Integer.class, params);
			String limit = buildLimit(page);
			page.setTotalCount(count);
			page.setTotalPage((int) Math.ceil(count.doubleValue() / page.getPageSize()));
			sql = sql + limit;
			log.debug(sql);
			return jdbcTemplate.queryForList(sql,params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public List<Map<String,Object>> selectPage(String sql ,Page page, Object... params)
	{
		try {
			String limit = buildLimit(page);
			// Relies on pageTotalCount for the total, so totalPage is left unchanged in this
			// variant.
			page = pageTotalCount(sql, page, params);
			sql = sql + limit;
			log.debug(sql);
			return jdbcTemplate.queryForList(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取JdbcTemplate
	 * @return 返回JdbcTemplate
	 */
	public JdbcTemplate getJdbcTemplate() {
		return jdbcTemplate;
	}

	/**
	 * 设置JdbcTemplate
	 * @param jdbcTemplate JdbcTemplate
	 */
	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}
	
	
	public String getModelPackagePath() {
		return modelPackagePath;
	}

	public void setModelPackagePath(String modelPackagePath) {
		this.modelPackagePath = modelPackagePath;
	}

	
	public static void main(String [] args){
		new DBManager();
	}
	
	/*
	 *	工具类：数组拼接与Model包扫描
	 */
	static class Tool
	{
		public static String join(String[] arr,String splitChar)
		{
			// Null or empty input, or a null separator, yields an empty string.
			if(arr == null || arr.length == 0 || splitChar == null || splitChar == "") return "";
			StringBuffer buffer = new StringBuffer();
			for(int i = 0;i < arr.length;i++)
			{
				if(i > 0) buffer.append(splitChar);
				buffer.append(arr[i]);
			}
			return buffer.toString();
		}

		public static void scanModel(String path)
		{
			// A null path stops the whole JVM with exit code -1 instead of throwing.
			if(path == null || path == "")
			{
				log.error("Model 包路径未找到，配置失败!");
				System.exit(-1);
			}
			Set<String> classes = PackageUtil.findPackageClass(path);
			try
			{
				// The try surrounds the loop, so one ClassNotFoundException skips every class
				// after it.
				for(String temp : classes)
				{
					log.debug("扫描到的class: " + classes);
					Class<?> clazz = Class.forName(temp);
					ModelInfo info = buildModel(clazz);
					// Classes without @Table, or whose mapping fails, get null from buildModel and
					// stay out of the cache.
					if(info == null) continue;
					modelCache.put(temp, info);
				}
			}catch(ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		
	}
	

	
	public static ModelInfo buildModel(Class<?> clazz)
	{
		ModelInfo model = new ModelInfo();
		int i = 0;
		int colcount = 0;
		try {
			Table table = clazz.getAnnotation(Table.class);
			if(table == null) return null;
			colcount = table.columnCount();
			String[] tableColumns = new String[colcount];
			String[] fieldNames = new String[colcount];
			String[] fieldTypes = new String[colcount];
			Map<String,Class<?> > fieldTypesMap = new HashMap<String, Class<?>>(colcount);
			Map<String,String> tableColumnTypes = new HashMap<String, String>(colcount);
			log.debug("扫描到表映射，表名:" + table.name());
			model.setTableName(table.name());
			model.setEntitClass(clazz);
			Field[] fields = clazz.getDeclaredFields();
			for(Field f:fields)
			{
				if(f.getAnnotation(Transient.class) != null) continue;
				Column col = f.getAnnotation(Column.class);
				// Records the key field, column, getter name and auto-increment flag; if several
				// fields are marked key, the last one seen wins.
				if(col.key())
				{
					model.setIdField(f.getName());
					model.setIdColumn(col.name());
					model.setIdMethd("get" + f.getName().replaceFirst(f.getName().substring(0, 1), f.getName().substring(0, 1).toUpperCase()));
					model.setAutoIncrement(col.autoIncrement());
				}
				// The parallel arrays share index i, so tableColumns[i] always pairs with
				// fieldNames[i]; insert and both updates rely on this pairing.
				tableColumns[i] = col.name();
			
				fieldTypes[i] = f.getType().getSimpleName();
				fieldNames[i] = f.getName();
				fieldTypesMap.put(fieldNames[i], f.getType());
				tableColumnTypes.put(tableColumns[i], fieldTypes[i]);
				log.debug("扫描到表映射，列名:" + col.name() + ",类型:" + col.type() + ",是否Key:" + col.key());
				i++;
			}
			
			model.setTableColumns(tableColumns);
			model.setTableColumnTypes(tableColumnTypes);
			model.setFieldNames(fieldNames);
			model.setFieldTypes(fieldTypes);
			model.setFieldTypesMap(fieldTypesMap);
			return model;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	public static boolean isExistColumn(ResultSet rs,String columnName)
	{
	     try
	     {
	        // findColumn returns a 1-based index or throws SQLException when the label is missing,
	        // so a missing column gives false through the catch.
	        if(rs.findColumn(columnName) > 0 )
	        {
	            return true;
	        }
	        else
	        {
	            return false;
	        }
	     }catch(SQLException e){
	        return false;
	     }
	}

}
