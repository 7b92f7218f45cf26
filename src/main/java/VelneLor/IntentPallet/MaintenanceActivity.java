/*
 * Backup and restore screen. Each button shows a modal progress dialog and runs the matching
 * ActionDatabase call on a new thread. That thread then posts back to the UI thread to drop the
 * dialog and, on failure, show an Error toast. Both operations share the dialog id, onCreateDialog
 * and the two UI runnables.
 */
package VelneLor.IntentPallet;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MaintenanceActivity extends Activity
{
	static final int m_idDialog = 1;
	/**
	 * Pause in milliseconds that the worker takes before touching the database.
	 */
	static final long m_timeWait = 500;

	Handler m_handler = new Handler();

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.maintenance_activity );

		Button buttonBackup = (Button)findViewById( R.id.ButtonBackup );
		buttonBackup.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				// The dialog is shown before the thread starts, and setCancelable(false) keeps the
				// back key from closing it while the worker runs.
				showDialog( m_idDialog );
				Thread thread = new Thread( m_runnableBackup );
				thread.start();
			}
		});

		Button buttonRestore = (Button)findViewById( R.id.ButtonRestore );
		buttonRestore.setOnClickListener( new View.OnClickListener()
		{
			public void onClick( View v ) 
			{
				showDialog( m_idDialog );
				Thread thread = new Thread( m_runnableRestore );
				thread.start();
			}
		});
	}
	
    @Override
    protected Dialog onCreateDialog( int id )
    {
    	// Only m_idDialog is known; any other id falls through to the AssertionError below.
    	switch( id )
    	{
			case m_idDialog:
			{
				ProgressDialog dialog = new ProgressDialog( this );
				dialog.setTitle( "Please waite..." );
				dialog.setCancelable( false );
				return dialog;
			}
    	}

        throw new AssertionError();
    }

	Runnable m_runnableBackup = new Runnable()
	{
		public void run()
		{
			try
			{ 
				// An interrupt only ends the pause early; the backup still runs.
				Thread.sleep( m_timeWait );
			}
			catch( InterruptedException e )
			{
			}

			ActionDatabase db = new ActionDatabase( MaintenanceActivity.this );
			boolean bOK = db.backup();
			db.close();

			// The dialog is removed whatever the outcome. Both its removal and the error toast go
			// through runOnUiThread: the activity's dialogs belong to the UI thread, and a Toast
			// needs a thread with a Looper.
			runOnUiThread( m_runnableRemoveDialog );
			if( !bOK )
			{
				runOnUiThread( m_runnableError );
			}
		}
	};

	Runnable m_runnableRestore = new Runnable()
	{
		public void run()
		{
			try
			{ 
				Thread.sleep( m_timeWait );
			}
			catch( InterruptedException e )
			{
			}

			// Same flow as backup, calling restore instead.
			ActionDatabase db = new ActionDatabase( MaintenanceActivity.this );
			boolean bOK = db.restore();
			db.close();

			runOnUiThread( m_runnableRemoveDialog );
			if( !bOK )
				runOnUiThread( m_runnableError );
		}
	};

	Runnable m_runnableRemoveDialog = new Runnable()
	{
		public void run()
		{
			// removeDialog also drops the cached dialog, so the next showDialog builds a fresh one
			// through onCreateDialog.
			removeDialog( m_idDialog );
		}
	};

	Runnable m_runnableError = new Runnable()
	{
		Toast m_toast;

		public void run()
		{
			// A new toast is built on every failure; the field keeps only the last one.
			m_toast = Toast.makeText( MaintenanceActivity.this, "Error", Toast.LENGTH_SHORT );
			m_toast.show();
		}
	};
}
