/*
 * Runnable demo: it creates t_book if needed and empties it, then uses a DBManager with its
 * default model package. It validates a Book, inserts two and keeps the returned ids, then reads,
 * selectively updates and queries by author. Last it fetches a counted page and deletes one book,
 * printing each result.
 */
package com.norvavio.example;

import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

import com.norvavio.commons.BeanValidator;
import com.norvavio.commons.jdbc.DBManager;
import com.norvavio.commons.jdbc.Page;
import com.norvavio.commons.jdbc.Statement;
import com.norvavio.model.Book;

/**
 * 示例：按 DB_URL、DB_USER、DB_PASSWORD 连接 MariaDB，演示校验、增删改查与分页
 */
public class Example {

	public static void main(String[] args) {
		JdbcTemplate jdbcTemplate = new JdbcTemplate(new DriverManagerDataSource(setting("DB_URL", "jdbc:mariadb://localhost:3306/test"),
				setting("DB_USER", "root"), setting("DB_PASSWORD", "")));
		jdbcTemplate.execute("CREATE TABLE IF NOT EXISTS t_book (id INT AUTO_INCREMENT PRIMARY KEY, book_title VARCHAR(64), author VARCHAR(64))");
		// Truncating resets the table and its auto-increment each run, so printed ids start from
		// 1.
		jdbcTemplate.execute("TRUNCATE TABLE t_book");
		// The no-argument constructor scans the default model package, where Book lives.
		DBManager dbManager = new DBManager();
		dbManager.setJdbcTemplate(jdbcTemplate);

		Book first = book(null, null, "Lu Xun");
		// Title is still null here, so the required-field message prints; after it is set, the
		// code is Success.
		System.out.println("validate without title: " + BeanValidator.valiedate(first).getMsg());
		first.setTitle("Call to Arms");
		System.out.println("validate with title: " + BeanValidator.valiedate(first).getCode());

		// insert returns the generated key, stored back so later calls can address this row by id.
		first.setId(dbManager.insert(first));
		Book second = book(null, "Wandering", "Lu Xun");
		second.setId(dbManager.insert(second));
		System.out.println("inserted ids: " + first.getId() + ", " + second.getId());

		Book read = dbManager.selectByID(book(first.getId(), null, null));
		System.out.println("selectByID: " + read);

		// Only the title changes; the null author is skipped, so Lu Xun stays.
		System.out.println("updateSelectiveByID rows: " + dbManager.updateSelectiveByID(book(first.getId(), "Call to Arms (1923)", null)));
		System.out.println("after update: " + dbManager.selectByID(book(first.getId(), null, null)));

		List<Book> books = dbManager.createQuery(Book.class).where("author", "Lu Xun").orderBy("id", Statement.Sort.DESC)
				.selectAll(Book.class);
		System.out.println("query by author, id DESC: " + books);

		Page page = new Page();
		page.setPageNO(1);
		page.setPageSize(1);
		page.setType(Page.Type.Count);
		// Page 1 at size 1 returns the lowest id, and totalCount reports both rows.
		List<Book> pageRows = dbManager.selectPage("select * from t_book order by id", page, Book.class);
		System.out.println("page 1 of size 1: " + pageRows + ", totalCount: " + page.getTotalCount());

		// second already holds its returned id, so it can be passed directly.
		System.out.println("deleteByID rows: " + dbManager.deleteByID(second));
		System.out.println("left: " + dbManager.selectAll("select * from t_book", Book.class));
	}

	private static Book book(Integer id, String title, String author) {
		Book book = new Book();
		book.setId(id);
		book.setTitle(title);
		book.setAuthor(author);
		return book;
	}

	private static String setting(String name, String defaultValue) {
		String value = System.getenv(name);
		return value == null ? defaultValue : value;
	}
}
