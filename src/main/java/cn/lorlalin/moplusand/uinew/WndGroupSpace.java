/*
 * Shows one group's profile page: cover, name, id, description, owner, level, member count, member
 * avatars and actions that depend on whether the current user owns the group, belongs to it, or
 * neither. onPreCreate binds the views and reads the group id from the intent. onPrepare registers
 * observers with GroupManager and SocialManager. onAfterResume asks GroupManager for fresh data
 * and renders whatever entry it already caches. GroupOpObserver then re-renders or closes the page
 * as results arrive. showGroup is the only place that fills views, rebinds row listeners and
 * rebuilds both menus, always from the entry GroupManager currently holds for groupId.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.lorlalin.moplusand.model.ChatListItem;
import cn.lorlalin.moplusand.model.GroupInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.logic.GroupManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SocialManager;
import cn.lorlalin.moplusand.logic.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.ActionPopupWindow;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.FilterItem;
import cn.lorlalin.moplusand.uinew.widget.MyGridView;

import java.util.ArrayList;

/**
 * Group profile screen; every render reads the group from GroupManager's cache by groupId, and the
 * row listeners capture the entry seen at that render.
 */
public class WndGroupSpace extends WndBaseActivity {
	/**
	 * Observers are created once in onPrepare, handed to the managers, and nulled again in
	 * onFinish.
	 */
	private UserRelationObserver userListener;
	private GroupOpObserver groupListener;
	
	/**
	 * Set from the intent extra "group_id" on creation and on every new intent; it keys every
	 * GroupManager lookup and the "gid" page extra.
	 */
	private String groupId = "";
	private TextView coverLabel;
	private TextView masterNameView;
	private TextView contentView;
	private TextView nameView;
	private TextView idView;
	private TextView viewerNumberView;
	private TextView levelView;
	private MemberAdapter membersAdapter;
	private MyGridView membersGrid;
	private ImageView coverImageView;
	private View settingItem;
	private View inviteItem;
	private View viewerItem;
	private View levelItem;
	private View masterItem;
	private View arrowLevelView;
	/**
	 * True only when the "iscreated" extra equals "1" ignoring case; onAfterResume clears it after
	 * the first resume.
	 */
	private boolean isCreated;

    private Dialog currentDialog = null;
    /**
     * Stays null until showGroup reaches setupMenu with a loaded group, so taps on the menu button
     * before then do nothing.
     */
    private ActionPopupWindow popupMenu;

    /**
     * These ids serve three purposes: they are the FilterItem ids in the popup, the values the
     * action listener dispatches on, and the type argument of showConfirmDialog.
     */
    private final int actionEditInfo = 0;
    private final int actionExit = 1;
    private final int actionDismiss = 2;
    private final int actionReport=3;
    private final int actionShare=4;

    ImageButton rightMenuButton;
    
    private ScrollView scrollView;
    private RelativeLayout headerLayout;
    /**
     * Raw screen Y of the previous touch event, so each ACTION_MOVE can measure how far the finger
     * moved since the last one.
     */
    private int lastTouchY;
    /**
     * Header height from the layout params at creation; the stretch never goes below it and
     * release restores it.
     */
    private int headerHeight = 0;
    /**
     * Reused buffer for getLocationOnScreen, so touch handling allocates nothing per event.
     */
    int[] screenLocation = new int[2];

    /**
     * Grid adapter that always reports five cells, one full row of the five-column grid, whatever
     * the size of the member list.
     */
    class MemberAdapter extends BaseAdapter {
        private ArrayList<cn.lorlalin.moplusand.model.UserInfo> members = null;

        private void setMembers(ArrayList<cn.lorlalin.moplusand.model.UserInfo> uis) {
			members = uis;
		}

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View converView, ViewGroup parent) {
			ViewHolder holder;
			// Avatar side is a fifth of the screen width minus 40 px; on a 1080 px screen it is
			// 1080/5 - 40 = 176 px. It is applied only when a new cell is inflated.
			int nWidth = getResources().getDisplayMetrics().widthPixels/5 - 40;
			if (converView == null) {
				holder = new ViewHolder();
				converView = LayoutInflater.from(WndGroupSpace.this).inflate(R.layout.list_list_item, null);
				
				holder.avatarView = (ImageView)converView.findViewById(R.id.layout1_item_icon1);
				holder.circleView = (ImageView)converView.findViewById(R.id.layout1_item_icon_circle);
				holder.avatarView.getLayoutParams().width = nWidth;
				holder.avatarView.getLayoutParams().height = nWidth;
				
				// The holder rides on the view's tag, so a recycled view skips findViewById and
				// keeps the size set at inflation.
				converView.setTag(holder);
			} else {
				holder = (ViewHolder) converView.getTag();
			}
			
			// Before showGroup supplies members, or past the end of a short list, the cell stays
			// in place with its avatar invisible, keeping the row shape.
			if (members != null && position < members.size()) {
				holder.avatarView.setVisibility(View.VISIBLE);
				
				cn.lorlalin.moplusand.model.UserInfo ui = members.get(position);
				// Loads the avatar URL built by ImageLoader, showing def_headicon until the image
				// arrives or if it fails.
				ImageLoader.getInstance().displayImage(holder.avatarView, ImageLoader.buildImageUrl(101, ui.avatar_url), R.drawable.def_headicon,
						null, 1, 0);
			} else {
				holder.avatarView.setVisibility(View.INVISIBLE);
			}
			
			return converView;
		}
		
		class ViewHolder {
			ImageView avatarView;
			ImageView circleView;
		}
    }
    
    @Override
    protected void onPreCreate() {
    	super.onPreCreate();
        setContentView(R.layout.uigroupspace);
        // A resource title is shown until showGroup replaces it with the group name.
        setTitleResWithClick(R.string.group_info_str, null);

        ImageButton leftButton = setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton);
        View rightButton = findViewById(R.id.RightButton);
        // The stock right button is hidden. The group menu uses a button in the title_middle slot,
        // which stays hidden until setupMenu shows it.
        rightButton.setVisibility(View.GONE);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightMenuButton = setTitleButton(R.drawable.title_right_menu, View.GONE, R.id.title_middle);
        rightMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupMenu != null)
                    popupMenu.show(v);
            }
        });
    	coverLabel = (TextView)findViewById(R.id.group_cover_lable);
		masterNameView = (TextView)findViewById(R.id.groupspace_master_name);
		contentView = (TextView)findViewById(R.id.groupspace_content);
		nameView = (TextView)findViewById(R.id.groupspace_name);
		idView = (TextView)findViewById(R.id.groupspace_id);
		viewerNumberView = (TextView)findViewById(R.id.groupspace_viewer_number);
		levelView = (TextView)findViewById(R.id.groupspace_level);
		coverImageView = (ImageView)findViewById(R.id.cover_image);
		
		membersGrid = (MyGridView)findViewById(R.id.groupmembers);
		membersGrid.setNumColumns(5);
		membersAdapter = new MemberAdapter();
		membersGrid.setAdapter(membersAdapter);
		// Tapping any cell, including an empty one, does the same as tapping the member-count row.
		// That row has no listener until showGroup finds the group loaded.
		membersGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				viewerItem.performClick();
			}
		});
		settingItem = findViewById(R.id.groupspace_settitng_item);
		// Settings and invite rows start hidden; showGroup shows them only for members and the
		// owner respectively.
		settingItem.setVisibility(View.GONE);
		inviteItem = findViewById(R.id.groupspace_invite_item);
		inviteItem.setVisibility(View.GONE);
		viewerItem = findViewById(R.id.groupspace_viewer_item);
		levelItem = findViewById(R.id.groupspace_level_item);
		masterItem = findViewById(R.id.groupspace_master_item);
		arrowLevelView = findViewById(R.id.arrow_level);
		// groupId must be set here, before onAfterResume calls requestGroup and showGroup.
		parseArguments(getIntent());
		
		scrollView = (ScrollView)this.findViewById(R.id.groupspace_scroll);
		headerLayout = (RelativeLayout)this.findViewById(R.id.group_header_layout);
		// Reads the declared layout height rather than the measured one, so it is known before the
		// first layout pass.
		headerHeight = headerLayout.getLayoutParams().height;
		
		// Stretches the header while the list is pulled down and restores it on release
		scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// currentY is relative to the scroll view, while y is in raw screen coordinates
				// and only drives the per-event move distance.
				int currentY = (int) event.getY();
				// allHeight is local, so an ACTION_MOVE always sees 0 here. The stretched height
				// is then currentY/2.5*1.5; currentY 600 gives 240 and a header of 360 px.
				float allHeight = 0;
				 
				int y = (int) event.getRawY();
				headerLayout.getLocationOnScreen(screenLocation);
				int viewHeight = headerLayout.getMeasuredHeight();
                // Touches are handled only while the header's top is within one header height of
                // the screen top, that is, while the header is at or near the top.
                if (Math.abs(screenLocation[1]) <= viewHeight) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastTouchY = y;
                            allHeight = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            int distance = y - lastTouchY;
                            lastTouchY = y;
                            // Only downward steps of more than 5 px grow the header; upward moves
                            // leave it as it is until release.
                            if (distance > 5) {
                            	float scale = 2.5f;
                            	int scaledHeight = (int) ((currentY-allHeight)/scale + allHeight);
                            	// The header only ever grows: a computed height at or below
                            	// headerHeight is ignored.
                            	if ((int)(scaledHeight * 1.5) > headerHeight) {
                            		LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)headerLayout.getLayoutParams();
                            		layout.height = (int)(scaledHeight * 1.5);
                            		headerLayout.setLayoutParams(layout);
                            	}                            	
                            }
                            break;
                        // Only ACTION_UP restores the original height; every other action falls to
                        // the default branch.
                        case MotionEvent.ACTION_UP:
                        	LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams)headerLayout.getLayoutParams();
                        	layout.height = headerHeight;
                        	headerLayout.setLayoutParams(layout);
                            break;
                        default:
                            break;
                    }
                }
				// Returning false lets the ScrollView still process every touch, so normal
				// scrolling goes on alongside the stretch.
				return false;
			}
		});
    }
    
    @Override
    protected void handleNewIntent(Intent intent) {
    	super.handleNewIntent(intent);
    	// A reused page switches to the new group id; the title reverts to the resource until the
    	// next showGroup.
    	parseArguments(intent);
        setTitleResWithClick(R.string.group_info_str, null);
    }

    private void parseArguments(Intent intent) {
    	Bundle bundle = intent.getExtras();
        // Expects the intent to carry extras, because getString on a null bundle throws
        // NullPointerException.
        groupId = bundle.getString("group_id");
        String ret = bundle.getString("iscreated");
        // Any value other than "1" (case ignored), including a missing extra, leaves isCreated
        // false.
        if (ret != null && ret.equalsIgnoreCase("1"))
        	isCreated = true;
        else
        	isCreated = false;
    }
    
    @Override
    protected void onPageVisible() {
		super.onPageVisible();
		// Records groupId under "gid" each time the page becomes visible, so a new intent's id is
		// picked up.
		pageExtras.put("gid", groupId);
    }
    
    /**
     * Two-button prompt whose share action looks up the group at tap time and reads its name, so
     * the group must be loaded in GroupManager by then.
     */
    public Dialog showInviteDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.invite_friend_join_group);
        builder.setPositiveButton(getResources().getString(R.string.share_to_other), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                GroupManager.GroupEntry groupEntry = GroupManager.getInstance().getGroup(groupId);
                PageNavigator.openGroupInvite(groupId, groupEntry.info.gname);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        // With cancelable false, the back key and outside taps do not close the dialog; only its
        // buttons do.
        dialog.setCancelable(false);
        return dialog;
    }

    public Dialog showConfirmDialog(final int type) {
        // Types other than exit and dismiss leave msgId at 0.
        int msgId = 0;
        if (type == actionExit)
            msgId = R.string.uigroup_exit_hint;
        else if (type == actionDismiss)
            msgId = R.string.uigroup_dismiss_hint;
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.hint);
        builder.setMessage(msgId);
        builder.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only starts the request; onGroupLeft or onGroupDismissed closes the page when
                // code 1 comes back.
                if (type == actionExit)
                    GroupManager.getInstance().exitGroup(groupId);
                else if (type == actionDismiss)
                    GroupManager.getInstance().dismissGroup(groupId);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        Dialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        return dialog;
    }
    
    /**
     * Called on every showGroup, so the popup is rebuilt from scratch and its items follow the
     * current owner and membership data.
     */
    private void setupMenu(final GroupManager.GroupEntry group) {
        if (group == null)
            return;
        popupMenu = null;
        popupMenu = new ActionPopupWindow(this, 1);
        popupMenu.setShowArrow(false);
        popupMenu.setActionListener(new ActionPopupWindow.OnActionSelectedListener() {
            @Override
            public void onActionSelected(ActionPopupWindow source, int pos, int actionId) {
                if (actionId == actionEditInfo) {
                    PageNavigator.openGroupCreateOrEdit(false, groupId);
                } else if (actionId == actionExit) {
                    showConfirmDialog(actionExit);
                } else if (actionId == actionDismiss) {
                    showConfirmDialog(actionDismiss);
                }else if(actionId == actionReport){
					PageNavigator.openReportPage(22, group.info.gname,
											group.info.gdesc, group.info.gid, group.info.ownid);
				}else if(actionId == actionShare){
					// The share text is the share_group_text format filled with the group name.
					String shareText = String.format(getString(R.string.share_group_text) ,"" + group.info.gname);
					PageNavigator.shareGroupPhotoMessage(group.info.gname, group.info.gcover, shareText , 64 , group.info.gid);
				}
            }
        });

        FilterItem editGroupInfo = new FilterItem(actionEditInfo, getString(R.string.uigroup_edit_info));
        FilterItem exitGroup = new FilterItem(actionExit, getString(R.string.uigroup_exit), null);
        FilterItem dismissGroup = new FilterItem(actionDismiss, getString(R.string.uigroup_dismiss), null);
        FilterItem reportGroup = new FilterItem(actionReport,getString(R.string.group_report_title),null);
        // The menu button becomes visible only once a loaded group reaches this point.
        rightMenuButton.setVisibility(View.VISIBLE);

		// Share is added first and for every user.
		popupMenu.addItem(new FilterItem(actionShare,getString(R.string.share_group),null));

		// Ownership compares the owner uid string with the current user id turned into text; id
		// 12345 matches only "12345". Owners get dismiss and edit; others get report, plus exit if
		// they are members.
		if (group.owner.uid.equals("" + MoplusApp.getMyUserId())) {
        	popupMenu.addItem(dismissGroup);
        	popupMenu.addItem(editGroupInfo);
        } else {
        	popupMenu.addItem(reportGroup);
        	if (group.info.isMeIn) 
        		popupMenu.addItem(exitGroup);
        }    	
    }

    /**
     * Opens a chat with the group owner with the invite text, which includes the group name,
     * prefilled. An empty uid becomes user id 0, and a non-numeric uid throws
     * NumberFormatException.
     */
    private void sendInviteMessage(GroupManager.GroupEntry groupEntry) {
		int userID = groupEntry.owner.uid.length() > 0 ? Integer.parseInt(groupEntry.owner.uid) : 0;
		ChatListItem chatListItem = new ChatListItem();
		chatListItem.setUserId(userID);
		chatListItem.setName(groupEntry.owner.nick_name);
		chatListItem.setPhotoId(groupEntry.owner.avatar_url);
		PageNavigator.openChatWithFriend(chatListItem, String.format(getString(R.string.group_invite_message), groupEntry.info.gname));
	}

    /**
     * All four slots are hidden first, then only menuitem1 is shown. Owners and members get "enter
     * group" and outsiders get "apply to join".
     */
    private void setupEnterMenu(final GroupManager.GroupEntry group) {
    	if (group == null)
    		return;

    	findViewById(R.id.menuitem0_layout).setVisibility(View.GONE);
    	findViewById(R.id.menuitem1_layout).setVisibility(View.GONE);
    	findViewById(R.id.menuitem2_layout).setVisibility(View.GONE);
    	findViewById(R.id.menuitem3_layout).setVisibility(View.GONE);

    	if (group.owner.uid.equals("" + MoplusApp.getMyUserId())) {
    		RelativeLayout menuitem0_layout = (RelativeLayout)findViewById(R.id.menuitem1_layout);
	    	setupMenuItem(R.drawable.chat_bg, R.string.groupspace_enter_group_str, menuitem0_layout, View.VISIBLE);
	    	menuitem0_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Looks up the entry again at tap time and does nothing if GroupManager no
					// longer holds it.
					GroupManager.GroupEntry groupEntry = GroupManager.getInstance().getGroup(groupId);
	                if (groupEntry != null) {
	                	PageNavigator.openGroupChatWithFriend(ChatListItem.createFromGroup(groupEntry.info));
	                }
				}
			});
    	} else if (group.info.isMeIn) {
    		RelativeLayout menuitem0_layout = (RelativeLayout)findViewById(R.id.menuitem1_layout);
    		setupMenuItem(R.drawable.chat_bg, R.string.groupspace_enter_group_str, menuitem0_layout, View.VISIBLE);
			menuitem0_layout.setVisibility(View.VISIBLE);
	    	menuitem0_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					GroupManager.GroupEntry groupEntry = GroupManager.getInstance().getGroup(groupId);
	                if (groupEntry != null) {
	                	PageNavigator.openGroupChatWithFriend(ChatListItem.createFromGroup(groupEntry.info));
	                }
				}
			});
    	} else {
    		RelativeLayout menuitem0_layout = (RelativeLayout)findViewById(R.id.menuitem1_layout);
    		setupMenuItem(R.drawable.group_apply_add, R.string.app_menu_groupapply, menuitem0_layout, View.VISIBLE);
			menuitem0_layout.setVisibility(View.VISIBLE);
	    	menuitem0_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The owner's relation is checked at tap time through SocialManager's cached
					// user data.
					int userID = group.owner.uid.length() > 0 ? Integer.parseInt(group.owner.uid) : 0;
		    		UserInfo userInfo = SocialManager.getInstance().getUserInfo(userID);
		    		// A user already followed (relation 1 or 3) gets the join request straight away;
		    		// any other code, or an unknown user, first asks to follow the owner.
		    		if ( userInfo != null && (userInfo.getRelation() == 3 || userInfo.getRelation() == 1)) {
		    			sendInviteMessage(group);
		    		} else {
		    			// Ask to follow the owner first, then send the invite
		    			DialogCallback callback = new DialogCallback() {

							@Override
							public void builderYesNoDialogObs(int nResult, int nBundID) {
								// A result of 1 is the confirm button. toggleLike is fired and the
								// invite is sent straight after, without waiting for the follow
								// result.
								if (nResult == 1) {
									int userID = group.owner.uid.length() > 0 ? Integer.parseInt(group.owner.uid) : 0;
									UserActionManager.getInstance().toggleLike(userID);
									sendInviteMessage(group);
								}
							}

							@Override
							public void builderChooseDialogObs(int nResult,
									int nChooseItem, int nBundID) {
							}
						};
						DialogHelper.showYesNoDialog(WndGroupSpace.this, callback, R.string.hint,
								R.string.group_add_attention, R.string.attention, R.string.cancel, 0, null);
		    		}
				}
			});
    	}
    }
    private void requestGroup() {
    	// The reply arrives through GroupOpObserver.onGroupInfoLoaded, which calls showGroup.
    	GroupManager.getInstance().requestGroup(groupId);
	}
 
    /**
     * Renders only when info, owner and members are all present; otherwise every view keeps its
     * current state. It runs from onAfterResume with cached data and again from each load
     * callback.
     */
    private void showGroup() {
    	final GroupManager.GroupEntry group = GroupManager.getInstance().getGroup(groupId);

    	if (group != null && group.info != null && group.owner != null && group.members != null) {

            // Listeners are rebound on every render, so each one holds the entry from the latest
            // showGroup.
            settingItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PageNavigator.openGroupSetting(groupId);
				}
        	});

            inviteItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PageNavigator.openGroupInvite(groupId, group.info.gname);
				}
        	});
    		
            viewerItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					PageNavigator.openGroupMembers(group.info.gid);
				}
        	});

            levelItem.setOnClickListener(new View.OnClickListener() {
            	
            	@Override
				public void onClick(View v) {
            		// Opens the VIP page only for a non-VIP group; showGroup already disables this
            		// row except for the owner of such a group.
            		if (!group.info.isVip()) {
					    PageNavigator.openPageById("vip");
    				}
				}
        	});

            masterItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// If the owner uid is not numeric, the id and avatar are skipped, but the page
					// still opens with the nickname.
					UserInfo ui = new UserInfo();
					ui.setNickname(group.owner.nick_name);
					try {
						ui.setId(Integer.parseInt(group.owner.uid));
						ui.setAvatorUrl(group.owner.avatar_url);
					} catch (Exception e) {
					}
					PageNavigator.openSpacePage(ui);
				}
            });
            
            setTitleWithClick(group.info.gname, null);

            // Settings appear for any member; the invite row and level arrow below appear only for
            // the owner.
            settingItem.setVisibility(group.info.isMeIn ? View.VISIBLE : View.GONE);
            if (group.owner.uid.equals("" + MoplusApp.getMyUserId())) {
            	inviteItem.setVisibility(View.VISIBLE);
            	// The level row is enabled only for the owner of a non-VIP group, whose arrow is
            	// shown as a hint.
            	levelItem.setEnabled(group.info.isVip()?false:true);
            	arrowLevelView.setVisibility(group.info.isVip()?View.GONE:View.VISIBLE);
            } else {
            	inviteItem.setVisibility(View.GONE);
            	arrowLevelView.setVisibility(View.GONE);
            	levelItem.setEnabled(false);
            }
            
			idView.setText(group.info.gid);
			nameView.setText(group.info.gname);
			contentView.setText(group.info.gdesc);
			masterNameView.setText(group.owner.nick_name);
			// The level text takes the owner's vip field ("0" means normal, anything else VIP) and
			// the member limit mlimit.
			String levelInfo = String.format(getResources().getString(R.string.uigroup_level_str), group.owner.vip.equals("0") ? getResources().getString(R.string.normal_str) : getResources().getString(R.string.vip_str), group.info.mlimit);
			levelView.setText(levelInfo);
			// Fills the member-count format with mcount then mlimit, for example 12 and 50.
			String countInfo = String.format(getResources().getString(R.string.uigroup_member_str), group.info.mcount, group.info.mlimit);
			viewerNumberView.setText(countInfo);
			//is already cover image
			if (group.info.gcover == null || group.info.gcover.equals("")) {
				// A null or empty cover shows the placeholder label and icon and hides the image
				// view.
				coverLabel.setText(R.string.group_cover_empty);
				coverLabel.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.group_space_header, 0, 0);
			    coverImageView.setVisibility(View.GONE);
			} else {
				coverLabel.setText("");
				coverLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				coverImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(coverImageView, group.info.gcover, R.drawable.group_space_bg, null, 0, 0);
			}
			// Members are set before the menus are rebuilt, and the grid is redrawn last through
			// notifyDataSetChanged.
			membersAdapter.setMembers(group.members);
			setupEnterMenu(group);
			setupMenu(group);
			membersAdapter.notifyDataSetChanged();

        }
	}
	
    @Override
	public void onPrepare() {
		super.onPrepare();
		if (userListener == null)
			userListener =  new UserRelationObserver();
		SocialManager.getInstance().setListener(userListener);
		if (groupListener == null)
			groupListener = new GroupOpObserver();
		GroupManager.getInstance().setListener(groupListener);
	}

	@Override
	public void onFinish() {
		// Passing null hands the managers a null listener in place of this page's observers.
		super.onFinish();
		userListener = null;
		SocialManager.getInstance().setListener(userListener);
		groupListener = null;
		GroupManager.getInstance().setListener(groupListener);
	}
	
	@Override
    protected void onAfterResume() {
    	super.onAfterResume();
    	requestGroup();
    	showGroup();
		if (isCreated)
			isCreated = false;
    }
    
    @Override
    protected void onBeforePause() {
    	super.onBeforePause();
    }

    @Override
    protected void onBeforeDestroy() {
    	super.onBeforeDestroy();       
	
    }
    
    /**
     * All callbacks are empty; the page registers this observer but takes no action on social
     * results.
     */
    class UserRelationObserver implements SocialManager.OnRequestListener {

		@Override
		public void onUserResult(int userID, int resultCode) {
		}

		@Override
		public void onAlbumResult(int userID, int resultCode) {
		}

		@Override
		public void onGiftHistoryResult(int userID, int resultCode) {
			
		}

		@Override
		public void onFollowResult(int userID, int resultCode) {
			
		}

		@Override
		public void onBigGiftResult(int userID, int resultCode) {
			
		}

		@Override
		public void onCateResult(int userID, int resultCode, String category) {
			
		}

		@Override
		public void onMoreResult(int userID, int resultCode, boolean isMore) {
		}

    }
    
    /**
     * Only three events have effect: a load re-renders, and leaving or dismissing closes the page.
     * No handler compares the gid it receives with groupId.
     */
    class GroupOpObserver implements GroupManager.GroupListener {

		@Override
		public void onGroupCreated(int errorCode, String einfo, GroupInfo info) {
			
		}

		@Override
		public void onGroupInfoLoaded(int errorCode, String gid, String errorMsg) {
			// Error 530501 closes the page; any other code, success included, re-renders from the
			// cache.
			if (errorCode == 530501 || errorCode == 530501)
				finish();
			else
				showGroup();
		}

		@Override
		public void onMemberAdded(int errorCode, String gid, String errorMsg) {
			
		}

		@Override
		public void onMemberRemoved(int errorCode, String gid, String errorMsg) {
			
		}

		@Override
		public void onMembersLoaded(int errorCode, String gid, String errorMsg) {
			
		}

		@Override
		public void onGroupUpdated(int errorCode, String gid, String errorMsg) {
			
		}

		@Override
		public void onGroupLeft(int errorCode, String gid, String errorMsg) {
			// Only code 1 closes the page; other results leave it open.
			if (errorCode == 1) {
				finish();
			}
		}

		@Override
		public void onOfflineNoticeSet(int errorCode, String gid, String errorMsg) {
			
		}

		@Override
		public void onGroupDismissed(int errorCode, String gid, String errorMsg) {
			// As with leaving, only code 1 closes the page after a dismiss.
			if (errorCode == 1) {
				finish();
			}
		}

		@Override
		public void onCoverUploaded(int errorCode, String gid,
				String coverImageUrl, String coverThumbUrl) {
			
		}

		@Override
		public void onFansChanged() {
			
		}

		@Override
		public void onSimpleActionsLoaded(int errorCode, String errorMsg) {
			
		}
    	
    }
}
