/*
 * Makes a pallet row Parcelable in the same way as ActionData. The outer PalletData writes only
 * its Info, whose writer and private reader keep the order time, then name, so PalletData.CREATOR
 * and Info.CREATOR read the same form.
 */
package VelneLor.IntentPallet;

import android.os.Parcel;
import android.os.Parcelable;

public class PalletData implements Parcelable
{
	Info m_info;

	public static final Parcelable.Creator<PalletData> CREATOR = new Parcelable.Creator<PalletData>()
	{
		public PalletData createFromParcel( Parcel in ) { return new PalletData( in ); }
		public PalletData[] newArray( int size ) { return new PalletData[ size ]; }
	};

	public PalletData()
	{
	}

	private PalletData( Parcel in )
	{
		m_info = Info.CREATOR.createFromParcel( in );
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel( Parcel out, int flags )
	{
		// m_info must be set first; Parcel.writeString carries a null name through as null.
		m_info.writeToParcel( out, flags );
	}

	/**
	 * A row of the pallet table: its time key and its name.
	 */
	static class Info implements Parcelable
	{
		long m_time;
		String m_name;

		public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>()
		{
			public Info createFromParcel( Parcel in ) { return new Info( in ); }
			public Info[] newArray( int size ) { return new Info[ size ]; }
		};

		public Info()
		{
		}

		/**
		 * Reads in the order that writeToParcel writes; changing one without the other shifts
		 * every later field.
		 */
		private Info( Parcel in )
		{
			m_time = in.readLong();
			m_name = in.readString();
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		@Override
		public void writeToParcel( Parcel out, int flags )
		{
			out.writeLong( m_time );
			out.writeString( m_name );
		}
	}
}
