// Stand-in for LitePal's LitePalSupport: a row that saves, updates and deletes itself.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;
import java.util.Arrays;

public class LitePalSupport {
    /** Row id once stored or read; 0 for an object not in the table (also after a copy). */
    transient long baseObjId;

    public boolean save() {
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        // A saved object whose row is gone (deleted meanwhile) is stored again as a new row.
        if (baseObjId == 0 || LitePal.db().update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) == 0) {
            long id = LitePal.db().insert(table, null, values);
            if (id < 0) return false;
            LitePal.setId(this, id);
        }
        // Rows in list fields (saved by the caller beforehand) get this row's id as their key.
        for (Field f : LitePal.links(getClass())) {
            String fk = LitePal.foreignKey(LitePal.elementType(f), getClass());
            for (Object row : (Iterable<?>) LitePal.get(f, this)) {
                ContentValues link = new ContentValues();
                link.put(fk, baseObjId);
                LitePal.db().update(LitePal.table(row.getClass()), link, "id=?", new String[]{String.valueOf(((LitePalSupport) row).baseObjId)});
            }
        }
        return true;
    }

    public int delete() {
        return LitePal.delete(getClass(), baseObjId);
    }

    /** conditions: a where clause, then its arguments. */
    public int updateAll(String... conditions) {
        return LitePal.db().update(LitePal.table(getClass()), LitePal.values(this), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}
