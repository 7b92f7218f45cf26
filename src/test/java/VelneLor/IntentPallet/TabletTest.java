/*
 * Robolectric tests drive the two-pane screens under the "large" qualifier, so list, info and
 * button panes are present in one activity at once. Each step clicks or taps inside a pane by id,
 * then idles the main looper so the fragment transactions it queues finish before anything is
 * asserted. After every add, change or delete, both the info and button containers are checked to
 * be empty, then the list is read back.
 */
package VelneLor.IntentPallet;

import static VelneLor.IntentPallet.PhoneTest.action;
import static VelneLor.IntentPallet.PhoneTest.pallet;
import static VelneLor.IntentPallet.PhoneTest.shown;
import static VelneLor.IntentPallet.PhoneTest.tap;
import static VelneLor.IntentPallet.PhoneTest.text;
import static VelneLor.IntentPallet.PhoneTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The two-pane screens that Main opens on a large screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class TabletTest
{
	static View pane(Activity a, int id)
	{
		return a.findViewById(id);
	}

	/** clicks a button of a pane, and lets the fragment transactions run */
	static void click(Activity a, int paneId, int buttonId)
	{
		pane(a, paneId).findViewById(buttonId).performClick();
		// Without draining the main looper, queued fragment commits would not have run yet, and
		// the next lookup would see the old panes.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapRow(Activity a, int paneId, int position)
	{
		tap(pane(a, paneId), position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A form counts as closed only when its info and button containers both have zero children, so
	 * a leftover button bar also fails the check.
	 */
	static void assertClosed(Activity a, int infoId, int buttonId)
	{
		assertEquals(0, ((ViewGroup) pane(a, infoId)).getChildCount());
		assertEquals(0, ((ViewGroup) pane(a, buttonId)).getChildCount());
	}

	@Test
	public void actionInfos()
	{
		// Seeds one row before the activity starts, so the list pane already holds it at position
		// 0 and its edit field reads back "a".
		action(1, pallet(5, "Home"), "a", "A");
		Activity a = Robolectric.setupActivity(ActionInfosActivity.class);
		tapRow(a, R.id.FragmentActionList, 0);
		assertEquals("a", text(a, R.id.EditTextName));
		type(a, R.id.EditTextName, "b");
		click(a, R.id.LayoutActionButton, R.id.ButtonChange);
		assertClosed(a, R.id.LayoutActionInfo, R.id.LayoutActionButton);
		assertEquals(List.of("b"), shown(a, R.id.TextViewMessage));

		// Tapping the renamed row again reopens the form on the same entry, which is then deleted,
		// leaving the list empty.
		tapRow(a, R.id.FragmentActionList, 0);
		click(a, R.id.LayoutActionButton, R.id.ButtonDelete);
		assertClosed(a, R.id.LayoutActionInfo, R.id.LayoutActionButton);
		assertEquals(List.of(), shown(a, R.id.TextViewMessage));

		// The list pane's own Add button opens a blank form, so the name field starts as an empty
		// string.
		click(a, R.id.FragmentActionList, R.id.ButtonAdd);
		assertEquals("", text(a, R.id.EditTextName));
		type(a, R.id.EditTextName, "c");
		click(a, R.id.LayoutActionButton, R.id.ButtonAdd);
		assertClosed(a, R.id.LayoutActionInfo, R.id.LayoutActionButton);
		assertEquals(List.of("c"), shown(a, R.id.TextViewMessage));
	}

	@Test
	public void palletInfos()
	{
		Activity a = Robolectric.setupActivity(PalletInfosActivity.class);
		click(a, R.id.FragmentPalletList, R.id.ButtonAdd);
		type(a, R.id.EditTextName, "Home");
		click(a, R.id.LayoutXButton, R.id.ButtonAdd);
		assertClosed(a, R.id.LayoutXInfo, R.id.LayoutXButton);
		assertEquals(List.of("Home"), shown(pane(a, R.id.FragmentPalletList), R.id.TextViewName));

		tapRow(a, R.id.FragmentPalletList, 0);
		assertEquals("Home", text(a, R.id.TextViewPalletName));
		click(a, R.id.LayoutActionList, R.id.ButtonAdd);
		type(a, R.id.EditTextName, "a");
		click(a, R.id.LayoutXButton, R.id.ButtonAdd);
		assertClosed(a, R.id.LayoutXInfo, R.id.LayoutXButton);
		assertEquals(List.of("a"), shown(pane(a, R.id.LayoutActionList), R.id.TextViewMessage));

		tapRow(a, R.id.LayoutActionList, 0);
		type(a, R.id.EditTextName, "b");
		click(a, R.id.LayoutXButton, R.id.ButtonChange);
		assertClosed(a, R.id.LayoutXInfo, R.id.LayoutXButton);
		assertEquals(List.of("b"), shown(pane(a, R.id.LayoutActionList), R.id.TextViewMessage));

		// Tapping the pallet title in the action pane opens that pallet's form prefilled with its
		// current name.
		click(a, R.id.LayoutActionList, R.id.TextViewPalletName);
		assertEquals("Home", text(a, R.id.EditTextName));
		type(a, R.id.EditTextName, "Work");
		click(a, R.id.LayoutXButton, R.id.ButtonChange);
		assertClosed(a, R.id.LayoutXInfo, R.id.LayoutXButton);
		assertEquals(List.of("Work"), shown(pane(a, R.id.FragmentPalletList), R.id.TextViewName));
		// The rename must reach both the pallet list and the title above the action list.
		assertEquals("Work", text(a, R.id.TextViewPalletName));

		click(a, R.id.LayoutActionList, R.id.TextViewPalletName);
		click(a, R.id.LayoutXButton, R.id.ButtonDelete);
		assertClosed(a, R.id.LayoutXInfo, R.id.LayoutXButton);
		// Deleting the open pallet clears the whole action pane, not just its rows.
		assertEquals(0, ((ViewGroup) pane(a, R.id.LayoutActionList)).getChildCount());
		assertEquals(List.of(), shown(pane(a, R.id.FragmentPalletList), R.id.TextViewName));
	}
}
