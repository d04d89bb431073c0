/*
 * Sends an arbitrary HTTP request whose URL, method name and body the caller sets.
 * getRequestMethod turns the method name into the numeric code the base packet uses, and
 * getHttpEntity passes the body through unchanged. Gson decodes the reply into an
 * HttpRequestResponse, and getResult gives 1 when its ret equals "0".
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.channel.protocol.HttpPacket;

import com.google.gson.Gson;

import java.io.Serializable;

public class HttpRequestProtocol {

    public static class HttpRequest extends HttpPacket implements Serializable {

        private static final long serialVersionUID = 2686229599331850446L;

        /**
         * Holds a method name such as "get" or "post" and must be set before getRequestMethod,
         * which calls equalsIgnoreCase on it.
         */
        private String method;
        private String url;
        /**
         * Stays null when setBody is never called, and getHttpEntity then returns null.
         */
        private String body;

        public HttpRequest() {
            setCommandId(397);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setBody(String params) {
            this.body = params;
        }

        @Override
        public String getRequestUrl() {
            // Used as-is, with no formatting or version name added, unlike the fixed-endpoint
            // requests.
            return this.url;
        }

        @Override
        public int getRequestMethod() {
            // Matching ignores case: "POST" gives 1, "put" gives 2 and "Delete" gives 3, while an
            // unlisted name such as "patch" falls through to 0, the same as "get".
            int result = 0;
            if (method.equalsIgnoreCase("get")) {
                result = 0;
            } else if (method.equalsIgnoreCase("post")) {
                result = 1;
            } else if (method.equalsIgnoreCase("put")) {
                result = 2;
            } else if (method.equalsIgnoreCase("delete")) {
                result = 3;
            }
            return result;
        }

        @Override
        public String getHttpEntity() {
            return body;
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String strPackageJson) {
            Gson gson = new Gson();
            return gson.fromJson(strPackageJson, HttpRequestResponse.class);
        }

        @Override
        public int getResult(Object dePcakageObj) {
            int result = 0;
            if (dePcakageObj != null) {
                HttpRequestResponse response = (HttpRequestResponse) dePcakageObj;
                // Uses exact equals, so the ret string must be exactly "0".
                if (response.getRet().equals("0")) {
                    result = 1;
                }
            }
            return result;
        }

    }

    /**
     * Carries only the BaseResponse fields, so callers see the ret code and nothing specific to
     * the endpoint.
     */
    public static class HttpRequestResponse extends ResponseModels.BaseResponse implements Serializable {

        private static final long serialVersionUID = 7716638658938742034L;

        public HttpRequestResponse() {
            super();
        }

    }
}
