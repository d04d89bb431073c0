/*
 * Requests one page of a user's friend list and parses the reply. Callers set userid, type, start
 * and end before sending. getRequestUrl formats these with the device info into
 * ApiUrls.friendListsUrl, and nothing is sent as a body. Gson parses the reply into a
 * FriendListResponse holding FriendItem entries, and getResult reports 1 only when the parsed ret
 * is "0". The response echoes type, start and end back as strings and adds a more value.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class FriendList {
	public static class FriendListRequest extends HttpPacket implements Serializable {
		private static final long serialVersionUID = 9043006397669814160L;
		private String userid;
		private String type;
		private int start;
		private int end;
		
		/**
		 * Fixes command id 357 and HEAD_CLEAR for every instance; the paging fields start unset,
		 * so start and end are 0 and userid and type are null until set.
		 */
		public FriendListRequest(){
			this.setCommandId(357);
			this.setMarkUrlHeadType(HEAD_CLEAR);
		}
	
		public String getUserid() {
			return userid;
		}

		public void setUserid(String userid) {
			this.userid = userid;
		}

		
		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getStart() {
			return start;
		}

		public void setStart(int start) {
			this.start = start;
		}

		public int getEnd() {
			return end;
		}

		public void setEnd(int end) {
			this.end = end;
		}

		/**
		 * Candidate values for type. setType does not check against them, so any string reaches
		 * the URL.
		 */
		static final String  TYPE_SHOWS = "shows";
		static final String  TYPE_FOLLOWS ="follows";
		static final String  TYPE_FANS = "fans";
		static final String  TYPE_EACHOTHER = "eachother";
		static final String  TYPE_DEFAULT = "default";
		
		@Override
		public String getRequestUrl() {
			String url = ApiUrls.friendListsUrl;
			// Arguments fill the format string in this order: device info, type, user id, start,
			// end. For example, type "fans", start 0 and end 20 take the second, fourth and fifth
			// slots; start and end are passed as ints, not strings.
			return String.format(url, MoplusApp.getDeviceInfo(),getType(),getUserid(),getStart(),getEnd());
		}		

		@Override
		public int getRequestMethod() {			
			return 0;
		}		

		@Override
		public String getHttpEntity() {
			return null;
		}

		@Override
		public String getContentType() {
			return CONTENT_TYPE_GSON;
		}

		@Override
		public Object getDePackageObj(String packet) {
			Gson gson = new Gson();
			return gson.fromJson(packet, FriendListResponse.class);
		}
	
		@Override
		public int getResult(Object obj)
		{
			// A null parse result gives 0. Otherwise the result is 1 only when ret equals "0"
			// ignoring case.
			if(obj == null){
				return 0;
			}else{
				FriendListResponse pkt = (FriendListResponse)obj;
				if(pkt.getRet().equalsIgnoreCase("0")) //成功
					return 1;				
				else 
					return 0;
			}
		}
	}
	public static class FriendListResponse extends ResponseModels.BaseResponse implements Serializable{
		private static final long serialVersionUID = -5465818853261357032L;
		private String more;
		private String user_id;
		private String type;
		private String start;
		private String end;
        /**
         * Parsed from the friendlist key; stays null when the reply has no such key.
         */
        private FriendItem[] friendlist;
		public String getMore() {
			return more;
		}

		public String getUser_id() {
			return user_id;
		}

		public String getType() {
			return type;
		}

		public String getStart() {
			return start;
		}

		public String getEnd() {
			return end;
		}

        public FriendItem[] getFriendlist() {
            return friendlist;
        }
    }
    public static class FriendItem{
        private String id;
        private String nickname;
        private String avator_url;
        private String intro_self;
        private String gender;
        private String birth;
        private String flevel;
        private String groups;
        private String glevel;

		/**
		 * Gson reads these from JSON keys online and show, while the accessors are named
		 * getOnline_status and getShow_status; renaming the fields would change which keys are
		 * read.
		 */
		private String online;
		private String show;

        private String age;

		public String getShow_status() {
			return show;
		}
		public void setShow_status(String show_status) {
			this.show = show_status;
		}

		public String getOnline_status() {
			return online;
		}

		public void setOnline_status(String online_status) {
			this.online = online_status;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}


        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvator_url() {
            return avator_url;
        }

        public String getIntro_self() {
            return intro_self;
        }

        public String getGender() {
            return gender;
        }

        public String getBirth() {
            return birth;
        }

        public String getFlevel() {
            return flevel;
        }

        public String getGlevel() {
            return glevel;
        }

        public String getGroups() {
            return groups;
        }
    }
}
