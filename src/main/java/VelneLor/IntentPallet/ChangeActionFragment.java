/*
 * Supplies the Change and Delete buttons for an action shown in the ActionInfoFragment found by
 * tag. Change rejects an edit with no pallet, and otherwise pairs the data as loaded with the
 * edited data and passes both to the database. Delete removes the record by the timestamp it had
 * when loaded. Both report to the host activity through Action.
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

public class ChangeActionFragment extends Fragment
{
	static final String m_tag = "Change";
	Toast m_toast;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.change_x_fragment, container, false);

		Button vButtonChange = (Button) view.findViewById(R.id.ButtonChange);
		vButtonChange.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentActivity activity = getActivity();
				FragmentManager fm = activity.getSupportFragmentManager();
				ActionInfoFragment vFragmentInfo = (ActionInfoFragment) fm.findFragmentByTag(ActionInfoFragment.m_tag);
				ActionData vData = vFragmentInfo.getActionData();
				// Pallet 0 means none was picked, and the change is not saved.
				if (vData.m_info.m_pallet == 0) {
					m_toast = Toast.makeText(activity, R.string.message_pallet_not_selected, Toast.LENGTH_SHORT);
					m_toast.show();
				}
				else {
					ChangeActionData changeData = new ChangeActionData();
					// The data as first loaded lets the database find the existing record even if
					// the edit changed its fields.
					ActionData initData = vFragmentInfo.getInitData();
					changeData.m_infoOld = initData.m_info;
					changeData.m_infoNew = vData.m_info;
					ActionDatabase db = new ActionDatabase(activity);
					db.changeAction(changeData);
					db.close();
					Action callback = (Action) activity;
					callback.onActionChange();
				}
			}
		});

		Button vButtonDelete = (Button) view.findViewById(R.id.ButtonDelete);
		vButtonDelete.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				FragmentActivity activity = getActivity();
				FragmentManager fm = activity.getSupportFragmentManager();
				ActionInfoFragment vFragmentInfo = (ActionInfoFragment) fm.findFragmentByTag(ActionInfoFragment.m_tag);
				// The loaded data, not the edited fields, picks the record, so edits made before
				// pressing Delete do not affect which record is removed.
				ActionData data = vFragmentInfo.getInitData();

				ActionDatabase db = new ActionDatabase(activity);
				db.deleteAction(data.m_info.m_time);
				db.close();
				Action callback = (Action) activity;
				callback.onActionDelete();
			}
		});
		return view;
	}

	interface Action
	{
		void onActionChange();

		void onActionDelete();
	}
}
