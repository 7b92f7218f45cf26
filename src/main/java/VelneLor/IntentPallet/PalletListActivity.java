/*
 * Phone-side pallet list. The list fragment's callbacks open ActionListActivity for a tapped
 * pallet, or AddPalletActivity for a new one, both for a result. When either returns RESULT_OK,
 * the list is queried again and RESULT_OK is passed on to this activity's own caller.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

public class PalletListActivity
	extends FragmentActivity
	implements
		PalletListFragment.Action
{
    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent intent )
    {
    	// requestCode is not checked, so either request triggers the same refresh; other result
    	// codes are ignored.
    	if( resultCode == RESULT_OK )
    	{
    		setResult( RESULT_OK );

    		PalletListFragment palletListFragment = (PalletListFragment)getSupportFragmentManager().findFragmentByTag( PalletListFragment.m_tag );
    		palletListFragment.query();
    	}
    }

	static final int m_idRequest_AddPallet = 1;
	static final int m_idRequest_ActionList = 2;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.pallet_list_activity );
	}

    @Override
    public void onPalletItemClick( long pallet_time )
    {
		Intent intent = new Intent();
		intent.setClass( this, ActionListActivity.class );
		// The time read from the adapter row is what identifies the pallet to the next screen.
		intent.putExtra( ActionListActivity.m_keyExtra_PalletTime, pallet_time );
		startActivityForResult( intent, m_idRequest_ActionList );
	}

    @Override
    public void onPalletAddClick()
    {
    	Intent intent = new Intent();
    	intent.setClass( this, AddPalletActivity.class );
    	startActivityForResult( intent, m_idRequest_AddPallet );
    }

	static class ViewHolder
	{
		ListView m_listView;
	}
}
