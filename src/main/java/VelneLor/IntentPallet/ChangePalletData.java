/*
 * Parcelable pair of pallet infos, the one shown before editing and the edited one, which the
 * change button hands to ActionDatabase.changePallet.
 */
package VelneLor.IntentPallet;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePalletData implements Parcelable
{
	PalletData.Info m_infoOld;
	PalletData.Info m_infoNew;

	public static final Parcelable.Creator<ChangePalletData> CREATOR = new Parcelable.Creator<ChangePalletData>()
	{
		public ChangePalletData createFromParcel( Parcel in ) { return new ChangePalletData( in ); }
		public ChangePalletData[] newArray( int size ) { return new ChangePalletData[ size ]; }
	};

	public ChangePalletData()
	{
	}
	/**
	 * Reads the two infos in the order writeToParcel writes them, old first.
	 */
	private ChangePalletData( Parcel in )
	{
		m_infoOld = PalletData.Info.CREATOR.createFromParcel( in );
		m_infoNew = PalletData.Info.CREATOR.createFromParcel( in );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel out, int flags )
	{
		// Both fields must be set before parceling, and this order must match the parcel
		// constructor.
		m_infoOld.writeToParcel( out, flags );
		m_infoNew.writeToParcel( out, flags );
	}
}
