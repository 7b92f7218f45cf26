/*
 * Launcher menu with four buttons. Actions and pallets each open a two-pane activity on tablets
 * and a list activity otherwise. Maintenance opens the backup and restore screen, and information
 * opens a web page in a browser.
 */
package VelneLor.IntentPallet;

import VelneLor.android.Tablet;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class Main extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView( R.layout.main );

		Button buttonAction = (Button)findViewById( R.id.ButtonAction );
		buttonAction.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				Intent intent = new Intent();
				// Tablet.isTablet chooses between the tablet and the phone variant of the action
				// screens.
				if( Tablet.isTablet( Main.this ) )
					intent.setClass( Main.this, ActionInfosActivity.class );
				else
					intent.setClass( Main.this, ActionListActivity.class );
				startActivity( intent );
			}
		});

		Button buttonPallet = (Button)findViewById( R.id.ButtonPallet );
		buttonPallet.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				Intent intent = new Intent();
				// Same split for pallets: PalletInfosActivity hosts the list and the detail panes
				// in one screen, while PalletListActivity opens a separate activity for each step.
				if( Tablet.isTablet( Main.this ) )
					intent.setClass( Main.this, PalletInfosActivity.class );
				else
					intent.setClass( Main.this, PalletListActivity.class );
				startActivity( intent );
			}
		});

		Button buttonMaintenance = (Button)findViewById( R.id.ButtonMaintenance );
		buttonMaintenance.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				Intent intent = new Intent();
				intent.setClass( Main.this, MaintenanceActivity.class );
				startActivity( intent );
			}
		});

		Button buttonInformation = (Button)findViewById( R.id.ButtonInformation );
		buttonInformation.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				Intent intent = new Intent();
				intent.setAction( Intent.ACTION_VIEW );
				intent.addCategory( Intent.CATEGORY_BROWSABLE );
				Uri uri = Uri.parse( "http://www.maker.example/android/IntentToIntent/" );
				intent.setData( uri );
				// If no installed app can handle the view intent, the exception is swallowed and
				// the tap does nothing.
				try
				{
					startActivity( intent );
				}
				catch( ActivityNotFoundException e )
				{
				}
			}
		});
	}
}
