/*
 * Describes one table through values that subclasses supply (name, columns, column types, added
 * columns, content Uri) and builds its CREATE statement from them.
 */
package com.calmevex.certificateandroid_lib.db;

import android.net.Uri;

import java.util.Map;

/**
 * <br>数据表字段描述基类</br>
 */
public abstract class GDCADatabaseColumn {

    public abstract String getTableName();

    public abstract String[] getColumns();

    protected abstract Map<String, String> getTableMap();

    public abstract String[] getAlterColumns();

    public abstract Uri getTableContent();

    /**
     * 建表语句，字段按 getColumns() 的顺序
     */
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append(" (");
        String[] columns = getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            // Each column's type is looked up in getTableMap by column name, and a missing key
            // appends the text null; for example, columns {id, name} in table t with TEXT types
            // give "CREATE TABLE IF NOT EXISTS t (id TEXT, name TEXT)".
            sb.append(columns[i]).append(' ').append(getTableMap().get(columns[i]));
        }
        return sb.append(')').toString();
    }
}
