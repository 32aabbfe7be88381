// Stand-in for xUtils 2 (com.lidroid.xutils): "column op value" conditions joined by AND, with the
// values passed as SQL parameters.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private String sql;
    private final java.util.List<String> args = new java.util.ArrayList<String>();

    private WhereBuilder(String columnName, String op, Object value) {
        this.sql = "\"" + columnName + "\" " + op + " ?";
        this.args.add(String.valueOf(value));
    }

    /** The condition columnName op value, e.g. b("groupID", "=", id). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    /** Adds the condition columnName op value, which must hold as well. */
    public WhereBuilder and(String columnName, String op, Object value) {
        this.sql += " AND \"" + columnName + "\" " + op + " ?";
        this.args.add(String.valueOf(value));
        return this;
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return args.toArray(new String[0]);
    }
}
