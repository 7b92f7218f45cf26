/*
 * Shows a one-row list holding the show-pallet action. Tapping it opens PickPalletActivity for a
 * result, and on RESULT_OK this activity returns a broadcast intent for that action carrying the
 * chosen pallet, then closes. The returned intent names its extra indirectly: "extraName" holds
 * the key "pallet" and "extraValue" holds the pallet name.
 */
package VelneLor.IntentPallet;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

public class PickReceiveIntentActivity extends Activity
{
    /**
     * CursorAdapter needs an "_id" column and rejects cursors without one.
     */
    static final String[] m_columns = { "_id", "action" };
	PickIntentAdapter m_adapter;
	
	String getInitShortClassName()
	{
		Intent intent = getIntent();
		ComponentName component = intent.getComponent();
		String nameClass = component.getShortClassName();
		return nameClass;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// No title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.pick_x_activity);

		super.onCreate(savedInstanceState);
		
        MatrixCursor cursorFix = new MatrixCursor(m_columns);
        // A single fixed row with id 0 and the action string, so position 0 is the only item a tap
        // can hit.
        Object[] row = { 0, ActionReceiver.m_actionShowPallet };
        cursorFix.addRow(row);
        
		m_adapter = new PickIntentAdapter(this, cursorFix);
        ListView v = (ListView)findViewById(R.id.ListViewList);
		v.setAdapter(m_adapter);
        v.setOnItemClickListener(new AdapterView.OnItemClickListener()
              {
        		  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	              {
        			  Intent intent = new Intent();
        			  intent.setClass(PickReceiveIntentActivity.this, PickPalletActivity.class);
        			  startActivityForResult(intent, 0);
	              }
              } );
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // requestCode is 0 only.
        if (resultCode == RESULT_OK)
        {
			Intent intent = new Intent();
			intent.setAction(ActionReceiver.m_actionShowPallet);
			intent.setType("intent/broadcast");
			// Read from the picker's result before the extras are built; a cancelled pick skips
			// this whole block and leaves this activity open.
			String pallet = data.getStringExtra(PickPalletActivity.m_keyExtra_Pallet);
			intent.putExtra("extraName", PickPalletActivity.m_keyExtra_Pallet);
			intent.putExtra("extraValue", pallet);

			setResult(RESULT_OK, intent);

			// Close.
			finish();
        }
        
    }
}
