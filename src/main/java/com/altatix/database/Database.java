/*
 * Stores favourite and downloaded videos as ModelVideoList rows in a local SQLite file, in two
 * tables with identical columns. The add methods copy an item's fields into one table and set
 * fixed flag values, and the getAll methods read rows back into new ModelVideoList objects by
 * filtering on those flags. checkFavourite and the two delete methods work by id. Every insert
 * closes the connection it opened, while reads and deletes leave it open for the helper to reuse.
 */
package com.altatix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.altatix.model.ModelVideoList;

import java.util.ArrayList;

public class Database extends SQLiteOpenHelper {

    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 8;

    // Database Name
    private static final String DATABASE_NAME = "PandeVideoStatus";


    private static final String TABLE_BOOKMARK = "bookmark";
    private static final String TABLE_download = "download";


    // Table column names
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_IMAGE_URL= "imgurl";
    private static final String KEY_VIDEO_URL= "videourl";
    private static final String KEY_TAG = "tag";
    private static final String KEY_DOWNLOAD = "downloads";
    private static final String KEY_VIEW = "view";
    private static final String KEY_SHARE = "share";
    private static final String KEY_STATUS = "status";
    private static final String KEY_DATE_TIME = "datetime";
    private static final String KEY_IS_FAVOURITE = "is_fav";





    // Creating Tables
    private static final String CREATE_TABLE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_IMAGE_URL + " TEXT," + KEY_VIDEO_URL + " TEXT," +
            KEY_TAG + " TEXT," + KEY_DOWNLOAD + " TEXT," + KEY_VIEW + " TEXT," + KEY_SHARE + " TEXT," + KEY_STATUS + " TEXT,"+ KEY_DATE_TIME + " TEXT," + KEY_IS_FAVOURITE + " TEXT)";
    /**
     * The columns match the bookmark table exactly, and every value column is TEXT, so counts,
     * flags and times are all kept as strings.
     */
    private static final String CREATE_TABLE_download = "CREATE TABLE " + TABLE_download+ "(" + KEY_ID + " INTEGER PRIMARY KEY," + KEY_NAME + " TEXT," + KEY_IMAGE_URL + " TEXT," + KEY_VIDEO_URL + " TEXT," +
            KEY_TAG + " TEXT," + KEY_DOWNLOAD + " TEXT," + KEY_VIEW + " TEXT," + KEY_SHARE + " TEXT," + KEY_STATUS + " TEXT,"+ KEY_DATE_TIME + " TEXT," + KEY_IS_FAVOURITE + " TEXT)";



    /**
     * Nothing is opened here; the file is created or upgraded the first time getReadableDatabase
     * or getWritableDatabase is called.
     */
    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_BOOKMARK);
        db.execSQL(CREATE_TABLE_download);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Every saved favourite and download is discarded, whatever oldVersion was, and onCreate
        // then leaves two empty tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_download);


        // Create tables again
        onCreate(db);
    }

    /**
     * Writes a bookmark row with status "0" and is_fav "1". id is the primary key, so a second
     * insert with the same id fails; insert logs the error and returns -1 without throwing, and
     * the first row stays unchanged.
     */
    public void addFavStatus(ModelVideoList item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_IMAGE_URL, item.getImgurl());
        values.put(KEY_VIDEO_URL, item.getVideourl());
        values.put(KEY_TAG, item.getTag());
        values.put(KEY_DOWNLOAD, item.getDownloads());
        values.put(KEY_VIEW, item.getView());
        values.put(KEY_SHARE, item.getShare());
        values.put(KEY_STATUS, "0");
        values.put(KEY_DATE_TIME, item.getDatetime());
        values.put(KEY_IS_FAVOURITE, "1");
        db.insert(TABLE_BOOKMARK, null, values);
        // Closing after each insert means the next call to getWritableDatabase opens the file
        // again.
        db.close();
    }

    /**
     * Follows the same steps as addFavStatus but writes to the download table with the flags
     * reversed: status "1" and is_fav "0". A duplicate id is rejected in the same way.
     */
    public void addDownloadedStatus(ModelVideoList item) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ID, item.getId());
        values.put(KEY_NAME, item.getName());
        values.put(KEY_IMAGE_URL, item.getImgurl());
        values.put(KEY_VIDEO_URL, item.getVideourl());
        values.put(KEY_TAG, item.getTag());
        values.put(KEY_DOWNLOAD, item.getDownloads());
        values.put(KEY_VIEW, item.getView());
        values.put(KEY_SHARE, item.getShare());
        values.put(KEY_STATUS, "1");
        values.put(KEY_DATE_TIME, item.getDatetime());
        values.put(KEY_IS_FAVOURITE, "0");
        db.insert(TABLE_download, null, values);
        db.close();
    }


    public ArrayList<ModelVideoList> getAllDownloadedStatus() {
        ArrayList<ModelVideoList> c_List = new ArrayList<ModelVideoList>();
        // Select all downloaded rows
        String selectQuery = "SELECT  * FROM " + TABLE_download + " where status = "+1;

        // The query text ends in status = 1; because the column has TEXT affinity, SQLite turns
        // the integer literal into '1' and matches the strings that addDownloadedStatus writes, so
        // every row that method added is returned.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelVideoList item = new ModelVideoList();

                // Each column name comes from the CREATE statement, so getColumnIndex finds it.
                // is_fav is the only column not copied into the model.
                item.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                item.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                item.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                item.setVideourl(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_URL)));
                item.setTag(cursor.getString(cursor.getColumnIndex(KEY_TAG)));
                item.setDownloads(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD)));
                item.setView(cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
                item.setShare(cursor.getString(cursor.getColumnIndex(KEY_SHARE)));
                item.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                item.setDatetime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));
                c_List.add(item);
            } while (cursor.moveToNext());
        }
        // Only the cursor is closed here; the connection stays open for the helper to reuse.
        cursor.close();

        return c_List;
    }



    public ArrayList<ModelVideoList> getAllFavStatus() {
        ArrayList<ModelVideoList> c_List = new ArrayList<ModelVideoList>();
        // Select all favourite rows
        String selectQuery = "SELECT  * FROM " + TABLE_BOOKMARK + " where is_fav = "+1;

        // Selects bookmark rows whose is_fav equals '1', which is the value addFavStatus writes,
        // and then builds the list in the same way as getAllDownloadedStatus.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                ModelVideoList item = new ModelVideoList();

                item.setId(cursor.getString(cursor.getColumnIndex(KEY_ID)));
                item.setName(cursor.getString(cursor.getColumnIndex(KEY_NAME)));
                item.setImgurl(cursor.getString(cursor.getColumnIndex(KEY_IMAGE_URL)));
                item.setVideourl(cursor.getString(cursor.getColumnIndex(KEY_VIDEO_URL)));
                item.setTag(cursor.getString(cursor.getColumnIndex(KEY_TAG)));
                item.setDownloads(cursor.getString(cursor.getColumnIndex(KEY_DOWNLOAD)));
                item.setView(cursor.getString(cursor.getColumnIndex(KEY_VIEW)));
                item.setShare(cursor.getString(cursor.getColumnIndex(KEY_SHARE)));
                item.setStatus(cursor.getString(cursor.getColumnIndex(KEY_STATUS)));
                item.setDatetime(cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME)));
                c_List.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return c_List;
    }


    public Boolean checkFavourite(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        boolean exist = false;
        String query;
        // The id is bound through the ? placeholder rather than joined into the SQL text, and
        // is_fav=1 matches the stored '1' through TEXT affinity.
        query = "SELECT  * FROM " + TABLE_BOOKMARK + " where id=? and is_fav=1";
        Cursor cur = db.rawQuery(query, new String[] { String.valueOf(id) });
        // Any matching row counts, so the method returns true when the id is bookmarked and false
        // otherwise.
        if (cur.getCount() > 0) {
            exist = true;
        }
        cur.close();
        return exist;
    }

    public void deleteDownloadStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every download row with this id and does nothing if there is none; the bookmark
        // table is not touched.
        db.delete(TABLE_download, KEY_ID + " = ?", new String[] { String.valueOf(id) });
    }

    public void deleteFavouriteStatus(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes the bookmark row for this id and leaves a downloaded copy of the same id in
        // place.
        db.delete(TABLE_BOOKMARK, KEY_ID + " = ?", new String[] { String.valueOf(id) });
    }
}
