/*
 * Hosts a two-pane editor: the action list fills one pane, and the other shows an
 * ActionInfoFragment with either an Add or a Change button fragment below it. Item clicks and Add
 * clicks each rebuild the detail pane in one transaction. After any add, change or delete, the
 * detail pane and its button are removed and the list is reloaded. Pallet clicks and list-finish
 * requests are treated as unreachable and throw.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActionInfosActivity extends FragmentActivity
	implements ActionListFragment.Action, AddActionFragment.Action, ChangeActionFragment.Action, ActionInfoFragment.Action
{
	/**
	 * Tag under which the detail pane's ActionInfoFragment is added, so later transactions can
	 * find it and replace or remove it.
	 */
	static final String m_tagInfo = "Info";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_infos_activity);

		// Only on first creation; after recreation the list fragment restores its pallet from its
		// own saved state. Pallet 0 lists every action, disables moving rows and hides the pallet
		// name.
		if (savedInstanceState == null) {
			ActionListFragment vFragment = (ActionListFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentActionList);
			vFragment.setInit(0);
		}
	}

	@Override
	public void onActionChange()
	{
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

	/**
	 * Each lookup may find nothing, and that removal is then skipped; all removals go out in one
	 * commit.
	 */
	void closeInfo()
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		ActionInfoFragment vFragment = (ActionInfoFragment) fm.findFragmentByTag(m_tagInfo);
		if (vFragment != null)
			ft.remove(vFragment);
		AddActionFragment vFragmentAdd = (AddActionFragment) fm.findFragmentByTag(AddActionFragment.m_tag);
		if (vFragmentAdd != null)
			ft.remove(vFragmentAdd);
		ChangeActionFragment vFragmentChange = (ChangeActionFragment) fm.findFragmentByTag(ChangeActionFragment.m_tag);
		if (vFragmentChange != null)
			ft.remove(vFragmentChange);
		ft.commit();
	}

	/**
	 * Does nothing if the list fragment is not found under its tag.
	 */
	void requery()
	{
		FragmentManager fm = getSupportFragmentManager();
		ActionListFragment vFragment = (ActionListFragment) fm.findFragmentByTag(ActionListFragment.m_tag);
		if (vFragment != null)
			vFragment.requery();
	}

	@Override
	public void onActionInfoFinish()
	{
		closeInfo();
	}

	@Override
	public void onActionListFinish()
	{
		// This host only ever passes pallet 0, and the list asks to finish only when a non-zero
		// pallet has vanished, so this is never expected.
		throw new AssertionError();
	}

	@Override
	public void onActionItemClick(ActionData data)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Any earlier detail pane is removed and a fresh one is built from the clicked item's data
		// in the same transaction.
		Fragment vFrag = fm.findFragmentByTag(m_tagInfo);
		if (vFrag != null)
			ft.remove(vFrag);

		ActionInfoFragment vFragInfo = new ActionInfoFragment();
		vFragInfo.setInit(data);
		ft.add(R.id.LayoutActionInfo, vFragInfo, m_tagInfo);

		vFrag = fm.findFragmentByTag(AddActionFragment.m_tag);
		if (vFrag != null)
			ft.remove(vFrag);

		// An existing Change button fragment is kept rather than duplicated; it reads the info
		// pane by tag when clicked, so it holds no data of its own.
		vFrag = fm.findFragmentByTag(ChangeActionFragment.m_tag);
		if (vFrag == null) {
			vFrag = new ChangeActionFragment();
			ft.add(R.id.LayoutActionButton, vFrag, ChangeActionFragment.m_tag);
		}

		ft.commit();
	}

	@Override
	public void onActionAddClick(ActionData data)
	{
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		Fragment vFrag = fm.findFragmentByTag(m_tagInfo);
		if (vFrag != null)
			ft.remove(vFrag);

		ActionInfoFragment vFragInfo = new ActionInfoFragment();
		vFragInfo.setInit(data);
		ft.add(R.id.LayoutActionInfo, vFragInfo, m_tagInfo);

		vFrag = fm.findFragmentByTag(ChangeActionFragment.m_tag);
		if (vFrag != null)
			ft.remove(vFrag);

		// Mirrors the item-click path: the Change button is dropped and an Add button is added
		// only if none is present.
		if (fm.findFragmentByTag(AddActionFragment.m_tag) == null) {
			vFrag = new AddActionFragment();
			ft.add(R.id.LayoutActionButton, vFrag, AddActionFragment.m_tag);
		}

		ft.commit();
	}

	@Override
	public void onActionPalletClick(long pallet_time)
	{
		// The pallet name view is hidden at pallet 0, so no pallet click is expected here.
		throw new AssertionError();
	}
}
