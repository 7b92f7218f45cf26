/*
 * Binds rows of an action cursor to list items that show an icon and a label, and optionally up
 * and down buttons. The constructor looks up column indexes once. newView builds a holder, and
 * bindView fills that holder for each row and stores the row position in it. The two shared click
 * listeners read the holder back from the clicked button and pass its position to the
 * OnItemMoveClickListener. getActionData uses the same indexes to turn a row into an ActionData.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class ActionAdapter extends CursorAdapter{
	/**
	 * Receiver of up and down clicks; setOnItemMoveClickListener must be called before either
	 * button can be clicked, because the listeners call this field without a check.
	 */
	OnItemMoveClickListener m_listener;
	// listener
	View.OnClickListener m_listenerDown=new View.OnClickListener(){
		@Override
		public void onClick(View v){
			ViewHolder holder=(ViewHolder)v.getTag();
			m_listener.onDownClick(holder.m_pos);
		}
	};
	View.OnClickListener m_listenerUp=new View.OnClickListener(){
		@Override
		public void onClick(View v){
			ViewHolder holder=(ViewHolder)v.getTag();
			m_listener.onUpClick(holder.m_pos);
		}
	};
	// member
	LayoutInflater m_inflater;
	PackageManager m_pm;
	int m_index_time;
	int m_index_name;
	int m_index_pallet;
	int m_index_action;
	int m_index_extra_name;
	int m_index_extra_value;
	int m_index_icon;
	boolean m_bMoveAble;
	// constructor
	public ActionAdapter(Context context,Cursor c,boolean bMoveAble){
		super(context,c);
		m_inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_pm=context.getPackageManager();
		// init index
		m_index_time=c.getColumnIndex(ActionDatabase.m_keyAction_Time);
		m_index_name=c.getColumnIndex(ActionDatabase.m_keyAction_Name);
		m_index_pallet=c.getColumnIndex(ActionDatabase.m_keyAction_Pallet);
		m_index_action=c.getColumnIndex(ActionDatabase.m_keyAction_Action);
		m_index_extra_name=c.getColumnIndex(ActionDatabase.m_keyAction_ExtraName);
		m_index_extra_value=c.getColumnIndex(ActionDatabase.m_keyAction_ExtraValue);
		m_index_icon=c.getColumnIndex(ActionDatabase.m_keyAction_Icon);	
		// init member
		m_bMoveAble=bMoveAble;
	}
	// view holder
	static class ViewHolder{
		ImageView m_vIcon;
		TextView m_vMessage;
		View m_vButtonUp;
		View m_vButtonDown;
		int m_pos;
	}
	// bindview
	@Override
	public void bindView(View view,Context context,Cursor cursor){
		ViewHolder holder=(ViewHolder)view.getTag();
		// set icon
		Bitmap bmp=null;
		byte[] icon=cursor.getBlob(m_index_icon);
		if(icon!=null)
			bmp=BitmapFactory.decodeByteArray(icon,0,icon.length);
		holder.m_vIcon.setImageBitmap(bmp);
		// set message
		String message;
		{
			String name=cursor.getString(m_index_name);
			// An empty name falls back to the action string, so name "" with action "a.b.C" shows
			// "a.b.C". The name must be non-null here.
			if(name.equals(""))
				message=cursor.getString(m_index_action);
			else
				message=name;
		}
		holder.m_vMessage.setText(message);
		// set member
		holder.m_pos=cursor.getPosition();
	}
	// new view
	@Override
	public View newView(Context context,Cursor cursor,ViewGroup parent){
		View v=m_inflater.inflate(R.layout.action_list_item,parent,false);
		ViewHolder holder=new ViewHolder();
		holder.m_vIcon=(ImageView)v.findViewById(R.id.ImageViewIcon);
		holder.m_vMessage=(TextView)v.findViewById(R.id.TextViewMessage);
		holder.m_vButtonUp=v.findViewById(R.id.ButtonUp);
		holder.m_vButtonDown=v.findViewById(R.id.ButtonDown);
		// The holder is tagged on the row and on both buttons, so the shared listeners can recover
		// the row position from whichever button was clicked.
		v.setTag(holder);
		holder.m_vButtonUp.setOnClickListener(m_listenerUp);
		holder.m_vButtonUp.setTag(holder);
		holder.m_vButtonDown.setOnClickListener(m_listenerDown);
		holder.m_vButtonDown.setTag(holder);
		if(!m_bMoveAble){
			holder.m_vButtonUp.setVisibility(View.GONE);
			holder.m_vButtonDown.setVisibility(View.GONE);
		}
		return v;
	}
	// get data
	public ActionData getActionData(int position){
		// CursorAdapter.getItem returns the adapter's cursor moved to position, so every value
		// below is read from that row.
		Cursor c=(Cursor)getItem(position);
		ActionData data=new ActionData();
		data.m_info=new ActionData.Info();
		data.m_info.m_time=c.getLong(m_index_time);
		data.m_info.m_name=c.getString(m_index_name);
		data.m_info.m_pallet=c.getLong(m_index_pallet);
		data.m_info.m_action=c.getString(m_index_action);
		data.m_info.m_extra_name=c.getString(m_index_extra_name);
		data.m_info.m_extra_value=c.getString(m_index_extra_value);
		data.m_info.m_icon=c.getBlob(m_index_icon);
		return data;
	}
	// set on item move clicklistener
	void setOnItemMoveClickListener(OnItemMoveClickListener listener){
		m_listener=listener;
	}
	// interface
	interface OnItemMoveClickListener{
		void onUpClick(int position);
		void onDownClick(int position);
	}
}
