/*
 * A static JdbcTemplate and a DBManager that scans the test model package are built once per test
 * class. Before every test both tables are dropped and recreated, so each test starts from ann,
 * bob and cid plus an empty t_role. Small helpers build Page and User values and join user names
 * for compact assertions.
 */
package com.norvavio.commons.jdbc;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.norvavio.commons.jdbc.model.User;

/**
 * 测试公共部分：按 DB_URL、DB_USER、DB_PASSWORD 连接 MariaDB，并重建测试表
 */
public abstract class DBTestSupport {
	protected static JdbcTemplate jdbcTemplate;
	protected static DBManager dbManager;

	@BeforeClass
	public static void connect() {
		jdbcTemplate = new JdbcTemplate(new DriverManagerDataSource(setting("DB_URL", "jdbc:mariadb://localhost:3306/test"),
				setting("DB_USER", "root"), setting("DB_PASSWORD", "")));
		dbManager = new DBManager("com.norvavio.commons.jdbc.model");
		dbManager.setJdbcTemplate(jdbcTemplate);
	}

	private static String setting(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null ? defaultValue : value;
	}

	@Before
	public void createTables() {
		// Recreating the table restarts auto-increment, so the seed ids are 1, 2 and 3 in every
		// test.
		jdbcTemplate.execute("DROP TABLE IF EXISTS t_user, t_role");
		jdbcTemplate.execute("CREATE TABLE t_user (id INT AUTO_INCREMENT PRIMARY KEY, user_name VARCHAR(32), age INT)");
		jdbcTemplate.execute("INSERT INTO t_user (user_name, age) VALUES ('ann', 30), ('bob', 40), ('cid', NULL)");
		jdbcTemplate.execute("CREATE TABLE t_role (id INT PRIMARY KEY, role_name VARCHAR(32) DEFAULT 'guest')");
	}

	protected static Page page(int pageNO, int pageSize, Page.Type type) {
		Page page = new Page();
		page.setPageNO(pageNO);
		page.setPageSize(pageSize);
		page.setType(type);
		return page;
	}

	protected static User user(Integer id, String userName, Integer age) {
		User user = new User();
		user.setId(id);
		user.setUserName(userName);
		user.setAge(age);
		return user;
	}

	protected static String names(List<User> users) {
		StringBuilder names = new StringBuilder();
		for (User user : users) {
			// A comma goes before every name but the first, e.g. ann,bob,cid.
			names.append(names.length() > 0 ? "," : "").append(user.getUserName());
		}
		return names.toString();
	}
}
