// Stand-in for the B4A runtime (not the real library): an SQLite database and its cursors.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        setObject(SQLiteDatabase.openDatabase(new java.io.File(dir, fileName).getPath(), null,
                createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE));
    }

    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    public void ExecNonQuery2(String statement, List args) {
        getObject().execSQL(statement, args.getObject().toArray());
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public String GetString(String column) {
            return getObject().getString(index(column));
        }

        /** NULL gives 0. */
        public double GetDouble(String column) {
            return getObject().getDouble(index(column));
        }

        /** The index of the named column, its name compared ignoring case. */
        private int index(String column) {
            Cursor c = getObject();
            for (int i = 0; i < c.getColumnCount(); i++)
                if (c.getColumnName(i).equalsIgnoreCase(column)) return i;
            throw new IllegalArgumentException("No such column: " + column);
        }

        public void Close() {
            getObject().close();
        }
    }
}
