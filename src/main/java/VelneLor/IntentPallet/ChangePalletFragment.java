/*
 * Button strip for an existing pallet. Change reads the typed name from the PalletInfoFragment
 * found by tag, pairs it with the data that fragment was opened with, and writes the change to
 * ActionDatabase. Delete removes the pallet keyed by its original time. In both cases the host
 * activity, which must implement Action, is told afterwards so it can close or refresh.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class ChangePalletFragment extends Fragment
{
	interface Action
	{
		void onActionChange();
		void onActionDelete();
	}

	/**
	 * Tag under which PalletInfosActivity adds this fragment and later removes it.
	 */
	static final String m_tag = "Change";

	Toast m_toast;

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View fragmentView = inflater.inflate( R.layout.change_x_fragment, container, false );

		Button buttonChange = (Button)fragmentView.findViewById( R.id.ButtonChange );
		buttonChange.setOnClickListener( new View.OnClickListener()
		{ 
			public void onClick( View v )
			{ 
				FragmentActivity activity = getActivity();
				// The lookup is by tag, so the info fragment has to be registered under
				// PalletInfoFragment.m_tag in the same activity.
				PalletInfoFragment fragment = (PalletInfoFragment)activity.getSupportFragmentManager().findFragmentByTag( PalletInfoFragment.m_tag );
				PalletData data = fragment.getPalletData();

				ChangePalletData change = new ChangePalletData();

				PalletData dataInit = fragment.getInitData();
				// The old info comes from the data set at init, so it still carries the stored
				// row's time. The new info holds only the name typed into the field.
				change.m_infoOld = dataInit.m_info;
				change.m_infoNew = data.m_info;

				ActionDatabase db = new ActionDatabase( activity );
				db.changePallet( change );
				// The database is opened for this click only and closed before the host is
				// notified.
				db.close();

				Action action = (Action)activity;
				action.onActionChange();
			} 
		});

		Button buttonDelete = (Button)fragmentView.findViewById( R.id.ButtonDelete );
		buttonDelete.setOnClickListener
		(
			new View.OnClickListener()
			{ 
				public void onClick( View v )
				{ 
					FragmentActivity activity = getActivity();
					PalletInfoFragment fragment = (PalletInfoFragment)activity.getSupportFragmentManager().findFragmentByTag( PalletInfoFragment.m_tag );
					PalletData data = fragment.getInitData();

					ActionDatabase db = new ActionDatabase( activity );
					// Deletion is keyed on the time the pallet was loaded with, not on anything
					// edited on screen.
					db.deletePallet( data.m_info.m_time );
					db.close();

					Action action = (Action)activity;
					action.onActionDelete();
				} 
			}
		);

		return fragmentView;
	}
}
