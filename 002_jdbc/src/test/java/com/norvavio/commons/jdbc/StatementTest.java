/*
 * Integration tests for the query builder returned by createQuery. They cover chained conditions
 * with operators, grouping, null checks, raw where and order text, and column include or exclude
 * filters. They also cover between ranges and conditions taken from an entity's non-null fields,
 * checked against the three seeded users.
 */
package com.norvavio.commons.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import com.norvavio.commons.jdbc.Statement.FilterType;
import com.norvavio.commons.jdbc.Statement.Operator;
import com.norvavio.commons.jdbc.Statement.Sort;
import com.norvavio.commons.jdbc.model.User;

public class StatementTest extends DBTestSupport {

	@Test
	public void conditions() {
		// age >= 30 keeps ann and bob, then Like on o leaves only bob.
		assertEquals("bob", names(dbManager.createQuery(User.class).where("age", 30, Operator.GTE).and("user_name", "o", Operator.Like)
				.selectAll(User.class)));
		// In splits the list into ann and cid, or adds bob by age 40, and id DESC gives
		// cid,bob,ann.
		assertEquals("cid,bob,ann", names(dbManager.createQuery(User.class).where("user_name", "ann,cid", Operator.In).or("age", 40)
				.orderBy("id", Sort.DESC).selectAll(User.class)));
		// isNull is ANDed in, so cid matches only because its age is null.
		assertEquals("cid", names(dbManager.createQuery(User.class).where("user_name", "cid").isNull("age").selectAll(User.class)));
		// The grouped form is age >= 30 AND (ann OR cid); cid fails because its null age does not
		// pass >= 30.
		assertEquals("ann", names(dbManager.createQuery(User.class).where("age", 30, Operator.GTE).andOpen()
				.queryString("user_name", "ann", Operator.Equals).or("user_name", "cid").Close().selectAll(User.class)));
	}

	@Test
	public void setWhereAndOrder() {
		// Among non-null ages, descending order puts bob (40) first, and selectOne returns him.
		User user = dbManager.createQuery(User.class).setWhere("age IS NOT NULL").setOrder("age DESC").selectOne(User.class);
		assertEquals("bob", user.getUserName());
		// A where after setWhere is combined with the raw text rather than replacing it, so only
		// ann remains.
		assertEquals("ann", names(dbManager.createQuery(User.class).setWhere("age IS NOT NULL").where("user_name", "ann").selectAll(User.class)));
	}

	@Test
	public void selectPage() {
		Page page = page(2, 2, Page.Type.Count);
		assertEquals("cid", names(dbManager.createQuery(User.class).orderBy("id").selectPage(page, User.class)));
		assertEquals(3, page.getTotalCount());
	}

	@Test
	public void filterColumns() {
		// ExClude leaves age out of the select; User.mapRow skips the absent column, so age stays
		// null.
		List<User> users = dbManager.createQuery(User.class, new String[] { "age" }, FilterType.ExClude).where("user_name", "bob")
				.selectAll(User.class);
		assertEquals("bob", users.get(0).getUserName());
		assertNull(users.get(0).getAge());
		// InClude selects only id, so userName is not mapped.
		User user = dbManager.createQuery(User.class, new String[] { "id" }, FilterType.InClude).where("user_name", "bob")
				.selectOne(User.class);
		assertNotNull(user.getId());
		assertNull(user.getUserName());
		// Uses a ModelInfo directly: it adds a raw column expression, excludes age, then builds a
		// Statement that filters by the entity's user name.
		ModelInfo info = DBManager.buildModel(User.class);
		info.addColumn("(SELECT 1) AS one");
		info.excludeColumn(new String[] { "age" });
		assertEquals("bob", names(new Statement(info, jdbcTemplate).selectAll(user(null, "bob", null), User.class)));
	}

	@Test
	public void betweens() {
		// cid matches by name and ann by age 30 in range; cid's null age is not needed.
		assertEquals("ann,cid", names(dbManager.createQuery(User.class).where("user_name", "cid").orBetween("age", 20, 35).orderBy("id")
				.selectAll(User.class)));
		// andBetween narrows ann's match, and her age 30 lies within 20 to 35.
		assertEquals("ann", names(dbManager.createQuery(User.class).where("user_name", "ann").andBetween("age", 20, 35)
				.selectAll(User.class)));
	}

	@Test
	public void entityParams() {
		// Only non-null entity fields become conditions: user_name ann gives age 30, and age 40
		// gives bob.
		assertEquals(Integer.valueOf(30), dbManager.createQuery(User.class).selectBy(user(null, "ann", null), User.class).getAge());
		assertEquals("bob", names(dbManager.createQuery(User.class).selectAll(user(null, null, 40), User.class)));
		// Excluding id from the select does not stop user_name from acting as the condition.
		assertEquals("ann", names(dbManager.createQuery(User.class, new String[] { "id" }, FilterType.ExClude)
				.selectAll(user(null, "ann", null), User.class)));
	}

	@Test
	public void selectPageByEntityParams() {
		Page page = page(1, 10, Page.Type.Count);
		// Entity conditions also apply to the count, giving one row.
		assertEquals("ann", names(dbManager.createQuery(User.class).selectPage(user(null, "ann", null), page, User.class)));
		assertEquals(1, page.getTotalCount());
	}
}
