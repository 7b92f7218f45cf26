/*
 * Shows the actions of one pallet, taken from the launching intent, and opens separate activities
 * to change an action, add one, or edit the pallet. Every editor is started for a result; a
 * RESULT_OK reply reloads the list and is passed on to this activity's own caller. The list
 * fragment ends this activity when its pallet record can no longer be found.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

public class ActionListActivity extends FragmentActivity
	implements ActionListFragment.Action
{
	/**
	 * A missing extra reads as 0, which makes the list show every action.
	 */
	public static String m_keyExtra_PalletTime = "pallet_time";

	static final int m_idRequest_ChangePallet = 1;
	static final int m_idRequest_AddAction = 2;
	static final int m_idRequest_ChangeAction = 3;

	Toast m_toast;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any editor's RESULT_OK, whatever its request code, marks this activity's result OK and
		// reloads the list; a cancelled editor changes nothing.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			ActionListFragment vFragment = (ActionListFragment) getSupportFragmentManager().findFragmentByTag(ActionListFragment.m_tag);
			vFragment.requery();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_list_activity);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			long pallet_time = intent.getLongExtra(m_keyExtra_PalletTime, 0);
			ActionListFragment vFragment = (ActionListFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentActionList);
			vFragment.setInit(pallet_time);
		}
	}

	@Override
	public void onActionItemClick(ActionData data)
	{
		Intent activity = new Intent();
		activity.setClass(this, ChangeActionActivity.class);
		activity.putExtra(ChangeActionActivity.m_keyExtra_Data, data);
		startActivityForResult(activity, m_idRequest_ChangeAction);
	}

	@Override
	public void onActionAddClick(ActionData data)
	{
		Intent activity = new Intent(this, AddActionActivity.class);
		activity.putExtra(AddActionActivity.m_keyExtra_Data, data);
		startActivityForResult(activity, m_idRequest_AddAction);
	}

	@Override
	public void onActionPalletClick(long pallet_time)
	{
		Intent activity = new Intent();
		activity.setClass(this, ChangePalletActivity.class);

		// A database is opened only to load the pallet record and is closed before the editor
		// starts.
		ActionDatabase vDB = new ActionDatabase(this);
		PalletData vData = vDB.getPalletData(pallet_time);
		vDB.close();

		activity.putExtra(ChangePalletActivity.m_keyExtra_Data, vData);
		startActivityForResult(activity, m_idRequest_ChangePallet);
	}

	@Override
	public void onActionListFinish()
	{
		// Called by the list fragment when its pallet record is no longer found.
		finish();
	}
}
