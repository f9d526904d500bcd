/*
 * Integration tests for DBManager against the seed rows ann (age 30), bob (40) and cid (null age),
 * and an empty t_role. They cover entity discovery from the model package, insert return values,
 * select, full and selective update and delete by ID. They also cover raw SQL mapped to entities
 * or maps, and paging in both modes, with and without a separate count query.
 */
package com.norvavio.commons.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.norvavio.commons.jdbc.model.Role;
import com.norvavio.commons.jdbc.model.User;

public class DBManagerTest extends DBTestSupport {

	@Test
	public void scanFindsEntities() {
		assertEquals("ann,bob,cid", names(dbManager.createQuery(User.class).orderBy("id").selectAll(User.class)));
		assertEquals(0, dbManager.createQuery(Role.class).selectAll(Role.class).size());
	}

	@Test
	public void insert() {
		// Three seed rows mean the auto-increment key returned for dan is 4.
		assertEquals(Integer.valueOf(4), dbManager.insert(user(null, "dan", 20)));
		Role role = new Role();
		role.setId(7);
		// With a manual key the result here is 1, not the id 7, and the unset role_name reads back
		// as the column default.
		assertEquals(Integer.valueOf(1), dbManager.insert(role));
		Role read = dbManager.selectByID(role);
		assertEquals("guest", read.getRoleName());
	}

	@Test
	public void selectUpdateDeleteByID() {
		User ann = dbManager.selectByID(user(1, null, null));
		assertEquals("ann", ann.getUserName());
		assertEquals(Integer.valueOf(30), ann.getAge());

		// A full update writes every column, so the null age replaces 30.
		assertEquals(Integer.valueOf(1), dbManager.updateByID(user(1, "amy", null)));
		User amy = dbManager.selectByID(user(1, null, null));
		assertEquals("amy", amy.getUserName());
		assertNull(amy.getAge());

		// A selective update skips null fields, so bob keeps age 40.
		assertEquals(Integer.valueOf(1), dbManager.updateSelectiveByID(user(2, "ben", null)));
		User ben = dbManager.selectByID(user(2, null, null));
		assertEquals("ben", ben.getUserName());
		assertEquals(Integer.valueOf(40), ben.getAge());

		assertEquals(Integer.valueOf(1), dbManager.deleteByID(user(3, null, null)));
		// A row that no longer exists reads back as null.
		assertNull(dbManager.selectByID(user(3, null, null)));
	}

	@Test
	public void selectIntoEntities() {
		assertEquals("ann,bob,cid", names(dbManager.selectAll("select * from t_user order by id", User.class)));
		assertEquals(Integer.valueOf(40), dbManager.selectOne("select * from t_user where user_name = 'bob'", User.class).getAge());
	}

	@Test
	public void selectPage() {
		String sql = "select * from t_user order by id";
		Page page = page(2, 2, Page.Type.Count);
		// Page 2 at size 2 skips ann and bob, leaving cid, and totalCount is filled even without a
		// count query.
		assertEquals("cid", names(dbManager.selectPage(sql, page, User.class)));
		assertEquals(3, page.getTotalCount());

		page = page(2, 2, Page.Type.Count);
		assertEquals("cid", names(dbManager.selectPage(sql, "select count(*) from t_user", page, User.class)));
		assertEquals(3, page.getTotalCount());
		// Three rows at two per page round up to two pages.
		assertEquals(2, page.getTotalPage());

		// NoCount 只在第一页统计总数
		page = page(2, 1, Page.Type.NoCount);
		// Page 2 at size 1 skips one row, giving bob.
		assertEquals("bob", names(dbManager.selectPage(sql, page, User.class)));
		assertEquals(0, page.getTotalCount());
	}

	@Test
	public void selectMaps() {
		assertEquals("ann", dbManager.selectMap("select user_name from t_user where id = ?", 1).get("user_name"));
		assertEquals(2, dbManager.selectMapList("select * from t_user where age >= ?", 30).size());

		Page page = page(2, 1, Page.Type.Count);
		// The single argument 30 binds in both the data and count queries: ann and bob qualify, so
		// page 2 at size 1 is bob and there are two pages.
		List<Map<String, Object>> rows = dbManager.selectPage("select * from t_user where age >= ? order by id",
				"select count(*) from t_user where age >= ?", page, 30);
		assertEquals(1, rows.size());
		assertEquals("bob", rows.get(0).get("user_name"));
		assertEquals(2, page.getTotalCount());
		assertEquals(2, page.getTotalPage());
	}

	@Test
	public void selectPageCountsWithParams() {
		Page page = page(1, 2, Page.Type.Count);
		// The total of 3 shows that the bound 0 also applies when counting.
		List<Map<String, Object>> rows = dbManager.selectPage("select * from t_user where id > ? order by id", page, 0);
		assertEquals(2, rows.size());
		assertEquals(3, page.getTotalCount());
	}
}
