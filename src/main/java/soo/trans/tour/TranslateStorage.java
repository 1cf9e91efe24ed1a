/*
 * Wraps a StorageDbHelper database for writing. open() must run before insert(), which reads the
 * database field it sets. Each insert adds one row holding the text, language, result and the
 * current day. close() closes the helper.
 */
package soo.trans.tour;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes saved pairs into the history table that StorageList lists.
 */
class TranslateStorage {
	private final StorageDbHelper dbHelper;
	private SQLiteDatabase database;

	TranslateStorage(TransMs translator) {
		this.dbHelper = new StorageDbHelper(translator);
	}

	void open() {
		database = dbHelper.getWritableDatabase();
	}

	void close() {
		dbHelper.close();
	}

	void insert(String text, String lang, String result) {
		ContentValues values = new ContentValues();
		values.put("target", text);
		values.put("lang", lang);
		values.put("result", result);
		// Locale.US keeps the digits and dashes ASCII whatever the device locale is.
		values.put("rdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
		database.insert("translate", null, values);
	}
}
