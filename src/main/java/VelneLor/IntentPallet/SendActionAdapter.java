/*
 * Binds stored actions from a cursor to list rows holding an icon and a label, and rebuilds a full
 * ActionData from the row at a list position. Column indices are looked up once in the constructor
 * and used by both bindView and getActionData, so the cursor must keep the same columns. Rows are
 * inflated once in newView with their child views cached in a holder that bindView reuses.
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

public class SendActionAdapter extends CursorAdapter
{
	LayoutInflater m_inflater;
	PackageManager m_pm;
	int m_index_time;
	int m_index_name;
	int m_index_pallet;
	int m_index_action;
	int m_index_extra_name;
	int m_index_extra_value;
	int m_index_icon;
	
	public SendActionAdapter(Context context, Cursor c) {
		super(context, c);
		m_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_pm = context.getPackageManager();
		m_index_time = c.getColumnIndex("time");
		m_index_name = c.getColumnIndex("name");
		m_index_pallet = c.getColumnIndex("pallet");
		m_index_action = c.getColumnIndex("action");
		m_index_extra_name = c.getColumnIndex("extra_name");
		m_index_extra_value = c.getColumnIndex("extra_value");
		m_index_icon = c.getColumnIndex("icon");
	}
	
	static class ViewHolder
	{
		ImageView m_vIcon;
		TextView m_vMessage;
	}
	
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder)view.getTag();
		
		// A null blob leaves bmp null, which clears the icon so a recycled row does not keep the
		// previous row's image.
		byte[] icon = cursor.getBlob(m_index_icon);
		Bitmap bmp = null;
        if (icon != null)
        {
        	bmp = BitmapFactory.decodeByteArray(icon, 0, icon.length);
        }
        holder.m_vIcon.setImageBitmap(bmp);
        
        // Show the action when the name is empty.
        String message;
        String name = cursor.getString(m_index_name);
        if (name.equals(""))
        {
        	message = cursor.getString(m_index_action);
        }
        else
        {
        	message = name;
        }
        holder.m_vMessage.setText(message);
	}
	
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		final View v = m_inflater.inflate(R.layout.send_action_list_item, parent, false);
		
		ViewHolder holder = new ViewHolder();
		holder.m_vIcon = (ImageView)v.findViewById(R.id.ImageViewIcon);
		holder.m_vMessage = (TextView)v.findViewById(R.id.TextViewMessage);
		
		v.setTag(holder);
		
		return v;
	}
	
	/**
	 * Copies every stored column of the row at position into a new ActionData with a fresh Info:
	 * time, name, pallet, action, the extra name and value pair, and the icon bytes.
	 */
	public ActionData getActionData(int position)
	{
        Cursor c = (Cursor)getItem(position);
        ActionData data = new ActionData();
        data.m_info = new ActionData.Info();
        data.m_info.m_time = c.getLong(m_index_time);
        data.m_info.m_name = c.getString(m_index_name);
        // The pallet column is read as a long number here, not as text.
        data.m_info.m_pallet = c.getLong(m_index_pallet);
        data.m_info.m_action = c.getString(m_index_action);
        data.m_info.m_extra_name = c.getString(m_index_extra_name);
        data.m_info.m_extra_value = c.getString(m_index_extra_value);
        data.m_info.m_icon = c.getBlob(m_index_icon);
        return data;
	}
}
