package VelneLor.IntentPallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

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
