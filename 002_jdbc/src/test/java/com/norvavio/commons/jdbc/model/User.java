/*
 * Test entity for t_user with an auto-increment key, where field userName maps to column
 * user_name; SQL uses the @Column names. mapRow checks each column before reading it, so queries
 * that include or exclude columns still map.
 */
package com.norvavio.commons.jdbc.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.norvavio.commons.jdbc.DBManager;
import com.norvavio.commons.jdbc.Model;
import com.norvavio.commons.jdbc.annotation.Column;
import com.norvavio.commons.jdbc.annotation.Table;

/**
 * 测试实体：自增主键，字段名与列名不同
 */
@Table(name = "t_user", columnCount = 3)
public class User implements Model<User> {
	@Column(name = "id", type = "int", key = true)
	private Integer id;
	@Column(name = "user_name", type = "varchar")
	private String userName;
	@Column(name = "age", type = "int")
	private Integer age;

	@Override
	public User mapRow(ResultSet rs, int rowNum) throws SQLException {
		// 过滤列后的查询结果中不一定有全部列
		User user = new User();
		// getObject with Integer keeps a SQL NULL as null rather than 0, which the seeded cid row
		// needs.
		if (DBManager.isExistColumn(rs, "id")) user.setId(rs.getObject("id", Integer.class));
		if (DBManager.isExistColumn(rs, "user_name")) user.setUserName(rs.getString("user_name"));
		if (DBManager.isExistColumn(rs, "age")) user.setAge(rs.getObject("age", Integer.class));
		return user;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getAge() {
		return age;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
