/*
 * Defines the wire-side message envelope (header, body of contents, result, meta, channel and seq)
 * and converts it into the app-side UMessage model and partly back. Content.convertToNewUMessage
 * is the main path: it reads one Content with its channel id and Header, derives control, system
 * and list types, picks the owner id, and builds sender, receiver and media through
 * People.toUMember and Media.toUMedia. Media.fromUMedia and People.fromUMember copy a subset of
 * fields in the reverse direction. Every struct inherits extra_params and attach from
 * ProtocolStructBase. The converters read keys such as "vip", the level keys, "font_color",
 * "classic_code", "act" and "trigger" from extra_params.
 */
package cn.lorlalin.moplusand.logic.message;

import cn.lorlalin.moplusand.logic.message.UMessage.ULinkType;
import cn.lorlalin.moplusand.logic.message.UMessage.UMedia;
import cn.lorlalin.moplusand.logic.message.UMessage.UMember;
import cn.lorlalin.moplusand.logic.message.UMessage.UText;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.social.ResponseModels;

import com.google.gson.Gson;

import java.io.Serializable;

public class ProtocolStruct extends ProtocolStructBase {
	private static final long serialVersionUID = -1082117075089116047L;

	public static class Result implements Serializable {
		private static final long serialVersionUID = 6383188937949362041L;
		public String ret;
		public String errinfo;
		public ResponseModels.ActionInfo attach;
	}

	public static class Header extends ProtocolStructBase{
		private static final long serialVersionUID = 3512167413936985516L;
		public byte tag;
		public short type;
	}
	
	public static class Body extends ProtocolStructBase{
		private static final long serialVersionUID = 1679498741821436552L;
		public int size;
		public Content[] contents;
	}
	
	public static class People extends ProtocolStructBase{
		private static final long serialVersionUID = -6124396343936590298L;
		public String uid;
		public byte gender;
		public String avatar_url;
		public String nick_name;
		public String birthday;
		public String gid;  //群ID
		public String gname; // 群名称
		public String tcover; // 群封面图ID
		public String role; // 角色权限
		public String crid;
		public String gcover;
		public String role_visiable; //角色可见性

		/**
		 * Group fields win over personal ones whenever they are non-empty: gname over nick_name,
		 * tcover over avatar_url. The id is taken from gid, then crid, then uid, so with gid ""
		 * and crid "42" the userId becomes "42". Each level defaults to 0 when its extra param is
		 * missing or empty. Any other non-numeric text makes Integer.parseInt throw
		 * NumberFormatException.
		 */
		public UMember toUMember(){
			UMember um = new UMember();
			um.birthday = birthday;
			um.gender = gender;
			if(gname != null && gname.length()>0) {
				um.nickname = gname;
			} else {
				um.nickname = nick_name;
			}
			if(tcover != null && tcover.length()>0) {
				um.avatarId = tcover;
			} else {
				um.avatarId = avatar_url;
			}
			if(gid != null && gid.length()>0) {
				um.userId = gid;
			} else if(crid != null && crid.length() > 0) {
				um.userId = crid;
			} else {
				um.userId = uid;
			}
			// Only the exact string "1" marks VIP, so a missing param or a value like "true" gives
			// false.
			um.isVIP = "1".equals(getExtraParam("vip"));
			String level = getExtraParam("fan_level");
			um.fansLevel = (level != null && level.length() > 0) ? Integer.parseInt(level) : 0;
			level = getExtraParam("show_level");
			um.showLevel = (level != null && level.length() > 0) ? Integer.parseInt(level) : 0;
			level = getExtraParam("glamour_level");
			um.glamourLevel = (level != null && level.length() > 0) ? Integer.parseInt(level) : 0;
			level = getExtraParam("wealth_level");
			um.fortuneLevel = (level != null && level.length() > 0) ? Integer.parseInt(level) : 0;
			um.role_visiable = role_visiable;
			return um;
		}

		/**
		 * Writes only the personal fields back, so the group fields, the levels and the VIP flag
		 * are not carried over. A null member leaves this People unchanged, and the int gender is
		 * narrowed to a byte.
		 */
		public void fromUMember(UMessage.UMember um){
			if(um!=null){
				avatar_url = um.avatarId;
				birthday = um.birthday;
				gender = (byte)um.gender;
				nick_name = um.nickname;
				uid = um.userId;
				role_visiable = um.role_visiable;
			}
		}
		
		/**
		 * Always returns a new People, even for a null member, in which case every field stays
		 * null or 0.
		 */
		public static People createFromUMember(UMessage.UMember um){
			People ret = new People();
			ret.fromUMember(um);
			return ret;
		}
	}
	
	public static class Text extends ProtocolStructBase{
		private static final long serialVersionUID = -8304893344137246447L;
		public String value;
		public Rich[] richs;
	}
	
	public static class Rich extends ProtocolStructBase{
		private static final long serialVersionUID = 2831377152277871484L;
		public int type;
		public String link;
		public String segment;
		public String start;
	}

	public static class Media extends ProtocolStructBase{
		private static final long serialVersionUID = -7945006984163256518L;
		public byte layout;
		public Text text;
		public String img_url;
		public String audio_url;
		public String video_url;
		public String thumbnails_url;
		public String title;
		public String object_id;
		
		/**
		 * Copies the flat fields one to one, and builds a UText only when text is present.
		 * Rich.start is parsed as the link position, with null or empty taken as 0.
		 */
		public UMedia toUMedia(){
			UMedia um = new UMedia();
			um.audioUrl = audio_url;
			um.imgUrl = img_url;
			um.layout = layout;
			um.objectId = object_id;
			um.thumbnailUrl = thumbnails_url;
			um.title = title;
			um.videoUrl = video_url;
			um.attach = attach;
			if(text!=null){
				um.text = new UText();
				um.text.fontColor = text.getExtraParam("font_color");
				um.text.value = text.value;
				// For audio or video media, the shown text keeps only the last '#'-separated
				// piece: "a#b#c" becomes "c". Text without '#' splits to one piece and is left
				// whole.
				if((audio_url!=null && audio_url.length()>0) || 
						(video_url!=null && video_url.length()>0)){
					if(um.text.value!=null && um.text.value.length()>0){
						String[] datas = um.text.value.split("#");
						if(datas!=null && datas.length>1){
							um.text.value = datas[datas.length - 1];
						}
					}
				}
				if(text.richs!=null && text.richs.length>0){
					um.text.links = new ULinkType[text.richs.length];
					int i = 0;
					for(Rich rc : text.richs){
						um.text.links[i] = new ULinkType();
						um.text.links[i].attach = rc.attach;
						um.text.links[i].link = rc.link;
						um.text.links[i].pos = (rc.start!=null && rc.start.length()>0) ? Integer.parseInt(rc.start) : 0;
						um.text.links[i].text = rc.segment;
						um.text.links[i].type = rc.type;
						++i;
					}
				}
			}
			return um;
		}
		
		/**
		 * The argument is dereferenced without a null check, so callers must pass a non-null
		 * UMedia; createFromUMedia does this check.
		 */
		public void fromUMedia(UMedia um){
				audio_url = um.audioUrl;
				img_url = um.imgUrl;
				layout = um.layout;
				object_id = um.objectId;
				thumbnails_url = um.thumbnailUrl;
				title = um.title;
				video_url = um.videoUrl;
				attach = um.attach;
				if(um.text!=null){
					text = new Text();
					// font_color is added only when it is non-empty, so a plain text keeps
					// extra_params null.
					if(um.text.fontColor!=null && um.text.fontColor.length()>0){
						text.addExtraParam("font_color", um.text.fontColor);
					}
					text.value = um.text.value;
					if(um.text.links!=null && um.text.links.length>0){
						text.richs = new Rich[um.text.links.length];
						int i = 0;
						for(ULinkType ut : um.text.links){
							text.richs[i] = new Rich();
							text.richs[i].attach = ut.attach;
							text.richs[i].link = ut.link;
							// The position is stored as a decimal string, which the parse in
							// toUMedia turns back into the same int.
							text.richs[i].start = "" + ut.pos;
							text.richs[i].segment = ut.text;
							text.richs[i].type = ut.type;
							++i;
						}
					}
				}
		}

		/**
		 * Unlike People.createFromUMember, this returns null for null input.
		 */
		public static Media createFromUMedia(UMedia um){
			Media ret = null;
			if(um!=null){
				ret = new Media();
				ret.fromUMedia(um);
				}
			return ret;
		}

	}
	
	public static class Content extends ProtocolStructBase{
		private static final long serialVersionUID = 7985391511940530049L;
		public long msgid;
		public String uucid;
		public byte type;
		public People sender;
		public People receiver;
		public long timeline;
		public byte unavailable;
		public Media[] medias;

		/**
		 * Control and system type both start at -1. A header tag of 2 sets the control type from
		 * header.type, and a tag of 1 sets the system type instead. channelId must be non-null,
		 * and on the chat channel sender and receiver must be non-null, because they are
		 * dereferenced directly.
		 */
		public UMessage convertToNewUMessage(String channelId, Header header){
			UMessage msg = new UMessage();
			msg.setChannelId(channelId);
			msg.setMsgId(""+msgid);
			msg.setMsgTime(""+timeline);
			msg.setReaded(false);
			msg.setStatus(MessageCenter.MSGSTATE_SUCC);
			msg.setUucid(uucid);
			msg.setMsgType(type);
			msg.setControllType(-1);
			msg.setSystemType(-1);
			if(header!=null){
				if("2".equals(""+header.tag)){
					msg.setControllType(header.type);
				}else if("1".equals(""+header.tag)){
					msg.setSystemType(header.type);
				}
			}
			// The notice channel takes protType from "classic_code". Otherwise it is header.type,
			// or 1 without a header. For example, a notice with classic_code "102" and header tag
			// 0 gives getListType 2.
			int protType = -1;
			if(channelId.equals(MessageCenter.CHANNEL_NOTICE) && extra_params!=null && extra_params.get("classic_code")!=null){
				protType = Integer.parseInt(extra_params.get("classic_code"));
			}
			if(channelId.equals(MessageCenter.CHANNEL_GROUPCHAT) && extra_params!=null && extra_params.get("act")!=null){
				msg.setMsgType(MessageCenter.MSGTYPE_SYSTEM);
			}
			if(protType < 0){
				protType = 1;
				if(header!=null){
					protType = header.type;
				}
			}
			msg.setListType(getListType(channelId, protType, header!=null?(int)header.tag : 0));
			if(channelId.equals(MessageCenter.CHANNEL_CHAT)){
				// In a one-to-one chat the owner is the other party. If the current user's id, as
				// a decimal string, matches the sender uid, the receiver owns the thread.
				if((""+MoplusApp.getMyUserId()).equals(sender.uid)){
					msg.setOwnerId(receiver.uid);
				}else{
					msg.setOwnerId(sender.uid);
				}
			}else if(channelId.equals(MessageCenter.CHANNEL_GROUPCHAT)){
				msg.setOwnerId(receiver.gid);
			} else if(channelId.equals(MessageCenter.CHANNEL_CR)) {
				msg.setOwnerId(receiver.crid);
			} else {
				msg.setOwnerId("");
			}
			if(medias!=null && medias.length>0){
				UMedia[] um = new UMedia[medias.length];
				int i = 0;
				for(Media m : medias){
					um[i++] = m.toUMedia();
				}
				msg.setMedias(um);
			}
			UMember mem = null;
			// "trigger" holds a JSON object shaped like Trigger. Its gender is a string parsed to
			// an int, with empty taken as 0.
			if(extra_params!=null && extra_params.get("trigger")!=null){
				Gson gson = new Gson();
				Trigger tri = gson.fromJson(extra_params.get("trigger"), Trigger.class);
				if(tri!=null){
					mem = new UMember();
					mem.avatarId = tri.avatar_url;
					mem.gender = (tri.gender!=null && tri.gender.length()>0) ? Integer.parseInt(tri.gender) : 0;
					mem.nickname = tri.nick_name;
					mem.birthday = tri.birthday;
					mem.userId = tri.uid;
				}
			}
			// A trigger member becomes the sender on notice and group chat, and the receiver on
			// hall and CR, with the opposite side taken from the struct. On any other channel a
			// trigger leaves both sender and receiver unset.
			if(mem!=null){
				if(channelId.equals(MessageCenter.CHANNEL_NOTICE) || channelId.equals(MessageCenter.CHANNEL_GROUPCHAT)){
					msg.setSender(mem);
					if(receiver!=null){
						msg.setReceiver(receiver.toUMember());
					}
				} else if(channelId.equals(MessageCenter.CHANNEL_HALL) || channelId.equals(MessageCenter.CHANNEL_CR)){
					msg.setReceiver(mem);
					if(sender!=null){
						msg.setSender(sender.toUMember());
					}
				}
			}else{
				if(sender!=null){
					msg.setSender(sender.toUMember());
				}
				if(receiver!=null){
					msg.setReceiver(receiver.toUMember());
				}
			}
			msg.setAttach(attach);
			return msg;
		}

		/**
		 * Maps channel, protocol type and header tag to a list type, with -1 for combinations that
		 * match no case. Chat and group chat always give 3. Hall and CR give 3 for tag 0 with type
		 * 0, 2 for tag 1 with type 0, and 1 for tag 0 with type 101. Notice gives 1 for tag 1,
		 * otherwise it switches on protType, so 104 gives 4.
		 */
		public static int getListType(String channelId, int protType, int tagType) {
			int type = -1;;
			if(channelId.equals(MessageCenter.CHANNEL_CHAT) || channelId.equals(MessageCenter.CHANNEL_GROUPCHAT)) {
				type = 3;
			} else if(channelId.equals(MessageCenter.CHANNEL_HALL) || channelId.equals(MessageCenter.CHANNEL_CR)) {
				if(tagType == 0 && protType == 0) {
					type = 3;
				} else if(1 == tagType && protType == 0) {
					type = 2;
				} else if(tagType == 0 && 101 == protType) {
					type = 1;
				}
			} else if(channelId.equals(MessageCenter.CHANNEL_NOTICE)) {
				if(tagType == 1) {
					type = 1;
				} else {
					switch (protType) {
						case 100:
							type = 5;
							break;
						case 101:
							type = 6;
							break;
						case 102:
							type = 2;
							break;
						case 103:
							type = 3;
							break;
						case 104:
							type = 4;
							break;
						case 105:
							type = -1;
							break;
					}
				}
			}
			return type;
		}

		/**
		 * Gson target for the "trigger" extra param. gender is kept as a string because it is
		 * parsed later.
		 */
		public static class Trigger implements Serializable{
			private static final long serialVersionUID = 5498673503920689123L;
			public String uid;
			public String avatar_url;
			public String nick_name;
			public String birthday;
			public String gender;
		}

	}
	
	public static class Meta extends ProtocolStructBase{
		private static final long serialVersionUID = -6352991787646528696L;
		
		public static class Callback extends ProtocolStructBase{
			private static final long serialVersionUID = 1637781081673525053L;
			public byte tag;
			public short type;
			public long sender_id;
			public String crid; //声音圈ID
			public String gid;  //群ID
			public long msgid;
			public String uucid;
			public String receiver_id;
		}
		
		public static class Sync extends ProtocolStructBase{
			private static final long serialVersionUID = -7917265102852122111L;
			public byte tag;
			public short type;
			public long startid;
			public long endid;
			public String gid;
			public String crid;//用来获取声音圈的信息
			public String uid;
			public String direct;
			public long pullId;
			/**
			 * Being transient, this flag is dropped by Java serialization and reads false after
			 * deserialization.
			 */
			public transient boolean isPulling;	//是否正在拉取数据，默认是false
			
			/**
			 * Copies tag, type, the start and end ids, gid, uid, direct and pullId into a new
			 * Sync. Null input gives null, and the copy's isPulling starts false.
			 */
			public static Sync createFromOther(Sync other){
				Sync ret = null;
				if(other!=null){
					ret = new Sync();
					ret.tag = other.tag;
					ret.type = other.type;
					ret.startid = other.startid;
					ret.endid = other.endid;
					ret.gid = other.gid;
					ret.uid = other.uid;
					ret.direct = other.direct;
					ret.pullId = other.pullId;
				}
				return ret;
			}
		}
		
	}

	public ProtocolStruct.Header header;
	public ProtocolStruct.Body body;
	public ProtocolStruct.Result result;
	public ProtocolStruct.Meta meta;


	public byte channel;
	public long seq;
	
}
