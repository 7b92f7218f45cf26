/*
 * Cursor-backed spinner adapter that lists pallet names. It inflates the platform's spinner item
 * layout for the closed spinner and the drop-down item layout for the open list. Both layouts have
 * a text1 view, so a single bindView fills either one through the holder stored in the tag.
 * getPalletTime returns the time column of the row at a position.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

public class PalletSpinnerAdapter extends CursorAdapter
{
	LayoutInflater m_inflater;
	int index_time;
	int index_name;
	Context m_context;

	public PalletSpinnerAdapter( Context context, Cursor c )
	{
		super( context, c );

		m_context = context;
		m_inflater = (LayoutInflater)context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );

		// Indexes are taken once from the first cursor, so cursors swapped in later need the same
		// columns.
		index_name = c.getColumnIndex( "name" );
		index_time = c.getColumnIndex( "time" );
	}

	static class ViewHolder
	{
		TextView m_name;
	}

	@Override
	public void bindView( View view, Context context, Cursor cursor )
	{
		ViewHolder holder = (ViewHolder)view.getTag();

		String text = cursor.getString( index_name );
		holder.m_name.setText( text );
	}

	@Override
	public View newView( Context context, Cursor cursor, ViewGroup parent )
  	{
		int layout = android.R.layout.simple_spinner_item;
		View view = m_inflater.inflate( layout, parent, false );

		ViewHolder holder = new ViewHolder();
		holder.m_name = (TextView)view.findViewById( android.R.id.text1 );

		view.setTag( holder );

		return view;
  	}

	@Override
	public View newDropDownView( Context context, Cursor cursor, ViewGroup parent )
  	{
		// CursorAdapter calls this for drop-down rows and newView for the selected view, so the
		// two differ only in layout.
		int layout = android.R.layout.simple_spinner_dropdown_item;
		View view = m_inflater.inflate( layout, parent, false );

		ViewHolder holder = new ViewHolder();
		holder.m_name = (TextView)view.findViewById( android.R.id.text1 );

		view.setTag( holder );

		return view;
  	}

	public long getPalletTime( int position )
	{
		// getItem positions the adapter's cursor on that row before the time is read.
		Cursor c = (Cursor)getItem( position );
		long time = c.getLong( index_time );
		return time;
	}

}
