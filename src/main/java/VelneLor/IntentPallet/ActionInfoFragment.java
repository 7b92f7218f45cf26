/*
 * Edits one action in a form: name, action string, extra name and value, icon and pallet. Data
 * arrives through setInit or saved state, and init shows it once the views exist. getActionData
 * reads the form back into a new ActionData. The action and icon buttons start pick activities,
 * and their results are routed by request code into the form. init opens an ActionDatabase and
 * pallet cursors, which closeDB releases when the view is destroyed.
 */
package VelneLor.IntentPallet;

import VelneLor.android.ImageLoader;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class ActionInfoFragment extends Fragment{
	// resource
	EditText m_vEditName;
	EditText m_vEditAction;
	EditText m_vEditExtraName;
	EditText m_vEditExtraValue;
	ImageView m_vImageIcon;
	Spinner m_vSpinnerPallet;
	// member
	ActionData m_data;
	ActionDatabase m_db;
	PalletSpinnerAdapter m_adapter;
	Cursor m_cursor;
	ActionDatabase.CursorInfoEx m_cursorInfoEx;
	Cursor m_cursorInfo;
	boolean m_bCreated=false;
	/**
	 * The chosen or restored icon bitmap; when set, it is encoded into the saved info and wins
	 * over the stored bytes.
	 */
	Bitmap m_icon;
	Toast m_toast;
	// const
	final static String m_tag="Info";
	static String m_keyData="data";
	static String m_keyIcon="icon";
	final static int m_requestCode_PickIntent=1;
	final static int m_requestCode_PickIcon=2;
	// constructor
	public ActionInfoFragment(){
	}
	// init
	public void setInit(ActionData data){
		m_data=data;
		// Before onCreateView has run the views are null, so in that case init waits until
		// onCreateView calls it.
		if(m_bCreated)
			init();
	}
	// on activity result
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		// Each request code sent by the two pick buttons has its own handler; any other code
		// throws AssertionError.
		switch(requestCode){
			case m_requestCode_PickIntent:
			onActivityResult_PickIntent(resultCode,data);
			break;
			case m_requestCode_PickIcon:
			onActivityResult_PickIcon(resultCode,data);
			break;
			default:
			throw new AssertionError();
		}
	}
	void onActivityResult_PickIntent(int resultCode,Intent data){
		if(resultCode==Activity.RESULT_OK){
			// action
			String action=data.getAction();
			m_vEditAction.setText(action);
			// extra name
			String extraName=data.getStringExtra("extraName");
			if(extraName!=null)
				m_vEditExtraName.setText(extraName);
			// extra value
			String extraValue=data.getStringExtra("extraValue");
			if(extraValue!=null)
				m_vEditExtraValue.setText(extraValue);
		}
	}
	void onActivityResult_PickIcon(int resultCode,Intent data){
		if(resultCode==Activity.RESULT_OK){
			// get icon
			Uri uri=data.getData();
			int width=getResources().getDimensionPixelSize(R.dimen.icon_width);
			Context context=getActivity();
			// Scaled to icon_width in both dimensions. A null result keeps the shown image and
			// m_icon, so getInfo stores the icon that is shown.
			Bitmap icon=ImageLoader.loadImage(context,uri,width,width);
			if(icon==null){
				// error
				m_toast=Toast.makeText(context,R.string.message_load_error,Toast.LENGTH_SHORT);
				m_toast.show();
			} else{
				m_icon=icon;
				m_vImageIcon.setImageBitmap(m_icon);
			}
		}
	}
	// on create view
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
		View vFragment=inflater.inflate(R.layout.action_info_fragment,container,false);
		// pallet
		m_vSpinnerPallet=(Spinner)vFragment.findViewById(R.id.SpinnerPallet);
		// action button
		Button buttonAction=(Button)vFragment.findViewById(R.id.ButtonAction);
		// Opens a chooser for activities that handle the custom pick action with type
		// intent/broadcast; if there are none, a toast is shown instead.
		OnClickListener listenerPickIntent=new OnClickListener(){
			@Override
			public void onClick(View vTarget){
				Intent activity=new Intent();
				activity.setAction("VelneLor.intent.action.PICK_RECEIVE_INTENT");
				activity.setType("intent/broadcast");
				Intent chooser=Intent.createChooser(activity,"Chooser");
				try{
					startActivityForResult(chooser,m_requestCode_PickIntent);
				} catch(ActivityNotFoundException e){
					Context context=getActivity();
					m_toast=Toast.makeText(context,R.string.message_activity_not_found,Toast.LENGTH_SHORT);
					m_toast.show();
				}
			}
		};
		buttonAction.setOnClickListener(listenerPickIntent);
		// icon button
		Button buttonIcon=(Button)vFragment.findViewById(R.id.ButtonIcon);
		OnClickListener listenerPickIcon=new OnClickListener(){
			@Override
			public void onClick(View vTarget){
				Intent activity=new Intent();
				activity.setAction(Intent.ACTION_PICK);
				activity.setType("image/*");
				try{
					startActivityForResult(activity,m_requestCode_PickIcon);
				} catch(ActivityNotFoundException e){
					Context context=getActivity();
					m_toast=Toast.makeText(context,R.string.message_activity_not_found,Toast.LENGTH_SHORT);
					m_toast.show();
				}
			}
		};
		buttonIcon.setOnClickListener(listenerPickIcon);
		// connect resource
		m_vEditName=(EditText)vFragment.findViewById(R.id.EditTextName);
		m_vEditAction=(EditText)vFragment.findViewById(R.id.EditTextAction);
		m_vEditExtraName=(EditText)vFragment.findViewById(R.id.EditTextExtraName);
		m_vEditExtraValue=(EditText)vFragment.findViewById(R.id.EditTextExtraValue);
		m_vImageIcon=(ImageView)vFragment.findViewById(R.id.ImageViewIcon);
		// init data
		if(savedInstanceState!=null){
			// Saved state replaces whatever setInit supplied, so after a recreation the form shows
			// the saved data and the picked icon.
			m_data=savedInstanceState.getParcelable(m_keyData);
			m_icon=savedInstanceState.getParcelable(m_keyIcon);
		}
		init();
		m_bCreated=true;
		return vFragment;
	}
	// get init data
	ActionData getInitData(){
		return m_data;
	}
	// init
	private void init(){
		// Nothing is shown until data has been given.
		if(m_data!=null){
			Context context=getActivity();
			m_db=new ActionDatabase(context);
			// With no pallets the action cannot be placed, so the fragment asks its activity,
			// which must implement Action, to finish.
			if(m_db.getPalletCount()<1){
				m_toast=Toast.makeText(context,R.string.message_pallet_not_exist,Toast.LENGTH_SHORT);
				m_toast.show();
				Action parent=(Action)getActivity();
				parent.onActionInfoFinish();
				return ;
			}
			ActionData.Info info=m_data.m_info;
			// set cursor
			if(info.m_pallet==0){
				m_cursorInfo=m_db.getPalletCursor();
				Cursor[] cursors={m_cursorInfo};
				m_cursor=new MergeCursor(cursors);
			} else{
				m_cursorInfoEx=m_db.getPalletCursorByPallet(info.m_pallet);
				int count=m_cursorInfoEx.m_cursor.getCount();
				if(1<=count){
					Cursor[] cursors={m_cursorInfoEx.m_cursor,m_cursorInfoEx.m_cursorNot};
					m_cursor=new MergeCursor(cursors);
				} else{
					String[] columns={"_id",ActionDatabase.m_keyPallet_Time,ActionDatabase.m_keyPallet_Name};
					MatrixCursor cursorFix=new MatrixCursor(columns);
					Object[] row={0,0,"[Not Selected]"};
					cursorFix.addRow(row);
					Cursor[] cursors={cursorFix,m_cursorInfoEx.m_cursorNot};
					m_cursor=new MergeCursor(cursors);
				}
			}
			// apply cursor
			m_adapter=new PalletSpinnerAdapter(context,m_cursor);
			m_vSpinnerPallet.setAdapter(m_adapter);
			// insert data
			m_vEditName.setText(info.m_name);
			m_vEditAction.setText(info.m_action);
			m_vEditExtraName.setText(info.m_extra_name);
			m_vEditExtraValue.setText(info.m_extra_value);
			// A bitmap restored from saved state is the user's pick and wins over the stored icon.
			if(m_icon==null&&info.m_icon!=null)
				m_icon=BitmapFactory.decodeByteArray(info.m_icon,0,info.m_icon.length);
			if(m_icon!=null)
				m_vImageIcon.setImageBitmap(m_icon);
		}
	}
	// get action data
	public ActionData getActionData(){
		// Builds a new ActionData from the current form; it holds only the info that getInfo
		// reads.
		ActionData data=new ActionData();
		data.m_info=getInfo();
		return data;
	}
	// get database info
	private ActionData.Info getInfo(){
		ActionData.Info info=new ActionData.Info();
		info.m_name=m_vEditName.getText().toString();
		info.m_action=m_vEditAction.getText().toString();
		int position=m_vSpinnerPallet.getSelectedItemPosition();
		// The pallet comes from the selected spinner row and is looked up through the adapter.
		info.m_pallet=m_adapter.getPalletTime(position);
		info.m_extra_name=m_vEditExtraName.getText().toString();
		info.m_extra_value=m_vEditExtraValue.getText().toString();
		// icon
		if(m_icon!=null){
			ByteArrayOutputStream stream=new ByteArrayOutputStream();
			m_icon.compress(Bitmap.CompressFormat.PNG,100,stream);
			info.m_icon=stream.toByteArray();
		}
		return info;
	}
	// close db
	void closeDB(){
		// Cursors are closed and nulled before the database, and the null checks let this run even
		// when init never opened them.
		if(m_cursor!=null){
			m_cursor.close();
			m_cursor=null;
		}
		if(m_cursorInfoEx!=null){
			m_cursorInfoEx.close();
			m_cursorInfoEx=null;
		}
		if(m_cursorInfo!=null){
			m_cursorInfo.close();
			m_cursorInfo=null;
		}
		if(m_db!=null){
			m_db.close();
			m_db=null;
		}
	}
	// on destroy view
	@Override
	public void onDestroyView(){
		closeDB();
		super.onDestroyView();
	}
	// on save instance state
	@Override
	public void onSaveInstanceState(Bundle outState){
		// Only values that are set are saved, so on restore a missing key leaves its field null.
		if(m_data!=null)
			outState.putParcelable(m_keyData,m_data);
		if(m_icon!=null)
			outState.putParcelable(m_keyIcon,m_icon);
		super.onSaveInstanceState(outState);
	}
	// parent interface
	interface Action{
		/**
		 * Implemented by the hosting activity; init casts getActivity() to it and calls
		 * onActionInfoFinish when no pallet exists.
		 */
		void onActionInfoFinish();
	}
}
