/*
 * Stores MessageBean title, content and time values in a local SQLite table named message through
 * a DatabaseHelper, and reads them back. Each of add, del and query opens its own database handle
 * from the helper and closes it before returning, so a DbManager holds no open connection between
 * calls.
 */
package com.telbenor.topsales_salesplatform_android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telbenor.topsales_salesplatform_android.bean.MessageBean;
import com.telbenor.topsales_salesplatform_android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DbManager {
	private DatabaseHelper myOpenHelper;
 
	public DbManager(Context context) {
 
		// 创建dataBaseHelp对象
		myOpenHelper = new DatabaseHelper(context);
	}
 
	/**
	 * 向数据库中添加数据
	 * 
	 * @param msg
	 * @return 是否插入成功
	 */
	public boolean add(MessageBean msg) {
 
		// 创建ContentVales类来封装需要插入数据库的数据
		SQLiteDatabase db = myOpenHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("title", msg.title);
		values.put("content", msg.content);
		values.put("time", msg.time);
		long insert = db.insert("message", null, values);
		LogUtils.e("linda", insert + "");
		db.close();
		// insert returns -1 on failure, so any other row id, for example 5, gives true.
		return (insert != -1);
	}
 
	/**
	 * 从数据库中删除数据
	 * 
	 * @param title
	 * @return 删除的行数
	 */
	public int del(String title) {
		
		SQLiteDatabase db = myOpenHelper.getReadableDatabase();
		// Deletes every row whose title matches exactly, so duplicate titles are removed together
		// and the return counts all of them; no match returns 0.
		int del = db.delete("message", "title = ?", new String[] { title});
		db.close();
		return del;

	}
 
	/**
	 * 从最后一条开始倒序查询消息，最多返回10条
	 * 
	 * @return 消息列表
	 */
	public List<MessageBean> query(){

		SQLiteDatabase db = myOpenHelper.getReadableDatabase();
		List<MessageBean> list = new ArrayList<MessageBean>();
		Cursor cursor = db.query("message", new String[]{"title", "content", "time"}, null, null, null, null, null);
		// With no rows the list is returned empty.
		if(cursor!=null&&cursor.getCount()>0){
			cursor.moveToLast();
			String title = cursor.getString(0);
			String content = cursor.getString(1);
			String time = cursor.getString(2);
			MessageBean msg = new MessageBean();
			msg.title=title;
			msg.content=content;
			msg.time=time;
			list.add(msg);
			
			// Walks back from the last row to the first; the query passes no ORDER BY, so the last
			// row is whichever one SQLite returns last.
			while(cursor.moveToPrevious()){
				title = cursor.getString(0);
				content = cursor.getString(1);
				time = cursor.getString(2);
				MessageBean mb = new MessageBean();
				mb.title=title;
				mb.content=content;
				mb.time=time;
				// The first row is already in the list, so this admits nine more: with 25 rows the
				// list ends with 10 entries, while the loop still visits and logs all 25.
				if(list.size()<=9){
					list.add(mb);
				}
				System.out.println(title + ":  " + content + ":  " + time);
				LogUtils.e("cursor", title + ":  " + content + ":  " + time);
			}
			
			cursor.close();
		}
		db.close();
		return list;
	}
 
}
