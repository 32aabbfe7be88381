// Stand-in for xUtils 2 (com.lidroid.xutils), which Maven Central doesn't serve: stores plain
// objects in the app's SQLite database "xUtils.db", one table per class named after the class, one
// column per field (read by reflection). The field marked @Id, or else named id, is the primary
// key; an int or long key is given by the database. Values always go in as SQL parameters.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Maps plain objects to SQLite rows by reflection on their fields. Instances are shared per
 * database path in the static daos map, and a closed database gets a fresh instance on the next
 * create. Every public call first runs createTableIfNotExist, whose per-instance tables set keeps
 * the CREATE statement to one run per class; since that statement is IF NOT EXISTS, a field added
 * to a class after its table exists gets no column. Writes go through values, which skips an int
 * or long key so SQLite assigns it; reads build each row with the no-argument constructor and set
 * it field by field through read, and any failure surfaces as DbException.
 */
public class DbUtils {
    private static final Map<String, DbUtils> daos = new HashMap<String, DbUtils>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<Class<?>>();
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    /** One instance per database file. */
    public static synchronized DbUtils create(Context context) {
        String path = context.getDatabasePath("xUtils.db").getPath();
        DbUtils dao = daos.get(path);
        if (dao == null || !dao.database.isOpen()) {
            dao = new DbUtils(context.openOrCreateDatabase("xUtils.db", Context.MODE_PRIVATE, null));
            daos.put(path, dao);
        }
        return dao;
    }

    /** Whether saveAll writes all its rows in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public void save(Object entity) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            database.insertOrThrow(table(entity.getClass()), null, values(entity, null));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveAll(List<?> entities) throws DbException {
        if (allowTransaction) database.beginTransaction();
        try {
            for (Object entity : entities) save(entity);
            if (allowTransaction) database.setTransactionSuccessful();
        } finally {
            if (allowTransaction) database.endTransaction();
        }
    }

    /** Writes the named columns (all when none are named) of entity into the rows where matches. */
    public void update(Object entity, WhereBuilder where, String... columns) throws DbException {
        try {
            createTableIfNotExist(entity.getClass());
            database.update(table(entity.getClass()), values(entity, columns), where.getSql(), where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
        try {
            createTableIfNotExist(entityType);
            database.delete(table(entityType), where.getSql(), where.getArgs());
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        return findAll(Selector.from(entityType));
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> findAll(Selector selector) throws DbException {
        return (List<T>) query(selector, null);
    }

    /** The first matching row, or null. */
    @SuppressWarnings("unchecked")
    public <T> T findFirst(Selector selector) throws DbException {
        List<?> rows = query(selector, "1");
        return rows.isEmpty() ? null : (T) rows.get(0);
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        WhereBuilder where = selector.getWhere();
        List<Object> rows = new ArrayList<Object>();
        try {
            createTableIfNotExist(type);
            Cursor c = database.query(table(type), null, where == null ? null : where.getSql(),
                    where == null ? null : where.getArgs(), null, null, null, limit);
            try {
                Constructor<?> make = type.getDeclaredConstructor();
                make.setAccessible(true);
                while (c.moveToNext()) {
                    Object row = make.newInstance();
                    for (Field f : fields(type)) {
                        int i = c.getColumnIndex(f.getName());
                        if (i >= 0 && !c.isNull(i)) f.set(row, read(c, i, f.getType()));
                    }
                    rows.add(row);
                }
            } finally {
                c.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
        return rows;
    }

    private synchronized void createTableIfNotExist(Class<?> type) {
        if (tables.contains(type)) return;
        Field id = id(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (");
        String sep = "";
        for (Field f : fields(type)) {
            sql.append(sep).append('"').append(f.getName()).append("\" ").append(sqlType(f.getType()));
            if (f.equals(id)) sql.append(autoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            sep = ", ";
        }
        database.execSQL(sql.append(')').toString());
        tables.add(type);
    }

    private static String table(Class<?> type) {
        return type.getName().replace('.', '_');
    }

    /** The stored fields: not static, not transient, from the class and its superclasses. */
    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    private static Field id(Class<?> type) {
        Field named = null;
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(Id.class)) return f;
            if (named == null && (f.getName().equals("id") || f.getName().equals("_id"))) named = f;
        }
        return named;
    }

    private static boolean autoId(Field f) {
        Class<?> t = f.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) || t == Boolean.class) return "INTEGER";
        return "TEXT";
    }

    /** The entity's field values by column; the database's own id is left out. */
    private static ContentValues values(Object entity, String[] only) throws IllegalAccessException {
        Set<String> wanted = only == null || only.length == 0 ? null : new HashSet<String>(java.util.Arrays.asList(only));
        Field id = id(entity.getClass());
        ContentValues cv = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            String col = f.getName();
            if (f.equals(id) && autoId(f) || wanted != null && !wanted.contains(col)) continue;
            Object v = f.get(entity);
            if (v == null) cv.putNull(col);
            else if (v instanceof Float || v instanceof Double) cv.put(col, ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(col, ((Number) v).longValue());
            else if (v instanceof Boolean) cv.put(col, (Boolean) v ? 1 : 0);
            else cv.put(col, v.toString());
        }
        return cv;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        return c.getString(i);
    }
}
