/*
 * Pallet list pane. It owns an ActionDatabase and the cursor feeding a PalletAdapter, reports item
 * taps (as the row's time) and the Add button to its host through Action, and reads the list again
 * whenever query is called. The database and cursor are opened lazily by query and closed in
 * onDestroyView.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

public class PalletListFragment extends Fragment
{
	interface Action
	{
		void onPalletItemClick( long pallet_time );
		void onPalletAddClick();
	}

	static final String m_tag = "PalletList";

	ViewHolder m_holder = new ViewHolder();
	PalletAdapter m_adapter;
	ActionDatabase m_db;
    Cursor m_cursorInfo;
	Toast m_toast;
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View fragmentView = inflater.inflate( R.layout.pallet_list_fragment, container, false );

		ListView listView = (ListView)fragmentView.findViewById( R.id.ListViewAction );
		listView.setOnItemClickListener
		(
			new AdapterView.OnItemClickListener()
			{
				public void onItemClick( AdapterView<?> parent, View view, int position, long id )
				{
					// Maps the position to the pallet's time through the adapter's cursor; the row
					// id is not used.
					long timePallet = m_adapter.getPalletTime( position );
					Action action = (Action)getActivity();
					action.onPalletItemClick( timePallet );
				}
			}
		);
		m_holder.m_listView = listView;

		Button buttonAdd = (Button)fragmentView.findViewById( R.id.ButtonAdd );
		buttonAdd.setOnClickListener
		(
			new View.OnClickListener()
			{ 
				public void onClick( View v )
				{ 
					Action action = (Action)getActivity();
					action.onPalletAddClick();
				} 
			}
		);

		// The first load happens here, after the list view is stored in the holder, because query
		// needs that view to attach the adapter.
		query();

		return fragmentView;
	}

	void query()
	{
		// The database is reopened lazily, so query also works after closeDB has run.
		if( m_db == null )
		{
			Context context = getActivity();
			m_db = new ActionDatabase( context );
		}
    	Cursor cursorInfo = m_db.getPalletCursor();

		// The first call builds the adapter and attaches it to the list. Later calls only swap the
		// cursor and keep the same adapter.
		if( m_adapter == null )
		{
			Context context = getActivity();
	 		m_adapter = new PalletAdapter( context, cursorInfo );
			m_holder.m_listView.setAdapter( m_adapter );
		}
		else
		{
			m_adapter.changeCursor( cursorInfo );
		}

		// The old cursor is closed only after the adapter has moved to the new one; on the first
		// call there is none.
		if( m_cursorInfo != null )
			m_cursorInfo.close();
    	m_cursorInfo = cursorInfo;
	}

    void closeDB()
    {
    	if( m_cursorInfo != null )
    	{
    		m_cursorInfo.close();
    		m_cursorInfo = null;
    	}
    	if( m_db != null )
    	{
    		m_db.close();
    		m_db = null;
    	}
    }
    
	@Override
	public void onDestroyView()
	{
		// Releases the cursor and the database when the view goes away; the next query reopens
		// them.
		closeDB();
		super.onDestroyView();
	}

	static class ViewHolder
	{
		ListView m_listView;
	}
}
