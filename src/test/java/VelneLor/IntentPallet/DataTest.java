/*
 * Checks the data layer without any screens. A hand-built version-1 database is opened through
 * ActionDatabase and must come out upgraded with its rows intact. A lookup by pallet name must
 * join actions to pallets. A missing backup file must back up but not restore. Both Parcelable
 * types must survive an Intent that is marshalled and read back.
 */
package VelneLor.IntentPallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import VelneLor.android.BackupAbleFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: the database's upgrade and queries, and the data as intent extras. */
@RunWith(RobolectricTestRunner.class)
public class DataTest
{
	@Test
	public void upgradeFromVersion1KeepsRows()
	{
		Context context = RuntimeEnvironment.getApplication();
		// openOrCreateDatabase does not create the databases folder, so the folder is made first
		// for the hand-built file.
		context.getDatabasePath(ActionDatabase.m_filename).getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(ActionDatabase.m_filename), null);
		// The version-1 action table has no name or icon column; the upgrade must add them, giving
		// old rows an empty name and a null icon.
		old.execSQL("create table action (time integer, pallet integer, action text, extra_name text, extra_value text, primary key(time))");
		old.execSQL("create table pallet (time integer, name text, primary key (time))");
		old.execSQL("insert into pallet values (5, 'Home')");
		old.execSQL("insert into action values (1, 5, 'A', 'k', 'v')");
		old.setVersion(1);
		old.close();

		ActionDatabase db = new ActionDatabase(context);
		ActionData.Info info = db.getAction(1);
		assertEquals(5, info.m_pallet);
		assertEquals("A", info.m_action);
		assertEquals("v", info.m_extra_value);
		assertEquals("", info.m_name);
		assertNull(info.m_icon);
		assertEquals("Home", db.getPalletData(5).m_info.m_name);
		// Two indexes must exist after the upgrade, and ordered by name the action-pallet one
		// comes first.
		Cursor c = db.getReadableDatabase().rawQuery("select name from sqlite_master where type = 'index' order by name", null);
		assertEquals(2, c.getCount());
		c.moveToFirst();
		assertEquals("index_action_pallet", c.getString(0));
		c.close();
		assertEquals(4, db.getReadableDatabase().getVersion());
		db.close();
	}

	@Test
	public void actionCursorByPalletNameGivesTheActionsOwnName()
	{
		PhoneTest.action(1, PhoneTest.pallet(5, "Home"), "Call", "A");
		PhoneTest.action(2, PhoneTest.pallet(6, "Work"), "Other", "B");
		Cursor c = PhoneTest.db().getActionCursor("Home");
		assertEquals(1, c.getCount());
		c.moveToFirst();
		// The name column must be the action's own name, not the name of the pallet it was looked
		// up by.
		assertEquals("Call", c.getString(c.getColumnIndex("name")));
		assertEquals("A", c.getString(c.getColumnIndex("action")));
		c.close();
	}

	@Test
	public void missingFileBacksUpButDoesNotRestore()
	{
		BackupAbleFile file = new BackupAbleFile(RuntimeEnvironment.getApplication(), "missing.txt");
		assertTrue(file.backup("Test"));
		assertFalse(file.restore("Test"));
	}

	static Parcel marshalled(Intent intent)
	{
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinding to position 0 makes the creator read from the start; without it, reading would
		// begin at the end of what was written.
		parcel.setDataPosition(0);
		return parcel;
	}

	@Test
	public void dataSurvivesParcelAsExtras()
	{
		ActionData action = new ActionData();
		action.m_info = new ActionData.Info();
		action.m_info.m_time = 7;
		action.m_info.m_pallet = 5;
		action.m_info.m_name = "it's";
		action.m_info.m_action = "A";
		action.m_info.m_extra_name = "k";
		// A null text and an apostrophe in the name check that both come back unchanged after the
		// round trip.
		action.m_info.m_extra_value = null;
		action.m_info.m_icon = new byte[] {1, 2, 3};
		PalletData pallet = new PalletData();
		pallet.m_info = new PalletData.Info();
		pallet.m_info.m_time = 5;
		pallet.m_info.m_name = "Home";
		Intent intent = new Intent().putExtra("action", action).putExtra("pallet", pallet);

		Intent back = Intent.CREATOR.createFromParcel(marshalled(intent));
		// The unmarshalled extras need this class loader to find the app's CREATOR fields when the
		// Bundle is unparcelled on first access.
		back.setExtrasClassLoader(ActionData.class.getClassLoader());
		ActionData.Info a = ((ActionData) back.getParcelableExtra("action")).m_info;
		assertEquals(7, a.m_time);
		assertEquals(5, a.m_pallet);
		assertEquals("it's", a.m_name);
		assertEquals("A", a.m_action);
		assertEquals("k", a.m_extra_name);
		assertNull(a.m_extra_value);
		assertArrayEquals(new byte[] {1, 2, 3}, a.m_icon);
		PalletData.Info p = ((PalletData) back.getParcelableExtra("pallet")).m_info;
		assertEquals(5, p.m_time);
		assertEquals("Home", p.m_name);
	}
}
