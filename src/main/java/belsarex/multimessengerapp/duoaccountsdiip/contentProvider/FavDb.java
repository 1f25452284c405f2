/*
 * SQLite helper for one table of posts, whose rows hold an id, a name, a sub-name, content, an
 * image resource id and a favourite flag kept as the text "0" or "1". Writers insert rows and
 * reset the flag by id. Readers get Cursors of the rows with a given id, or of all rows flagged
 * "1", and the caller owns and closes each Cursor.
 */
package belsarex.multimessengerapp.duoaccountsdiip.contentProvider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavDb extends SQLiteOpenHelper {
    private static int DB_VERSION = 1;
    private static String DATABASE_NAME = "PostsDB";
    private static String TABLE_NAME = "favouriteTable";

    public static String KEY_ID = "id";
    public static String ITEM_NAME = "itemName";
    public static String ITEM_SUBNAME = "itemSubName";
    public static String ITEM_CONTENT = "itemContent";
    public static String ITEM_IMAGE = "itemImage";
    public static String FAVOURITE_STATUS = "fStatus";

    /**
     * Every column is TEXT and none is a key or unique, so the same id can appear in several rows;
     * integers such as the image id are stored as text through SQLite type affinity.
     */
    private static String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " TEXT,"
            + ITEM_NAME + " TEXT," + ITEM_SUBNAME + " TEXT," + ITEM_CONTENT + " TEXT," + ITEM_IMAGE + " TEXT," + FAVOURITE_STATUS + " TEXT" + ")";

    public FavDb( Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so the table is created once per
        // install.
        db.execSQL(CREATE_TABLE);
    }

    public void insertEmpty() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        // One ContentValues is reused and its two keys are overwritten on each pass, giving 19
        // rows with ids 1 to 19, flag "0" and null in every other column; a second call adds 19
        // more duplicate rows.
        for (int i = 1; i < 20; i++) {

            cv.put(KEY_ID, i);
            cv.put(FAVOURITE_STATUS, "0");

            db.insert(TABLE_NAME, null, cv);
        }
    }

    public void insertDataIntoDatabase(String name, String subname, String content, int imageResourceId, String Id, String fstatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(ITEM_NAME, name);
        cv.put(ITEM_SUBNAME, subname);
        cv.put(ITEM_CONTENT, content);
        cv.put(ITEM_IMAGE, imageResourceId);
        cv.put(KEY_ID, Id);
        cv.put(FAVOURITE_STATUS, fstatus);

        db.insert(TABLE_NAME, null, cv);
    }

    public Cursor readAllData(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "Select * from " + TABLE_NAME + " where " + KEY_ID + "=?";

        return db.rawQuery(query, new String[]{String.valueOf(id)}, null);
    }

    public void removeFav(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only resets the flag on every row with this id; the rows themselves stay in the table.
        String query = "UPDATE " + TABLE_NAME + " SET  " + FAVOURITE_STATUS + " ='0' WHERE " + KEY_ID + "=?";
        db.execSQL(query, new Object[]{id});
        Log.d("remove", id.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {

    }

    public Cursor selectAllFavouriteList() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select * from " + TABLE_NAME + " where " + FAVOURITE_STATUS + " ='1'";

        return db.rawQuery(selectQuery, null, null);
    }

}
