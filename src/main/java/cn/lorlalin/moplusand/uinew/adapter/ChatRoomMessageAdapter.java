/*
 * Turns a list of chat room messages into list rows. The adapter keeps the message list, a room
 * master id and an optional listener, and getView hands each message to the static bindView, which
 * other callers can also use with isApp set. bindView keeps a ViewHolder in the row's tag, finds
 * child views only when a message type first needs them, and gives each type its own layout.
 * Styled text is built once per message and stored on it with setSpanContent, so later binds reuse
 * it. Taps and long presses lead to profile pages, attachments, audio playback, a video page, and
 * a delete or report menu.
 */
package cn.lorlalin.moplusand.uinew.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorlalin.moplusand.common.entity.UserInfo;
import cn.lorlalin.moplusand.social.ResponseModels;
import cn.lorlalin.moplusand.uinew.view.DensityUtil;
import cn.lorlalin.moplusand.image.StringUtil;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.AttachHandler;
import cn.lorlalin.moplusand.logic.AudioDownloadManager;
import cn.lorlalin.moplusand.logic.ChatRoomOperator;
import cn.lorlalin.moplusand.logic.ChatRoomService;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.logic.ImageLoader;
import cn.lorlalin.moplusand.logic.ReportManager;
import cn.lorlalin.moplusand.logic.SoundPlayer2;
import cn.lorlalin.moplusand.logic.chatroom.ChatroomManager;
import cn.lorlalin.moplusand.logic.message.MessageCenter;
import cn.lorlalin.moplusand.logic.message.UMessage;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;
import cn.lorlalin.moplusand.uinew.R;
import cn.lorlalin.moplusand.uinew.WndChatRoom;
import cn.lorlalin.moplusand.uinew.dialog.DialogCallback;
import cn.lorlalin.moplusand.uinew.dialog.DialogHelper;
import cn.lorlalin.moplusand.uinew.widget.CustomDialog;
import cn.lorlalin.moplusand.uinew.widget.LinkClickListener;
import cn.lorlalin.moplusand.uinew.widget.LinkSpan;

import java.util.HashMap;
import java.util.List;

/**
 * Rows are bound by the static bindView, so none of the row logic depends on adapter instance
 * state except the three values passed in from getView.
 */
public class ChatRoomMessageAdapter extends BaseAdapter{
	

	/**
	 * Holds the caller's list reference as given, so changes the caller makes to it show on the
	 * next redraw.
	 */
	private List<UMessage> messages;
	private Context context;
	/**
	 * Passed to bindView as masterID; the long-press menu uses it to look up cached chat room info
	 * and to fill the report owner id.
	 */
	private int masterId;
	/**
	 * May be null; each place that calls it checks for null first.
	 */
	private MessageNameClickListener nameClickListener;
	/**
	 * onNameClick fires when the name of a non-system row is tapped; onAudioStart fires right
	 * after playback of a multi-message audio clip is started.
	 */
	public interface MessageNameClickListener {
		public void onNameClick(UMessage msg);
		public void onAudioStart();
	}

	public ChatRoomMessageAdapter(Context context, List<UMessage> msgListClient, int userId,MessageNameClickListener clientMessageNameClick) {
		this.context = context;
		this.messages = msgListClient;
		masterId = userId;
		nameClickListener = clientMessageNameClick;
	
	}



	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return null == getMessages() ? 0 : getMessages().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; rows read their messages through getMessages instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// For a null or empty list, or a position past the end, null is returned instead of a
		// view.
		if (null == getMessages() || 0 == getMessages().size() || getMessages().size()<=position) return view;
		UMessage chatroomMsg = getMessages().get(position);
		// A null entry in the list also yields a null view.
		if (chatroomMsg != null)
			view = bindView(chatroomMsg, convertView, false,nameClickListener,masterId,context);
		return view;
	}
	
	/**
	 * Binds one message into a row and returns the row view, which is newly inflated when
	 * convertView is null or has no tag. isApp hides the name and makes the message text
	 * single-line with an end ellipsis. The tag is written only after a full bind, so a row
	 * inflated here gets its child views found and filled in the same call.
	 */
	public static View bindView(final UMessage chatroomMsg, View convertView, boolean isApp,MessageNameClickListener clientMessageNameClick,int masterID,final Context context) {
		ViewHolder holder;
		int msgType = chatroomMsg.getType();
		// A view without a tag is treated like a fresh one, because only a fully bound row carries
		// a ViewHolder tag.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.chatroom_client_item, null);
			
			// Only the root container is looked up here; every other child view is found from it
			// later, when a message type first needs it.
			holder.itemView = convertView.findViewById(R.id.chatroom_client_list_item);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fast path: when the recycled view was last bound to this very message object (identity,
		// not equality) and the message is not type 5, only the image loads are issued again and
		// the view is returned. Text, spans, colours and listeners stay exactly as the last full
		// bind left them. Type 5 rows always take the full bind so the play state is refreshed.
		if (convertView.getTag() != null && holder.message == chatroomMsg && msgType != MessageCenter.MSGTYPE_MULTI) {
			// System rows show the fixed system icon; cancelView stops any pending load for the
			// row from replacing it.
			if (msgType == MessageCenter.MSGTYPE_SYSTEM) {
				ImageLoader.getInstance().cancelView(holder.avatarView);
				ImageLoader.getInstance()
						.displayWithStroke(holder.avatarView, null,
								R.drawable.chatroom_system_msg_icon, 0f);
			} else if (MessageCenter.MSGTYPE_IMAGE == msgType) {
				// Image messages show their thumbnail in the avatar view. It stays visible only if
				// the bitmap is already in the cache at bind time; otherwise it is set to GONE.
				ImageLoader.getInstance().displayWithStroke(
						holder.avatarView, chatroomMsg.getThumbnailUrl(), 0, 0);
				Bitmap bt = ImageLoader.getInstance().getCachedBitmap(
						chatroomMsg.getThumbnailUrl(), 0);
				if (bt != null)
					holder.avatarView.setVisibility(View.VISIBLE);
				else
					holder.avatarView.setVisibility(View.GONE);
			} else if (MessageCenter.MSGTYPE_ACTION == msgType
					|| MessageCenter.MSGTYPE_GIFT == msgType) {
				if(msgType==MessageCenter.MSGTYPE_ACTION){
					String content  = chatroomMsg.getContent();
					int resid = 0;
					// Content "1" selects the kiss icon and "2" the lash icon; any other content
					// leaves resid at 0.
					if (content.equals("1"))
						resid = R.drawable.chatroom_kiss_icon;
					else if (content.equals("2"))
						resid = R.drawable.chatroom_lash_icon;
					ImageLoader.getInstance().cancelView(holder.msgImageView);
					ImageLoader.getInstance().displayImage(holder.msgImageView, null, resid, null ,0, 0);
				}else if(msgType==MessageCenter.MSGTYPE_GIFT){
					// A gift without a thumbnail URL has its image cleared, so the previous gift
					// picture does not remain.
					if(null==chatroomMsg.getThumbnailUrl()||0==chatroomMsg.getThumbnailUrl().length()){
						ImageLoader.getInstance().cancelView(holder.msgImageView);
						holder.msgImageView.setImageResource(0) ;
						holder.msgImageView.setImageBitmap(null) ;
					}else{
						ImageLoader.getInstance().displayImage(holder.msgImageView, chatroomMsg.getThumbnailUrl(), 0, null ,0, CacheDirManager.TYPE_GIFT);
					}
				}
				// The avatar is reloaded only when the sender has a non-empty avatarId.
				if (chatroomMsg.getSender().avatarId != null
						&& chatroomMsg.getSender().avatarId.length() > 0) {
					ImageLoader.getInstance().displayWithStroke(
							holder.avatarView,
							ImageLoader.buildImageUrl(101,
									chatroomMsg.getSender().avatarId),
							R.drawable.def_headicon, 0f);
					holder.avatarView.setVisibility(View.VISIBLE);
				}
			} else {
				if (chatroomMsg.getSender().avatarId != null
						&& chatroomMsg.getSender().avatarId.length() > 0) {
					ImageLoader.getInstance()
							.displayWithStroke(
									holder.avatarView,
									ImageLoader
											.buildImageUrl(
													101,
													chatroomMsg.getSender().avatarId),
									R.drawable.def_headicon, 0f);
					holder.avatarView.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		// The long press on the name area opens the menu only for text messages. It returns false,
		// so the event is not consumed.
		if(holder.itemView!=null){
			holder.itemView.findViewById(R.id.ll_chatroom_username).setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View arg0) {
					if (chatroomMsg.getType() == MessageCenter.MSGTYPE_TEXT) {
						showMessageMenu(chatroomMsg, context,masterID);
					}
					return false;
				}
			});
		}
		// Recording the message before the full bind lets the next bind of the same object take
		// the fast path above.
		holder.message = chatroomMsg;

		if (holder.avatarView == null)
			holder.avatarView = (ImageView) holder.itemView.findViewById(R.id.client_userImage);
		if (holder.nameView == null)
			holder.nameView = (TextView) holder.itemView.findViewById(R.id.msgName);
		// The name colour is reset here; type branches below may change it again.
		holder.nameView.setTextColor(context.getResources().getColor(
				R.color.app_normal_fontcolor3));
		holder.nameView.setVisibility(View.VISIBLE);
		if(isApp){
			holder.nameView.setSingleLine(true);
			holder.nameView.setVisibility(View.GONE);
		}
		// The multi-line block is hidden by default, and only the multi branch shows it again.
		if (holder.multiView != null)
			holder.multiView.setVisibility(View.GONE);
		// Image messages hide both the text and the image view; the thumbnail is drawn in the
		// avatar view further down.
		if (msgType == MessageCenter.MSGTYPE_IMAGE) {
			if (holder.msgTextView != null)
				holder.msgTextView.setVisibility(View.GONE);
			if (holder.msgImageView != null)
				holder.msgImageView.setVisibility(View.GONE);
		}else if (msgType == MessageCenter.MSGTYPE_SYSTEM) {
			if (holder.msgTextView != null)
				holder.msgTextView.setVisibility(View.GONE);
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.app_normal_fontcolor3));
			if (holder.msgImageView != null)
				holder.msgImageView.setVisibility(View.GONE);
		}else if (msgType == MessageCenter.MSGTYPE_MULTI) {
			// 多行显示
			if (holder.multiView == null) {
				holder.multiView = (RelativeLayout)holder.itemView.findViewById(R.id.client_multiView);
				holder.multiLayout = (RelativeLayout)holder.multiView.findViewById(R.id.msgMultiLayout);
				holder.multiPictureLayout = (RelativeLayout)holder.multiView.findViewById(R.id.msgMultiPictureLayout);
				holder.multiTitle = (TextView)holder.multiView.findViewById(R.id.msgMultiTitle);
				holder.multiText = (TextView)holder.multiView.findViewById(R.id.msgMultiText);
				holder.multiPicture = (ImageView)holder.multiView.findViewById(R.id.msgMultiPicture);
				holder.multiPlay = (ImageView)holder.multiView.findViewById(R.id.msgMultiPlay);
			}
			holder.multiView.setVisibility(View.VISIBLE);
			holder.multiPlay.setVisibility(View.GONE);
			
			if (holder.msgTextView != null)
				holder.msgTextView.setVisibility(View.GONE);
			if (holder.msgImageView != null)
				holder.msgImageView.setVisibility(View.GONE);
			
			// Padding is converted from dip to pixels: 11 on the left, 8 on the top and right, 4
			// on the bottom.
			int padding = DensityUtil.dipToPx(4);
			holder.multiLayout.setPadding(DensityUtil.dipToPx(11), DensityUtil.dipToPx(8),DensityUtil.dipToPx(8), padding);			
		} else {
			// Single-line mode is applied only when the text view is first found, so a holder
			// keeps the isApp mode it had at that moment.
			if (holder.msgTextView == null){
				holder.msgTextView = (TextView) holder.itemView.findViewById(R.id.client_msgtext);
				if(isApp){
					holder.msgTextView.setSingleLine(true);
					holder.msgTextView.setEllipsize(TextUtils.TruncateAt.END);
				}
			}
			// Gift and action rows use the image view beside the text and fontcolor2; every other
			// type here hides the image and uses fontcolor1.
			if (MessageCenter.MSGTYPE_GIFT == msgType
					|| MessageCenter.MSGTYPE_ACTION == msgType) {
				if (holder.msgImageView == null)
					holder.msgImageView = (ImageView) holder.itemView.findViewById(R.id.client_msgImg);
				holder.msgTextView.setTextColor(context.getResources().getColor(
						R.color.app_normal_fontcolor2));
			} else {
				if (holder.msgImageView != null)
					holder.msgImageView.setVisibility(View.GONE);
				holder.msgTextView.setTextColor(context.getResources().getColor(
						R.color.app_normal_fontcolor1));
			}
			holder.msgTextView.setVisibility(View.VISIBLE);
		}
		// The tag is set after the holder fields are filled, so a recycled row can later be reused
		// through getTag.
		convertView.setTag(holder);
		// The avatar is shown and its bitmap, resource and background are cleared, so a recycled
		// row neither shows the previous sender's image nor stays hidden.
		if(holder.avatarView!=null){
			holder.avatarView.setVisibility(View.VISIBLE);
			holder.avatarView.setImageBitmap(null);
			holder.avatarView.setImageResource(0);
			holder.avatarView.setBackgroundResource(0);
		}
		if (msgType == MessageCenter.MSGTYPE_SYSTEM) {
			
			// A span string already stored on the message is reused, so name colouring is done
			// once per message.
			SpannableString tSS = chatroomMsg.getSpanContent();
			if (tSS == null) {
				final String sName = chatroomMsg.getSender().nickname;
				final String content = chatroomMsg.getContent();

				// A null content gives an empty string here; the indexOf call below then throws,
				// and the catch leaves the text without colour.
				tSS = new SpannableString(content == null ? "" : content);
				try {
					int Rstart = content.indexOf(sName);
					// The name is coloured only if it is found and ends before the last character.
					// For example, "Ann joined" (10 chars) with "Ann" at 0 gets a span over 0..3
					// since 3 < 10, but content that is exactly "Ann" gets none since 3 < 3 fails.
					if(Rstart>=0 && chatroomMsg.getSender().nickname.length()+Rstart<tSS.length())
						tSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(
										getNameColor(chatroomMsg, true))), Rstart,Rstart + chatroomMsg.getSender().nickname.length(),
										Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {

				}
				chatroomMsg.setSpanContent(tSS);
			}
			holder.nameView.setText(tSS);
			// Tapping a system row's name opens the sender's space page; the sender userId must be
			// a decimal integer string for parseInt.
			holder.nameView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (chatroomMsg.getType() == MessageCenter.MSGTYPE_SYSTEM) {
						int nId = Integer.parseInt(chatroomMsg.getSender().userId);
						UserInfo info = new UserInfo();
						info.setId(nId);
						info.setNickname(chatroomMsg.getSender().nickname);
						info.setAvatorUrl(chatroomMsg.getSender().avatarId);
						PageNavigator.openSpacePage(info);
					}
				}
			});
			// Cancelling first stops a load begun for an earlier message in this recycled row from
			// replacing the system icon.
			ImageLoader.getInstance().cancelView(holder.avatarView);
			ImageLoader.getInstance().displayWithStroke(holder.avatarView, null,
					R.drawable.chatroom_system_msg_icon, 0f);
			// System rows have no avatar action.
			holder.avatarView.setOnClickListener(null);
		} else {
			
			// All multi-line handling sits inside this block; the shared code after it then sets
			// the name text, the avatar and the click handlers.
			if(msgType==MessageCenter.MSGTYPE_MULTI){
				
				holder.nameView.setTextColor(context.getResources().getColor(
						getNameColor(chatroomMsg, true)));

			if(null!=chatroomMsg.getSender()&&null!=chatroomMsg.getSender().nickname){
				holder.nameView.setText(chatroomMsg.getSender().nickname);
			}
			
			// Only the first media item is displayed.
			if(null!=chatroomMsg.getMedias()&&chatroomMsg.getMedias().length>0){
				UMessage.UMedia media = chatroomMsg.getMedias()[0];
				
				ImageLoader.getInstance().displayImage(holder.multiPicture, media.thumbnailUrl, 0, null, 0, 0);
				
				// With text present, a tap on the layout goes to the media's own attachment first
				// and to the message's attachment otherwise. It has no action if neither exists.
				if(media.text != null && media.text.value != null){
					holder.multiText.setVisibility(View.VISIBLE);
					if (media.attach == null && chatroomMsg.getAttach() == null){
						holder.multiLayout.setOnClickListener(null);
					}else{
						holder.multiLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if(media.attach!=null){
									AttachHandler.getInstance().handleAttach(context, media.attach);
								}else if(chatroomMsg.getAttach()!=null){
									AttachHandler.getInstance().handleAttach(context, chatroomMsg.getAttach());
								}
								
							}
						});
					}
					// A stored span string takes priority over rebuilding from media.text.
					if(chatroomMsg.getSpanContent()!=null&&chatroomMsg.getSpanContent().length()>0){
						holder.multiText.setText(chatroomMsg.getSpanContent());
					}else if(media.text != null && media.text.value != null){
						// Each link i gets a LinkSpan in the hall_at colour and a 15dp size span
						// over pos..pos+text.length. For example, "see here" with a link at pos 4
						// and text "here" gets spans over 4..8. A position out of range throws
						// inside the try, and only that link is skipped.
						SpannableString spannable = new SpannableString(media.text.value);
						if(media.text.links!=null&&media.text.links.length>0)
						for(int i=0;i<media.text.links.length;i++){
							LinkSpan span3;
							span3 = new LinkSpan(AppUtils.getContext()
									.getResources()
									.getColor(R.color.hall_at));
							if(media.text.links!=null&&media.text.links.length>0&&media.text.links.length> i){
								holder.multiText.setMovementMethod(LinkMovementMethod
										.getInstance());
								LinkClickListener listener = new LinkClickListener(media.text.links[i]);
								span3.setClickListener(listener);
							}else{
								holder.multiText.setMovementMethod(null);
								span3.setClickListener(null);
							}
							try {
								int end = media.text.links[i].pos+media.text.links[i].text.length();
								spannable.setSpan(span3,media.text.links[i].pos,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								AbsoluteSizeSpan spanFont = new AbsoluteSizeSpan(DensityUtil.dipToPx(15));
								spannable.setSpan(spanFont, media.text.links[i].pos, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} catch (Exception e) {
								
							}
						}
						
						// The receiver's nickname is coloured only when no emoticon map is
						// returned for the message. Gender 1 gets hall_male and anything else gets
						// hall_female, with the same rule that the name must end before the last
						// character.
						SparseArray<String> emoticons = AppUtils.getEmoticonMap(chatroomMsg);
						if( emoticons== null){
							if (chatroomMsg.getReceiver() != null
									&& chatroomMsg.getReceiver().nickname != null ) {
								
								final String rName = chatroomMsg.getReceiver().nickname;
								try {
									int Sstart = media.text.value.indexOf(rName);
									if(Sstart!=-1){
										if(rName.length()+Sstart<spannable.length())
											spannable.setSpan(
											new ForegroundColorSpan(
													AppUtils.getContext()
															.getResources()
															.getColor(
																	chatroomMsg.getReceiver().gender == 1 ? R.color.hall_male
																			: R.color.hall_female)),
																			Sstart,
																			Sstart + rName.length(),
																			Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
								} catch (Exception e) {
								}
							}
						}
						// The built spannable is stored on the message, so the next bind takes the
						// branch that reuses getSpanContent.
						chatroomMsg.setSpanContent(spannable);
						holder.multiText.setText(spannable);
					}else{
						holder.multiText.setText("");
					}
				}else{
					holder.multiLayout.setOnClickListener(null);
					holder.multiText.setVisibility(View.GONE);
				}
				// An empty or missing title hides the title view.
				if(media.title == null || media.title.length() == 0){
					holder.multiTitle.setVisibility(View.GONE);
				}else{
					holder.multiTitle.setVisibility(View.VISIBLE);
					holder.multiTitle.setText(media.title);
				}
				
				// For image media, tapping the picture just replays the layout click, so it
				// behaves the same as the attachment tap set above.
				if(media.imgUrl!=null){
					final ViewHolder tempHolder = holder;
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							tempHolder.multiLayout.performClick();
						}
					});
					holder.multiPlay.setVisibility(View.GONE);
				}else if(media.audioUrl!=null){
					// Each full bind of an audio row enqueues the clip download and shows the play
					// icon.
					AudioDownloadManager.getInstance().enqueueDownload(media.audioUrl);
					holder.multiPlay.setVisibility(View.VISIBLE);
					// The row whose URL matches the clip now playing gets the animated drawable.
					// Stopping it first lets start() take effect even if it is already running;
					// other rows get the static play icon.
					if (!StringUtil.isEmpty(media.audioUrl) && media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
						Drawable dTemp= context.getResources().getDrawable(R.anim.voice_multi_message_me_anim);
						AnimationDrawable m_AnimationDrawable = (AnimationDrawable) dTemp;
						holder.multiPlay.setBackgroundDrawable(dTemp);
						if (m_AnimationDrawable != null) {
							if(m_AnimationDrawable.isRunning())m_AnimationDrawable.stop();
							m_AnimationDrawable.start();
						}
					}else{
						holder.multiPlay.setBackgroundResource(R.drawable.message_multi_play);
					}
					
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							
							// The tap toggles playback: tapping the clip that is playing stops it,
							// while any other clip starts and notifies the listener.
							if (media.audioUrl.equals(SoundPlayer2.getCurrentAudioId())) {
								ChatRoomOperator.getInstance().stopPlayAudioMessage();
							} else {

								ChatRoomOperator.getInstance().startPlayAudioMessage(chatroomMsg);
								if(clientMessageNameClick!=null)
									clientMessageNameClick.onAudioStart();
							}
						
						
						}
					});
					
					
					// Only without any attachment does a tap on the layout forward to the
					// picture's play toggle, so an attachment handler set earlier is kept.
					if (media.attach == null && chatroomMsg.getAttach() == null){
						final ViewHolder tempHolder = holder;
						holder.multiLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								tempHolder.multiPicture.performClick();
							}
						});
					}
				}else if(media.videoUrl!=null){
					holder.multiPlay.setVisibility(View.VISIBLE);
					holder.multiPicture.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							ResponseModels.JumpUiInfo jump = new ResponseModels.JumpUiInfo();
							jump.page_id = "video_play";
							HashMap<String, String> args = new HashMap<String, String>();
							args.put("v_id", media.videoUrl);
							args.put("v_time", "0");
							jump.arguments = args;
							PageNavigator.openPage(jump);
						}
					});
					
					if (media.attach == null && chatroomMsg.getAttach() == null){
						final ViewHolder tempHolder = holder;
						holder.multiLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								tempHolder.multiPicture.performClick();
							}
						});
					}
				}
			}
			}
			// Action text is the kiss or lash string with the sender nickname put in front. When
			// it holds %s, the receiver nickname is formatted in, and start, taken before
			// formatting, marks where that name lands.
			if (msgType == MessageCenter.MSGTYPE_ACTION) {
				String content  = chatroomMsg.getContent();
				String actionText = "";
				int resid = 0;
				if (content.equals("1")){
					actionText = context.getResources().getString(
							R.string.chatroom_msgtype_kiss);
					resid = R.drawable.chatroom_kiss_icon;
				}else if (content.equals("2")){
					actionText = context.getResources()
							.getString(R.string.chatroom_msgtype_lash);
					resid = R.drawable.chatroom_lash_icon;
				}
				if (chatroomMsg.getSender() != null
						&& chatroomMsg.getSender().nickname != null
						&& !chatroomMsg.getSender().nickname.equals("")) 
					actionText = chatroomMsg.getSender().nickname + actionText;
				// For example, with actionText "Bo kissed %s!" start is 10. Formatting with "Cy"
				// gives "Bo kissed Cy!" (13 chars), and since 2 + 10 < 13 the receiver colour
				// covers 10..12.
				int start = actionText.indexOf("%s");
				if (start != -1) {
					SpannableString tSS = chatroomMsg.getSpanContent();
					if (tSS == null) {
						try {
							// If formatting fails, for example when there is no receiver, the
							// unformatted actionText is shown instead.
							content = String.format(actionText,chatroomMsg.getReceiver().nickname);
						} catch (Exception e) {
							content = actionText;
						}
						tSS = new SpannableString(content);
						if (chatroomMsg.getSender() != null
								&& chatroomMsg.getSender().nickname != null
								&& !chatroomMsg.getSender().nickname.equals("")) {
							try {
								int Sstart = content.indexOf(chatroomMsg.getSender().nickname);
								if (Sstart != -1 && chatroomMsg.getSender().nickname.length() + Sstart < tSS.length()) {
								tSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor(chatroomMsg, true))),
												Sstart,Sstart + chatroomMsg.getSender().nickname.length(),
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							} catch (Exception e) {
							}
						}
						try {
							if (chatroomMsg.getReceiver().nickname.length() + start < tSS.length())
								tSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor(chatroomMsg, false))),
									start, chatroomMsg.getReceiver().nickname.length() + start,
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							
						} catch (Exception e) {
						}
						chatroomMsg.setSpanContent(tSS);
					}
						holder.msgTextView.setText(tSS);
					// A message with an attachment makes its text open that attachment; otherwise
					// the old listener is removed and clicks are turned off.
					if(chatroomMsg!=null&&chatroomMsg.getAttach()!=null){
						holder.msgTextView.setClickable(true);
						holder.msgTextView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
									AttachHandler.getInstance().handleAttach(context, chatroomMsg.getAttach());
							}
						});
					} else {
						holder.msgTextView.setOnClickListener(null);
						holder.msgTextView.setClickable(false);
					}
				} else {
					// Without %s, the raw content string is shown rather than actionText.
					holder.msgTextView.setText(content);
					holder.msgTextView.setClickable(false);
				}
				// The kiss or lash icon is loaded again after cancelling any pending load, so a
				// recycled row's earlier request cannot replace it.
				holder.msgImageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().cancelView(holder.msgImageView);
				ImageLoader.getInstance().displayImage(
						holder.msgImageView, null, resid, null, 0, 0);
			}
			// The sender nickname is the name text for every non-system type, including multi
			// rows.
			holder.nameView.setText(chatroomMsg.getSender().nickname);
			if (chatroomMsg.getSender().avatarId != null && chatroomMsg.getSender().avatarId.length() > 0) {
				ImageLoader.getInstance()
						.displayWithStroke(
								holder.avatarView,
								ImageLoader
										.buildImageUrl(
												101,
												chatroomMsg.getSender().avatarId),
								R.drawable.def_headicon, 0f);

			}
			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.title_normal));
			
			// As on the fast path, the image thumbnail goes in the avatar view and is hidden until
			// its bitmap is cached.
			if (MessageCenter.MSGTYPE_IMAGE == msgType) {
				ImageLoader.getInstance().displayWithStroke(holder.avatarView, chatroomMsg.getThumbnailUrl(), 0, 0);
				Bitmap bt = ImageLoader.getInstance().getCachedBitmap(chatroomMsg.getThumbnailUrl(), 0);
				if (bt != null)
					holder.avatarView.setVisibility(View.VISIBLE);
				else
					holder.avatarView.setVisibility(View.GONE);
			} else if (msgType == MessageCenter.MSGTYPE_TEXT
					|| MessageCenter.MSGTYPE_DYNCEXP == msgType || msgType == MessageCenter.MSGTYPE_GIFT) {

				// Text, MSGTYPE_DYNCEXP and gift rows start as not clickable; only a gift with an
				// attachment becomes clickable below.
				holder.msgTextView.setClickable(false);
				if (MessageCenter.MSGTYPE_GIFT == msgType) {
					holder.msgImageView.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(holder.msgImageView,
							chatroomMsg.getThumbnailUrl(), 0, null, 0, CacheDirManager.TYPE_GIFT);
					if (chatroomMsg != null && chatroomMsg.getAttach() != null) {
						holder.msgTextView.setClickable(true);
						holder.msgTextView
								.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
											AttachHandler.getInstance().handleAttach(context, chatroomMsg.getAttach());
									}
								});
					}
				}

				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.title_normal));
				if (MessageCenter.MSGTYPE_GIFT == msgType) {
					// Gift text colours the sender and the receiver nicknames, each only where it
					// ends before the last character. If the receiver name is not found, Sstart is
					// -1 and setSpan throws; the catch leaves that part without colour.
					SpannableString tSS = chatroomMsg.getSpanContent();
					if (tSS == null) {
						final String content = chatroomMsg.getContent();

						tSS = new SpannableString(content);
						if (chatroomMsg.getSender() != null
								&& chatroomMsg.getSender().nickname != null
								&& !chatroomMsg.getSender().nickname.equals("")) {
							try {
								int Sstart = content.indexOf(chatroomMsg.getSender().nickname);
								if (Sstart != -1 && chatroomMsg.getSender().nickname.length() + Sstart < tSS.length()) {
								tSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor(chatroomMsg, true))),
												Sstart,Sstart + chatroomMsg.getSender().nickname.length(),
												Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								}
							} catch (Exception e) {
							}
						}
						if (chatroomMsg.getReceiver() != null
								&& chatroomMsg.getReceiver().nickname != null
								&& !chatroomMsg.getReceiver().nickname
										.equals("")) {
								int Sstart = content.indexOf(chatroomMsg.getReceiver().nickname);
								try {
									if (chatroomMsg.getReceiver().nickname.length()+ Sstart <tSS.length())
									tSS.setSpan(new ForegroundColorSpan(context.getResources().getColor(getNameColor(chatroomMsg, false))),
											Sstart,Sstart + chatroomMsg.getReceiver().nickname.length(),
											Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								} catch (Exception e) {
								}
								
						}
						chatroomMsg.setSpanContent(tSS);
					}
					holder.msgTextView.setText(tSS);
	
				} else {
					// Text and MSGTYPE_DYNCEXP rows build and store their span string through
					// applyLinkSpans, and read it back from the message here.
					applyLinkSpans(holder.msgTextView, chatroomMsg, context);
					holder.msgTextView.setText(chatroomMsg.getSpanContent());
				}
				// A per-message font colour replaces the default; a string that Color.parseColor
				// rejects is ignored and the default colour stays.
				if (chatroomMsg.getFontColor() != null&& !chatroomMsg.getFontColor().equals(""))
					try {
						holder.msgTextView.setTextColor(Color
								.parseColor(chatroomMsg.getFontColor()));
					} catch (Exception e) {
					}

			}

			// Name taps on non-system rows go to the listener, which may be null.
			holder.nameView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(clientMessageNameClick!=null)
					clientMessageNameClick.onNameClick(chatroomMsg);
				}
			});
			// Tapping the avatar of the room master, while hosted in WndChatRoom, sends a record
			// event instead of opening a profile. Any other sender opens their space page, which
			// needs the sender userId to parse as an integer.
			holder.avatarView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int nId = Integer.parseInt(chatroomMsg.getSender().userId);

					if(context!=null 
							&& context instanceof WndChatRoom 
							&&  ((WndChatRoom)context).masterId==nId)
					{
						((WndChatRoom) context).sendRecordEvent(1);
						
					}
					else
					{
						UserInfo info = new UserInfo();
						info.setId(nId);
						info.setNickname(chatroomMsg.getSender().nickname);
						info.setAvatorUrl(chatroomMsg.getSender().avatarId);
						PageNavigator.openSpacePage(info);
					}

				}
			});
		}
		return convertView;
	}
	
	/**
	 * 显示消息操作menu 包括删除（管理员）、举报
	 */
	private static void showMessageMenu(final UMessage msg, final Context context,final int masterID) {
		// Admins see delete then report, and everyone else sees only report, so item 0 means
		// delete only when the admin check still holds at tap time.
		String[] items;
		if (isCurrentUserAdmin()) {
			items = new String[] {
					context.getString(R.string.delete_chat_msg),
					context.getString(R.string.report_chatroom) };
		} else {
			items = new String[] { context.getString(R.string.report_chatroom) };
		}

		CustomDialog imageDialog = new CustomDialog.Builder(context)
				.setTitle(R.string.choose)
				.setItems(items, new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int item, long arg3) {
						if (item == 0 && isCurrentUserAdmin()) {
							// A confirmation dialog is shown; only button id 1 recalls the
							// message.
							DialogHelper.showYesNoDialogStrContent(context, new DialogCallback() {
								@Override
								public void builderChooseDialogObs(int nBtnID, int nChooseItem, int nBundID) {
								}

								@Override
								public void builderYesNoDialogObs(int nBtnID, int nBundID) {
									if (1 == nBtnID) {
										ChatRoomOperator.getInstance().recall(msg);
									}
								}

								

							}, R.string.hint,context.getResources().getString(R.string.delete_chatroommsg_one_hint),R.string.bind_del ,R.string.cancel,0,null);
							// Returning here keeps a delete from also sending a report.
							return;
						}
						// A report needs cached chat room info. When none is cached, a load is
						// started and nothing is reported, so the user has to choose report again
						// once the info has loaded.
						ChatroomManager.ChatroomInfo info = ChatroomManager.getInstance().getCachedInfo(masterID);
						if(info == null){
							ChatroomManager.getInstance().loadInfo(masterID);
							return;
						}
						// The report carries the current room id, the master id as a string and
						// the chat room name.
						ReportManager.ReportProfile prof = new ReportManager.ReportProfile();
						prof.mid = ChatRoomOperator.getInstance().getRoomId();
						prof.oid = masterID + "";
						if(info != null)
							prof.name = info.crName;
						ReportManager.getInstance().reportMessage(14, prof, msg);
					}
				})
				.create();
		imageDialog.show();
	}
	
	/**
	 * 当前登录用户是否聊天室管理员
	 */
	private static boolean isCurrentUserAdmin(){
		// Admin rights here mean being the room owner as ChatRoomOperator reports it.
		return ChatRoomOperator.getInstance().isOwner();
	}
	
	/**
	 * Builds the text once as "nickname " followed by the content, with emoticons drawn at 22dp,
	 * and stores it on the message. Link positions count from the start of the content, so each
	 * one is shifted by the nickname length plus one. For example, nickname "Amy" gives a shift of
	 * 4, so a link at pos 6 with text "site" covers 10..14.
	 */
	private static void applyLinkSpans(TextView msgView, UMessage chatroomMsg, Context context){
		// The movement method is set even when the spannable is already cached, so links stay
		// clickable in a recycled text view.
		if(chatroomMsg.getLinks()!=null&&chatroomMsg.getLinks().length>0)
			msgView.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableString spannable = chatroomMsg.getSpanContent();
		if(spannable==null){
			spannable = buildNameSpannable(chatroomMsg.getSender().nickname+" ", context.getResources()
					.getColor(getNameColor(chatroomMsg, true)),
					context.getResources().getColor(R.color.hall_at),
					chatroomMsg.getContent(),
					AppUtils.getEmoticonMap(chatroomMsg), 22,context);
			
			if(chatroomMsg.getLinks()!=null&&chatroomMsg.getLinks().length>0)
			for(int i=0;i<chatroomMsg.getLinks().length;i++){
				LinkSpan span3 = null;
				span3 = new LinkSpan(AppUtils.getContext().getResources().getColor(R.color.hall_at));
				if(chatroomMsg.getLinks()!=null&&chatroomMsg.getLinks().length>0&&chatroomMsg.getLinks().length> i){
					msgView.setMovementMethod(LinkMovementMethod.getInstance());
					UMessage.ULinkType linkType =chatroomMsg.getLinks()[i];
					LinkClickListener listener = new LinkClickListener(linkType);
					span3.setClickListener(listener);
				}else{
					msgView.setMovementMethod(null);
					span3.setClickListener(null);
				}
				// A link whose shifted range falls outside the text throws inside the try and is
				// skipped; the other links are still applied.
				try {
					int nameLength = chatroomMsg.getSender().nickname.length()+1;
					int end = chatroomMsg.getLinks()[i].pos+chatroomMsg.getLinks()[i].text.length()+nameLength;
					spannable.setSpan(span3,chatroomMsg.getLinks()[i].pos+nameLength , end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} catch (Exception e) {

				}
			}
			chatroomMsg.setSpanContent(spannable);
			
		}
	}
	
	/**
	 * 根据用户信息取得昵称颜色
	 * isSendGender 是否发送者 否接收者
	 */
	protected static int getNameColor(UMessage chatroomMsg,boolean isSendGender){
		int colorId = R.color.admin_nickname; //聊天室管理员颜色
		boolean isOwner = false;
		if(isSendGender){ //发送者是否是有权限的
			isOwner = MoplusApp.isCustomUser(chatroomMsg.getSender().userId);
		}else{
			isOwner = MoplusApp.isCustomUser(chatroomMsg.getReceiver().userId);
		}
		
		if(!isOwner){
			colorId = R.color.hall_male;
			if (isSendGender) { // 发送者
				if (chatroomMsg.getSender().gender == 0)
					colorId =R.color.hall_female;
			} else {// 接收者
				if (chatroomMsg.getReceiver().gender == 0)
					colorId = R.color.hall_female;
			}
		}
		return colorId;
	}
	
	/**
	 * Colours the title over 0..title.length, then places emoticon images. Each key of ary is a
	 * start index within data, and the value is the text the image covers, moved right by the
	 * title length. A key of -1 ends the loop, and a value with no bitmap keeps its text.
	 */
	private static SpannableString buildNameSpannable(String title,
			int nameColor, int atColor, String data,
			SparseArray<String> ary, int size, Context context) {
		SpannableString spannable = new SpannableString(title + data);
		Bitmap bt;
		ForegroundColorSpan span1 = new ForegroundColorSpan(nameColor);
		try {
			spannable.setSpan(span1, 0, title.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
		}

		if (ary != null)
			for (int n = 0; n < ary.size(); n++) {
				int nStratIndex = ary.keyAt(n);
				if (nStratIndex == -1)
					break;
				try {
					String value = ary.valueAt(n);
					bt = ChatRoomService.getInstance().getEmoticonBitmap(value);
					if (bt != null) {
						// For example, title "Amy " (4) with key 3 and value "/wave" (5 chars)
						// puts a square image of size dp over 7..12.
						Drawable drawable = new BitmapDrawable(bt);
						drawable.setBounds(0, 0, DensityUtil.dipToPx(size),
								DensityUtil.dipToPx(size));
						ImageSpan span = new ImageSpan(drawable);
						int nLength = value.length();
						spannable.setSpan(span, title.length() + nStratIndex,
								title.length() + nStratIndex + nLength,
								Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				} catch (Exception e) {
				}
			}
		return spannable;
	}

	/**
	 * Fields are filled lazily by bindView the first time each message type needs them, so a given
	 * holder may have only some of them set.
	 */
	public static final class ViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView msgTextView;
		ImageView msgImageView;
		/**
		 * The message last fully bound to this row; the fast path compares it by identity.
		 */
		UMessage message;
		View itemView;
		// 多行消息视图
		RelativeLayout multiView;
		RelativeLayout multiLayout;
		RelativeLayout multiPictureLayout;
		ImageView multiPicture;
		ImageView multiPlay;
		TextView multiTitle;
		TextView multiText;
	}



	public List<UMessage> getMessages() {
		return messages;
	}

	/**
	 * Replaces the list reference only; the list view shows the change after notifyDataSetChanged
	 * is called.
	 */
	public void setMessages(List<UMessage> msgListClient) {
		this.messages = msgListClient;
	}

}
