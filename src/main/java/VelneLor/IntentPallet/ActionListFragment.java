/*
 * Lists stored actions in a ListView, either all of them (pallet time 0) or those of one pallet,
 * whose name is shown above the list. Loading needs both a pallet from the host (setInit or saved
 * state) and a created view; init runs from both places and queries only once both are in place.
 * The database and cursor opened then stay in fields until onDestroyView closes them. Clicks, Add
 * and the pallet name are forwarded to the host through the Action interface. A long click
 * broadcasts the action, and the Up/Down controls reorder rows through the database.
 */
package VelneLor.IntentPallet;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

public class ActionListFragment extends Fragment
{
	/**
	 * Saved-state keys that let the fragment reload itself after recreation without the host
	 * calling setInit again.
	 */
	static final String m_keyInit = "init";
	static final String m_keyPalletTime = "pallet_time";

	static final String m_tag = "List";

	ViewHolder m_holder = new ViewHolder();
	ActionAdapter m_adapter;
	ActionDatabase m_db;
	Cursor m_cursor;
	/**
	 * m_bInit and m_bCreated must both be true before init queries; they are set by setInit and by
	 * onCreateView, which may come in either order.
	 */
	boolean m_bInit = false;
	boolean m_bCreated = false;
	long m_pallet_time;
	Toast m_toast;

	/**
	 * Swaps the stored records behind two rows through a short-lived database, then reloads so the
	 * new order shows. Both positions must be valid in the current adapter.
	 */
	void swap(final int positionA, final int positionB)
	{
		Context context = getActivity();
		ActionDatabase db = new ActionDatabase(context);
		ActionData dataA = m_adapter.getActionData(positionA);
		ActionData dataB = m_adapter.getActionData(positionB);
		db.swapAction(dataA.m_info, dataB.m_info);
		db.close();
		requery();
	}

	// moving past either end wraps around to the other end
	ActionAdapter.OnItemMoveClickListener m_listenerMove = new ActionAdapter.OnItemMoveClickListener()
	{
		@Override
		public void onUpClick(int positionA)
		{
			int positionB;
			// With 5 rows, Up on row 0 sets positionB to 4; with a single row, row 0 is swapped
			// with itself.
			if (positionA == 0) {
				int count = m_adapter.getCount();
				positionB = count - 1;
			}
			else
				positionB = positionA - 1;
			swap(positionA, positionB);
		}

		@Override
		public void onDownClick(int positionA)
		{
			int positionB = positionA + 1;
			int count = m_adapter.getCount();
			int max = count - 1;
			// With 5 rows, Down on row 4 gives positionB 5, past max 4, so row 4 is swapped with
			// row 0.
			if (max < positionB) {
				positionB = 0;
			}
			swap(positionA, positionB);
		}
	};

	/**
	 * Queries at once if the view already exists; otherwise onCreateView does it.
	 */
	public void setInit(long pallet_time)
	{
		m_bInit = true;
		m_pallet_time = pallet_time;
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View vFragment = inflater.inflate(R.layout.action_list_fragment, container, false);

		TextView vPalletName = (TextView) vFragment.findViewById(R.id.TextViewPalletName);
		vPalletName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Action activity = (Action) getActivity();
				activity.onActionPalletClick(m_pallet_time);
			}
		});
		m_holder.m_vPalletName = vPalletName;

		ListView vListView = (ListView) vFragment.findViewById(R.id.ListViewAction);
		m_holder.m_listView = vListView;
		vListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id)
			{
				ActionData vData = m_adapter.getActionData(position);
				Action activity = (Action) getActivity();
				activity.onActionItemClick(vData);
			}
		});
		// long click sends the action as a broadcast
		vListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> adapter, View view, int position, long id)
			{
				ActionData actionData = m_adapter.getActionData(position);
				Context context = getActivity();

				Intent intent = new Intent();
				// The stored action string becomes the intent action and the single stored
				// name/value pair its only extra.
				intent.setAction(actionData.m_info.m_action);
				intent.putExtra(actionData.m_info.m_extra_name, actionData.m_info.m_extra_value);

				// A SecurityException from the broadcast is ignored, and true is still returned so
				// the long click counts as handled.
				try {
					context.sendBroadcast(intent);
				}
				catch (SecurityException e) {
				}
				return true;
			}
		});

		Button vButtonAdd = (Button) vFragment.findViewById(R.id.ButtonAdd);
		vButtonAdd.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses m_db from queryData, so it relies on the list having been loaded. With no
				// pallets a toast is shown; otherwise the host gets a blank action preset to the
				// current pallet, which is 0 in the all-actions view.
				int count = m_db.getPalletCount();
				if (count <= 0) {
					Context context = getActivity();
					m_toast = Toast.makeText(context, "Pallet is not exist.", Toast.LENGTH_SHORT);
					m_toast.show();
				}
				else {
					Action activity = (Action) getActivity();
					ActionData data = new ActionData();
					data.m_info = new ActionData.Info();
					data.m_info.m_pallet = m_pallet_time;
					activity.onActionAddClick(data);
				}
			}
		});

		// Runs before init below, so after recreation the restored flag and pallet let init reload
		// the list.
		if (savedInstanceState != null) {
			m_bInit = savedInstanceState.getBoolean(m_keyInit);
			m_pallet_time = savedInstanceState.getLong(m_keyPalletTime);
		}

		m_bCreated = true;
		init();

		return vFragment;
	}

	void init()
	{
		// Each break leaves early while either precondition is missing.
		do {
			if (!m_bInit)
				break;
			if (!m_bCreated)
				break;

			queryData(m_pallet_time);
		} while (false);
	}

	void queryData(long pallet_time)
	{
		Context context = getActivity();
		// This database stays open in m_db until closeDB, and requery and the Add button use it.
		m_db = new ActionDatabase(context);
		m_cursor = getCursorInfo(pallet_time);
		// Rows can be moved only within one pallet; at pallet 0 the list has no per-pallet order
		// to change.
		boolean bMoveAble = (pallet_time != 0);
		m_adapter = new ActionAdapter(context, m_cursor, bMoveAble);
		m_adapter.setOnItemMoveClickListener(m_listenerMove);
		m_holder.m_listView.setAdapter(m_adapter);

		if (pallet_time == 0) {
			m_holder.m_vPalletName.setVisibility(View.GONE);
		}
		else {
			PalletData palletData = m_db.getPalletData(pallet_time);
			m_holder.m_vPalletName.setText(palletData.m_info.m_name);
		}
	}

	/**
	 * Pallet 0 selects the unfiltered cursor; any other value selects that pallet's actions.
	 */
	Cursor getCursorInfo(long pallet_time)
	{
		Cursor cursor;
		if (pallet_time == 0)
			cursor = m_db.getActionCursor();
		else
			cursor = m_db.getActionCursor(pallet_time);
		return cursor;
	}

	void requery()
	{
		Cursor next = getCursorInfo(m_pallet_time);
		// The adapter gets the new cursor before the old one is closed, so it never holds a closed
		// cursor. Requires queryData to have run, since m_db and m_adapter come from it.
		m_adapter.changeCursor(next);
		if (m_cursor != null)
			m_cursor.close();
		m_cursor = next;

		if (m_pallet_time != 0) {
			PalletData palletData = m_db.getPalletData(m_pallet_time);
			// A non-zero pallet whose record is gone makes the host end the list.
			if (palletData == null) {
				Action activity = (Action) getActivity();
				activity.onActionListFinish();
			}
			else {
				m_holder.m_vPalletName.setText(palletData.m_info.m_name);
			}
		}
	}

	/**
	 * Each reference is nulled after closing, so a second call does nothing.
	 */
	void closeDB()
	{
		if (m_cursor != null) {
			m_cursor.close();
			m_cursor = null;
		}
		if (m_db != null) {
			m_db.close();
			m_db = null;
		}
	}

	@Override
	public void onDestroyView()
	{
		closeDB();
		super.onDestroyView();
	}

	/**
	 * Callbacks the host activity must implement; getActivity() is cast to this type without a
	 * check.
	 */
	interface Action
	{
		void onActionItemClick(ActionData data);

		void onActionAddClick(ActionData data);

		void onActionPalletClick(long pallet_time);

		void onActionListFinish();
	}

	/**
	 * Views found in onCreateView and later used by queryData and requery.
	 */
	static class ViewHolder
	{
		TextView m_vPalletName;
		ListView m_listView;
	}

	@Override
	public void onSaveInstanceState(Bundle out)
	{
		out.putBoolean(m_keyInit, m_bInit);
		out.putLong(m_keyPalletTime, m_pallet_time);
		super.onSaveInstanceState(out);
	}
}
