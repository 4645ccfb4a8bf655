/*
 * Maps plain beans to rows of one SQLite table by reflection. getDatabase lazily opens a helper
 * shared by every provider. columns() caches each bean class's fields, and values/where/select
 * turn a bean into ContentValues or SQL with ? arguments. queryBean and maps turn cursors back
 * into beans or column-to-text maps. Every value travels as text: Strings and Integers as they
 * are, anything else as Gson JSON, and set() reverses the same rule. All static state is guarded
 * by the single BaseDaoProvider.class monitor.
 */
package com.cydetia.mobile.android.framework.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.tools.page.Page;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * SQLite DAO base over the app's database (BaseConfiguration.getAppDBName()), whose tables come
 * from /assets/schema.sql. A row bean's fields are its table's columns; a field "_id" is the
 * primary key. Non-null fields of a filter bean become "col = ?" conditions, and the String after
 * the bean in query/find is an ORDER BY term.
 */
public class BaseDaoProvider<T> {
	/**
	 * save writes the generated row id into this field; update, deleteByPK and findByPk match rows
	 * on it.
	 */
	private static final String PK = "_id";
	private static final String SCHEMA = "/assets/schema.sql";
	/**
	 * Shared by every provider instance and rebuilt only when a different application Context
	 * shows up.
	 */
	private static DBHelper helper;

	protected Context mContext;
	private final String tableName;

	public BaseDaoProvider(Context context, String tableName) {
		this.mContext = context;
		this.tableName = tableName;
	}

	private SQLiteDatabase getDatabase() {
		synchronized (BaseDaoProvider.class) {
			// The application context is preferred so the shared helper does not hold an Activity,
			// and it is compared by identity with the helper's stored context.
			Context app = mContext.getApplicationContext() != null ? mContext.getApplicationContext() : mContext;
			if (helper == null || helper.context != app) {
				helper = new DBHelper(app);
			}
			// On the first call, getWritableDatabase creates the database file and runs
			// DBHelper.onCreate.
			return helper.getWritableDatabase();
		}
	}

	public boolean save(T t) {
		long id = insert(tableName, t);
		if (id == -1) {
			return false;
		}
		Field pk = field(t.getClass(), PK);
		// The row id is set only when _id is still null, going through set(), e.g. row 42 becomes
		// "42" and then Integer 42; a primitive int _id boxes to 0, never null, so it is left
		// unchanged.
		if (pk != null && get(pk, t) == null) {
			set(pk, t, String.valueOf(id));
		}
		return true;
	}

	/**
	 * All inserts share one transaction, and an exception rolls back every row. A row whose insert
	 * returns -1 does not throw, so it is skipped while the rest still commit.
	 */
	public void saveAll(List<T> list) {
		beginTransaction();
		try {
			for (T t : list) {
				save(t);
			}
			setTransactionSuccessful();
		} finally {
			endTransaction();
		}
	}

	public long insert(String table, T row) {
		// Null fields are left out, so a null _id lets SQLite assign the key and the other columns
		// take their defaults.
		return getDatabase().insert(table, null, values(row, false));
	}

	public boolean update(T t) {
		return update(t, false);
	}

	/** Updates the row with the bean's _id; null fields are written only when containNull. */
	public boolean update(T t, boolean containNull) {
		String pk = pkValue(t);
		if (pk == null) {
			return false;
		}
		ContentValues values = values(t, containNull);
		// _id is removed so the key is never rewritten. If nothing else remains, false is returned
		// without a query, since SQLiteDatabase.update rejects empty values with
		// IllegalArgumentException.
		values.remove(PK);
		return values.size() > 0 && getDatabase().update(tableName, values, PK + " = ?", new String[]{pk}) > 0;
	}

	/**
	 * Builds the clause in the map's iteration order, e.g. {a:"1", b:null} gives "a = ? AND b IS
	 * NULL" with args ["1"]. An empty map gives an empty clause, which updates every row.
	 */
	public int update(String table, ContentValues values, Map<String, String> whereEquals) {
		StringBuilder where = new StringBuilder();
		List<String> args = new ArrayList<String>();
		for (Map.Entry<String, String> e : whereEquals.entrySet()) {
			if (where.length() > 0) {
				where.append(" AND ");
			}
			if (e.getValue() == null) {
				where.append(e.getKey()).append(" IS NULL");
			} else {
				where.append(e.getKey()).append(" = ?");
				args.add(e.getValue());
			}
		}
		return update(table, values, where.toString(), args.toArray(new String[0]));
	}

	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return getDatabase().update(table, values, whereClause, whereArgs);
	}

	public Integer delete(T t) {
		List<String> args = new ArrayList<String>();
		// A bean with every field null yields a null clause, and SQLiteDatabase.delete then
		// removes every row of the table.
		String where = where(t, args);
		return getDatabase().delete(tableName, where, args.toArray(new String[0]));
	}

	public boolean deleteByPK(T t) {
		String pk = pkValue(t);
		return pk != null && getDatabase().delete(tableName, PK + " = ?", new String[]{pk}) > 0;
	}

	/** The first row whose column columnName holds the bean's value of that column, or null. */
	public Map<String, Object> findById(T t, String columnName) {
		// An unknown column name or a null value returns null without a query; columnName is
		// pasted into the SQL, so it must be a real column.
		Field f = field(t.getClass(), columnName);
		Object v = f == null ? null : get(f, t);
		if (v == null) {
			return null;
		}
		List<Map<String, Object>> rows = maps(getDatabase().rawQuery("SELECT * FROM " + tableName + " WHERE " + columnName + " = ?",
				new String[]{toColumn(v)}));
		return rows.isEmpty() ? null : rows.get(0);
	}

	@SuppressWarnings("unchecked")
	public T findByPk(T t, String pkValue) {
		// The bean serves only for its class; pkValue is compared as text against _id.
		List<T> rows = queryBean((Class<T>) t.getClass(), "SELECT * FROM " + tableName + " WHERE " + PK + " = ?", new String[]{pkValue}, null);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public List<Map<String, Object>> query(T t) {
		return query(t, null, 0);
	}

	public List<Map<String, Object>> query(T t, String orderBy) {
		return query(t, orderBy, 0);
	}

	/**
	 * A limit of 0 means no LIMIT. Rows come back as column-to-text maps in the cursor's column
	 * order.
	 */
	public List<Map<String, Object>> query(T t, String orderBy, int limit) {
		List<String> args = new ArrayList<String>();
		String sql = select(t, args, orderBy, limit, 0);
		return maps(getDatabase().rawQuery(sql, args.toArray(new String[0])));
	}

	public List<T> find(T t) {
		return find(t, null);
	}

	@SuppressWarnings("unchecked")
	public List<T> find(T t, String orderBy) {
		List<String> args = new ArrayList<String>();
		// No ORDER BY goes into select here, because queryBean appends orderBy after the WHERE
		// clause.
		String sql = select(t, args, null, 0, 0);
		return queryBean((Class<T>) t.getClass(), sql, args.toArray(new String[0]), orderBy);
	}

	/** Fills the page's total count and the rows of its page number (from 1), in its order. */
	@SuppressWarnings("unchecked")
	public Page<T> findPage(T t, Page<T> page) {
		List<String> args = new ArrayList<String>();
		String where = where(t, args);
		// Counts with the same filter as the page query, so the total and the rows agree.
		Cursor c = getDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName + (where == null ? "" : " WHERE " + where),
				args.toArray(new String[0]));
		try {
			c.moveToFirst();
			page.setTotalCount(c.getLong(0));
		} finally {
			c.close();
		}
		// select calls where() again, which appends the filter values once more; without the
		// clear, the placeholders and arguments would not line up.
		args.clear();
		// Page numbers below 1 count as 1, e.g. pageNo 3 and pageSize 10 give offset 20; pageSize
		// 0 adds no LIMIT, so every row is returned.
		int offset = (Math.max(page.getPageNo(), 1) - 1) * page.getPageSize();
		String sql = select(t, args, page.getOrderBy(), page.getPageSize(), offset);
		page.setResult(queryBean((Class<T>) t.getClass(), sql, args.toArray(new String[0]), null));
		return page;
	}

	/**
	 * The bean class needs a no-argument constructor of any visibility. Columns with no matching
	 * field, or with SQL NULL, leave the field at its default, and reflection failures surface as
	 * IllegalStateException. orderBy is appended last, so sql must not already end in ORDER BY or
	 * LIMIT.
	 */
	protected List<T> queryBean(Class<T> cls, String sql, String[] selectionArgs, String orderBy) throws AppException {
		if (StringUtil.isNotBlank(orderBy)) {
			sql = sql + " ORDER BY " + orderBy;
		}
		List<T> list = new ArrayList<T>();
		Cursor c = getDatabase().rawQuery(sql, selectionArgs);
		try {
			Constructor<T> ctor = cls.getDeclaredConstructor();
			ctor.setAccessible(true);
			while (c.moveToNext()) {
				T bean = ctor.newInstance();
				for (int i = 0; i < c.getColumnCount(); i++) {
					Field f = field(cls, c.getColumnName(i));
					// getString returns any stored type as text, or null for SQL NULL, which set()
					// then converts to the field's type.
					String s = c.getString(i);
					if (f != null && s != null) {
						set(f, bean, s);
					}
				}
				list.add(bean);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Without args the statement runs as is; with args its ? placeholders are bound from them.
	 */
	public void execust(String sql, String[] args) {
		if (args == null) {
			getDatabase().execSQL(sql);
		} else {
			getDatabase().execSQL(sql, args);
		}
	}

	/**
	 * Begin and end must be called in pairs on the same thread, with endTransaction in a finally
	 * as saveAll does; changes commit only if setTransactionSuccessful was called in between.
	 */
	public void beginTransaction() {
		getDatabase().beginTransaction();
	}

	public void setTransactionSuccessful() {
		getDatabase().setTransactionSuccessful();
	}

	public void endTransaction() {
		getDatabase().endTransaction();
	}

	/**
	 * Clauses go in the order WHERE, ORDER BY, LIMIT ? OFFSET ?, and limit and offset are added
	 * after the filter values, e.g. name "a", limit 10, offset 20 gives args ["a","10","20"].
	 */
	private String select(T t, List<String> args, String orderBy, int limit, int offset) {
		String where = where(t, args);
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(tableName);
		if (where != null) {
			sql.append(" WHERE ").append(where);
		}
		if (StringUtil.isNotBlank(orderBy)) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit > 0) {
			sql.append(" LIMIT ? OFFSET ?");
			args.add(String.valueOf(limit));
			args.add(String.valueOf(offset));
		}
		return sql.toString();
	}

	/** "col = ? AND ..." over the bean's non-null fields (their values go to args), or null. */
	private String where(T t, List<String> args) {
		StringBuilder where = new StringBuilder();
		// Primitive fields are never null, so each one always adds a condition, e.g. an int age
		// left at 0 adds "age = ?" with "0".
		for (Field f : columns(t.getClass())) {
			Object v = get(f, t);
			if (v != null) {
				where.append(where.length() > 0 ? " AND " : "").append(f.getName()).append(" = ?");
				args.add(toColumn(v));
			}
		}
		return where.length() > 0 ? where.toString() : null;
	}

	/**
	 * With containNull, null fields are written as SQL NULL instead of being left out.
	 */
	private ContentValues values(T t, boolean containNull) {
		ContentValues values = new ContentValues();
		for (Field f : columns(t.getClass())) {
			Object v = get(f, t);
			if (v != null) {
				values.put(f.getName(), toColumn(v));
			} else if (containNull) {
				values.putNull(f.getName());
			}
		}
		return values;
	}

	private String pkValue(T t) {
		Field pk = field(t.getClass(), PK);
		Object v = pk == null ? null : get(pk, t);
		return v == null ? null : toColumn(v);
	}

	/**
	 * Each value is read as text, and the cursor is closed in finally even when reading fails.
	 */
	private static List<Map<String, Object>> maps(Cursor c) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			while (c.moveToNext()) {
				Map<String, Object> row = new LinkedHashMap<String, Object>();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.put(c.getColumnName(i), c.getString(i));
				}
				list.add(row);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Per class, maps field name to Field in declaration order; it is read and written only under
	 * the BaseDaoProvider.class lock.
	 */
	private static final Map<Class<?>, Map<String, Field>> FIELDS = new HashMap<Class<?>, Map<String, Field>>();

	private static synchronized List<Field> columns(Class<?> cls) {
		Map<String, Field> fields = FIELDS.get(cls);
		if (fields == null) {
			fields = new LinkedHashMap<String, Field>();
			// Walks from the bean class up to Object, skipping static, transient and synthetic
			// fields. containsKey lets a subclass field hide a superclass field of the same name.
			for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic() && !fields.containsKey(f.getName())) {
						f.setAccessible(true);
						fields.put(f.getName(), f);
					}
				}
			}
			FIELDS.put(cls, fields);
		}
		// A copy is returned so callers cannot change the cached map.
		return new ArrayList<Field>(fields.values());
	}

	private static Field field(Class<?> cls, String name) {
		// Fills the cache for cls first, so the lookup below never finds a missing class entry.
		columns(cls);
		synchronized (BaseDaoProvider.class) {
			return FIELDS.get(cls).get(name);
		}
	}

	private static Object get(Field f, Object bean) {
		try {
			return f.get(bean);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sets a field from its column text: Integers parsed, other objects read as JSON. */
	private static void set(Field f, Object bean, String s) {
		// A field that is neither String nor Integer/int is parsed as JSON with its generic type,
		// e.g. a long field reads "42" as a JSON number; non-numeric text in an Integer field
		// throws NumberFormatException.
		Class<?> type = f.getType();
		Object v;
		if (type == String.class) {
			v = s;
		} else if (type == Integer.class || type == int.class) {
			v = Integer.valueOf(s);
		} else {
			v = JSONUtil.parseJSON(s, f.getGenericType());
		}
		try {
			f.set(bean, v);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String toColumn(Object v) {
		// Must match set(): Strings and Integers go as plain text, anything else as JSON, e.g. a
		// List becomes "[...]" and a Boolean becomes "true".
		if (v instanceof String || v instanceof Integer) {
			return String.valueOf(v);
		}
		return JSONUtil.toJSON(v);
	}

	/** One helper per Application; it creates the tables from the schema file on first open. */
	private static class DBHelper extends SQLiteOpenHelper {
		/**
		 * Kept so that getDatabase can tell whether this helper belongs to the current application
		 * context.
		 */
		final Context context;

		DBHelper(Context context) {
			// onCreate runs only when the database file is first made, and the version stays 1, so
			// later edits to schema.sql reach only fresh installs.
			super(context, BaseConfiguration.getAppDBName(), null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// execSQL runs one statement at a time, so the schema is split on ";" and the blank
			// piece after the last ";" is skipped; statements must not contain ";" themselves.
			for (String statement : readSchema().split(";")) {
				if (StringUtil.isNotBlank(statement)) {
					db.execSQL(statement);
				}
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

		private static String readSchema() {
			InputStream in = BaseDaoProvider.class.getResourceAsStream(SCHEMA);
			if (in == null) {
				throw new IllegalStateException("missing " + SCHEMA);
			}
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// Copies until read signals end of stream, then decodes the bytes as UTF-8.
				for (int n; (n = in.read(buf)) > 0; ) {
					out.write(buf, 0, n);
				}
				return new String(out.toByteArray(), "UTF-8");
			} catch (IOException e) {
				throw new IllegalStateException(e);
			} finally {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
}
