/*
 * Opens the SQLite file m1.db, whose single table keeps saved translations with an autoincrement
 * _id, non-null target, lang and result texts, and a date.
 */
package soo.trans.tour;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class StorageDbHelper extends SQLiteOpenHelper {
	
	StorageDbHelper(Context context) {
		super(context, "m1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "create table translate (_id integer primary key autoincrement, target text not null, lang text not null, result text not null, rdate date)";
		db.execSQL(sql);
	}

	/**
	 * Every version change drops the table with all its rows; StorageList.resetTable also calls
	 * this to clear history.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "drop table translate";
		db.execSQL(sql);
		onCreate(db);
	}
}
