/*
 * Base activity with the same setup as the action one: the soft input mode is set to hidden before
 * super.onCreate, and the public static key "data" names the intent extra used by subclasses.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

public abstract class AbsPalletActivity extends FragmentActivity{
	// intent extra key
	public static String m_keyExtra_Data = "data";
	// system callback
	@Override
	protected void onCreate(Bundle savedInstanceState){
		// keep soft keyboard hidden
		Window window = getWindow();
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onCreate(savedInstanceState);
	}
}
