/*
 * Tests the phone-sized screens for pallets and actions, and supplies the helpers that the other
 * test classes share. Rows are written straight through ActionDatabase, with each helper opening
 * and closing its own instance. Activities are built from the intent a parent started for a
 * result, and back() delivers a child's result to its parent, so the two run in the order the
 * system would use. The list helpers find the screen's ListView and build each row afresh through
 * its adapter, so tests can read texts and tap rows without a real layout pass.
 */
package VelneLor.IntentPallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pallets and actions on a phone screen, through the list, form and change activities. */
@RunWith(RobolectricTestRunner.class)
public class PhoneTest
{
	static ActionDatabase db()
	{
		// Each call opens a new instance, which the caller closes when done.
		return new ActionDatabase(RuntimeEnvironment.getApplication());
	}

	static long pallet(long time, String name)
	{
		PalletData.Info info = new PalletData.Info();
		info.m_time = time;
		info.m_name = name;
		ActionDatabase db = db();
		db.addPallet(info);
		db.close();
		// Returns the key so that a call can feed action() directly.
		return time;
	}

	static void action(long time, long pallet, String name, String action)
	{
		ActionData.Info info = new ActionData.Info();
		info.m_time = time;
		info.m_pallet = pallet;
		info.m_name = name;
		info.m_action = action;
		// Extras are named after the key, k1 and v1 for action 1, and the change and send tests
		// check those names.
		info.m_extra_name = "k" + time;
		info.m_extra_value = "v" + time;
		ActionDatabase db = db();
		db.addAction(info);
		db.close();
	}

	/** the activity that parent started for a result, created from that intent */
	static <T extends Activity> T child(Activity parent, Class<T> cls)
	{
		// Peeking leaves the request queued, so back() can later take the same request and answer
		// it.
		Intent intent = shadowOf(parent).peekNextStartedActivityForResult().intent;
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** hands child's result back to parent, as the system does when child finishes */
	static void back(Activity parent, Activity child)
	{
		assertTrue(child.isFinishing());
		// Consumes the parent's next pending request, the one child() peeked, so each child is
		// answered only once.
		Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
		shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	static void type(Activity a, int id, String text)
	{
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id)
	{
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** the list in root: an action or pallet list, or a pick or send list */
	static ListView list(View root)
	{
		View list = root.findViewById(R.id.ListViewAction);
		// ListViewAction is tried first; a screen without it must have a ListViewList.
		return (ListView) (list != null ? list : root.findViewById(R.id.ListViewList));
	}

	static ListView list(Activity a)
	{
		return list(a.getWindow().getDecorView());
	}

	static List<String> shown(View root, int textId)
	{
		ListView list = list(root);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
		return texts;
	}

	static List<String> shown(Activity a, int textId)
	{
		return shown(a.getWindow().getDecorView(), textId);
	}

	/** the stored action behind a row of an action list */
	static ActionData.Info stored(Activity a, int position)
	{
		return ((ActionAdapter) list(a).getAdapter()).getActionData(position).m_info;
	}

	static View row(Activity a, int position)
	{
		return list(a).getAdapter().getView(position, null, list(a));
	}

	static void tap(View root, int position)
	{
		// No row view is passed and the id is 0, so the activity's click handler must work from
		// the position alone.
		list(root).performItemClick(null, position, 0);
	}

	static void tap(Activity a, int position)
	{
		tap(a.getWindow().getDecorView(), position);
	}

	static ActionListActivity actionList(long palletTime)
	{
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActionListActivity.class);
		// Pallet time 0 opens the list of all actions, which hides the arrow buttons and refuses
		// to add while no pallet is stored.
		intent.putExtra(ActionListActivity.m_keyExtra_PalletTime, palletTime);
		return Robolectric.buildActivity(ActionListActivity.class, intent).setup().get();
	}

	@Test
	public void addPallet()
	{
		Activity list = Robolectric.setupActivity(PalletListActivity.class);
		// The apostrophe checks that a quote reaches the database and comes back intact.
		for (String name : new String[] {"Home", "it's"}) {
			list.findViewById(R.id.ButtonAdd).performClick();
			Activity add = child(list, AddPalletActivity.class);
			type(add, R.id.EditTextName, name);
			add.findViewById(R.id.ButtonAdd).performClick();
			assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
			back(list, add);
		}
		assertEquals(List.of("Home", "it's"), shown(list, R.id.TextViewName));
	}

	@Test
	public void renameAndDeletePallet()
	{
		long home = pallet(5, "Home");
		action(1, home, "a", "A");
		Activity pallets = Robolectric.setupActivity(PalletListActivity.class);
		tap(pallets, 0);
		Activity actions = child(pallets, ActionListActivity.class);
		// Tapping a pallet row opens its action list, headed by the pallet's name.
		assertEquals("Home", text(actions, R.id.TextViewPalletName));

		actions.findViewById(R.id.TextViewPalletName).performClick();
		Activity change = child(actions, ChangePalletActivity.class);
		assertEquals("Home", text(change, R.id.EditTextName));
		type(change, R.id.EditTextName, "Work's");
		change.findViewById(R.id.ButtonChange).performClick();
		back(actions, change);
		assertEquals("Work's", text(actions, R.id.TextViewPalletName));
		assertFalse(actions.isFinishing());

		actions.findViewById(R.id.TextViewPalletName).performClick();
		Activity delete = child(actions, ChangePalletActivity.class);
		delete.findViewById(R.id.ButtonDelete).performClick();
		back(actions, delete);
		// Deleting the pallet closes its action list and removes the pallet's actions with it.
		assertTrue(actions.isFinishing());
		assertNull(db().getPalletData(home));
		assertEquals(0, db().getActionCursor(home).getCount());
		back(pallets, actions);
		assertEquals(List.of(), shown(pallets, R.id.TextViewName));
	}

	@Test
	public void addAction()
	{
		Activity list = actionList(0);
		list.findViewById(R.id.ButtonAdd).performClick();
		assertEquals("Pallet is not exist.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(list).peekNextStartedActivityForResult());

		pallet(5, "Home");
		long work = pallet(6, "Work");
		for (String name : new String[] {"Call", ""}) {
			list.findViewById(R.id.ButtonAdd).performClick();
			Activity add = child(list, AddActionActivity.class);
			((android.widget.Spinner) add.findViewById(R.id.SpinnerPallet)).setSelection(1);
			type(add, R.id.EditTextName, name);
			type(add, R.id.EditTextAction, "act." + name);
			type(add, R.id.EditTextExtraName, "key");
			type(add, R.id.EditTextExtraValue, "value");
			add.findViewById(R.id.ButtonAdd).performClick();
			back(list, add);
		}
		// The row with an empty name shows its action text instead.
		assertEquals(List.of("Call", "act."), shown(list, R.id.TextViewMessage));
		ActionData.Info stored = stored(list, 0);
		assertEquals(work, stored.m_pallet);
		assertEquals("key", stored.m_extra_name);
		assertEquals("value", stored.m_extra_value);
	}

	@Test
	public void actionWithoutPalletIsNotStored()
	{
		pallet(5, "Home");
		// Pallet 99 does not exist, so the action's pallet spinner has no match.
		action(1, 99, "lost", "A");
		Activity list = actionList(0);
		tap(list, 0);
		Activity change = child(list, ChangeActionActivity.class);
		assertEquals("[Not Selected]", ((TextView) ((android.widget.Spinner) change.findViewById(R.id.SpinnerPallet)).getSelectedView()).getText().toString());
		type(change, R.id.EditTextName, "found");
		change.findViewById(R.id.ButtonChange).performClick();
		// Saving is refused while no pallet is selected: the form stays open and the stored name
		// is unchanged.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_pallet_not_selected), ShadowToast.getTextOfLatestToast());
		assertFalse(change.isFinishing());
		assertEquals("lost", db().getAction(1).m_name);
	}

	@Test
	public void changeAndDeleteAction()
	{
		long home = pallet(5, "Home");
		action(1, home, "a", "A");
		Activity list = actionList(home);
		tap(list, 0);
		Activity change = child(list, ChangeActionActivity.class);
		assertEquals("a", text(change, R.id.EditTextName));
		assertEquals("A", text(change, R.id.EditTextAction));
		assertEquals("k1", text(change, R.id.EditTextExtraName));
		assertEquals("v1", text(change, R.id.EditTextExtraValue));
		type(change, R.id.EditTextName, "b");
		change.findViewById(R.id.ButtonChange).performClick();
		back(list, change);
		assertEquals(List.of("b"), shown(list, R.id.TextViewMessage));

		tap(list, 0);
		Activity delete = child(list, ChangeActionActivity.class);
		delete.findViewById(R.id.ButtonDelete).performClick();
		back(list, delete);
		assertEquals(List.of(), shown(list, R.id.TextViewMessage));
		assertNull(db().getAction(1));
	}

	@Test
	public void arrowsSwapNeighboursAndWrap()
	{
		long home = pallet(5, "Home");
		action(1, home, "a", "A");
		action(2, home, "b", "B");
		action(3, home, "c", "C");
		Activity list = actionList(home);
		// The arrows swap a row with its neighbour, and at either end they swap it with the row at
		// the other end: Up on the first of a, b, c gives c, b, a, not the rotation b, c, a.
		row(list, 0).findViewById(R.id.ButtonUp).performClick();
		assertEquals(List.of("c", "b", "a"), shown(list, R.id.TextViewMessage));
		row(list, 2).findViewById(R.id.ButtonDown).performClick();
		assertEquals(List.of("a", "b", "c"), shown(list, R.id.TextViewMessage));
		row(list, 1).findViewById(R.id.ButtonUp).performClick();
		assertEquals(List.of("b", "a", "c"), shown(list, R.id.TextViewMessage));
		// Down on row 1 of b, a, c swaps a and c, giving b, c, a.
		row(list, 1).findViewById(R.id.ButtonDown).performClick();
		assertEquals(List.of("b", "c", "a"), shown(list, R.id.TextViewMessage));

		Activity all = actionList(0);
		assertEquals(View.GONE, row(all, 0).findViewById(R.id.ButtonUp).getVisibility());
		assertEquals(View.GONE, row(all, 0).findViewById(R.id.ButtonDown).getVisibility());
	}

	@Test
	public void longClickSendsTheAction()
	{
		action(1, pallet(5, "Home"), "a", "my.ACTION");
		Activity list = actionList(0);
		ListView view = list(list);
		// A long click must send the stored action, with its extra k1 set to v1, as exactly one
		// broadcast.
		view.getOnItemLongClickListener().onItemLongClick(view, null, 0, 0);
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(1, sent.size());
		assertEquals("my.ACTION", sent.get(0).getAction());
		assertEquals("v1", sent.get(0).getStringExtra("k1"));
	}
}
