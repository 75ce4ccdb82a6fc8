/*
 * SQLite helper for one table, duration_table, in the "video_duration" database at version 1. Each
 * row holds an autoincrement id, a name, a duration and a percentage, and rows map to
 * DurationRecord. Only those four fields are stored; path, fileName and status are not. Most
 * methods open the database and close it before returning, but updateDuration and getDuration
 * leave it open.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DurationDatabase extends SQLiteOpenHelper {

    public DurationDatabase(Context context) {
        super(context, "video_duration", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column names here must match the keys used in ContentValues and in the getColumnIndex
        // lookups below.
        String CREATE_TABLE = "CREATE TABLE " + "duration_table" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "name" + " TEXT,"
                + "duration" + " INTEGER," + "percentage" + " INTEGER" + ")";
        db.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and all saved rows, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + "duration_table");
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 when SQLite reports an insert error.
     */
    public long addDuration(String name, long durationValue, int percentage) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("duration", durationValue);
        values.put("percentage", percentage);
        long id = db.insert("duration_table", null, values);
        db.close(); // Closing database connection
        return id;
    }

    /**
     * Matches the row by the record's id and returns the number of rows changed, which is 0 when
     * no row has that id.
     */
    public int updateDuration(DurationRecord value) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", value.getName());
        values.put("duration", value.getDuration());
        values.put("percentage", value.getPercentage());
        // updating row
        return db.update("duration_table", values, "id = ?",
                new String[]{String.valueOf(value.getId())});
    }

    /**
     * Reads every row in the order SQLite returns them, since there is no ORDER BY. An empty table
     * gives an empty list.
     */
    public ArrayList<DurationRecord> getAllDurations() {
        ArrayList<DurationRecord> durationList = new ArrayList<DurationRecord>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "duration_table";

        SQLiteDatabase db = getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                DurationRecord value = new DurationRecord();
                value.setId(cursor.getInt(cursor.getColumnIndex("id")));
                value.setName(cursor.getString(cursor.getColumnIndex("name")));
                value.setDuration(cursor.getLong(cursor.getColumnIndex("duration")));
                value.setPercentage(cursor.getInt(cursor.getColumnIndex("percentage")));
                // Adding record to list
                durationList.add(value);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close(); // Closing database connection
        return durationList;
    }

    public DurationRecord getDuration(int id) {
        SQLiteDatabase db = getReadableDatabase();
        // The column order in the projection does not matter, because each value is read by column
        // name.
        Cursor cursor = db.query("duration_table", new String[]{"id",
                        "name", "percentage", "duration"}, "id" + "=?",
                new String[]{String.valueOf(id)}, null, null, null, null);
        // An id with no row gives null.
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return null;
        }

        DurationRecord value = new DurationRecord();
        value.setId(cursor.getInt(cursor.getColumnIndex("id")));
        value.setName(cursor.getString(cursor.getColumnIndex("name")));
        value.setDuration(cursor.getInt(cursor.getColumnIndex("duration")));
        value.setPercentage(cursor.getInt(cursor.getColumnIndex("percentage")));

        cursor.close();
        return value;
    }

    /**
     * Deletes by the record's id only. No matching row means nothing is deleted and no error is
     * raised.
     */
    public void deleteDuration(DurationRecord value) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("duration_table", "id = ?",
                new String[]{String.valueOf(value.getId())});
        db.close();
    }

}
