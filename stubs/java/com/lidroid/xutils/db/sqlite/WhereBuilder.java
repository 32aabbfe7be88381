// Stand-in for xUtils 2 (com.lidroid.xutils): one "column op value" condition, with the value
// passed as an SQL parameter.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
    private final String sql;
    private final String arg;

    private WhereBuilder(String columnName, String op, Object value) {
        this.sql = "\"" + columnName + "\" " + op + " ?";
        this.arg = String.valueOf(value);
    }

    /** The condition columnName op value, e.g. b("groupID", "=", id). */
    public static WhereBuilder b(String columnName, String op, Object value) {
        return new WhereBuilder(columnName, op, value);
    }

    public String getSql() {
        return sql;
    }

    public String[] getArgs() {
        return new String[] { arg };
    }
}
