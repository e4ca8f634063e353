/*
 * Stores crash records in a local SQLite file through reflection: classes in the tables list carry
 * Table and Column annotations, and onCreate turns their annotated fields into CREATE TABLE
 * statements. insert copies a bean's annotated fields into ContentValues, and query runs a raw
 * select, with fillFields copying each cursor row back into a new bean by column name. All of them
 * share one helper built in the static block, so the context from ImageLoaderContext must be
 * available when the class first loads.
 */
package com.minebex.app.bbdevsdk.kits.crash;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.valsaro.minebex.imageloader.ImageLoaderContext;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

final class CrashDatabase extends SQLiteOpenHelper {

    /**
     * Single helper shared by the static methods; the database file is opened, and onCreate run,
     * only on the first getWritableDatabase or getReadableDatabase call.
     */
    private final static CrashDatabase instance;
    /**
     * Bean classes whose tables onCreate builds and onUpgrade drops; each must carry a Table
     * annotation for getTableName to read.
     */
    private final static List<Class> tables = new ArrayList<>();

    static {
        tables.add(Crash.class);
        instance = new CrashDatabase();
    }

    private CrashDatabase() {
        // Version 1; raising it makes the helper call onUpgrade, which drops and rebuilds every
        // registered table.
        super(ImageLoaderContext.getContext(), "crash_log.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        for (Class clazz : tables) {
            StringBuilder sb = new StringBuilder();
            String createSQL = "CREATE TABLE " + getTableName(clazz);
            for (Field field : clazz.getDeclaredFields()) {
                field.setAccessible(true);
                Column column = field.getAnnotation(Column.class);
                if (column == null) {
                    continue;
                }
                // The key column goes into createSQL while other columns go into sb, and
                // sb.insert(0, createSQL) later puts the key first whatever the field order; each
                // table class needs exactly one key field, since only it writes the opening
                // parenthesis.
                if (column.primaryKey()) {
                    createSQL += " (" + column.columnName() + " INTEGER PRIMARY KEY";
                } else {
                    sb.append(", ");
                    // int, long and short map to INTEGER, float and double to REAL, byte arrays to
                    // BLOB, and any other type, String included, falls back to TEXT.
                    String type = "TEXT";
                    if ((field.getType() == int.class) || (field.getType() == Integer.class)) {
                        type = "INTEGER";
                    } else if ((field.getType() == float.class) || (field.getType() == Float.class) || (field.getType() == double.class) || (field.getType() == Double.class)) {
                        type = "REAL";
                    } else if ((field.getType() == long.class) || (field.getType() == Long.class) || (field.getType() == short.class) || (field.getType() == Short.class)) {
                        type = "INTEGER";
                    } else if ((field.getType() == byte[].class) || (field.getType() == Byte[].class)) {
                        type = "BLOB";
                    }
                    sb.append(String.format("%s %s", column.columnName(), type));
                }
            }
            sb.append(")");
            // For a table named crash with fields id (key), msg (String) and time (long) this
            // yields CREATE TABLE crash (id INTEGER PRIMARY KEY, msg TEXT, time INTEGER).
            sb.insert(0, createSQL);
            new StringBuilder("assembleCreateSQL: ").append(sb);
            db.execSQL(sb.toString());
        }
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class clazz : tables) {
            // Stored rows are lost; the schema is rebuilt from the current annotations.
            db.execSQL("DROP TABLE IF EXISTS " + getTableName(clazz));
        }
        onCreate(db);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    private static String getTableName(Class<?> clazz) {
        return clazz.getAnnotation(Table.class).name();
    }

    static void deleteAll(Class<?> clazz) {
        instance.getWritableDatabase().delete(getTableName(clazz), null, null);
    }

    static long insert(Object bean) {
        ContentValues cv = new ContentValues();
        for (Field field : bean.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            // The key column is left out so SQLite assigns the row id; fields of types not listed
            // below are skipped too.
            if (column == null || column.primaryKey()) {
                continue;
            }
            // A field that fails to read is printed and skipped, and the row is still inserted
            // with the other columns.
            try {
                if ((field.getType() == int.class) || (field.getType() == Integer.class)) {
                    cv.put(column.columnName(), (Integer) field.get(bean));
                } else if ((field.getType() == float.class) || (field.getType() == Float.class)) {
                    cv.put(column.columnName(), (Float) field.get(bean));
                } else if ((field.getType() == double.class) || (field.getType() == Double.class)) {
                    cv.put(column.columnName(), (Double) field.get(bean));
                } else if ((field.getType() == long.class) || (field.getType() == Long.class)) {
                    cv.put(column.columnName(), (Long) field.get(bean));
                } else if ((field.getType() == short.class) || (field.getType() == Short.class)) {
                    cv.put(column.columnName(), (Short) field.get(bean));
                } else if ((field.getType() == byte[].class) || (field.getType() == Byte[].class)) {
                    cv.put(column.columnName(), (byte[]) field.get(bean));
                } else if (field.getType() == String.class) {
                    cv.put(column.columnName(), (String) field.get(bean));
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // Returns the new row id, or -1 when no value was collected; CONFLICT_REPLACE replaces a
        // row that collides on a unique column.
        if (cv.size() > 0) {
            return instance.getWritableDatabase().insertWithOnConflict(getTableName(bean.getClass()), null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        }
        return -1;
    }

    static <T> List<T> query(Class<T> clazz, String where, String other) {
        List<T> result = new ArrayList<>();
        // where and other are appended verbatim, e.g. "time > 0" and "order by time desc" give
        // select * from <table> where time > 0 order by time desc.
        String sql = "select * from " + getTableName(clazz);
        if (!TextUtils.isEmpty(where)) {
            sql += (" where " + where);
        }
        if (!TextUtils.isEmpty(other)) {
            sql += (" " + other);
        }
        // Any failure, such as newInstance lacking a no-argument constructor or an error in
        // fillFields, is printed and the rows read so far are returned.
        try {
            Cursor cursor = instance.getReadableDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                T bean = clazz.newInstance();
                fillFields(bean, cursor);
                result.add(bean);
            }
            cursor.close();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike insert this also fills the key field; every annotated column must be in the cursor,
     * as getColumnIndex returns -1 for an unknown name and the getter then throws.
     */
    private static void fillFields(Object beanInstance, Cursor cursor) throws IllegalAccessException {
        for (Field field : beanInstance.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            Column column = field.getAnnotation(Column.class);
            if (column == null) {
                continue;
            }
            if ((field.getType() == int.class) || (field.getType() == Integer.class)) {
                field.set(beanInstance, cursor.getInt(cursor.getColumnIndex(column.columnName())));
            } else if ((field.getType() == float.class) || (field.getType() == Float.class)) {
                field.set(beanInstance, cursor.getFloat(cursor.getColumnIndex(column.columnName())));
            } else if ((field.getType() == double.class) || (field.getType() == Double.class)) {
                field.set(beanInstance, cursor.getDouble(cursor.getColumnIndex(column.columnName())));
            } else if ((field.getType() == long.class) || (field.getType() == Long.class)) {
                field.set(beanInstance, cursor.getLong(cursor.getColumnIndex(column.columnName())));
            } else if ((field.getType() == short.class) || (field.getType() == Short.class)) {
                field.set(beanInstance, cursor.getShort(cursor.getColumnIndex(column.columnName())));
            } else if ((field.getType() == byte[].class) || (field.getType() == Byte[].class)) {
                field.set(beanInstance, cursor.getBlob(cursor.getColumnIndex(column.columnName())));
            } else if (field.getType() == String.class) {
                field.set(beanInstance, cursor.getString(cursor.getColumnIndex(column.columnName())));
            }
        }
    }

    /** Names the table a bean class is stored in. */
    @Target(ElementType.TYPE)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Table {
        String name();
    }

    /** Maps a bean field to a table column. */
    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Column {
        String columnName();

        /**
         * onCreate makes this field the INTEGER PRIMARY KEY, and insert never writes it.
         */
        boolean primaryKey() default false;
    }
}
