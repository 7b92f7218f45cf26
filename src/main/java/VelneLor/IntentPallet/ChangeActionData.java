/*
 * Bundles an action's record as loaded and its edited version so both can be passed to the
 * database in one change. It is written to a Parcel as old then new, and read back in that same
 * order.
 */
package VelneLor.IntentPallet;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangeActionData implements Parcelable
{
	ActionData.Info m_infoOld;
	ActionData.Info m_infoNew;

	public ChangeActionData()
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
		// Both infos must be set before writing; the read order in the private constructor must
		// match this order.
		m_infoOld.writeToParcel(out, flags);
		m_infoNew.writeToParcel(out, flags);
	}

	public static final Parcelable.Creator<ChangeActionData> CREATOR = new Parcelable.Creator<ChangeActionData>()
	{
		@Override
		public ChangeActionData createFromParcel(Parcel in)
		{
			return new ChangeActionData(in);
		}

		@Override
		public ChangeActionData[] newArray(int size)
		{
			return new ChangeActionData[size];
		}
	};

	private ChangeActionData(Parcel in)
	{
		m_infoOld = ActionData.Info.CREATOR.createFromParcel(in);
		m_infoNew = ActionData.Info.CREATOR.createFromParcel(in);
	}
}
