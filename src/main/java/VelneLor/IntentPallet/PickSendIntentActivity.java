/*
 * Lists the send actions stored in the action database. The tapped one is returned with RESULT_OK
 * as an intent carrying that action and type "intent/broadcast", and the activity closes. The
 * database and its cursor live from onCreate until onDestroy releases them through closeDB.
 */
package VelneLor.IntentPallet;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

public class PickSendIntentActivity extends Activity
{
	PickIntentAdapter m_adapter;
	Cursor m_cursor;
	ActionDatabase m_db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// No title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.pick_x_activity);

		super.onCreate(savedInstanceState);
		
		m_db = new ActionDatabase(this);
		m_cursor = m_db.getSendActions();
        
		m_adapter = new PickIntentAdapter(this, m_cursor);
        ListView v = (ListView)findViewById(R.id.ListViewList);
		v.setAdapter(m_adapter);
        v.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
			{
				// Only the action string goes into the result; no extras are attached.
				String action = m_adapter.getAction(pos);
				Intent intent = new Intent();
		        intent.setAction(action);
		        intent.setType("intent/broadcast");
		        setResult(RESULT_OK, intent);
		        finish();
			}
        } );
	}
	
	/**
	 * Each field is nulled after closing, so a second call does nothing instead of closing twice.
	 */
	void closeDB()
	{
		if (m_cursor != null)
		{
			m_cursor.close();
			m_cursor = null;
		}
		
		if (m_db != null)
		{
			m_db.close();
			m_db = null;
		}
	}
	
	@Override
	protected void onDestroy()
	{
		closeDB();
		super.onDestroy();
	}
}
