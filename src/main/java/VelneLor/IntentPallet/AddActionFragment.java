/*
 * Supplies the Add button that stores a new action. It reads the edited action from the
 * ActionInfoFragment found by tag and rejects it when no pallet is chosen. Otherwise it stamps the
 * creation time, inserts the record and tells the host activity.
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

public class AddActionFragment extends Fragment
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
				ActionInfoFragment vFragmentInfo = (ActionInfoFragment) fm.findFragmentByTag(ActionInfoFragment.m_tag);
				ActionData data = vFragmentInfo.getActionData();
				// Pallet 0 means none was picked, and the action is not saved.
				if (data.m_info.m_pallet == 0) {
					m_toast = Toast.makeText(activity, R.string.message_pallet_not_selected, Toast.LENGTH_SHORT);
					m_toast.show();
				}
				else {
					// The current time in milliseconds is the record's timestamp, and deletion
					// later looks records up by this value.
					data.m_info.m_time = System.currentTimeMillis();
					ActionDatabase db = new ActionDatabase(activity);
					db.addAction(data.m_info);
					db.close();
					// The host activity must implement Action, or this cast fails.
					Action callback = (Action) activity;
					callback.onActionAdd();
				}
			}
		});
		return view;
	}

	interface Action
	{
		void onActionAdd();
	}
}
