/*
 * Lists the actions of the pallet named in the launching intent's "pallet" extra. When one is
 * tapped, it broadcasts an intent with that action and its single extra name/value pair, then
 * closes. A SecurityException from sending is caught, so the activity still finishes. The database
 * and cursor opened in onCreate are released in onDestroy.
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

public class SendActionListActivity extends Activity
{
	/**
	 * Reuses the picker's key, so a pallet name returned by PickPalletActivity can be passed
	 * straight through.
	 */
	static final String m_keyExtra_Pallet = PickPalletActivity.m_keyExtra_Pallet;
	
	SendActionAdapter m_adapter;
	Cursor m_cursor;
	ActionDatabase m_db;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// No title
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);
        
        setContentView(R.layout.pick_x_activity);
        
        Intent intent = getIntent();
        String namePallet = intent.getStringExtra(m_keyExtra_Pallet);
        
		m_db = new ActionDatabase(this);
		m_cursor = m_db.getActionCursor(namePallet);
		
		m_adapter = new SendActionAdapter(this, m_cursor);
        ListView v = (ListView)findViewById(R.id.ListViewList);
		v.setAdapter(m_adapter);
        v.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
       		public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
       		{
       			ActionData data = m_adapter.getActionData(pos);

       			// Send action.
    	        Intent intent = new Intent();
    	        intent.setAction(data.m_info.m_action);
    	        // Each stored action carries one extra; its name and value come from the same row.
    	        intent.putExtra(data.m_info.m_extra_name, data.m_info.m_extra_value);
    	        
    	        try
    	        {
    		        sendBroadcast(intent);
    	        }
    	        catch (SecurityException e)
    	        {
    	        	
    	        }
    	        
    	        finish();
       		}
        } );
	}
	
	@Override
	protected void onDestroy()
	{
		closeDB();
		super.onDestroy();
	}
	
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
}
