/*
 * Example entity for t_book: field title maps to column book_title and is marked required for
 * BeanValidator. toString prints id:title by author for the demo output.
 */
package com.norvavio.model;

import java.sql.ResultSet;
import java.sql.SQLException;

import com.norvavio.commons.annonation.ValidateRequired;
import com.norvavio.commons.jdbc.Model;
import com.norvavio.commons.jdbc.annotation.Column;
import com.norvavio.commons.jdbc.annotation.Table;

/**
 * 示例实体：new DBManager() 默认扫描 com.norvavio.model 包
 */
@Table(name = "t_book", columnCount = 3)
public class Book implements Model<Book> {
	@Column(name = "id", type = "int", key = true)
	private Integer id;
	@ValidateRequired(msg = "title must not be empty.")
	@Column(name = "book_title", type = "varchar")
	private String title;
	@Column(name = "author", type = "varchar")
	private String author;

	@Override
	public Book mapRow(ResultSet rs, int rowNum) throws SQLException {
		Book book = new Book();
		// getObject with Integer leaves a SQL NULL as null rather than 0.
		book.setId(rs.getObject("id", Integer.class));
		book.setTitle(rs.getString("book_title"));
		book.setAuthor(rs.getString("author"));
		return book;
	}

	@Override
	public String toString() {
		// Null fields print as the text null, e.g. a book with no id shows null:Call to Arms by Lu
		// Xun.
		return id + ":" + title + " by " + author;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}
}
