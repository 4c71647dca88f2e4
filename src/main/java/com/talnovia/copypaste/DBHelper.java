/*
 * Keeps saved clipboard texts in one SQLite table, texts, keyed by the text itself, with a date
 * string and an integer locked flag. Each insert stamps the current local time. getAllTexts turns
 * every row back into a CustomListItem by column position. Updates and deletes find rows by their
 * exact text, or by the locked flag.
 */
package com.talnovia.copypaste;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper
{
    private static final String DATABASE_NAME = "copypaste";
    private static final String TABLE_TEXTS = "texts";


    public DBHelper(Context context)
    {
        // Schema version 1; onUpgrade runs only if a higher number is passed here.
        super(context,DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // With text as PRIMARY KEY, inserting a text that already exists is rejected;
        // SQLiteDatabase.insert returns -1 instead of throwing.
        String CREATE_TEXTS_TABLE="CREATE TABLE IF NOT EXISTS " +
                TABLE_TEXTS + "(text TEXT PRIMARY KEY, date TEXT, locked INTEGER)";
        Log.d("DBHelper","SQL : "+CREATE_TEXTS_TABLE);
        db.execSQL(CREATE_TEXTS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Runs on any upgrade and gives every existing row locked = 0.
        if(newVersion>oldVersion)
            db.execSQL("ALTER TABLE "+TABLE_TEXTS+" ADD COLUMN locked INTEGER DEFAULT 0");

    }
    public void insertText(CustomListItem item)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues values=new ContentValues();
        values.put("text", item.getContent());
        // Month/day/year with 24-hour time, formatted in the device's default time zone and stored
        // as plain text.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        Date today = Calendar.getInstance().getTime();
        String reportDate = df.format(today);
        values.put("date",reportDate);
        values.put("locked",item.getLocked());
        db.insert(TABLE_TEXTS,null,values);
        db.close();
    }

    public void toggleItemLocked(CustomListItem item)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        String strFilter = "text=?";
        // Flips the flag: 1 becomes 0, and any other value becomes 1; the row to update is found
        // by its exact text.
        int locked=1;
        if(item.getLocked()==1)
        {
            locked=0;
        }
        ContentValues args = new ContentValues();
        args.put("locked", locked);
        db.update(TABLE_TEXTS, args, strFilter, new String[]{item.getContent()});
    }

    public List<CustomListItem> getAllTexts()
    {
        List<CustomListItem> texts=new ArrayList<CustomListItem>();
        SQLiteDatabase db=this.getWritableDatabase();
        // No ORDER BY, so rows come back in whatever order SQLite returns them.
        String sqlQuery = "SELECT  * FROM " + TABLE_TEXTS;
        Cursor cursor=db.rawQuery(sqlQuery,null);
        while(cursor.moveToNext())
        {
            // Positions 0, 1 and 2 match the column order text, date, locked from the CREATE
            // TABLE.
            String text = cursor.getString(0);
            String date = cursor.getString(1);
            int locked=cursor.getInt(2);
            CustomListItem item=new CustomListItem(text,date,locked);
            texts.add(item);
        }
        cursor.close();
        return texts;
    }


    public void removeText(CustomListItem item)
    {
        SQLiteDatabase db=this.getWritableDatabase();
        db.delete(TABLE_TEXTS,"text=?",new String[]{item.getContent()});
        db.close();
    }

    public void removeAllNonLocked(){
        SQLiteDatabase db=this.getWritableDatabase();
        // The string "0" is compared with the INTEGER column, and SQLite's type affinity converts
        // it to 0, so rows locked at 0 are deleted and rows locked at 1 are kept.
        db.delete(TABLE_TEXTS," locked=?", new String[]{"0"});
        db.close();
    }

    public void clear()
    {
        SQLiteDatabase db=this.getWritableDatabase();
        // A null where clause deletes every row, locked ones included.
        db.delete(TABLE_TEXTS,null,null);
    }



}
