/*
 * Declares a request whose hooks are all empty: no URL, content type, body or parser, and
 * getResult always returns 0. Only the command id 398 set in the constructor sets it apart. The
 * response type adds nothing to ResponseModels.BaseResponse.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import java.io.Serializable;

public class NoOp {

    // ==================返回对象================================
    public static class NoOpResponse extends ResponseModels.BaseResponse implements
            Serializable {
	private static final long serialVersionUID = -2517323985343527588L;
	}

    // ==================请求对象================================
    public static class NoOpRequest extends HttpPacket implements Serializable {

		private static final long serialVersionUID = 2686229599331850446L;

		public NoOpRequest() {
            setCommandId(398);
        }

        @Override
        public int getRequestMethod() {
            return 0;
        }

        @Override
        public String getRequestUrl() {
            return null;
        }

        @Override
        public String getContentType() {
            return null;
        }

        @Override
        public String getHttpEntity() {
            return null;
        }

        /**
         * Returns null whatever the input, so no NoOpResponse is ever built here.
         */
        @Override
        public Object getDePackageObj(String xml) {
            return null;
        }

        /**
         * Always 0, even for a non-null object, so this request never reports the success value 1.
         */
        @Override
        public int getResult(Object obj) {
            return 0;
        }
    }
}
