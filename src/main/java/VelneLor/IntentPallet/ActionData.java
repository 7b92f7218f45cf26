/*
 * Carries one action row between activities and through saved state as a Parcelable. ActionData
 * wraps an Info and writes nothing of its own, so its parcel form is exactly the Info's fields,
 * and its creator reads them back through Info.CREATOR. Info holds the row's time key, its pallet
 * key, its texts and its icon bytes.
 */
package VelneLor.IntentPallet;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * one stored action; it travels as an intent extra and in saved state
 */
public class ActionData implements Parcelable
{
	Info m_info;

	public ActionData()
	{
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags)
	{
		// m_info must be set before writing. No marker of the outer type is written, so
		// ActionData.CREATOR and Info.CREATOR read the same bytes.
		m_info.writeToParcel(out, flags);
	}

	public static final Parcelable.Creator<ActionData> CREATOR = new Parcelable.Creator<ActionData>()
	{
		@Override
		public ActionData createFromParcel(Parcel in)
		{
			return new ActionData(in);
		}

		@Override
		public ActionData[] newArray(int size)
		{
			return new ActionData[size];
		}
	};

	private ActionData(Parcel in)
	{
		m_info = Info.CREATOR.createFromParcel(in);
	}

	/**
	 * a row of the action table; the strings and the icon may be null
	 */
	static class Info implements Parcelable
	{
		long m_time;
		long m_pallet;
		String m_name;
		String m_action;
		String m_extra_name;
		String m_extra_value;
		byte[] m_icon;

		public Info()
		{
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		/**
		 * the private constructor reads the fields in this same order
		 */
		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			out.writeLong(m_time);
			out.writeLong(m_pallet);
			out.writeString(m_name);
			out.writeString(m_action);
			out.writeString(m_extra_name);
			out.writeString(m_extra_value);
			// A null icon goes in as a null array, and createByteArray reads that back as null.
			out.writeByteArray(m_icon);
		}

		public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>()
		{
			@Override
			public Info createFromParcel(Parcel in)
			{
				return new Info(in);
			}

			@Override
			public Info[] newArray(int size)
			{
				return new Info[size];
			}
		};

		private Info(Parcel in)
		{
			m_time = in.readLong();
			m_pallet = in.readLong();
			m_name = in.readString();
			m_action = in.readString();
			m_extra_name = in.readString();
			m_extra_value = in.readString();
			m_icon = in.createByteArray();
		}
	}
}
