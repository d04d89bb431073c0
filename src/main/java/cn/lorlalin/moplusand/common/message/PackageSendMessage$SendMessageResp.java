package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.common.message.iteminfo.ChatHistory;

import java.io.Serializable;

    public class PackageSendMessage$SendMessageResp implements Serializable{
        private static final long serialVersionUID = 2868906605777056914L;
        /**
         * Created eagerly so the parser can fill the history without a null check.
         */
        private ChatHistory history = new ChatHistory();

		public ChatHistory getHistory() {
			return history;
		}
    }
