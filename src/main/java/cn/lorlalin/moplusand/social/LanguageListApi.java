/*
 * Exchanges language lists with the server. The request posts a language_list array and a version
 * string as JSON, and the reply carries an array of items, each with a code and a description.
 * LanguageListRequest builds its URL from device info and serializes itself with Gson as the body.
 * It parses the reply into LanguageListData, and getResult reduces that to 1 or 0 from the reply's
 * ret.
 */
package cn.lorlalin.moplusand.social;

import cn.lorlalin.moplusand.constants.ApiUrls;
import cn.lorlalin.moplusand.channel.protocol.HttpPacket;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;

import com.google.gson.Gson;

import java.io.Serializable;

public class LanguageListApi {
    /**
     * Reply model; Gson fills languagelist from the JSON key of the same name and leaves it null
     * when that key is absent.
     */
    public static class LanguageListData extends ResponseModels.BaseResponse implements Serializable {
        private static final long serialVersionUID = 4459332947538010206L;
        public LanguageItem[] getLanguagelist() {
            return languagelist;
        }

        public void setLanguagelist(LanguageItem[] languagelist) {
            this.languagelist = languagelist;
        }

        private LanguageItem[] languagelist;
    }

    public static class LanguageListRequest extends HttpPacket implements Serializable {
        private static final long serialVersionUID = 9121572702635344292L;

        public LanguageListRequest() {
            super();
            // Command 391, the neighbour of 392 used by the single-language request.
            setCommandId(391);
            setMarkUrlHeadType(HEAD_CLEAR);
        }


        public CharSequence[] getLanguage_list() {
            return language_list;
        }

        public void setLanguage_list(CharSequence[] language_list) {
            this.language_list = language_list;
        }

        /**
         * Serialized under the keys language_list and version; the accessor names getVer and
         * setVer do not affect the key, only the field name does.
         */
        private CharSequence[] language_list;
        private String version; //版本号

        public String getVer() {
            return version;
        }

        public void setVer(String ver) {
            this.version = ver;
        }


        @Override
        public String getRequestUrl() {
            return String.format(ApiUrls.languageListUrl, MoplusApp.getDeviceInfo());
        }

        @Override
        public int getRequestMethod() {
            // Returns 1, paired with the JSON body built in getHttpEntity.
            return 1;
        }

        @Override
        public String getHttpEntity() {
            Gson g = new Gson();
            // Null fields, such as an unset version, are omitted from the body by Gson's default
            // settings.
            return g.toJson(this);
        }

        @Override
        public String getContentType() {
            return CONTENT_TYPE_GSON;
        }

        @Override
        public Object getDePackageObj(String xml) {
            Gson gson = new Gson();
            return gson.fromJson(xml, LanguageListData.class);
        }

        @Override
        public int getResult(Object obj) {
            // Result is 1 only when the parsed reply's ret is "0", ignoring case; a null object
            // gives 0.
            int ret = 0;
            if (obj == null) {
                ret = 0;
            } else {
                LanguageListData resp = (LanguageListData)obj;
                if (resp.getRet().equalsIgnoreCase("0")) {
                    ret = 1;
                }
            }
            return ret;
        }
    }

    /**
     * One element of languagelist, holding the code and description exactly as the server sends
     * them.
     */
    public class LanguageItem {
        private String langcode;
        private String langdesc;

        public String getLangcode() {
            return langcode;
        }

        public void setLangcode(String langcode) {
            this.langcode = langcode;
        }

        public String getLangdesc() {
            return langdesc;
        }

        public void setLangdesc(String langdesc) {
            this.langdesc = langdesc;
        }
    }
}
