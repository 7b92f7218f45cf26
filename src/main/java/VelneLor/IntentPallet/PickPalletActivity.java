/*
 * Lists pallet names from the action database. When one is tapped, it returns that name to the
 * caller with RESULT_OK under the "pallet" extra key, then closes. The cursor and database opened
 * in onCreate stay open while the list shows and are closed in onDestroy.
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

public class PickPalletActivity extends Activity
{
	/**
	 * Extra key shared with callers that read the chosen pallet name from the result, such as
	 * PickReceiveIntentActivity and SendActionListActivity.
	 */
	static final String m_keyExtra_Pallet = "pallet";
	
	PickPalletAdapter m_adapter;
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
		m_cursor = m_db.getPalletCursor();
		m_adapter = new PickPalletAdapter(this, m_cursor);
        ListView v = (ListView)findViewById(R.id.ListViewList);
		v.setAdapter(m_adapter);
        v.setOnItemClickListener(new AdapterView.OnItemClickListener()
              {
        		  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	              {
        			  String item = m_adapter.getPallet(pos);
        			  
        			  Intent intent = new Intent();
        			  intent.putExtra(m_keyExtra_Pallet, item);
        			  setResult(RESULT_OK, intent);

        			  finish();
	              }
              } );
	}

	@Override
	protected void onDestroy()
	{
		m_cursor.close();
		m_db.close();
		super.onDestroy();
	}
}
