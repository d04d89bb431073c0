/*
 * Edits the current user's profile on a detached copy. loadProfile, run on every resume, copies
 * AppLogicManager's current info into the profile field and fills the views. Text watchers and the
 * gender and birthday dialogs then write edits straight into that copy. isProfileChanged compares
 * the copy with the current info so that leaving can prompt for a save. saveProfile checks the
 * nickname, gender and birthday before sending the copy through UserActionManager. The result
 * arrives at ProfileChangeListener, which onPrepare registers and onFinish clears. Dialogs are
 * requested with showDialog ids and built in onCreateDialog.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.image.TimeFormatter;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class WndMySpaceEdit extends WndBaseActivity {

	private TextView genderText;
	private TextView ageText;
	private EditText nicknameEdit;
	private EditText signatureEdit;
	/**
	 * Holds the gender index picked in the single-choice gender dialog, which showGenderDialog
	 * seeds as 0 or 1; the confirmation dialog also reads it.
	 */
	private int selectedGender = 0;
	/**
	 * The editable copy of the user's info, or null until loadProfile finds current info; the text
	 * watchers skip their writes while it is null.
	 */
	private UserInfo profile = null;

	/**
	 * Dialog ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int DIALOG_BIRTHDAY = 1;
	private final int DIALOG_UPDATE_CONTENT = 2;
	private final int DIALOG_SAVE_CONFIRM = 3;
	
	private final int DIALOG_PROGRESS = 4;
	private final int DIALOG_NICKNAME_EMPTY = 5;
	
	/**
	 * View tags set on detail rows and read by RowClickListener; only ROW_AGE and ROW_GENDER have
	 * a case there.
	 */
	private final int ROW_AGE = 200;
	private final int ROW_GENDER = 201;
	private final int ROW_NAME = 202;
	private final int ROW_OTHER = 213;

	RowClickListener rowClickListener = new RowClickListener();
	/**
	 * Created lazily in onPrepare and set back to null in onFinish.
	 */
	ProfileChangeListener profileChangeListener = null;

	@Override
	protected void onPreCreate() {
		initWindow(Window.FEATURE_NO_TITLE, R.layout.uimyspace_edit);
		setTitleResWithClick(R.string.edit_profile, (android.view.View.OnClickListener) null);

		ImageButton backButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
		// If the copy differs from the current info, the user is asked whether to save; otherwise
		// the keyboard is hidden and the screen closes.
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isProfileChanged())
					showDialog(DIALOG_SAVE_CONFIRM);
				else {
					hideKeyboard();
					finish();
				}
			}
		});
		View rightButton = findViewById(R.id.RightButton);
		rightButton.setVisibility(View.GONE);
		
		// The layout's send-message button is reused as the Save button, with its text replaced
		// and its icons removed.
		Button btn = (Button)findViewById(R.id.friend_send_message);
		View spaceView = findViewById(R.id.friend_send_message_view);
	    btn.setVisibility(View.VISIBLE);
	    spaceView.setVisibility(View.VISIBLE);
	    btn.setText(R.string.save);
	    btn.setCompoundDrawablesWithIntrinsicBounds( 0, 0, 0, 0);
	    btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveProfile();
			}
		});
		// The stub is inflated only here; if it is absent, none of the detail views or their
		// listeners get bound.
		ViewStub stubDetail = (ViewStub) findViewById(R.id.uimysapce_edit_viewstub);
		if(stubDetail != null)    {
			View mDetailInfo = stubDetail.inflate();
			genderText =(TextView)mDetailInfo.findViewById(R.id.tabgender).findViewById(R.id.tab_info_content);
			ageText =(TextView)mDetailInfo.findViewById(R.id.tabage).findViewById(R.id.tab_info_content);
			nicknameEdit=(EditText)mDetailInfo.findViewById(R.id.infoName);
			nicknameEdit.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				// The Editable goes through AppUtils.stripLineBreaksAndAt before its text is
				// stored, so the copy holds whatever text that call leaves.
				public void afterTextChanged(Editable s) {
					if(profile!=null){
						AppUtils.stripLineBreaksAndAt(s);
						profile.setNickname(s.toString());
					}
				}
			});
			nicknameEdit.setOnKeyListener(new View.OnKeyListener(){
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Consuming the Enter key-down keeps the EditText from inserting a line break,
					// so the nickname stays on one line.
					if ((keyCode == KeyEvent.KEYCODE_ENTER)&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
		                return true;
		            }
					return false;
				}
				
			});
			// The signature field is looked up on the activity, not on the inflated stub view.
			signatureEdit=(EditText)findViewById(R.id.infoSignature);

			signatureEdit.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void afterTextChanged(Editable s) {
					if(profile!=null){
						profile.setIntroSelf(s.toString());
					}
				}
			});
			
			setupDetailRows(mDetailInfo);			
		}
	}
	
	private void saveProfile() {
		if (profile == null)
			return;
		// Spaces are removed before sanitizing, so a nickname of " a b " becomes "ab" before
		// StringUtil.sanitize runs; the cleaned value is written back so the empty check below
		// sees it.
		String sendString = profile.getNickname();
		if (sendString != null) {
			sendString = sendString.replace(" ", "");
	    	sendString = StringUtil.sanitize(sendString);
	    	profile.setNickname(sendString);
		}
    	
		// Checks run in a fixed order: an empty nickname comes first, then gender 2 or an empty
		// birthday, which both show the same incomplete-info dialog. Only when all three pass is
		// the update sent, with a progress dialog shown until onProfileUpdated removes it.
		if(profile!=null && (profile.getNickname()==null||profile.getNickname().length()==0)){
			showDialog(DIALOG_NICKNAME_EMPTY);
		}
		else if(profile!=null && profile.getGender()==2){
			showDialog(DIALOG_UPDATE_CONTENT);
		}else if(profile!=null && (profile.getBirthday()==null||profile.getBirthday().length()==0)){
			showDialog(DIALOG_UPDATE_CONTENT);
		}else{
			UserActionManager.getInstance().updateProfile(profile);
			showDialog(DIALOG_PROGRESS);
		}
	}
	
	/**
	 * The positive button only dismisses the dialog so the user can keep editing; the negative
	 * button leaves the screen without saving.
	 */
	public Dialog showIncompleteInfoDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.modifyinfo_updatacontent);
        builder.setTitle(getResources().getString(R.string.modifyinfo_updatatitle));
        builder. setPositiveButton(getResources().getString(R.string.modifyinfo_updataleft), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
		builder.setNegativeButton(getResources().getString(R.string.modifyinfo_updataright), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				hideKeyboard();
				finish();
			}
		});
		Dialog dialog= builder.create();
		dialog.show();
		return dialog;
	}

	public Dialog showNicknameEmptyDialog() {
		 hideKeyboard();
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.modifyinfo_nikename_null);
        builder.setTitle(getResources().getString(R.string.hint));
        builder. setPositiveButton(getResources().getString(R.string.know), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
		Dialog dialog= builder.create();
		dialog.show();
		return dialog;
	}

	/**
	 * OK runs saveProfile again, which may stop at a validation dialog instead of saving; Cancel
	 * closes the screen and drops the edits.
	 */
	public Dialog showSaveDialog() {
		 hideKeyboard();
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.modify_saveinfo);
        builder.setTitle(getResources().getString(R.string.hint));
        builder. setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                saveProfile();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
               dialog.dismiss();
               finish();
            }
        });
		Dialog dialog= builder.create();
		dialog.show();
		return dialog;
	}
	private void setupDetailRows(View stub) {
		((TextView) stub.findViewById(R.id.tabgender).findViewById(R.id.tab_info_title)).setText(R.string.userinfo_gender);
		((TextView) stub.findViewById(R.id.tabage).findViewById(R.id.tab_info_title)).setText(R.string.age);
		((TextView) stub.findViewById(R.id.tab_star).findViewById(R.id.tab_info_title)).setText(R.string.userinfo_star);
		((TextView) stub.findViewById(R.id.tabinter).findViewById(R.id.tab_info_title)).setText(R.string.userinfo_inter);
		((TextView) stub.findViewById(R.id.tabfans).findViewById(R.id.tab_info_title)).setText(R.string.fans);
		((TextView) stub.findViewById(R.id.tabumoney).findViewById(R.id.tab_info_title)).setText(R.string.userinfo_umoney);

		(((ImageView) stub.findViewById(R.id.tab_star).findViewById(R.id.tab_info_arrow))).setVisibility(View.INVISIBLE);
		
		// Only the age and gender rows lead anywhere. The name row gets a tag and the shared
		// listener, but RowClickListener has no case for its tag.
		RelativeLayout ageRow = (RelativeLayout) stub.findViewById(R.id.tabage);
		ageRow.setTag(ROW_AGE);
		ageRow.setOnClickListener(rowClickListener);
		RelativeLayout genderRow = (RelativeLayout) stub.findViewById(R.id.tabgender);
		(((ImageView) stub.findViewById(R.id.tabgender).findViewById(R.id.tab_info_arrow))).setVisibility(View.VISIBLE);
		genderRow.setTag(ROW_GENDER);
		genderRow.setOnClickListener(rowClickListener);
		RelativeLayout nameRow = (RelativeLayout) stub.findViewById(R.id.tabname);
		nameRow.setTag(ROW_NAME);
		nameRow.setOnClickListener(rowClickListener);
		((RelativeLayout) stub.findViewById(R.id.tabinter)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.tabcharisma)).setVisibility(View.GONE);
		((RelativeLayout) stub.findViewById(R.id.tabumoney)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.tabfans)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.tab_star)).setVisibility(View.GONE);
	}
	/**
	 * 生日选择框
	 */
	private DatePickerDialog.OnDateSetListener birthdayListener = new DatePickerDialog.OnDateSetListener() {
		// DatePicker months start at 0, so month + 1 is formatted: a month of 0 with a day of 5
		// gives "-01-05". Years are accepted only from the current year minus 101 through the
		// current year minus 11, both ends included. A year outside that range shows a toast and
		// leaves the birthday unchanged.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			System.out.println(year + "-" + month + "-" + day);
			Calendar now = Calendar.getInstance();
			int now_year = now.get(Calendar.YEAR);
			if (year < now_year - 101 || year > now_year - 11) {
				showToastRes(R.string.age_limit);
			} else {
				String tmp = year + "-" + String.format("%02d", month + 1) + "-" + String.format("%02d", day);
				profile.setBirthday(tmp);
				updateBirthdayView(tmp);
			}
		}
	};
	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog = null;
		switch (id) {
		case DIALOG_BIRTHDAY:
			//生日选择
			Calendar cal = Calendar.getInstance();
        	// The picker defaults to January 1st of the year 22 years before now, used when there
        	// is no profile or no birthday.
        	int age = cal.get(Calendar.YEAR);
        	age = age -22;
        	String nowTime = age+"-01-01";
        	String tempTime = null;
        	if(profile == null){
        		tempTime = nowTime;
        	}else{
        		if(profile.getBirthday()!=null){
        			tempTime = profile.getBirthday();
        		}else{
        			tempTime = nowTime;
        		}
        	}
        	// The year comes from TimeFormatter, while month and day come from the parsed Date.
        	// Date.getMonth is zero-based, which matches what DatePickerDialog expects. If parsing
        	// fails, data stays null and no dialog is created for this id.
        	String year = TimeFormatter.convertDateFormat(tempTime, "yyyy-MM-dd","yyyy");
        	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); 
        	Date data = null;
			try {
				data = dateFormat.parse(tempTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
        	if(data != null){
        		dialog = new DatePickerDialog(this, birthdayListener,
        				Integer.parseInt(year), data.getMonth(),
        				data.getDate());
        	}
			break;
		case DIALOG_UPDATE_CONTENT:
			dialog = showIncompleteInfoDialog();
			break;
		case  DIALOG_SAVE_CONFIRM: 
			dialog = showSaveDialog();
			break;
		case DIALOG_PROGRESS:
			dialog = createBlockDialog(R.string.modifyinfo_uping,true);
			break;
		case DIALOG_NICKNAME_EMPTY:
			dialog = showNicknameEmptyDialog();
			break;
		default:
			break;
		}
		return dialog;
	}

	/**
	 * Returns false when there is no current info, so leaving then skips the save prompt.
	 * Otherwise it expects profile to have been set by loadProfile.
	 */
	boolean isProfileChanged() {
		boolean result = false;
		UserInfo resp = AppLogicManager.getInstance().getCurrentInfo();
		if (resp == null) {

		} else {
			// Before the comparison, the current photo id, or when that is 0 a non-empty original
			// URL, is copied into the copy, so a nonzero photo id always compares equal below.
			if (resp.getPhotoId() != 0)
				profile.setPhotoId(resp.getPhotoId());
			else if (resp.getOriginalUrl() != null && resp.getOriginalUrl().length() > 0)
				profile.setOriginalUrl(resp.getOriginalUrl());

			if(resp == null){
				result = true;
			}else{
			// Nickname and birthday count as changed whenever either side is null, even when both
			// are null. Intro and original URL treat two nulls as equal. For example, if both
			// nicknames are null, this returns true.
			if (this.profile.getGender() != resp.getGender() || this.profile.getInterest() != resp.getInterest() 
					|| !(resp.getNickname()!= null && profile.getNickname() != null && this.profile.getNickname().equals(resp.getNickname()))
					|| !(resp.getBirthday()!= null && this.profile.getBirthday()!=null && this.profile.getBirthday().equals(resp.getBirthday()))
					|| !((resp.getIntroSelf() != null && this.profile.getIntroSelf() != null && this.profile.getIntroSelf().equals(resp.getIntroSelf())) || (resp.getIntroSelf() == null && this.profile.getIntroSelf() == null))
					|| this.profile.getPhotoId() != resp.getPhotoId() 
					|| !((this.profile.getOriginalUrl() != null && resp.getOriginalUrl() != null && resp.getOriginalUrl().equals(this.profile.getOriginalUrl())) || (this.profile.getOriginalUrl() == null && resp.getOriginalUrl()== null))) {
				result = true;
			} 
			}
			
		}
		return result;
	}

	private void loadProfile() {
		// The local variable shadows the field. The field receives a copy, so edits never touch
		// the object held by AppLogicManager, and each resume resets the copy to the current info.
		UserInfo profile = AppLogicManager.getInstance().getCurrentInfo();
		if (profile != null) {
			this.profile = copyProfile(profile);
			// The copy is assigned before setText is called, so the text watchers fire into the
			// new copy. An empty nickname shows a red "must not be null" hint instead of text.
			String nikename=profile.getNickname();
			if(nikename==null||TextUtils.isEmpty(nikename))
			{
			    nicknameEdit.setHintTextColor(getResources().getColor(R.color.red));
			    nicknameEdit.setHint(getString(R.string.must_not_be_null));
			}
			else
			{
			    nicknameEdit.setTextColor(getResources().getColor(R.color.app_normal_fontcolor1));
			    nicknameEdit.setText(nikename);
			}
			updateGenderView(profile);
			updateAgeView(profile);
			signatureEdit.setText(profile.getIntroSelf());
		}
	}

	private void updateAgeView(UserInfo user) {
		// An age of 0 shows a red required marker; otherwise the row shows the birthday string,
		// not the age.
		if (user.getAge()==0) {
		    ageText.setTextColor(getResources().getColor(R.color.red));
		    ageText.setText(getString(R.string.must_not_be_null));
		} else {
		    ageText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor1));
		    ageText.setText(user.getBirthday());
		}
	}
	
	private void updateBirthdayView(String date) {
	    ageText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor1));
	    ageText.setText(date);
	}
	
	private void updateGenderView(UserInfo user) {
		// Gender 0 maps to R.string.women, and any other value, including 2, maps to R.string.man.
		int []sex={R.string.women,R.string.man};
        genderText.setText(sex[user.getGender()==0?0:1]);
	}
	
	@Override
	protected void onAfterResume() {

		loadProfile();
	}
	
	/**
	 * 性别选择框
	 */
	public AlertDialog showGenderDialog() {
		// The dialog starts on 0 for gender 0 and on 1 for anything else; taps only update
		// selectedGender until OK writes it into the copy.
		selectedGender = (profile.getGender() == 0) ? 0 : 1;
		int singleChoiceItem = selectedGender;
		DialogInterface.OnClickListener onselect = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				selectedGender = which;
			}
		};
		DialogInterface.OnClickListener onOkclick = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				profile.setGender((byte) selectedGender);
				updateGenderView(profile);
				// The confirmation dialog appears only when the new choice differs from the gender
				// in AppLogicManager's current info.
				if((byte) selectedGender!=AppLogicManager.getInstance().getCurrentInfo().getGender())
				{
					showGenderChangeDialog(WndMySpaceEdit.this, R.string.modify_gender_title);
				}

				dialog.dismiss();
			}
		};
		AlertDialog dialog = new AlertDialog.Builder(this).setIcon(android.R.drawable.btn_star).setTitle(R.string.userinfo_gender)
				.setSingleChoiceItems(R.array.gender_arr, singleChoiceItem, onselect).setPositiveButton(getResources().getString(R.string.ok), onOkclick).create();
		dialog.show();
		return dialog;
	}
	
	public Dialog showGenderChangeDialog(Context context, int nStringID)
	{
		if (context == null)
		{
			return null;
		}

		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(nStringID);
        builder.setTitle(getResources().getString(R.string.hint));
        builder. setPositiveButton(getResources().getString(R.string.modify), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	// Modify keeps the chosen gender, while the other button restores the gender from
            	// the current info and refreshes the label.
            	profile.setGender((byte) selectedGender);
				updateGenderView(profile);

				dialog.dismiss();
            }
        });
		builder.setNegativeButton(getResources().getString(R.string.non_modify), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				profile.setGender(AppLogicManager.getInstance().getCurrentInfo()
						.getGender());
				updateGenderView(profile);

				dialog.dismiss();
            }
        });
		Dialog dialog= builder.create();
		dialog.show();
		return dialog;
	}


	class RowClickListener implements View.OnClickListener {
		public void onClick(View v) {
			// Views with no tag are ignored; any other tag must be an Integer for the cast in the
			// switch.
			Object obj = v.getTag();
			if (obj == null)
				return;
			switch ((Integer) v.getTag()) {
			case ROW_AGE:
				showDialog(DIALOG_BIRTHDAY);
				break;
			case ROW_GENDER:
				showGenderDialog();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Copies each listed field into a new UserInfo with its setters; a field not set here keeps
	 * the value a new UserInfo starts with.
	 */
	UserInfo copyProfile(UserInfo resp) {
		UserInfo r = new UserInfo();

		r.setHeadStatus(resp.getHeadStatus());
		r.setProfileStatus(resp.getProfileStatus());
		r.setAge(resp.getAge());
		r.setAlbumid(resp.getAlbumid());
		r.setBirthday(resp.getBirthday());
		r.setBlock(resp.getBlock());
		r.setBphotoId(resp.getBphotoId());
		r.setCityCode(resp.getCityCode());
		r.setCityName(resp.getCityName());
		r.setConstellationId(resp.getConstellationId());
		r.setDistance(resp.getDistance());
		r.setGender(resp.getGender());
		r.setGroupId(resp.getGroupId());
		r.setId(resp.getId());
		r.setInterest(resp.getInterest());
		r.setIntroSelf(resp.getIntroSelf());
		r.setMobilePhone(resp.getMobilePhone());
		r.setMobileStatus(resp.getMobileStatus());
		r.setMphotoId(resp.getMphotoId());
		r.setName(resp.getName());
		r.setNickname(resp.getNickname());
		r.setPassword(resp.getPassword());
		r.setPhotoId(resp.getPhotoId());
		r.setPoint(resp.getPoint());
		r.setProvinceCode(resp.getProvinceCode());
		r.setProvinceName(resp.getProvinceName());
		r.setRank(resp.getRank());
		r.setRelation(resp.getRelation());
		r.setSignature(resp.getSignature());
		r.setSphotoId(resp.getSphotoId());
		r.setFans(resp.getFans());
		r.setGlamour(resp.getGlamour());
		r.setLocation(resp.getLocation());
		r.setVblogStatus(resp.getVblogStatus());
		r.setVblogAccount(resp.getVblogAccount());
		r.setVNickName(resp.getVNickName());
		r.setAccessToken(resp.getAccessToken());
		r.setAccessTokensecret(resp.getAccessTokensecret());
		r.setVblogUrl(resp.getVblogUrl());
		r.setQaccessToken(resp.getQaccessToken());
		r.setQaccessTokensecret(resp.getQaccessTokensecret());
		r.setQvblogAccount(resp.getQvblogAccount());
		r.setQvblogUrl(resp.getQvblogUrl());
		r.setQvNickName(resp.getQvNickName());
		r.setLastlogintime(resp.getLastlogintime());

		return r;
	}

	class ProfileChangeListener implements UserActionManager.ActionListener2 {

		@Override
		public void onProfileUpdated(int errCode) {

			// The progress dialog is removed for every result code. Only code 1 reloads the
			// profile and closes the screen; any other code leaves the user on the screen with the
			// edits kept.
			removeDialog(DIALOG_PROGRESS);
			if (errCode == 1) {
				loadProfile();
				hideKeyboard();
				finish();
			}
		}

		@Override
		public void onBlockChanged(int errCode, int targetId, byte action) {

		}

		@Override
		public void onRelationChanged(int errCode, int userId, byte action) {

		}

		@Override
		public void onPhotoAdded(int errCode, boolean isHead, String smallPath) {

		}

		@Override
		public void onPhotoUploaded(String smallPath, String bigPath) {
			
		}

		@Override
		public void onPhotoDeleted(int errCode, int photoId) {
		}

		@Override
		public void onRankPhotoUpdated(int errCode, String smallPath, String bigPath) {
			
		}

		@Override
		public void onGiftSent(int errCode) {
			
		}
	}
	@Override
	public void onPrepare() {
		super.onPrepare();
		// The same listener instance is reused each time the activity prepares, and it is handed
		// to the UserActionManager singleton so update results come back here.
		if (profileChangeListener == null)
			profileChangeListener = new ProfileChangeListener();
		UserActionManager.getInstance().setActionListener(profileChangeListener);

	}
	@Override
	public void onFinish() {
		super.onFinish();
		// Passing null to setActionListener detaches this screen from UserActionManager when it
		// finishes.
		profileChangeListener = null;
		UserActionManager.getInstance().setActionListener(profileChangeListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through the same change check as the title back button, adding a "no
		// modification" toast. Returning true consumes the key so the default back handling does
		// not also finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isProfileChanged())
				showDialog(DIALOG_SAVE_CONFIRM);
			else {
				showToastRes(R.string.nomodify);
				hideKeyboard();
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
