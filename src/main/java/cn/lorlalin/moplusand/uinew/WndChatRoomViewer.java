/*
 * Shows the viewers of the current chat room together with the owner's fans ranking, using the
 * owner id from ChatRoomOperator as the room key. onAfterResume first binds the viewer and rank
 * lists already cached in ChatRoomOperator and FansRankManager, then asks for fresh data. Results
 * come back through onListenersLoaded and FansDataListener, which re-read those caches and notify
 * ViewerAdapter or FansAdapter. Tapping a viewer row toggles an operator panel on that row, and
 * selectedItemView plus operatorVisibility carry that panel state into ViewerAdapter.getView so
 * recycled rows stay consistent. The rank listener is registered in onPrepare and cleared in
 * onFinish.
 */
package cn.lorlalin.moplusand.uinew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.core.model.FansInfo;
import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.model.ChatRoomViewer;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.image.ZodiacHelper;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.FansRankManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.chatroom.UserActionManager;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshListView2;
import cn.lorlalin.moplusand.uinew.widget.PullToRefreshView;

import java.util.List;

/**
 * Receives chat room events through overridden WndBaseActivity callbacks; only the
 * listener-loaded, kick and guest results refresh this screen, while most of the others are left
 * empty.
 */
public class WndChatRoomViewer extends WndBaseActivity {
	/**
	 * Owner id of the room being shown; 0 means there is no room and the activity finishes. It
	 * keys the cached room info and rank lists, and its decimal string is compared with viewer
	 * user ids to recognise the owner's own row.
	 */
	private int roomId = 0;
    ListView viewerListView = null;
    ViewerAdapter viewerAdapter = null;
    FansRankManager.RankListener fansDataListener = null;
    /**
     * Holds the list returned by ChatRoomOperator.getListeners by reference; null makes
     * ViewerAdapter report zero rows.
     */
    List<ChatRoomViewer> viewers = null;
    TextView onlineNumberText = null;
    TextView emptyText = null;
    ImageView fansTitleArrow = null;
    RelativeLayout fansTitleBar = null;
    /**
     * These three footer views are looked up together when the footer is inflated in
     * setLoadMoreFooter and stay null until then.
     */
    private TextView footerTextView;
    private View footerLoadMoreView;
    private ProgressBar loadMoreProgress;
    /**
     * The fans list starts expanded. toggleFansList flips this flag together with the arrow and the
     * list visibility.
     */
    private boolean fansListExpanded = true;
    /**
     * Which ranking is shown; the radio group switches it, and FansDataListener ignores results
     * for the type that is not shown.
     */
    private FansRankManager.RankType fansType = FansRankManager.RankType.DAILY;
    PullToRefreshListView2 fansListView = null;
    FansAdapter fansAdapter = null;
    List<FansInfo> fansList;
    private ImageView giftAnimImage = null;
    /**
     * True while a gift animation runs; playGiftAnimation returns without doing anything while it
     * is set.
     */
    private boolean animating = false;
    
    /**
     * Non-null exactly while the load-more footer is attached to viewerListView, because
     * setLoadMoreFooter nulls it when it removes the footer.
     */
    private View loadMoreFooter = null;
    
    /**
     * Row view whose operator panel was last toggled. List rows are recycled, so this View may
     * later show another viewer; the user id stored as a tag on its operator_view lets getView
     * tell which viewer the panel belongs to.
     */
    private View selectedItemView;
    
    /**
     * Last visibility applied by setOperatorVisibility; getView reapplies it when the recycled
     * selected row still shows the tagged user.
     */
    private int operatorVisibility = View.GONE;
    
    @Override
    protected void onPreCreate() {
        initWindow(Window.FEATURE_NO_TITLE, R.layout.uichatroom_viewer);
        roomId = ChatRoomOperator.getInstance().getOwnerId();
        // Without an owner id there is no room to list, so the activity finishes before any view
        // is wired up.
        if (roomId == 0) {
            finish();
            return;
        }
        
        setTitleResWithClick(R.string.chatroom_viewer, null);
        setTitleButton(R.drawable.title_back_bg, View.VISIBLE, R.id.LeftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageButton rightBtn = (ImageButton) findViewById(R.id.RightButton);
        rightBtn.setVisibility(View.INVISIBLE);

        giftAnimImage = (ImageView)findViewById(R.id.gift_anim_img);
        
        fansListView = (PullToRefreshListView2) findViewById(R.id.chatroom_viewer_fans);
        fansListView.createHeader(10);
        fansAdapter = new FansAdapter();
        fansListView.setAdapter(fansAdapter);
        fansListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The size check skips clicks on positions that the current fansList does not
                // cover, including a null list. The profile is built from the FansInfo fields in
                // the same way as the avatar click in FansAdapter.
                if (fansList != null && fansList.size() > position) {
                	FansInfo fans = fansList.get(position);
                	int nId = fans.getId();
					UserInfo info = new UserInfo();
					info.setId(nId);
					info.setNickname(fans.getName());
					info.setBphotoId(fans.getPid());
					info.setAge(fans.getAge());
					info.setBirthday(fans.getBirthday());
					info.setGender((byte) fans.getGender());
					PageNavigator.openSpacePage(info);
                }
            }
        });
        fansListView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestFans(true);
            }
        });
        viewerListView = (ListView) findViewById(R.id.chatroom_viewer_list);
        // The footer is attached before setAdapter because older Android versions only let a
        // ListView accept footer views before an adapter is set.
        setLoadMoreFooter(true);
        
        viewerAdapter = new ViewerAdapter();
        viewerListView.setAdapter(viewerAdapter);
        viewerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The load-more footer sits at position viewers.size(), so this bound check leaves
				// footer clicks to the footer's own listener.
				if (viewers != null && position < viewers.size()) {
					final ChatRoomViewer crListener = viewers.get(position);
					if (crListener != null) {
						// Rows for the room owner and for the current user get no operator panel.
						// Ids are compared as strings, for example roomId 5 against the viewer id
						// "5".
						if (!crListener.getUserid().equals("" + roomId) && !crListener.getUserid().equals("" + MoplusApp.getMyUserId())) {
							// 点击非自己和非主播可展开操作菜单
							if (selectedItemView != view) {
								// 把原来显示的操作菜单隐藏
								setOperatorVisibility(selectedItemView, View.GONE);
								
								setOperatorVisibility(view, View.VISIBLE);

							} else {
								// The same row was tapped again, so its panel flips between
								// visible and gone based on its current state.
								int v = selectedItemView.findViewById(R.id.operator_view).getVisibility();
								setOperatorVisibility(selectedItemView, v == View.GONE ? View.VISIBLE : View.GONE);
							}
							
							// The row is remembered and tagged with the viewer id so that getView
							// can check whether a recycled row still shows this viewer.
							// setSelection then scrolls that row into view.
							selectedItemView = view;
							selectedItemView.findViewById(R.id.operator_view).setTag(crListener.getUserid());
							viewerListView.setSelection(position);
						} else {
							// Tapping the owner or self row only closes another row's panel and
							// leaves selectedItemView unchanged.
							if (selectedItemView != view) {
								// 把原来显示的操作菜单隐藏
								setOperatorVisibility(selectedItemView, View.GONE);
							}
						}
					}
				}
			}
		});
        
        onlineNumberText = (TextView)findViewById(R.id.txtOnlineNumber);
        emptyText = (TextView)findViewById(R.id.txtViewerContent);
        emptyText.setText(R.string.chatroom_no_fans);
        
        fansTitleBar = (RelativeLayout) findViewById(R.id.fans_title_bar);
        fansTitleBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFansList();
			}
		});
        fansTitleArrow = (ImageView) findViewById(R.id.fans_title_arrow);
        
        RadioGroup fansGroup = (RadioGroup) findViewById(R.id.chatroom_fans_group);
        fansGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Ids other than the two rank buttons keep the previous fansType.
                if (checkedId == R.id.chatroom_fans_today) {
                    fansType = FansRankManager.RankType.DAILY;
                } else if (checkedId == R.id.chatroom_fans_total) {
                    fansType = FansRankManager.RankType.TOTAL;
                }
                // Switching rank type always shows the list again, expanding it if it was
                // collapsed.
                if (!fansListExpanded ) {
                	toggleFansList();
                }
                // The server is only asked when the cache has no entries for the new type;
                // otherwise the cached ranking is shown as is.
                if (!loadCachedRank()){
                    requestFans(true);
                }
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // The new owner id is read before super.onNewIntent so that a missing room finishes the
        // activity straight away.
        int tempId = ChatRoomOperator.getInstance().getOwnerId();
        if (tempId == 0) {
            finish();
            return;
        }
        
        super.onNewIntent(intent);
        // When the room changes, the counts are re-read for the new id and both lists are emptied
        // so rows from the previous room are not shown under the new one.
        if (tempId != roomId) {
        	roomId = tempId;
        	showViewerCounts();
        	if (viewerAdapter != null) {
        	    viewers = null;
        		viewerAdapter.notifyDataSetChanged();
        	}
        	if (fansAdapter != null) {
        		fansList = null;
        		fansAdapter.notifyDataSetChanged();
        	}
        }
    }
    
    /**
     * With true, the footer is inflated and attached once, and later calls do nothing. With false,
     * it is detached and nulled. Clicking the footer shows the loading state and requests the next
     * page (isFirst false).
     */
    public void setLoadMoreFooter(boolean isExsits){
    	if (isExsits) {
    		if (loadMoreFooter == null) {
    			loadMoreFooter = LayoutInflater.from(this).inflate(R.layout.listview_footer_getmoreview, null);
    			footerTextView = (TextView) loadMoreFooter.findViewById(R.id.listview_footer_getmoreview_content_tv);
    			footerLoadMoreView = loadMoreFooter.findViewById(R.id.listview_footer_getmoreview);
    			loadMoreProgress = (ProgressBar) loadMoreFooter.findViewById(R.id.listview_footer_getmoreview_progressbar);
    			footerLoadMoreView.setOnClickListener(new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					setLoadMoreState(true);
    					requestViewers(false);
    				}
    			});
    			viewerListView.addFooterView(loadMoreFooter);
    		}
    	} else {
    		// Removal only happens while a footer exists and the list still reports one, so
    		// repeated false calls are harmless.
    		if ((loadMoreFooter != null) && (viewerListView.getFooterViewsCount() > 0)) {
    			viewerListView.removeFooterView(loadMoreFooter);
    			loadMoreFooter =null ;
    		}
    	}
    }
    
    /**
     * Flips arrow, visibility and fansListExpanded together. For example, when the list is
     * expanded it becomes GONE with a down arrow, and the flag turns false.
     */
    private void toggleFansList(){
    	if (fansListExpanded) {
        	fansTitleArrow.setImageResource(R.drawable.chatroom_arrow_down);
        	fansListView.setVisibility(View.GONE);
        } else {
        	fansTitleArrow.setImageResource(R.drawable.chatroom_arrow_up);
        	fansListView.setVisibility(View.VISIBLE);
        }
    	fansListExpanded = !fansListExpanded;
    }
    
    /**
     * Fills the online and guest count texts from the cached room info. Without info they read 0
     * and "0". Listener counts are ints and guest counts are strings, formatted into separate
     * resource templates; for example, listenerCount 12 and listenerTop 30 are passed as (12, 30).
     */
    private void showViewerCounts() {
        int number = 0;
        int topNumber = 0;
        String nGusetNum = "0";
        String s ="0";
        //获取当前房间的观众人数和最高在线
        ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(roomId);
        if (info != null) {
            number = info.listenerCount;
        }
        if (info != null) {
            topNumber = info.listenerTop;
        }
        // 获取来宾人数和来宾最高在线
        if (info != null) {
        	nGusetNum = info.guestCount;
        }
        if (info != null) {
        	s = info.topGuestCount;
        }
        onlineNumberText.setText(String.format(getString(R.string.chatroom_online_number), number, topNumber));
        TextView guestNumberText = (TextView)findViewById(R.id.txtGuestNumber);
        guestNumberText.setText(String.format(getString(R.string.chatroom_guest_number), nGusetNum,s));
    }

    /**
     * Shows the list scrolled to the top with the pull header hidden, then asks FansRankManager
     * for the current type. isFrist is passed through unchanged, and the results arrive in
     * FansDataListener.
     */
    private void requestFans(boolean isFrist){
    	emptyText.setVisibility(View.GONE);
    	fansListView.setVisibility(View.VISIBLE);
    	fansListView.setSelection(0);
    	fansListView.hideHeader();
        FansRankManager.getInstance().requestRank(fansType, roomId, isFrist);
    }
    
    /**
     * Rebinds fansList from the manager cache and shows either the list or the empty text. It
     * returns true only for a non-empty list, which callers use to decide whether a server request
     * is needed.
     */
    private boolean loadCachedRank(){
    	boolean result = false;
		fansList = FansRankManager.getInstance().getRankList(fansType, roomId);
		fansAdapter.notifyDataSetChanged();
		if(fansList != null && fansList.size() > 0){
			emptyText.setVisibility(View.GONE);
			fansListView.setVisibility(View.VISIBLE);
			result = true;
		}else{
			emptyText.setVisibility(View.VISIBLE);
			fansListView.setVisibility(View.GONE);
		}
		// While a request is still running, the pull header stays hidden; otherwise it shows the
		// stored refresh time.
		if (FansRankManager.getInstance().isRankLoading(fansType, roomId, true)) {
			fansListView.hideHeader();
		} else {
			fansListView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(3));
		}
		return result;
    }

    /**
     * Applies one visibility to the operator panel and its four text/image pairs, points the row
     * arrow up when the panel is shown and down when it is hidden, and records the value for
     * getView. A null view changes nothing, including operatorVisibility.
     */
    private void setOperatorVisibility(View view, int visibility) {
        if (view != null) {
            view.findViewById(R.id.operator_view).setVisibility(visibility);
            view.findViewById(R.id.text1).setVisibility(visibility);
            view.findViewById(R.id.img1).setVisibility(visibility);
            view.findViewById(R.id.text2).setVisibility(visibility);
            view.findViewById(R.id.img2).setVisibility(visibility);
            view.findViewById(R.id.text3).setVisibility(visibility);
            view.findViewById(R.id.img3).setVisibility(visibility);
            view.findViewById(R.id.text4).setVisibility(visibility);
            view.findViewById(R.id.img4).setVisibility(visibility);
            if(visibility == View.VISIBLE)
            {
            	ImageView arrowImage=(ImageView)view.findViewById(R.id.rightImg);
            	arrowImage.setImageResource(R.drawable.chatroom_arrow_up);
            } else {
            	ImageView arrowImage=(ImageView)view.findViewById(R.id.rightImg);
            	arrowImage.setImageResource(R.drawable.chatroom_arrow_down);
            }
            operatorVisibility = visibility;
        }
    }
   
    /**
     * isFirst true starts the list again (on resume), and false asks for the next page (from the
     * footer). Results come back through onListenersLoaded.
     */
    private void requestViewers(boolean isFirst) {
    	ChatRoomOperator.getInstance().loadListeners(isFirst);
    }
    
    /**
     * Rebinds the viewer list from ChatRoomOperator. The footer appears only for a non-empty list
     * that has more pages, and its loading state follows isLoadingMore so a page request still in
     * flight keeps the spinner after a refresh.
     */
    private void refreshViewerList() {
    	 List<ChatRoomViewer> tempViewers = ChatRoomOperator.getInstance().getListeners();
         viewers = tempViewers;
         viewerAdapter.notifyDataSetChanged();
         if (tempViewers != null && tempViewers.size() > 0) {
        	boolean isNextPage = ChatRoomOperator.getInstance().hasMoreListeners();
         	setLoadMoreFooter(isNextPage);
         	setLoadMoreState(ChatRoomOperator.getInstance().isLoadingMore());
         } else {
        	 setLoadMoreFooter(false);
        	 setLoadMoreState(false);
         }
    }
    
    /**
     * Cached viewers are shown before the fresh request so the list is not blank while it loads.
     * For fans, the server is asked only when the cache for the current type is empty.
     */
    @Override
    protected void onAfterResume() {
        refreshViewerList();
        requestViewers(true);
        showViewerCounts();
        if(!loadCachedRank()){
        	fansListView.setLastUpdated(getString(R.string.last_update_time) + AppPrefs.getRefreshTime(3));
            requestFans(true);
        }
    }
    
	@Override
	protected void onAfterStop() {
		// Both lists get the default head icon in their UserImage views once the screen is
		// stopped.
		setListItemImage(viewerListView, R.id.UserImage, R.drawable.def_headicon);
		setListItemImage(fansListView.getListView(), R.id.UserImage, R.drawable.def_headicon);
	}
	
    /**
     * One FansDataListener instance is created and reused across prepares. onFinish passes null to
     * the manager to unregister it.
     */
    @Override
    public void onPrepare() {
        super.onPrepare();
        if (fansDataListener == null) {
            fansDataListener = new FansDataListener();
        }
        FansRankManager.getInstance().setRankListener(fansDataListener);
    }
    
    @Override
    public void onFinish() {
        super.onFinish();
        fansDataListener = null;
        FansRankManager.getInstance().setRankListener(fansDataListener);
    }
   
    /**
     * Does nothing without a footer. While loading, the footer is disabled, so a second page
     * request cannot be sent from it until the state is reset.
     */
    public void setLoadMoreState(boolean isLoading) {
		if (loadMoreFooter != null) {
			if (isLoading) {
				footerLoadMoreView.setEnabled(false);
				loadMoreProgress.setVisibility(View.VISIBLE);
				footerTextView.setText(R.string.pull_to_refresh_refreshing_label);
			} else {
				footerLoadMoreView.setEnabled(true);
				loadMoreProgress.setVisibility(View.GONE);
				footerTextView.setText(R.string.getmore);
			}
		}
	}
    
    /**
     * Plays the local effect for an action code. "1" runs a tween animation on a bitmap, and the
     * animation listener sets and clears animating. "2" runs a frame animation from the background
     * and clears it after the summed frame durations.
     */
    private void playGiftAnimation(final String action) {
		if (!animating) {
			Activity at = (Activity) giftAnimImage.getContext();
			// Click handlers already run on the UI thread, where runOnUiThread runs the Runnable
			// immediately.
			at.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if ("1".equals(action)) {
						// Clears any frame background left by a "2" animation so only the bitmap
						// is visible.
						giftAnimImage.setBackgroundResource(0);
						
						Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.chatroom_kiss);
						giftAnimImage.setImageBitmap(bmp);
						SoundPlayer2.playActionSound(R.raw.kiss);
						Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.chatroom_kiss);

						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								animating = true;
							}

							@Override
							public void onAnimationRepeat(Animation animation) {
							}

							@Override
							public void onAnimationEnd(Animation animation) {
								animating = false;
							}
						});
						giftAnimImage.startAnimation(anim);
					} else if ("2".equals(action)) {
						// Clears the bitmap and tween left by a "1" animation before the frame
						// drawable is set as the background.
						giftAnimImage.setImageBitmap(null);
						giftAnimImage.setAnimation(null);
						giftAnimImage.setBackgroundResource(R.anim.chatroom_lash);
						AnimationDrawable animationDrawable = (AnimationDrawable) giftAnimImage.getBackground();
						// A drawable that is already running is not restarted, so animating and
						// the sound only start for a fresh run.
						if (!animationDrawable.isRunning()) {
							animating = true;
							SoundPlayer2.playActionSound(R.raw.lash);
							animationDrawable.start();
							
							// The total is the sum of the per-frame durations; for example, 4
							// frames of 100 ms give 400 ms before the reset below runs.
							int duration = 0;
							for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
								duration += animationDrawable.getDuration(i);
							}
							// The Handler is created inside the UI-thread Runnable, so the delayed
							// reset of animating and the background also runs on the main thread.
							Handler dl = new Handler(); 
					        dl.postDelayed(new Runnable(){ 
					            public void run() { 
					            	animating = false;
					    			giftAnimImage.setBackgroundResource(0);
					            } 
					        }, duration);
						}
					}
				}
			});
		}
	}
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
    
    @Override
    public void onChatListChanged() {
        super.onChatListChanged();
    }
    @Override
    public void onActionListChanged() {
        super.onActionListChanged();
    }
    @Override
    public void onAnimShown(boolean isAction, String text) {
    }
    @Override
    public void onEditStatusChanged() {
    }
    @Override
    public void onRoomDeparted(String errMsg) {
    }
    @Override
    public void onRoomClosed() {
    }
    @Override
    public void onGuestStateChanged(boolean isGuest) {
        super.onGuestStateChanged(isGuest);
    }
    @Override
    public void onTopRoomResult(int result) {
    }
    @Override
    public void onRoomRefreshed() {
    }
    @Override
    public void onRoomSwitched() {
    }
    
    @Override
    public void onLightAppError(int percent) {
    }
    
    @Override
	public void onPrevMessagesLoaded(int result, boolean isMaster) {
	}

    @Override
	public void onListenerKicked(int result, int kickedUserId, String errMsg) {
		// Only a result of 1 rebinds the list from ChatRoomOperator; other results leave the
		// screen unchanged.
		if (result == 1) {
	        refreshViewerList();
		}		
	}
    
	@Override
	public void onListenersLoaded(int result) {
		// A successful page load rebinds the viewer list and footer and re-reads the counts.
		if (result == 1) {
			refreshViewerList();
			showViewerCounts();
		}
	}
	
	@Override
	public void onGuestEventResult(int result, String guestId, boolean isInvite,String errinfo) {
		super.onGuestEventResult(result, guestId, isInvite,errinfo);
		// A successful guest change rebinds the rows so identity labels and menu entries follow
		// the new user types.
		if (result == 1) {
			refreshViewerList();
	        showViewerCounts();
		}
	}
    /**
     * Each result callback re-reads the cache only when the result is 1 and the result's type is
     * the one shown, so a late daily result after switching to total is ignored.
     */
    class FansDataListener implements FansRankManager.RankListener {

        @Override
        public void onDailyResult(int result) {
            if (result == 1 && fansType == FansRankManager.RankType.DAILY) {
                loadCachedRank();
            }
        }

        @Override
        public void onTotalResult(int result) {
            if (result == 1 && fansType == FansRankManager.RankType.TOTAL) {
            	loadCachedRank();
            }
 
        }

        @Override
        public void onFansBaby(int masterId, int fansId, int result, int daily, int total) {
        }
    }
    
	/**
	 * Maps a yes/no dialog result to a page. nBundID 1 or 2 chooses the page id, only nResult 1
	 * opens it, and other ids do nothing.
	 */
	class YesNoDialogListener implements DialogCallback {
		@Override
		public void builderYesNoDialogObs(int nResult, int nBundID) {
			switch (nBundID) {
			case 1:
				if (nResult == 1) {
    				PageNavigator.openPageById("vip");
				}
				break;
			case 2:
				if (nResult == 1) {
    				PageNavigator.openPageById("ub");
				}
				break;
			}
		}
		@Override
		public void builderChooseDialogObs(int nResult, int nChooseItem, int nBundID) {
		}
	}
	
    /**
     * Binds viewers to chatroom_viewer_item rows. getItem returns null and getItemId returns 0, so
     * click handlers index viewers directly instead of going through the adapter.
     */
    public class ViewerAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        
        public ViewerAdapter() {
            inflater = LayoutInflater.from(WndChatRoomViewer.this);
        }
        
        @Override
        public int getCount() {
            return (viewers == null) ? 0 : viewers.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // With no list the adapter has no rows, so this only guards against a call arriving
            // after viewers was cleared.
            if (viewers == null) {
                return null;
            }
            
            View layout = null;
            ViewHolder holder = null;
            // A recycled row reuses the holder from its tag. A new row is inflated and its item
            // layout looked up; layout stays null for recycled rows, and the lookups below run
            // only while a holder field is still null, which is the case for a freshly created
            // holder.
            if (convertView != null) {
            	holder = (ViewHolder) convertView.getTag();
            } else {
            	convertView = inflater.inflate(R.layout.chatroom_viewer_item, null);
            	layout = convertView.findViewById(R.id.chatroom_viewer_list_item);
            	
            	holder = new ViewHolder();
            	convertView.setTag(holder);
            }
            if (holder.headerImage == null)
				holder.headerImage = (ImageView) layout.findViewById(R.id.UserImage);//头像
			if (holder.nicknameText == null)
            	holder.nicknameText = (TextView) layout.findViewById(R.id.txtName);//昵称
            if (holder.ageText == null)
            	holder.ageText = (TextView) layout.findViewById(R.id.txtSex);//性别
            if (holder.ticketImage == null)
                holder.ticketImage = (ImageView) layout.findViewById(R.id.ticket);//入场券
            if (holder.vipImage == null)
                holder.vipImage = (ImageView) layout.findViewById(R.id.vip);
			if (holder.op1Layout == null)
				holder.op1Layout = (RelativeLayout) layout.findViewById(R.id.op1);
			if (holder.op2Layout == null)
				holder.op2Layout = (RelativeLayout) layout.findViewById(R.id.op2);
			if (holder.op3Layout == null)
				holder.op3Layout = (RelativeLayout) layout.findViewById(R.id.op3);
			if (holder.op4Layout == null)
				holder.op4Layout = (RelativeLayout) layout.findViewById(R.id.op4);
			if(holder.op5Layout == null)
				holder.op5Layout=(RelativeLayout)layout.findViewById(R.id.op5);
			if(holder.op6Layout == null)
				holder.op6Layout=(RelativeLayout)layout.findViewById(R.id.op6);
			if (holder.text4 == null)
				holder.text4 = (TextView) layout.findViewById(R.id.text4);
			if (holder.img4 == null)
				holder.img4 = (ImageView) layout.findViewById(R.id.img4);
			if(holder.op1Line == null)
				holder.op1Line=layout.findViewById(R.id.op1_line);
			if(holder.op2Line == null)
				holder.op2Line=layout.findViewById(R.id.op2_line);
			if(holder.op3Line == null)
				holder.op3Line=layout.findViewById(R.id.op3_line);
			if(holder.op4Line == null)
				holder.op4Line=layout.findViewById(R.id.op4_line);
			if(holder.op5Line == null)
			holder.op5Line=layout.findViewById(R.id.op5_line);
            if (holder.identityText == null)
                holder.identityText = (TextView) layout.findViewById(R.id.txtIdentity);

            //获取观众列表的数据源
            final ChatRoomViewer crListener = viewers.get(position);
            // When the recycled selected row still shows the tagged viewer, the recorded panel
            // state and arrow are reapplied. Otherwise the panel is hidden. Without a tag, the row
            // is left as it is.
            if (selectedItemView == convertView) {
            	View v = selectedItemView.findViewById(R.id.operator_view);
            	if (v.getTag() != null) {
            		String uid = v.getTag().toString();
	            	if (uid.equals(crListener.getUserid())) {
	            		convertView.findViewById(R.id.operator_view).setVisibility(operatorVisibility);
	            		if(operatorVisibility == View.VISIBLE){
	                    	ImageView arrowImage=(ImageView)convertView.findViewById(R.id.rightImg);
	                    	arrowImage.setImageResource(R.drawable.chatroom_arrow_up);
	                    }else{
	                    	ImageView arrowImage=(ImageView)convertView.findViewById(R.id.rightImg);
	                    	arrowImage.setImageResource(R.drawable.chatroom_arrow_down);
	                    }
	            	} else {
	            		convertView.findViewById(R.id.operator_view).setVisibility(View.GONE);
	            		ImageView arrowImage=(ImageView)convertView.findViewById(R.id.rightImg);
                    	arrowImage.setImageResource(R.drawable.chatroom_arrow_down);
	            	}
            	}
            }
            
            final String userType = crListener.getUsertype();
            // The ticket icon shows only for the exact string "1".
            if ((crListener.getTicket() != null) && (crListener.getTicket().equals("1"))) {
                holder.ticketImage.setVisibility(View.VISIBLE);
            } else {
                holder.ticketImage.setVisibility(View.GONE);
            }
            //判断观众是否为vip
            if (crListener.getVip() != null && Integer.parseInt(crListener.getVip()) > 0) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
            //判断是观众还是连麦用户
            if (userType != null) {
            	// The user type picks the identity label and the text and icon of the fourth
            	// operator entry. "2" shows the chatroom_msg_up entry with no label, "3" shows
            	// chatroom_msg_down with the guest label, "1" and "4" show their own labels, and
            	// any other value hides the label.
            	if(userType.equals("1")){
            		holder.identityText.setVisibility(View.VISIBLE);
            		holder.identityText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
            		holder.identityText.setText(R.string.space_show);
            	}else if(userType.equals("2")){
            		holder.text4.setText(R.string.chatroom_msg_up);//上麦
            		holder.img4.setImageResource(R.drawable.chatroom_guest_invite_icon);
            		holder.identityText.setText("");
            		holder.identityText.setVisibility(View.GONE);
            	}else if(userType.equals("3")){
            		holder.text4.setText(R.string.chatroom_msg_down);//下麦
            		holder.identityText.setTextColor(getResources().getColor(R.color.guest_name_color));
            		holder.img4.setImageResource(R.drawable.chatroom_guest_cancel_icon);
            		holder.identityText.setText(R.string.space_guest);
            		holder.identityText.setVisibility(View.VISIBLE);
            	}else if(userType.equals("4")){
            		holder.identityText.setTextColor(getResources().getColor(R.color.guest_name_color));
            		holder.identityText.setText(R.string.space_applyguest);
            		holder.identityText.setVisibility(View.VISIBLE);
            	}else{
            		holder.identityText.setText("");
            		holder.identityText.setVisibility(View.GONE);
            	}
            }
            if (holder.arrowImage == null) {
            	holder.arrowImage = (ImageView) layout.findViewById(R.id.rightImg);//小箭头图片
            }
            // Uses the same owner/self rule as the row click handler, so the arrow only appears on
            // rows that can open a panel.
            if((!crListener.getUserid().equals("" + roomId))&& (!crListener.getUserid().equals("" + MoplusApp.getMyUserId()))) {
                holder.arrowImage.setVisibility(View.VISIBLE);
            } else {
                holder.arrowImage.setVisibility(View.GONE);
            }
            // The owner gets kick, kiss and whip entries. For type "4" the fourth entry is swapped
            // for op5 and op6, and the divider lines are switched so that only those between
            // visible entries show.
            if(ChatRoomOperator.getInstance().isOwner()) {
                if(!"4".equals(userType)){
                	holder.op1Layout.setVisibility(View.VISIBLE);
                	holder.op2Layout.setVisibility(View.VISIBLE);
                	holder.op3Layout.setVisibility(View.VISIBLE);
                	holder.op4Layout.setVisibility(View.VISIBLE);
                	holder.op5Layout.setVisibility(View.GONE);
                	holder.op6Layout.setVisibility(View.GONE);
                	
                	holder.op1Line.setVisibility(View.VISIBLE);
                	holder.op2Line.setVisibility(View.VISIBLE);
                	holder.op3Line.setVisibility(View.VISIBLE);
                	holder.op4Line.setVisibility(View.GONE);
                	holder.op5Line.setVisibility(View.GONE);
                } else {
                	holder.op1Layout.setVisibility(View.VISIBLE);
                	holder.op2Layout.setVisibility(View.VISIBLE);
                	holder.op3Layout.setVisibility(View.VISIBLE);
                	holder.op4Layout.setVisibility(View.GONE);
                	holder.op5Layout.setVisibility(View.VISIBLE);
                	holder.op6Layout.setVisibility(View.VISIBLE);
                	
                	holder.op1Line.setVisibility(View.VISIBLE);
                	holder.op2Line.setVisibility(View.VISIBLE);
                	holder.op3Line.setVisibility(View.GONE);
                	holder.op4Line.setVisibility(View.VISIBLE);
                	holder.op5Line.setVisibility(View.VISIBLE);
                }
                
                //踢人
                holder.op1Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                    	// The string id is parsed to an int for kickUser, then the panel on the
                    	// selected row is closed.
                    	ChatRoomOperator.getInstance().kickUser(Integer.parseInt(crListener.getUserid()));
						setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                //亲吻
                holder.op2Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                    	// Sends action "1" to the room and plays the same code locally through
                    	// playGiftAnimation.
                    	ChatRoomOperator.getInstance().sendActionText("1", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                    	playGiftAnimation("1");
						setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                //送鞭子
                holder.op3Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                    	ChatRoomOperator.getInstance().sendActionText("2", crListener.getUserid(), crListener.getNickname(), crListener.getGender());
                    	playGiftAnimation("2");
						setOperatorVisibility(selectedItemView, View.GONE);
                    }
                });
                //Guest
                holder.op4Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                        // For type "2" the viewer is made a guest, for "3" the viewer's guest role
                        // is ended, and the panel closes for any non-null type.
                        if(userType != null){
                            if(userType.equals("2")){
                        		ChatRoomOperator.getInstance().joinAsGuest(crListener.getUserid());
                        	}else if(userType.equals("3")){
                        		ChatRoomOperator.getInstance().leaveAsGuest(crListener.getUserid());
                        	}
						setOperatorVisibility(selectedItemView, View.GONE);
                        }
                    }
                });
                //上麦
                holder.op5Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                    	// op5 and op6 send their request without closing the panel.
                    	ChatRoomOperator.getInstance().joinAsGuest(crListener.getUserid());
                    }
                });
                holder.op6Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
                    	UserActionManager.getInstance().applyUser(crListener.getUserid()+"");
                    }
                });
            } else {
                // A non-owner sees only the first entry, with no divider lines.
                holder.op1Layout.setVisibility(View.VISIBLE);
                holder.op2Layout.setVisibility(View.GONE);
                holder.op3Layout.setVisibility(View.GONE);
                holder.op4Layout.setVisibility(View.GONE);
                holder.op5Layout.setVisibility(View.GONE);
                holder.op6Layout.setVisibility(View.GONE);
                
                holder.op1Line.setVisibility(View.GONE);
                holder.op2Line.setVisibility(View.GONE);
                holder.op3Line.setVisibility(View.GONE);
                holder.op4Line.setVisibility(View.GONE);
                holder.op5Line.setVisibility(View.GONE);
                
                holder.op1Layout.setOnClickListener(new View.OnClickListener () {
                    @Override
                    public void onClick(View v) {
						// The kick cost comes from the cached room info; with no info the click
						// does nothing.
						ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(roomId);
						if (info != null) {
							String msg = String.format(getString(R.string.cr_err_cr_kickout_user), info.kickoutPrice);
                            //提示踢人的花费
							createAlertBuilder(WndChatRoomViewer.this, R.string.hint, msg, R.string.ok, R.string.cancel, 
					        		new android.content.DialogInterface.OnClickListener() {								
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
											// The member is kicked only after the dialog is
											// confirmed, and the panel is closed afterwards;
											// cancel just dismisses the dialog.
											ChatRoomOperator.getInstance().kickMember(Integer.parseInt(crListener.getUserid()));
											setOperatorVisibility(selectedItemView, View.GONE);
										}
							        }, new android.content.DialogInterface.OnClickListener() {								
										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
							        }).create().show();
						}
                    }
                });
            }
            
            // A viewer id of 0 leaves avatar, name, age and avatar click as they were on the row.
            final int msgUserId = Integer.parseInt(crListener.getUserid());
			if (msgUserId != 0) {
                ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, crListener.getAvatarid()), R.drawable.def_headicon, null, 0, 0);
                holder.nicknameText.setText(crListener.getNickname());
                holder.ageText.setText(crListener.getAge() + " " + crListener.getBio());
                // A null or empty gender counts as 0 and picks the female background, while any
                // other parsed value picks the male one; for example, "1" gives the male
                // background.
                holder.ageText.setBackgroundResource((((crListener.getGender() == null) || (crListener.getGender().length() <= 0)) ? 0 : Integer.parseInt(crListener.getGender())) == 0 ? R.drawable.corner_gender_female : R.drawable.corner_gender_male);
                // The final age text is the age followed by the constellation worked out from the
                // birth date, replacing the bio text set on the line above.
                holder.ageText.setText(crListener.getAge() + " " + ZodiacHelper.getConstellationFromBirthday(crListener.getBirth()));
                holder.headerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	int nId = Integer.parseInt(crListener.getUserid());
						UserInfo info = new UserInfo();
						info.setId(nId);
						info.setNickname(crListener.getNickname());
						// Empty or null avatar id, age and gender strings become 0 before parsing,
						// so the profile receives numbers for them.
						info.setBphotoId(((crListener.getAvatarid() == null) || (crListener.getAvatarid().length() <= 0)) ? 0 : Integer.parseInt(crListener.getAvatarid()));
						info.setAge(((crListener.getAge() == null) || (crListener.getAge().length() <= 0)) ? 0 : Integer.parseInt(crListener.getAge()));
						info.setBirthday(crListener.getBirth());
						info.setIntroSelf(crListener.getBio());
						info.setGender((byte)(((crListener.getGender() == null) || (crListener.getGender().length() <= 0)) ? 0 : Integer.parseInt(crListener.getGender())));
						PageNavigator.openSpacePage(info);
                    }
                });
            }
            
            return convertView;
        }
    }
    
    /**
     * Binds fansList to chatroom_fans_item rows, with the rank shown as position + 1.
     */
    public class FansAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        
        public FansAdapter() {
        	inflater = LayoutInflater.from(WndChatRoomViewer.this);
        }
        
        @Override
        public int getCount() {
            return (fansList == null) ? 0 : fansList.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Out-of-range positions produce no view, which covers a list that shrank between
            // getCount and getView.
            if (fansList == null || position >= fansList.size()) {
                return null;
            }
           	ViewHolder holder = null;
            if (convertView != null) {
            	holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.chatroom_fans_item, null);

            	holder = new ViewHolder();
            	holder.vipImage= (ImageView) convertView.findViewById(R.id.vip);
            	holder.rankText= (TextView) convertView.findViewById(R.id.rank);
            	holder.nicknameText = (TextView) convertView.findViewById(R.id.nickname);
            	holder.ageText= (TextView) convertView.findViewById(R.id.age);
            	holder.headerImage = (ImageView) convertView.findViewById(R.id.header);
            	holder.bottomText = (TextView) convertView.findViewById(R.id.bottomText);
            	
            	convertView.setTag(holder);
            }
            
            final FansInfo fans = fansList.get(position);
            // The numeric photo id is turned into a string for the image URL builder.
            ImageLoader.getInstance().displayImage(holder.headerImage, ImageLoader.buildImageUrl(101, fans.getPid()+""), R.drawable.def_headicon, null, 0, 0);
            holder.nicknameText.setText(fans.getName());
            holder.ageText.setBackgroundResource(fans.getGender() == 0 ? R.drawable.corner_gender_female : R.drawable.corner_gender_male);
            holder.ageText.setText(fans.getAge() + " " + ZodiacHelper.getConstellationFromBirthday(fans.getBirthday()));
            holder.bottomText.setText(fans.getDisplay_text());
            // Positions 0 to 2 get bold 18-size text in fontcolor4 and the rest get normal 14-size
            // text in fontcolor3. Both branches set every attribute, so a recycled top-three row
            // does not keep its styling; for example, position 2 shows "3" in bold.
            if (position < 3) {
            	Paint paint = holder.rankText.getPaint();
            	paint.setTypeface(Typeface.DEFAULT_BOLD);
            	holder.rankText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor4));
            	holder.rankText.setTextSize(18);
            } else {
            	Paint paint = holder.rankText.getPaint();
            	paint.setTypeface(Typeface.DEFAULT);
            	holder.rankText.setTextColor(getResources().getColor(R.color.app_normal_fontcolor3));
            	holder.rankText.setTextSize(14);
            }
            // The vip badge shows only when isvip is above 0, and both branches set visibility so
            // recycled rows are reset.
            if (fans.getIsvip() > 0) {
            	holder.vipImage.setVisibility(View.VISIBLE);
            }else{
            	holder.vipImage.setVisibility(View.GONE);
            }
            holder.rankText.setText(Integer.toString(position + 1));
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	int nId = fans.getId();
					UserInfo info = new UserInfo();
					info.setId(nId);
					info.setNickname(fans.getName());
					info.setBphotoId(fans.getPid());
					info.setAge(fans.getAge());
					info.setBirthday(fans.getBirthday());
					info.setGender((byte) fans.getGender());
					PageNavigator.openSpacePage(info);
                }
            });

            return convertView;
        }
    }
    /**
     * Shared by both adapters, which each fill a different subset. The fans rows use the header,
     * rank, name, age, bottom text and vip views, and the viewer rows use the remaining fields.
     */
    public final class ViewHolder{
		ImageView headerImage; //头像
		TextView nicknameText; //名字
		TextView ageText;  //年龄+星座
		TextView rankText;  //排行
        TextView bottomText;//底部文字
        ImageView vipImage;//VIP标签
        ImageView ticketImage;//入场券
        ImageView arrowImage;
        RelativeLayout op1Layout; //踢人
        RelativeLayout op2Layout; //亲吻
        RelativeLayout op3Layout; //鞭子
        RelativeLayout op4Layout; //上麦
        RelativeLayout op5Layout;//上麦
        RelativeLayout op6Layout;
        View op1Line;
        View op2Line;
        View op3Line;
        View op4Line;
        View op5Line;
        TextView text4;
        ImageView img4;
        TextView identityText;//身份(观众/来宾)
    }
}
