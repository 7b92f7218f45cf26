/*
 * Supplies the Add button that stores a new pallet. It reads the edited pallet from the
 * PalletInfoFragment found by tag, stamps the current time, inserts the record and tells the host.
 * Unlike adding an action, nothing is checked before the insert.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class AddPalletFragment extends Fragment
{
	static final String m_tag = "Add";
	Toast m_toast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.add_x_fragment, container, false);

		Button vButtonAdd = (Button) view.findViewById(R.id.ButtonAdd);
		vButtonAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentActivity activity = getActivity();
				FragmentManager fm = activity.getSupportFragmentManager();
				PalletInfoFragment vFragmentInfo = (PalletInfoFragment) fm.findFragmentByTag(PalletInfoFragment.m_tag);
				PalletData data = vFragmentInfo.getPalletData();
				// The creation time in milliseconds is stored with the pallet.
				data.m_info.m_time = System.currentTimeMillis();
				ActionDatabase db = new ActionDatabase(activity);
				db.addPallet(data.m_info);
				db.close();
				Action callback = (Action) activity;
				callback.onActionAdd();
			}
		});
		return view;
	}

	interface Action
	{
		void onActionAdd();
	}
}
