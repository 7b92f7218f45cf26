/*
 * Drives the screens that trade intents with other apps and handle icons, in a Robolectric
 * application whose database the PhoneTest helpers fill. The helpers open the action form from a
 * list, start whichever of the app's activities resolves an intent, read the bitmap a view shows,
 * write a blank PNG and store a file's bytes as an action's icon. Each test follows an intent from
 * its start, through the activity that answers it, to the result given back with receiveResult,
 * and checks the latest toast on each failure.
 */
package VelneLor.IntentPallet;

import static VelneLor.IntentPallet.PhoneTest.action;
import static VelneLor.IntentPallet.PhoneTest.actionList;
import static VelneLor.IntentPallet.PhoneTest.back;
import static VelneLor.IntentPallet.PhoneTest.child;
import static VelneLor.IntentPallet.PhoneTest.pallet;
import static VelneLor.IntentPallet.PhoneTest.row;
import static VelneLor.IntentPallet.PhoneTest.shown;
import static VelneLor.IntentPallet.PhoneTest.tap;
import static VelneLor.IntentPallet.PhoneTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import VelneLor.android.ImageLoader;

/** Intents traded with other apps, and the action's icon. */
@RunWith(RobolectricTestRunner.class)
public class IntentsTest
{
	final Application app = RuntimeEnvironment.getApplication();

	/** the action form as the action list opens it */
	Activity form()
	{
		// The form is opened from pallet 5's list, so that pallet exists in every test that uses
		// the form.
		Activity list = actionList(pallet(5, "Home"));
		list.findViewById(R.id.ButtonAdd).performClick();
		return child(list, AddActionActivity.class);
	}

	/** the app's own activity that answers intent, started with it as another app would */
	Activity answer(Intent intent) throws Exception
	{
		// resolveActivity matches the intent against the app's manifest, and the resolved class is
		// then built by name, so the test fails if no activity of this app answers.
		intent.setComponent(app.getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName());
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	/** the bitmap that a row or form shows in its ImageViewIcon */
	static Bitmap icon(View view)
	{
		// The casts throw unless the icon view holds a BitmapDrawable; its bitmap may still be
		// null, as it is for a row with no icon.
		return ((BitmapDrawable) ((ImageView) view.findViewById(R.id.ImageViewIcon)).getDrawable()).getBitmap();
	}

	File png(int width, int height) throws Exception
	{
		// Every call writes the same file name, so each picture replaces the last one; the image
		// is all black at the given size.
		File file = new File(app.getCacheDir(), "picked.png");
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	/** stores a picture file's bytes as the icon of the action keyed time */
	static void storeIcon(long time, File png) throws Exception
	{
		ActionDatabase db = PhoneTest.db();
		ChangeActionData icon = new ChangeActionData();
		// Old and new are the same row object, so the change keeps the key and alters only the
		// icon, which becomes the file's raw bytes, not a scaled copy.
		icon.m_infoOld = icon.m_infoNew = db.getAction(time);
		icon.m_infoNew.m_icon = java.nio.file.Files.readAllBytes(png.toPath());
		db.changeAction(icon);
		db.close();
	}

	@Test
	public void actionButtonPicksAPalletIntent() throws Exception
	{
		pallet(6, "Work's");
		Activity form = form();
		form.findViewById(R.id.ButtonAction).performClick();
		Intent chooser = shadowOf(form).peekNextStartedActivityForResult().intent;
		Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("VelneLor.intent.action.PICK_RECEIVE_INTENT", pick.getAction());
		assertEquals("intent/broadcast", pick.getType());

		// the chooser hands the intent to this app's answer
		Activity receive = answer(pick);
		assertEquals(PickReceiveIntentActivity.class, receive.getClass());
		tap(receive, 0);
		Activity pallets = child(receive, PickPalletActivity.class);
		// Row 1 of the pallet list is Work's, which comes after the Home pallet that form()
		// created.
		tap(pallets, 1);
		back(receive, pallets);
		assertTrue(receive.isFinishing());
		// The receiver's result reaches the form as the chooser's result; the picked pallet's name
		// arrives apostrophe and all.
		shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, shadowOf(receive).getResultIntent());
		assertEquals("VelneLor.intent.action.SHOW_INTENT_PALLET", text(form, R.id.EditTextAction));
		assertEquals("pallet", text(form, R.id.EditTextExtraName));
		assertEquals("Work's", text(form, R.id.EditTextExtraValue));

		// With activity checking on, starting an intent that nothing resolves throws, and the form
		// must catch that and show a toast instead.
		shadowOf(app).checkActivities(true);
		form.findViewById(R.id.ButtonAction).performClick();
		assertEquals(app.getString(R.string.message_activity_not_found), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void iconButtonLoadsStoresAndShowsAnIcon() throws Exception
	{
		int width = app.getResources().getDimensionPixelSize(R.dimen.icon_width);
		Activity form = form();
		form.findViewById(R.id.ButtonIcon).performClick();
		Intent pick = shadowOf(form).peekNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A 3:2 picture wider than the icon must be shown as a width-by-width square, so the form
		// scales and crops it before showing it.
		File file = png(width * 3, width * 2);
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Bitmap shown = icon(form.getWindow().getDecorView());
		assertEquals(width, shown.getWidth());
		assertEquals(width, shown.getHeight());

		PhoneTest.type(form, R.id.EditTextAction, "A");
		form.findViewById(R.id.ButtonAdd).performClick();
		Activity list = actionList(5);
		byte[] icon = PhoneTest.stored(list, 0).m_icon;
		// The stored bytes begin with the PNG signature, so the form stores an encoded image
		// rather than raw pixels.
		assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(icon, 4));
		assertNotNull(icon(row(list, 0)));

		// a picked file that is gone
		file.delete();
		// A second result whose file has been deleted must show the load-error toast instead of
		// crashing.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(app.getString(R.string.message_load_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickedIconOutlivesRecreationAndALoadError() throws Exception
	{
		int width = app.getResources().getDimensionPixelSize(R.dimen.icon_width);
		action(1, pallet(5, "Home"), "a", "A");
		// The stored 60x30 icon is replaced by the 90x90 pick below; only the pick should reach
		// the database.
		storeIcon(1, png(60, 30));
		Activity list = actionList(5);
		tap(list, 0);
		ActivityController<ChangeActionActivity> change = Robolectric.buildActivity(ChangeActionActivity.class, shadowOf(list).peekNextStartedActivityForResult().intent).setup();
		change.get().findViewById(R.id.ButtonIcon).performClick();
		Intent pick = shadowOf(change.get()).peekNextStartedActivityForResult().intent;
		File file = png(90, 90);
		shadowOf(change.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

		// Recreation must keep the picked icon even though it has not been saved yet.
		change.recreate();
		assertEquals(width, icon(change.get().getWindow().getDecorView()).getWidth());
		file.delete();
		// A failed load after that leaves the earlier pick in place, and ButtonChange then stores
		// it at icon width.
		shadowOf(change.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		assertEquals(app.getString(R.string.message_load_error), ShadowToast.getTextOfLatestToast());
		change.get().findViewById(R.id.ButtonChange).performClick();
		byte[] stored = PhoneTest.db().getAction(1).m_icon;
		assertEquals(width, android.graphics.BitmapFactory.decodeByteArray(stored, 0, stored.length).getWidth());
	}

	@Test
	public void showPalletBroadcastListsAndSendsItsActions() throws Exception
	{
		action(1, pallet(5, "Home"), "Call", "A");
		action(2, 5, "", "B");
		action(3, pallet(6, "Work"), "Other", "C");
		storeIcon(1, png(60, 30));
		// A broadcast with no pallet extra starts nothing; idle() is needed so the main looper
		// delivers the broadcast.
		app.sendBroadcast(new Intent("VelneLor.intent.action.SHOW_INTENT_PALLET"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());

		app.sendBroadcast(new Intent("VelneLor.intent.action.SHOW_INTENT_PALLET").putExtra("pallet", "Home"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedActivity();
		assertEquals(SendActionListActivity.class.getName(), start.getComponent().getClassName());
		Activity send = Robolectric.buildActivity(SendActionListActivity.class, start).setup().get();
		// Action 2 has an empty name, so its row shows its action text, B, instead.
		assertEquals(List.of("Call", "B"), shown(send, R.id.TextViewMessage));
		assertNotNull(icon(row(send, 0)));
		assertNull(icon(row(send, 1)));
		// the row's own key, not its pallet's
		assertEquals(2, ((SendActionAdapter) PhoneTest.list(send).getAdapter()).getActionData(1).m_info.m_time);

		// Tapping sends the row's action as a broadcast with its extra, then closes the list.
		tap(send, 1);
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		assertEquals("B", last.getAction());
		assertEquals("v2", last.getStringExtra("k2"));
		assertTrue(send.isFinishing());
	}

	@Test
	public void pickSendIntentOffersEachActionOnce() throws Exception
	{
		long home = pallet(5, "Home");
		action(1, home, "a", "A");
		action(2, home, "b", "A");
		action(3, home, "c", "C");
		Activity pick = answer(new Intent("VelneLor.intent.action.PICK_SEND_INTENT").setType("intent/broadcast"));
		assertEquals(PickSendIntentActivity.class, pick.getClass());
		// The pick list shows each distinct action text once, so A appears only once and C is row
		// 1.
		assertEquals(List.of("A", "C"), shown(pick, R.id.TextViewMessage));
		tap(pick, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
		assertEquals("C", shadowOf(pick).getResultIntent().getAction());
		assertEquals("intent/broadcast", shadowOf(pick).getResultIntent().getType());
	}

	@Test
	public void loadImageSubsamplesAndCropsTheCentre() throws Exception
	{
		// 3000x1000 into 100x50: sampled by 16 (the power of two not above min(30, 20)) to 187x62,
		// then the centred 124x62 fills all of it
		Bitmap b = ImageLoader.loadImage(app, Uri.fromFile(png(3000, 1000)), 100, 50);
		assertEquals(100, b.getWidth());
		assertEquals(50, b.getHeight());
		String drawn = shadowOf(b).getDescription();
		// The left edge 31 is (187 - 124) / 2 rounded down; 124 is the height 62 widened to the
		// requested 2:1 shape.
		assertTrue(drawn, drawn.contains("inSampleSize=16 at (0,0) with height=50 and width=100 taken from Rect(31, 0 - 155, 62)"));
		// smaller than asked: not sampled, the centred square of it
		drawn = shadowOf(ImageLoader.loadImage(app, Uri.fromFile(png(30, 60)), 100, 100)).getDescription();
		// The 30x60 source stays 30 wide, so the square is 30 by 30, starting (60 - 30) / 2 = 15
		// rows down.
		assertTrue(drawn, drawn.contains("Bitmap at (0,0) with height=100 and width=100 taken from Rect(0, 15 - 30, 45)"));
	}
}
