/*
 * Wraps a PalletInfoFragment, filled from the intent's PalletData, and an Add button; a completed
 * add returns RESULT_OK and closes the activity.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;

public class AddPalletActivity extends AbsPalletActivity
	implements AddPalletFragment.Action
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_pallet_activity);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			PalletData data = intent.getParcelableExtra(m_keyExtra_Data);
			PalletInfoFragment vFragmentInfo = (PalletInfoFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentPalletInfo);
			vFragmentInfo.setInit(data);
		}
	}

	@Override
	public void onActionAdd()
	{
		setResult(RESULT_OK);
		finish();
	}
}
