/*
 * Stores actions, and the pallets that group them, in an SQLite file; both tables are keyed by a
 * time value. Each action's pallet column holds its pallet's time, and deletePallet removes the
 * pallet's actions with it. The cursor getters add a constant _id column for CursorAdapter and
 * leave closing the cursor to the caller. getAction, getPalletData and getPalletCount close their
 * own cursors. Pallet names pass through escapeText before they are placed in quoted SQL literals.
 */
package VelneLor.IntentPallet;

import VelneLor.android.BackupAbleDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class ActionDatabase extends BackupAbleDatabase{
	// const
	static final String m_filename="ActionData.db";
	/**
	 * Schema version; onUpgrade brings files at lower versions up to it step by step.
	 */
	static final int m_defaultVersion=4;
	// pallet key
	static final String m_keyPallet_Time="time";
	static final String m_keyPallet_Name="name";
	// action key
	static final String m_keyAction_Time="time";
	static final String m_keyAction_Name="name";
	static final String m_keyAction_Pallet="pallet";
	static final String m_keyAction_Action="action";
	static final String m_keyAction_ExtraName="extra_name";
	static final String m_keyAction_ExtraValue="extra_value";
	static final String m_keyAction_Icon="icon";
	// constructor
	public ActionDatabase(Context context){
		super(context,m_filename,null,m_defaultVersion);
	}
	// onCreate
	@Override
	public void onCreate(SQLiteDatabase db){
		// action
		String sql="create table action ("+
				m_keyAction_Time+" integer,"+
				m_keyAction_Name+" text,"+
				m_keyAction_Pallet+" integer,"+
				m_keyAction_Action+" text,"+
				m_keyAction_ExtraName+" text,"+
				m_keyAction_ExtraValue+" text,"+
				m_keyAction_Icon+" blob,"+
				"primary key("+m_keyAction_Time+"))";
		// onCreate builds the current schema in one go, including the icon and name columns and
		// both indexes that onUpgrade adds to older files.
		db.execSQL(sql);
		String sqlIndex="create index index_action_pallet on action("+m_keyAction_Pallet+")";
		db.execSQL(sqlIndex);
		// pallet
		sql="create table pallet ("+
				m_keyPallet_Time+" integer,"+
				m_keyPallet_Name+" text,"+
				"primary key ("+m_keyPallet_Time+"))";
		db.execSQL(sql);
		sqlIndex="create index index_pallet_name on pallet("+m_keyPallet_Name+")";
		db.execSQL(sqlIndex);
	}
	// onUpgrade
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
		// The steps are cumulative: a file at version 1 runs all three blocks, and one at version
		// 3 runs only the last. Each step must therefore apply to the schema left by the steps
		// before it.
		if(oldVersion<=1){
			String sql="create index index_action_pallet on action("+m_keyAction_Pallet+")";
			db.execSQL(sql);
			sql="create index index_pallet_name on pallet("+m_keyPallet_Name+")";
			db.execSQL(sql);
		}
		if(oldVersion<=2){
			String sql="alter table action add "+m_keyAction_Icon+" blob";
			db.execSQL(sql);
		}
		if(oldVersion<=3){
			String sql="alter table action add "+m_keyAction_Name+" text";
			db.execSQL(sql);
			// Rows that existed before the name column get '' instead of null, which matches the
			// empty-name case that ActionAdapter shows as the action string.
			sql="update action set "+m_keyAction_Name+" = ''"+" where "+m_keyAction_Name+" is null";
			db.execSQL(sql);
		}
	}
	// insert action
	public void addAction(ActionData.Info info){
		// The time value is the primary key, so inserting an info whose time already exists adds
		// no row.
		SQLiteDatabase db=getWritableDatabase();
		ContentValues values=new ContentValues();
		values.put(m_keyAction_Time,info.m_time);
		values.put(m_keyAction_Name,info.m_name);
		values.put(m_keyAction_Pallet,info.m_pallet);
		values.put(m_keyAction_Action,info.m_action);
		values.put(m_keyAction_ExtraName,info.m_extra_name);
		values.put(m_keyAction_ExtraValue,info.m_extra_value);
		values.put(m_keyAction_Icon,info.m_icon);
		db.insert("action",null,values);
	}
	// get cursor (from pallet)
	public Cursor getActionCursor(long timePallet){
		// Every row gets _id 0, which gives CursorAdapter the _id column it needs.
		String sql="select *, 0 as _id from action where "
				+m_keyAction_Pallet+" = '"+timePallet+"'";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		return c;
	}
	// get cursor (from namePallet)
	public Cursor getActionCursor(String namePallet){
		// action.name and action.time are selected again last, so that looking up "name" and "time"
		// resolves to the action's columns rather than the pallet's.
		String sql="select *, 0 as _id, action.name as name, action.time as time from action inner join pallet on action.pallet = pallet.time where pallet.name = ?";
		SQLiteDatabase db=getReadableDatabase();
		// The pallet name is bound as a parameter, so it is not passed through escapeText.
		Cursor c=db.rawQuery(sql,new String[]{namePallet});
		return c;
	}
	// get cursor (all)
	public Cursor getActionCursor(){
		String sql="select 0 as _id, * from action";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		return c;
	}
	// get action info
	public ActionData.Info getAction(long time){
		ActionData.Info info=null;
		String sql="select * from action where "
				+m_keyAction_Time+" = '"+time+"'";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		// get cursor index
		int index_time=c.getColumnIndex(m_keyAction_Time);
		int index_name=c.getColumnIndex(m_keyAction_Name);
		int index_pallet=c.getColumnIndex(m_keyAction_Pallet);
		int index_action=c.getColumnIndex(m_keyAction_Action);
		int index_extra_name=c.getColumnIndex(m_keyAction_ExtraName);
		int index_extra_value=c.getColumnIndex(m_keyAction_ExtraValue);
		int index_icon=c.getColumnIndex(m_keyAction_Icon);
		// get info
		int count=c.getCount();
		// At most one row can match because time is the primary key; with no match, null is
		// returned.
		if(1<=count){
			c.moveToFirst();
			info=new ActionData.Info();
			info.m_time=c.getLong(index_time);
			info.m_name=c.getString(index_name);
			info.m_pallet=c.getLong(index_pallet);
			info.m_action=c.getString(index_action);
			info.m_extra_name=c.getString(index_extra_name);
			info.m_extra_value=c.getString(index_extra_value);
			info.m_icon=c.getBlob(index_icon);
		}
		// close
		c.close();
		return info;
	}
	// change action
	public void changeAction(ChangeActionData data){
		SQLiteDatabase db=getWritableDatabase();
		// changeActionSub does the work so that swapAction can reuse it on its transaction's
		// database.
		changeActionSub(db,data);
	}
	// change action sub
	void changeActionSub(SQLiteDatabase db,ChangeActionData data){
		ContentValues values=new ContentValues();
		values.put(m_keyAction_Name,data.m_infoNew.m_name);
		values.put(m_keyAction_Pallet,data.m_infoNew.m_pallet);
		values.put(m_keyAction_Action,data.m_infoNew.m_action);
		values.put(m_keyAction_ExtraName,data.m_infoNew.m_extra_name);
		values.put(m_keyAction_ExtraValue,data.m_infoNew.m_extra_value);
		values.put(m_keyAction_Icon,data.m_infoNew.m_icon);
		// The row is found by the old time, and the time column is never updated, so the row keeps
		// its key.
		String where="time = ?";
		String[] whereargs={String.valueOf(data.m_infoOld.m_time)};
		db.update("action",values,where,whereargs);
	}
	// delete action
	public void deleteAction(long time){
		SQLiteDatabase db=getWritableDatabase();
		String where="time = ?";
		String[] whereargs={String.valueOf(time)};
		db.delete("action",where,whereargs);
	}
	// swap action
	void swapAction(ActionData.Info infoA,ActionData.Info infoB){
		// get database with Transaction
		SQLiteDatabase db=getReadableDatabase();
		// The row keyed by B's time gets A's other columns, and the row keyed by A's time gets
		// B's. Both rows keep their keys and exchange contents: rows 100 (X) and 200 (Y) become
		// 100 (Y) and 200 (X). setTransactionSuccessful before endTransaction commits both updates
		// together.
		db.beginTransaction();
		// change A
		ChangeActionData dataA=new ChangeActionData();
		dataA.m_infoNew=infoA;
		dataA.m_infoOld=infoB;
		changeActionSub(db,dataA);
		// change B
		ChangeActionData dataB=new ChangeActionData();
		dataB.m_infoNew=infoB;
		dataB.m_infoOld=infoA;
		changeActionSub(db,dataB);
		// finish
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	// escape text
	String escapeText(String textOrg){
		// Doubles each single quote so the text can sit inside a quoted SQL literal: it's becomes
		// it''s.
		String text=textOrg.replaceAll("'","''");
		return text;
	}
	// get send action cursor
	public Cursor getSendActions(){
		// Lists each distinct action string once.
		String sql="select distinct "
				+m_keyAction_Action+", 0 as _id from "+"action";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		return c;
	}
	// get pallet count
	public int getPalletCount(){
		String sql="select * from pallet";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		int count=c.getCount();
		c.close();
		// Unlike the other readers, this closes the database as well as the cursor before
		// returning.
		db.close();
		return count;
	}
	// cursorinfoex
	static class CursorInfoEx{
		public Cursor m_cursor;
		public Cursor m_cursorNot;
		public void close(){
			m_cursor.close();
			m_cursorNot.close();
		}
	}
	// get palletcursor(pallet)
	public CursorInfoEx getPalletCursorByPallet(long timePallet){
		// The two queries split the pallets by time, so together they cover each pallet exactly
		// once. If no pallet has that time, m_cursor is empty and m_cursorNot holds all of them.
		String sql="select 0 as _id, "
				+m_keyPallet_Time+", "+m_keyPallet_Name
				+" from "+"pallet"+" where "+m_keyPallet_Time
				+" = "+timePallet;
		String sqlNot="select 0 as _id, "
				+m_keyPallet_Time+", "+m_keyPallet_Name
				+" from "+"pallet"+" where not "+m_keyPallet_Time
				+" = "+timePallet;
		CursorInfoEx info=new CursorInfoEx();
		SQLiteDatabase db=getReadableDatabase();
		info.m_cursor=db.rawQuery(sql,null);
		info.m_cursorNot=db.rawQuery(sqlNot,null);
		return info;
	}
	// get pallet cursor (all)
	public Cursor getPalletCursor(){
		String sql="select 0 as _id, "
				+m_keyPallet_Time+", "+m_keyPallet_Name
				+" from "+"pallet";
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		return c;
	}
	// get pallet data
	public PalletData getPalletData(long time){
		String sql="select * from pallet where "+m_keyPallet_Time+" = "+time;
		SQLiteDatabase db=getReadableDatabase();
		Cursor c=db.rawQuery(sql,null);
		int index_time=c.getColumnIndex(m_keyPallet_Time);
		int index_name=c.getColumnIndex(m_keyPallet_Name);
		PalletData data=null;
		int count=c.getCount();
		// Returns null when no pallet has that time.
		if(count>0){
			c.moveToFirst();
			data=new PalletData();
			data.m_info=new PalletData.Info();
			data.m_info.m_time=c.getLong(index_time);
			data.m_info.m_name=c.getString(index_name);
		}
		c.close();
		return data;
	}
	// insert pallet
	public void addPallet(PalletData.Info infoOrg){
		// escape
		PalletData.Info info=new PalletData.Info();
		info.m_time=infoOrg.m_time;
		info.m_name=escapeText(infoOrg.m_name);
		// insert
		SQLiteDatabase db=getWritableDatabase();
		// A pallet whose time is already taken breaks the primary key; the SQLException is
		// rethrown as a RuntimeException without its cause.
		try{
			db.execSQL("insert into pallet ("
					+m_keyPallet_Time+", "+m_keyPallet_Name+") "
					+"values('" +info.m_time+"','" +info.m_name+"'"+")");
		} catch(SQLException e){
			throw new RuntimeException();
		}
	}
	// change pallet
	public void changePallet(ChangePalletData dataOrg){
		// escape
		ChangePalletData data=new ChangePalletData();
		data.m_infoNew=new PalletData.Info();
		data.m_infoOld=new PalletData.Info();
		data.m_infoNew.m_name=escapeText(dataOrg.m_infoNew.m_name);
		// Only the name is copied into the new info and only the time into the old one, because
		// the update changes the name of the row found by that time.
		data.m_infoOld.m_time=dataOrg.m_infoOld.m_time;
		// update
		SQLiteDatabase db=getWritableDatabase();
		String sql="update pallet set "+m_keyPallet_Name+" = '"+data.m_infoNew.m_name
				+"' where "+m_keyPallet_Time+" = '"+data.m_infoOld.m_time+"'";
		try{
			db.execSQL(sql);
		} catch(SQLException e){
			throw new RuntimeException();
		}
	}
	// delete pallet
	public void deletePallet(long time){
		SQLiteDatabase db=getWritableDatabase();
		// delete pallet
		String sql="delete from pallet where "+m_keyPallet_Time+" = '"+time+"'";
		try{
			db.execSQL(sql);
		} catch(SQLException e){
			throw new RuntimeException();
		}
		// delete action
		sql="delete from action where "+m_keyAction_Pallet+" = '"+time+"'";
		try{
			db.execSQL(sql);
		} catch(SQLException e){
			throw new RuntimeException();
		}
	}
	/**
	 * These overrides supply the directory name and the database file name to BackupAbleDatabase.
	 */
	@Override
	protected String getDirName(){
		return "IntentPallet";
	}
	@Override
	protected String getFileName(){
		return m_filename;
	}
}
