/*
 * Fetches the language setting for this device from the server. LanguageGetRequest has no
 * parameters of its own: the URL is built from device info, and no body is sent. The reply text is
 * parsed into LanguageGetResponse, which holds the language string. getResult turns the reply's
 * ret into 1 or 0.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class LanguageGetApi {
    public static class LanguageGetResponse extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = -7802373126697073609L;
        /**
         * Null when the reply has no language key, since Gson leaves missing fields unset.
         */
        private String language;

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }
    }

    public static class LanguageGetRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 220250462537466900L;

        public LanguageGetRequest() {
            super();
            // Command 392 identifies this exchange to the transport layer.
            setCommandId(392);
            setMarkUrlHeadType(HEAD_CLEAR);
        }

        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.languageUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Returns 0 alongside a null body; the URL carries everything the server needs.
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
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            // Gson returns null for an empty reply string, and getResult maps that null to 0.
            return gson.fromJson(xml, LanguageGetResponse.class);
        }

        @Override
        public int getResult(Object obj) {
            // Gives 1 only when ret is "0" ignoring case; a null object or any other ret gives 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                LanguageGetResponse resp = (LanguageGetResponse)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }
}
