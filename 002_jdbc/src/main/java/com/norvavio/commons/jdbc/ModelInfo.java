/*
 * Holds the database mapping of one entity class: table name, column list, entity field names,
 * type data and the id's field and column. tableColumns and fieldNames are paired by position.
 * getSelectX turns the current column list into SELECT text. excludeColumn, includeColumn and
 * addColumn narrow or extend that list by building new arrays, so the SELECT reflects whatever
 * filters ran before it.
 */
package com.norvavio.commons.jdbc;

import com.norvavio.commons.jdbc.exception.ModelInfoNotFoundException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ModelInfo {
	private String idField;
	private String idColumn;
	private String idMethd;
	private boolean autoIncrement;
	/**
	 * Column names in select order. Position j matches fieldNames[j], and entries past the end of
	 * fieldNames are extra columns, such as sub-query expressions, with no entity field.
	 */
	private String[] tableColumns;
	private Map<String, String> tableColumnTypes;
	private String tableName;
	private String[] fieldNames;
	/**
	 * 存储所有字段名称与其Java数据类型的Map对象
	 */
	private Map<String, Class<?>> fieldTypesMap;
	/**
	 * 所有字段的Java数据类型
	 */
	private String[] fieldTypes;
	private Class<?> entitClass;

	public ModelInfo(String idField, String idColumn, String idMethd, String[] tableColumns, Map<String, String> tableColumnTypes,
			String tableName, String[] fieldNames, Map<String, Class<?>> fieldTypesMap, String[] fieldTypes, Class<?> entitClass,
			boolean autoIncrement) {
		this.idField = idField;
		this.idColumn = idColumn;
		this.idMethd = idMethd;
		this.tableColumns = tableColumns;
		this.tableColumnTypes = tableColumnTypes;
		this.tableName = tableName;
		this.fieldNames = fieldNames;
		this.fieldTypesMap = fieldTypesMap;
		this.fieldTypes = fieldTypes;
		this.entitClass = entitClass;
		this.autoIncrement = autoIncrement;
	}

	public ModelInfo() {
	}

	public String getIdMethd() {
		return idMethd;
	}

	public void setIdMethd(String idMethd) {
		this.idMethd = idMethd;
	}

	public String getIdField() {
		return idField;
	}

	public void setIdField(String idField) {
		this.idField = idField;
	}

	public String getIdColumn() {
		return idColumn;
	}

	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	public String[] getFieldTypes() {
		return fieldTypes;
	}

	public Map<String, Class<?>> getFieldTypesMap() {
		return fieldTypesMap;
	}

	public void setFieldTypesMap(Map<String, Class<?>> fieldTypesMap) {
		this.fieldTypesMap = fieldTypesMap;
	}

	public void setFieldTypes(String[] fieldTypes) {
		this.fieldTypes = fieldTypes;
	}

	public String[] getTableColumns() {
		return tableColumns;
	}

	public void setTableColumns(String[] tableColumns) {
		this.tableColumns = tableColumns;
	}

	public Map<String, String> getTableColumnTypes() {
		return tableColumnTypes;
	}

	public void setTableColumnTypes(Map<String, String> tableColumnTypes) {
		this.tableColumnTypes = tableColumnTypes;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}

	public void setFieldNames(String[] fieldNames) {
		this.fieldNames = fieldNames;
	}

	public boolean isAutoIncrement() {
		return autoIncrement;
	}

	public void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	/**
	 * Joins the columns with commas and no spaces, e.g. {id, name} gives "id,name". A null or
	 * empty column list raises ModelInfoNotFoundException rather than yielding an empty list.
	 */
	public String getSelectColumnSql() {
		if (tableColumns == null || tableColumns.length == 0) {
			throw new ModelInfoNotFoundException("table columns not found!");
		}
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < tableColumns.length; i++) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append(tableColumns[i]);
		}
		return buffer.toString();
	}

	/**
	 * With table user and columns {id, name} this returns "SELECT id,name FROM user"; callers
	 * append WHERE, ORDER BY and limit text after it.
	 */
	public String getSelectX() {
		return "SELECT " + getSelectColumnSql() + " FROM " + tableName;
	}

	public Class<?> getEntitClass() {
		return entitClass;
	}

	public void setEntitClass(Class<?> entitClass) {
		this.entitClass = entitClass;
	}

	/**
	 * <p>
	 * 排除掉不需要的字段。
	 * </p>
	 * 
	 * @param columns
	 *            要排除掉的字段
	 */
	public void excludeColumn(String[] columns) {
		if (tableColumns == null || tableColumns.length == 0) {
			throw new ModelInfoNotFoundException("table columns not found!");
		}
		List<String> needColumn = new ArrayList<String>();
		List<String> needField = new ArrayList<String>();
		// A column is dropped when any entry of columns equals it exactly, case included, and
		// columns must not be null. Kept columns stay in order, so {id, name, age} minus {name}
		// leaves {id, age} with their matching field names still aligned.
		for (int j = 0; j < tableColumns.length; j++) {
			boolean flag = true;
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(tableColumns[j])) {
					flag = false;
				}
			}
			if (flag) {
				needColumn.add(tableColumns[j]);
				// addColumn 添加的字段排在最后，没有对应的属性名
				if (j < fieldNames.length)
					needField.add(fieldNames[j]);
			}
		}
		// Both arrays are replaced, not edited in place, so any object still holding the old
		// arrays, such as a clone's source, keeps its full list.
		tableColumns = needColumn.toArray(new String[needColumn.size()]);
		fieldNames = needField.toArray(new String[needField.size()]);
	}

	/**
	 * <p>
	 * 添加某个字段。
	 * </p>
	 * 
	 * @param column
	 *            要添加的字段
	 */
	public void addColumn(String column) {
		if (tableColumns == null || tableColumns.length == 0) {
			throw new ModelInfoNotFoundException("table columns not found!");
		}

		// Copies into an array one longer and puts the new column last. fieldNames is left as is,
		// so the added column has no field partner.
		String[] newColumns = new String[tableColumns.length + 1];
		for (int j = 0; j < tableColumns.length; j++) {
			newColumns[j] = tableColumns[j];
		}
		newColumns[newColumns.length - 1] = column;
		tableColumns = newColumns;
	}

	/**
	 * <p>
	 * 只选择包含某个字段。
	 * </p>
	 * 
	 * @param columns
	 *            要选择的字段
	 */
	public void includeColumn(String[] columns) {
		if (tableColumns == null || tableColumns.length == 0) {
			throw new ModelInfoNotFoundException("table columns not found!");
		}
		List<String> needColumn = new ArrayList<String>();
		List<String> needField = new ArrayList<String>();
		// The outer loop walks tableColumns, so the result follows the table's order, not the
		// argument's. The break stops a repeated name from adding a column twice, e.g. {id, name,
		// age} with {age, id} gives {id, age}.
		for (int j = 0; j < tableColumns.length; j++) {
			for (int i = 0; i < columns.length; i++) {
				if (columns[i].equals(tableColumns[j])) {
					needColumn.add(tableColumns[j]);
					if (j < fieldNames.length)
						needField.add(fieldNames[j]);
					break;
				}
			}
		}
		tableColumns = needColumn.toArray(new String[needColumn.size()]);
		fieldNames = needField.toArray(new String[needField.size()]);
	}

	/**
	 * Builds a new instance over the same array and map references without copying them. The
	 * filter methods assign fresh arrays, so filtering the copy leaves this object's column list
	 * unchanged, but the maps stay shared.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		ModelInfo clone = new ModelInfo(idField, idColumn, idMethd, tableColumns, tableColumnTypes, tableName, fieldNames, fieldTypesMap,
				fieldTypes, entitClass, autoIncrement);
		return clone;
	}

}
