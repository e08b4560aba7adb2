// Stand-in for LitePal's LitePalSupport: a row that saves, updates and deletes itself.
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {
    /** Row id once stored or read; 0 for an object not in the table (also after a copy). */
    transient long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        String table = LitePal.table(getClass());
        ContentValues values = LitePal.values(this);
        // A saved object whose row is gone (deleted meanwhile) is stored again as a new row.
        if (!isSaved() || LitePal.db().update(table, values, "id=?", new String[]{String.valueOf(baseObjId)}) == 0) {
            long id = LitePal.db().insert(table, null, values);
            if (id < 0) return false;
            LitePal.setId(this, id);
        }
        for (Field f : LitePal.links(getClass())) {
            Iterable<?> rows = (Iterable<?>) LitePal.get(f, this);
            if (rows == null) continue;
            String fk = LitePal.foreignKey(LitePal.elementType(f), getClass());
            for (Object row : rows) {
                LitePalSupport r = (LitePalSupport) row;
                if (!r.isSaved()) r.save();
                ContentValues link = new ContentValues();
                link.put(fk, baseObjId);
                LitePal.db().update(LitePal.table(r.getClass()), link, "id=?", new String[]{String.valueOf(r.baseObjId)});
            }
        }
        return true;
    }

    public int delete() {
        if (!isSaved()) return 0;
        int n = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return n;
    }

    public int updateAll(String... conditions) {
        String[] args = new String[Math.max(0, conditions.length - 1)];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return LitePal.db().update(LitePal.table(getClass()), LitePal.values(this),
                conditions.length > 0 ? conditions[0] : null, args);
    }
}
