/*
 * Relays a broadcast carrying a string "pallet" extra into SendActionListActivity, passing that
 * extra on; a broadcast without it is ignored.
 */
package VelneLor.IntentPallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ActionReceiver extends BroadcastReceiver
{
	static final String m_actionShowPallet = "VelneLor.intent.action.SHOW_INTENT_PALLET";
	static final String m_keyExtra_Pallet = "pallet";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String pallet = intent.getStringExtra(m_keyExtra_Pallet);
		if (pallet != null) {
			Intent activity = new Intent();
			activity.setClass(context, SendActionListActivity.class);
			activity.putExtra(m_keyExtra_Pallet, pallet);

			// A receiver's context is not an activity, so starting one from it needs a new task.
			activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(activity);
		}
	}
}
