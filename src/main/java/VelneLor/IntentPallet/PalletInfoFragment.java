/*
 * Edit pane for one pallet's name. Data can arrive through setInit before or after the view
 * exists, or from saved state, and init copies it into the EditText once both are present.
 * getInitData returns that original data, and getPalletData builds fresh data from what is typed.
 */
package VelneLor.IntentPallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

public class PalletInfoFragment extends Fragment
{
	static final String m_tag = "Info";
	static final String m_keyData = "data";

	EditText m_vEditName;

	PalletData m_data;

	/**
	 * Set once onCreateView has found the EditText; until then setInit only stores the data.
	 */
	boolean m_bCreated = false;

	public void setInit( PalletData data )
	{
		m_data = data;
		if( m_bCreated )
			init();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View fragmentView = inflater.inflate( R.layout.pallet_info_fragment, container, false );

		m_vEditName = (EditText)fragmentView.findViewById( R.id.EditTextName );

		if( savedInstanceState != null )
		{
			// Restored data replaces whatever setInit stored before recreation.
			m_data = savedInstanceState.getParcelable( m_keyData );
		}

		init();

		m_bCreated = true;

		return fragmentView;
	}

   	PalletData getInitData()
    {
    	return m_data;
    }

	private void init()
	{
		// With no data, as for a new pallet, the field keeps its layout default.
		if( m_data != null )
		{
			PalletData.Info info = m_data.m_info;

			m_vEditName.setText( info.m_name );
		}
	}

	public PalletData getPalletData()
	{
		// Only the name is filled; the other Info fields keep their defaults.
		PalletData data = new PalletData();

		data.m_info = getInfo();

		return data;
	}

	private PalletData.Info getInfo()
	{
		PalletData.Info info = new PalletData.Info();

		info.m_name = m_vEditName.getText().toString();

		return info;
	}

	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		// Nothing is saved when no data was set, so a restored empty pane stays empty.
		if( m_data != null )
			outState.putParcelable( m_keyData, m_data );

		super.onSaveInstanceState( outState );
	}
}
