/*
 * Two-pane pallet screen that answers the callbacks of the list, info and button fragments by
 * swapping fragments in its layout. Tapping a pallet loads an action list into LayoutActionList.
 * Tapping an item puts an info fragment in LayoutXInfo with a matching Add or Change button
 * fragment in LayoutXButton. Each swap removes the old detail fragments in the same transaction,
 * and after any add, change or delete the detail panes close and both lists are queried again.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class PalletInfosActivity
	extends FragmentActivity
	implements
		PalletListFragment.Action,
		ActionListFragment.Action,
		AddPalletFragment.Action,
		ChangePalletFragment.Action,
		AddActionFragment.Action,
		ChangeActionFragment.Action,
		ActionInfoFragment.Action
{
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.pallet_infos_activity );
    }

    @Override
    public void onActionChange()
    {
    	// Change, delete and add callbacks can come from both the pallet and the action button
    	// fragments, so each one closes every detail pane and refreshes both lists.
    	closeInfo();
    	requery();
    }

    @Override
    public void onActionDelete()
    {
    	closeInfo();
    	requery();
    }

    @Override
    public void onActionAdd()
    {
    	closeInfo();
    	requery();
    }

	void closeInfo()
	{
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		// The removals are queued on a fresh transaction and committed at once.
		closeInfo( manager, transaction );
		transaction.commit();
	}

	/**
	 * Removes whichever of the six detail fragments are present, found by tag, and skips absent
	 * ones. Callers that pass their own transaction get these removals and their additions applied
	 * in one commit.
	 */
	void closeInfo( FragmentManager manager, FragmentTransaction transaction )
	{
		Fragment fragment = manager.findFragmentByTag( PalletInfoFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
		fragment = manager.findFragmentByTag( ActionInfoFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
		fragment = manager.findFragmentByTag( AddPalletFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
		fragment = manager.findFragmentByTag( AddActionFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
		fragment = manager.findFragmentByTag( ChangePalletFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
		fragment = manager.findFragmentByTag( ChangeActionFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
	}

    void requery()
    {
		FragmentManager manager = getSupportFragmentManager();

    	// Either list can be absent, for example before any pallet is chosen, so each is refreshed
    	// only if found.
    	PalletListFragment palletListFragment = (PalletListFragment)manager.findFragmentByTag( PalletListFragment.m_tag );
    	if( palletListFragment != null )
    		palletListFragment.query();

    	ActionListFragment actionListFragment = (ActionListFragment)manager.findFragmentByTag( ActionListFragment.m_tag );
    	if( actionListFragment != null )
    		actionListFragment.requery();
    }


    
	public void onFromModeClick( long mode_time )
	{
		throw new AssertionError();
	}
    
    @Override
	public void onActionInfoFinish()
    {
		// Closing an action info clears only the detail panes; the lists stay as they are.
		closeInfo();
    }

    @Override
	public void onActionListFinish()
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
	    // Only the action list is removed; the detail panes stay in place.
	    closeActionList( manager, transaction );
		transaction.commit();
    }

    @Override
    public void onActionItemClick( ActionData data )
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		closeInfo( manager, transaction );

		ActionInfoFragment infoFragment = new ActionInfoFragment();
		// setInit runs before the fragment is added, and the fragment keeps the data until its
		// view is created.
		infoFragment.setInit( data );
		transaction.add( R.id.LayoutXInfo, infoFragment, ActionInfoFragment.m_tag );
		ChangeActionFragment changeFragment = new ChangeActionFragment();
    	transaction.add( R.id.LayoutXButton, changeFragment, ChangeActionFragment.m_tag );

		transaction.commit();
    }

    @Override
    public void onActionAddClick( ActionData data )
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		closeInfo( manager, transaction );

		ActionInfoFragment infoFragment = new ActionInfoFragment();
		infoFragment.setInit( data );
		transaction.add( R.id.LayoutXInfo, infoFragment, ActionInfoFragment.m_tag );
		AddActionFragment addFragment = new AddActionFragment();
		transaction.add( R.id.LayoutXButton, addFragment, AddActionFragment.m_tag );

		transaction.commit();
    }

    @Override
	public void onActionPalletClick( long pallet_time )
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		// Loads the pallet's stored data by its time and opens it for editing with the Change and
		// Delete buttons.
		closeInfo( manager, transaction );

		PalletInfoFragment fragment = new PalletInfoFragment();
		ActionDatabase db = new ActionDatabase( this );
		// The database is opened only for this read.
		PalletData data = db.getPalletData( pallet_time );
		db.close();
		fragment.setInit( data );
		transaction.add( R.id.LayoutXInfo, fragment, PalletInfoFragment.m_tag );
		ChangePalletFragment changeFragment = new ChangePalletFragment();
		transaction.add( R.id.LayoutXButton, changeFragment, ChangePalletFragment.m_tag );

		transaction.commit();
    }

    @Override
    public void onPalletItemClick( long pallet_time )
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

	    // Choosing another pallet replaces the action list and clears any detail panes left from
	    // the previous one.
	    closeActionList( manager, transaction );

	    closeInfo( manager, transaction );

		ActionListFragment fragment = new ActionListFragment();
		// The new list gets the pallet time through setInit before it is added.
		fragment.setInit( pallet_time );
	    transaction.add( R.id.LayoutActionList, fragment, ActionListFragment.m_tag );

		transaction.commit();
    }

	void closeActionList( FragmentManager manager, FragmentTransaction transaction )
	{
		Fragment fragment = manager.findFragmentByTag( ActionListFragment.m_tag );
		if( fragment != null )
	    	transaction.remove( fragment );
	}

    @Override
    public void onPalletAddClick()
    {
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();

		closeInfo( manager, transaction );

		// No setInit here, so the info pane starts empty for a new pallet and is paired with the
		// Add buttons.
		PalletInfoFragment fragment = new PalletInfoFragment();
		transaction.add( R.id.LayoutXInfo, fragment, PalletInfoFragment.m_tag );
		AddPalletFragment addFragment = new AddPalletFragment();
		transaction.add( R.id.LayoutXButton, addFragment, AddPalletFragment.m_tag );

		transaction.commit();
    }
}
