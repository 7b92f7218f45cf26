/*
 * Follows the same row pattern as the intent adapter but reads the "name" column. newView inflates
 * a row and caches its text view in a holder, bindView fills it, and getPallet returns the name at
 * a list position.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class PickPalletAdapter extends CursorAdapter
{
	LayoutInflater m_inflater;
	int index_name;
	
	public PickPalletAdapter(Context context, Cursor c) {
		super(context, c);
		m_inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Resolved once here, so any cursor swapped in later must still have a "name" column.
		index_name = c.getColumnIndex("name");
	}
	
	static class ViewHolder
	{
		TextView m_name;
	}
	
	public void bindView(View view, Context context, Cursor cursor)
	{
		ViewHolder holder = (ViewHolder)view.getTag();
		
		String name = cursor.getString(index_name);
		holder.m_name.setText(name);
	}
	
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		final View v = m_inflater.inflate(R.layout.pick_x_list_item, parent, false);
		
		ViewHolder holder = new ViewHolder();
		holder.m_name = (TextView)v.findViewById(R.id.TextViewMessage);
		
		v.setTag(holder);
		
		return v;
	}
	
    public String getPallet(int position){
        // getItem positions the adapter's cursor on that row before the read.
        Cursor c = (Cursor)getItem(position);
        String text = c.getString(index_name);
        return text;
    }
}
