/*
 * Phone screen for editing one pallet. It hands the PalletData from its launching intent to the
 * layout's info fragment. When the button fragment reports a change or a delete, it returns
 * RESULT_OK and closes, so the caller can refresh.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;

public class ChangePalletActivity extends AbsPalletActivity implements ChangePalletFragment.Action
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		setContentView( R.layout.change_pallet_activity );
		// Runs only on a fresh start; after recreation the info fragment restores its own data
		// from saved state.
		if( savedInstanceState == null )
		{
			Intent intent = getIntent();
			PalletData data = intent.getParcelableExtra( AbsPalletActivity.m_keyExtra_Data );

			PalletInfoFragment fragment = (PalletInfoFragment)getSupportFragmentManager().findFragmentById( R.id.FragmentPalletInfo );
			fragment.setInit( data );
		}
	}

	@Override
	public void onActionChange()
	{
		setResult( RESULT_OK );
		finish();
	}

	@Override
	public void onActionDelete()
	{
		setResult( RESULT_OK );
		finish();
	}

}
