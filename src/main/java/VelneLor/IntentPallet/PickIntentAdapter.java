/*
 * Feeds a ListView from a cursor, showing each row's "action" column and handing back that text
 * for a list position. Rows cache their text view in a holder, so bindView skips repeated view
 * lookups.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class PickIntentAdapter extends CursorAdapter
{
	LayoutInflater m_inflater;
	/**
	 * Column index is looked up once in the constructor, so any cursor later bound to this adapter
	 * must keep the same "action" column.
	 */
	int index_action;
	
	public PickIntentAdapter(Context context, Cursor c) {
		super(context, c);
		m_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		index_action = c.getColumnIndex("action");
	}
	
	static class ViewHolder
	{
		TextView m_action;
	}
	
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder)view.getTag();
		
		String action = cursor.getString(index_action);
		holder.m_action.setText(action);
	}
	
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		final View v = m_inflater.inflate(R.layout.pick_x_list_item, parent, false);
		
		ViewHolder holder = new ViewHolder();
		holder.m_action = (TextView)v.findViewById(R.id.TextViewMessage);
		
		v.setTag(holder);
		
		return v;
	}
	
    public String getAction(int position){
        // getItem moves the adapter's cursor onto that position, so the read below returns that
        // row's action.
        Cursor c = (Cursor)getItem(position);
        String text = c.getString(index_action);
        return text;
    }
}
