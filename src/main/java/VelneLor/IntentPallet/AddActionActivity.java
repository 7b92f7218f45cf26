/*
 * Wraps an ActionInfoFragment, filled from the intent's ActionData, and an Add button fragment. A
 * completed add returns RESULT_OK so the caller reloads its list; finishing from the info pane
 * returns no result.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;

public class AddActionActivity extends AbsActionActivity
	implements AddActionFragment.Action, ActionInfoFragment.Action
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_action_activity);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			ActionData data = intent.getParcelableExtra(m_keyExtra_Data);
			ActionInfoFragment vFragmentInfo = (ActionInfoFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentActionInfo);
			// Only on first creation; after recreation the info fragment keeps its own state.
			vFragmentInfo.setInit(data);
		}
	}

	@Override
	public void onActionAdd()
	{
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onActionInfoFinish()
	{
		finish();
	}
}
