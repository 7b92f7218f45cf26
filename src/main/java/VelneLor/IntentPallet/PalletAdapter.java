/*
 * Cursor-backed list adapter for pallet rows. Each row shows the name column, and getPalletTime
 * maps a list position back to that row's time value, which callers pass on as the pallet key.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class PalletAdapter extends CursorAdapter
{
	LayoutInflater m_inflater;

	int index_time;
	int index_name;

	public PalletAdapter( Context context, Cursor c )
	{
		super( context, c );

		m_inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// Column indexes are resolved once from the first cursor, so any cursor swapped in later
		// must have the same columns. A missing column gives -1.
		index_time = c.getColumnIndex( "time" );
		index_name = c.getColumnIndex( "name" );
	}

	static class ViewHolder
	{
		TextView m_name;
	}

	@Override
	public void bindView( View view, Context context, Cursor cursor )
	{
		ViewHolder holder = (ViewHolder)view.getTag();

		// The holder set in newView saves a findViewById on every bind.
		String text = cursor.getString( index_name );
		holder.m_name.setText( text );
	}

	@Override
	public View newView( Context context, Cursor cursor, ViewGroup parent )
  	{
		View view = m_inflater.inflate( R.layout.pallet_list_item, parent, false );

		ViewHolder holder = new ViewHolder();
		holder.m_name = (TextView)view.findViewById( R.id.TextViewName );

		view.setTag( holder );

		return view;
  	}

	public long getPalletTime( int position )
	{
		// getItem returns the adapter's cursor moved to that position.
		Cursor c = (Cursor)getItem( position );
		long time = c.getLong( index_time );
		return time;
	}
}
