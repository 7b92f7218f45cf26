/*
 * Exercises the main screen and the maintenance jobs. The main buttons must open the phone lists
 * or, on a large screen, the tablet info screens. Backup and restore run on a worker thread behind
 * a progress dialog, and runJob waits that dialog out. Every layout in R.layout must inflate.
 * opened() clicks a button and takes the activity it started off the queue, so each call sees only
 * its own start.
 */
package VelneLor.IntentPallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest
{
	static String opened(Activity main, int button)
	{
		main.findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void phoneButtonsOpenListsAndMaintenance()
	{
		// With activity checking on, any start that nothing resolves throws, so the information
		// link would crash here unless the click catches it.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Activity main = Robolectric.setupActivity(Main.class);
		assertEquals(ActionListActivity.class.getName(), opened(main, R.id.ButtonAction));
		assertEquals(PalletListActivity.class.getName(), opened(main, R.id.ButtonPallet));
		assertEquals(MaintenanceActivity.class.getName(), opened(main, R.id.ButtonMaintenance));
		// no browser here: the link is dropped without a crash
		main.findViewById(R.id.ButtonInformation).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "large")
	public void tabletButtonsOpenInfos()
	{
		Activity main = Robolectric.setupActivity(Main.class);
		assertEquals(ActionInfosActivity.class.getName(), opened(main, R.id.ButtonAction));
		assertEquals(PalletInfosActivity.class.getName(), opened(main, R.id.ButtonPallet));
	}

	/** clicks a Maintenance button and waits until its thread hands the progress dialog's removal to the UI thread */
	static void runJob(Activity maintenance, int button) throws Exception
	{
		maintenance.findViewById(button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ProgressDialog && dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// Sleeps in 50 ms steps, up to about 5 seconds, until the worker thread posts work to the
		// main looper.
		for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(50);
		// the worker thread leaves the dialog alone
		assertNotNull(shadowOf(maintenance).getDialogById(MaintenanceActivity.m_idDialog));
		// Running the posted work is what dismisses the dialog.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(maintenance).getDialogById(MaintenanceActivity.m_idDialog));
	}

	@Test
	public void backupAndRestore() throws Exception
	{
		Activity main = Robolectric.setupActivity(Main.class);
		main.findViewById(R.id.ButtonMaintenance).performClick();
		Activity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		runJob(maintenance, R.id.ButtonRestore);
		// Restoring before any backup exists fails with the Error toast.
		assertEquals("Error", ShadowToast.getTextOfLatestToast());

		PhoneTest.action(1, PhoneTest.pallet(5, "Home"), "a", "A");
		runJob(maintenance, R.id.ButtonBackup);
		File backup = new File(Environment.getExternalStorageDirectory(), "Backup/IntentPallet/ActionData.db");
		assertTrue(backup.length() > 0);

		ActionDatabase db = PhoneTest.db();
		db.deletePallet(5);
		db.close();
		PhoneTest.pallet(6, "Work");
		// The restore must bring back exactly the backed-up state: Home and its action return, and
		// Work, added after the backup, is gone.
		runJob(maintenance, R.id.ButtonRestore);
		Activity pallets = Robolectric.setupActivity(PalletListActivity.class);
		assertEquals(List.of("Home"), PhoneTest.shown(pallets, R.id.TextViewName));
		assertEquals(List.of("a"), PhoneTest.shown(PhoneTest.actionList(5), R.id.TextViewMessage));
	}

	@Test
	public void everyLayoutInflates() throws Exception
	{
		// a fresh host each, as a layout's fragment ids may stand in another layout too
		for (Field f : R.layout.class.getFields()) {
			LayoutInflater inflater = Robolectric.setupActivity(FragmentActivity.class).getLayoutInflater();
			assertNotNull(f.getName(), inflater.inflate(f.getInt(null), null));
		}
	}
}
