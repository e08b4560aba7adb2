// Stand-in for LitePal: a small ORM over android.database.sqlite, one table per entity class.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class LitePal {
    private static Context context;
    private static SQLiteDatabase db;
    /** Tables (and foreign-key columns) known to exist in the open database. */
    private static final Set<String> made = new HashSet<>();

    public static void initialize(Context c) {
        context = c;
        if (db != null) db.close();
        db = null;
        made.clear();
    }

    public static SQLiteDatabase db() {
        // The file name is fixed here and each entity gets its table on first use, unlike LitePal,
        // which reads the database name, version and mapped classes from assets/litepal.xml.
        if (db == null) db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        return db;
    }

    public static <T> List<T> findAll(Class<T> c) {
        return findAll(c, false);
    }

    public static <T> List<T> findAll(Class<T> c, boolean eager) {
        return query(c, null, null, null, eager);
    }

    public static Query where(String sql, String... args) {
        return new Query(sql, args, null);
    }

    public static Query order(String order) {
        return new Query(null, null, order);
    }

    public static int delete(Class<?> c, long id) {
        return db().delete(table(c), "id=?", new String[]{String.valueOf(id)});
    }

    public static final class Query {
        private final String where, order;
        private final String[] args;

        Query(String where, String[] args, String order) {
            this.where = where;
            this.args = args;
            this.order = order;
        }

        public <T> List<T> find(Class<T> c) {
            return find(c, false);
        }

        public <T> List<T> find(Class<T> c, boolean eager) {
            return query(c, where, args, order, eager);
        }
    }

    /** Stored fields (String, int, long), the id column aside. */
    private static List<Field> columns(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : fields(c)) {
            Class<?> t = f.getType();
            // Only String, int and long fields become columns here. LitePal also maps boolean,
            // float, double, Date and the boxed types, so fields of those types are neither stored
            // nor read by this stub.
            if (!f.getName().equals("id") && (t == String.class || t == int.class || t == long.class)) out.add(f);
        }
        return out;
    }

    /** List fields holding rows of another entity: stored as a foreign key on that entity's table. */
    public static List<Field> links(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Field f : fields(c)) if (List.class.isAssignableFrom(f.getType())) out.add(f);
        return out;
    }

    /** Fields of the entity and its superclasses below LitePalSupport, less those marked ignore. */
    private static List<Field> fields(Class<?> c) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != LitePalSupport.class; k = k.getSuperclass()) {
            // Static fields are taken here too, unlike LitePal, which skips them.
            for (Field f : k.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col != null && col.ignore()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        return out;
    }

    public static Class<?> elementType(Field f) {
        return (Class<?>) ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0];
    }

    public static String table(Class<?> c) {
        String t = c.getSimpleName().toLowerCase(Locale.ROOT);
        if (made.add(t)) {
            // A table, once made, keeps its columns here, so a field added later gets no column.
            // LitePal adds or drops columns when the version in litepal.xml is raised.
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + t + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : columns(c)) sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            db().execSQL(sql.append(")").toString());
        }
        return t;
    }

    /** Name of the owner's key column on the child's table, added on first use. */
    public static String foreignKey(Class<?> child, Class<?> owner) {
        String t = table(child), col = table(owner) + "_id";
        if (made.add(t + "." + col)) {
            try (Cursor cur = db().query(t, null, null, null, null, null, null, "0")) {
                if (cur.getColumnIndex(col) < 0) db().execSQL("ALTER TABLE " + t + " ADD COLUMN " + col + " INTEGER");
            }
        }
        return col;
    }

    public static ContentValues values(Object o) {
        ContentValues v = new ContentValues();
        for (Field f : columns(o.getClass())) v.putObject(f.getName(), get(f, o));
        return v;
    }

    public static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Marks o as stored under id: its row id and its own id field, if it has one. */
    public static void setId(Object o, long id) {
        try {
            Field base = LitePalSupport.class.getDeclaredField("baseObjId");
            base.setAccessible(true);
            base.setLong(o, id);
            for (Field f : fields(o.getClass())) {
                if (!f.getName().equals("id")) continue;
                if (f.getType() == int.class) f.setInt(o, (int) id);
                else if (f.getType() == long.class) f.setLong(o, id);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static <T> List<T> query(Class<T> c, String where, String[] args, String order, boolean eager) {
        List<T> out = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        try (Cursor cur = db().query(table(c), null, where, args, null, null, order)) {
            while (cur.moveToNext()) {
                T o = c.getDeclaredConstructor().newInstance();
                long id = cur.getLong(cur.getColumnIndexOrThrow("id"));
                setId(o, id);
                for (Field f : columns(c)) read(f, o, cur, cur.getColumnIndexOrThrow(f.getName()));
                out.add(o);
                ids.add(id);
            }
            if (eager) {
                for (Field f : links(c)) {
                    Class<?> e = elementType(f);
                    String fk = foreignKey(e, c);
                    for (int i = 0; i < out.size(); i++) {
                        f.set(out.get(i), new ArrayList<>(query(e, fk + "=?", new String[]{String.valueOf(ids.get(i))}, "id", true)));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return out;
    }

    private static void read(Field f, Object o, Cursor cur, int i) throws IllegalAccessException {
        Class<?> t = f.getType();
        f.set(o, t == String.class ? cur.getString(i) : t == long.class ? (Object) cur.getLong(i) : cur.getInt(i));
    }
}
