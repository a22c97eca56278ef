package com.ixmetia.car.sqlite;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One row of a table: the table name and column values by column name, in insertion order (the
 * helpers build their where clauses in this order).
 */
public class DbRecord {

	private String tableName;
	private Map<String, Object> fields = new LinkedHashMap<String, Object>();

	public DbRecord(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public void put(String key, Object value) {
		fields.put(key, value);
	}

	public Object getValue(String key) {
		return get(key);
	}

	public Object getField(String key) {
		return get(key);
	}

	public void setField(String key, Object value) {
		put(key, value);
	}
}
