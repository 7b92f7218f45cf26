/*
 * Decides between phone and tablet screens from the configuration's screen size bucket.
 */
package VelneLor.android;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells a tablet from a phone by the screen size of the configuration.
 */
public class Tablet {

	//--------------------------------------------------------------------------
	/**
	 * @return true: the screen is large or larger */
	public static boolean isTablet(Context context){
		Configuration config = context.getResources().getConfiguration();
		int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		// The masked sizes are ordered constants, so large and xlarge give true, while small,
		// normal and undefined give false.
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	//--------------------------------------------------------------------------
}
