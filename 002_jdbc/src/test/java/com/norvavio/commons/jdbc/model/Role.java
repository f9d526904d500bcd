/*
 * Test entity for t_role whose key is set by the caller (autoIncrement false). mapRow reads both
 * columns unconditionally, so the result set must contain each of them.
 */
package com.norvavio.commons.jdbc.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.norvavio.commons.jdbc.Model;
import com.norvavio.commons.jdbc.annotation.Column;
import com.norvavio.commons.jdbc.annotation.Table;

/**
 * 测试实体：手动设置的主键
 */
@Table(name = "t_role", columnCount = 2)
public class Role implements Model<Role> {
	@Column(name = "id", type = "int", key = true, autoIncrement = false)
	private Integer id;
	@Column(name = "role_name", type = "varchar")
	private String roleName;

	@Override
	public Role mapRow(ResultSet rs, int rowNum) throws SQLException {
		Role role = new Role();
		// getObject with Integer keeps a SQL NULL as null instead of 0.
		role.setId(rs.getObject("id", Integer.class));
		role.setRoleName(rs.getString("role_name"));
		return role;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
