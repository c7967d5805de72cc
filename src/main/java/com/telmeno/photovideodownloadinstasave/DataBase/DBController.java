package com.telmeno.photovideodownloadinstasave.DataBase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.telmeno.photovideodownloadinstasave.models.InstaImage;

import java.util.ArrayList;

public class DBController extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "instaImages.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_IMAGES = "images";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_URL = "url";
    private static final String KEY_PATH = "path";
    private static final String KEY_CAPTION = "caption";

    public DBController(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_IMAGES + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_URL + " TEXT, " + KEY_PATH + " TEXT, " + KEY_CAPTION + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_IMAGES);
        onCreate(db);
    }

    public void addimage(InstaImage instaImage) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, instaImage.get_name());
        values.put(KEY_URL, instaImage.get_instaImageURL());
        values.put(KEY_PATH, instaImage.get_path());
        values.put(KEY_CAPTION, instaImage.get_caption());
        getWritableDatabase().insert(TABLE_IMAGES, null, values);
    }

    public int getTotalImages() {
        return (int) android.database.DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_IMAGES);
    }

    /***** All saved posts, oldest first ******/
    public ArrayList<InstaImage> getAllInstaImages() {
        ArrayList<InstaImage> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_IMAGES, null, null, null, null, null, KEY_ID);
        while (cursor.moveToNext()) {
            list.add(new InstaImage(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                    cursor.getString(3), cursor.getString(4)));
        }
        cursor.close();
        return list;
    }

    public boolean isURLPresent(String url) {
        Cursor cursor = getReadableDatabase().query(TABLE_IMAGES, new String[]{KEY_ID}, KEY_URL + " = ?",
                new String[]{url}, null, null, null);
        boolean present = cursor.getCount() > 0;
        cursor.close();
        return present;
    }

    public void deleteImage(String path) {
        getWritableDatabase().delete(TABLE_IMAGES, KEY_PATH + " = ?", new String[]{path});
    }
}
