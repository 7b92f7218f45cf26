/*
 * Wraps an ActionInfoFragment, filled from the intent's ActionData, and the Change/Delete buttons.
 * Both change and delete return RESULT_OK so the caller reloads its list; finishing from the info
 * pane returns no result.
 */
package VelneLor.IntentPallet;

import android.content.Intent;
import android.os.Bundle;

public class ChangeActionActivity extends AbsActionActivity
	implements ChangeActionFragment.Action, ActionInfoFragment.Action
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_action_activity);

		if (savedInstanceState == null) {
			Intent intent = getIntent();
			ActionData data = intent.getParcelableExtra(m_keyExtra_Data);
			ActionInfoFragment vFragmentInfo = (ActionInfoFragment) getSupportFragmentManager().findFragmentById(R.id.FragmentActionInfo);
			vFragmentInfo.setInit(data);
		}
	}

	@Override
	public void onActionChange()
	{
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onActionDelete()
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
