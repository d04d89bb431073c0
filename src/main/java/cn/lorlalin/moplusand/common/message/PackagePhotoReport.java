/*
 * Builds and decodes the photo-report exchange, command 74, over an XML protocol.
 * PackagePhotoReport holds one PhotoReportReq. When sent, the request wraps itself in
 * SnsMessagePhotoReportRequest, which writes a report element holding the shared head plus the
 * reported uid and pid as attributes, and returns it as UTF-8 bytes. A server reply string goes to
 * SnsMessagePhotoReportResponse, whose document callbacks create an empty PhotoReportResp at the
 * start, copy head attributes from the report element and return that object at the end.
 */
package cn.lorlalin.moplusand.common.message;

import cn.lorlalin.moplusand.protocal.ProtocolLogger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.xml.sax.Attributes;

public class PackagePhotoReport extends PackageBase {
    private static final long	serialVersionUID	= -1884740381123293194L;
    PhotoReportReq req;

    @Override
    public Req getReq() {
        return req;
    }

    @Override
    public void setReq(Req data) {
        // The cast throws ClassCastException for any other Req subtype, so callers must supply a
        // PhotoReportReq.
        req = (PhotoReportReq) data;
    }

    public static class PhotoReportReq extends ReqHead implements Serializable {
        //上报非法图片
        private static final long	serialVersionUID	= -6881737598468402613L;

        private int reporteduid;
        private int reportedpid;

        public PhotoReportReq(){
            setCommandId(74);
        }

        public int getReportedpid() {
            return reportedpid;
        }

        public int getReporteduid() {
            return reporteduid;
        }

        @Override
        public byte[] makeClientToServerData() {
            // The base head step runs before the body is built. The wrapper is then registered
            // with setSnsMessageReq and its bytes are returned.
            super.makeClientToServerData();
            SnsMessagePhotoReportRequest snsData = new SnsMessagePhotoReportRequest(this);
            setSnsMessageReq(snsData);
            return snsData.toBytes();
        }

        @Override
        public void makeServerToClientData(String strRet) {
            super.makeServerToClientData(strRet);
            SnsMessagePhotoReportResponse snsMessageRegisterResponse = new SnsMessagePhotoReportResponse();
            // The handler is created for each reply and not kept; decoding gets this request as
            // its second argument.
            snsMessageRegisterResponse.decoding(strRet, this);
        }

        public void setReportedpid(int reportedpid) {
            this.reportedpid = reportedpid;
        }

        public void setReporteduid(int reporteduid) {
            this.reporteduid = reporteduid;
        }
    }

    public static class PhotoReportResp implements Serializable {
        // 上报非法图片
        private static final long	serialVersionUID	= 1959996577761247620L;
    }

    public static class SnsMessagePhotoReportRequest extends SnsMessageReq {
        /**
         * The only constructor overwrites this initializer, so a null passed there leaves the
         * request without the two attributes.
         */
        private PhotoReportReq	photoReportReq	= new PhotoReportReq();

        public SnsMessagePhotoReportRequest(PhotoReportReq photoReportReq) {
            this.photoReportReq = photoReportReq;
        }

        public PhotoReportReq getPhotoReportReq() {
            return photoReportReq;
        }

        public void setPhotoReportReq(PhotoReportReq photoReportReq) {
            this.photoReportReq = photoReportReq;
        }

        public byte[] toBytes() {
            byte[] reporBytes = new byte[0];

            Document document = DocumentHelper.createDocument();
            Element root = document.addElement("report");
            getSnsReqHead().headToXml(root);
            // With reporteduid 12 and reportedpid 34, the element gains reporteduid="12" and
            // reportedpid="34" after the head attributes. A null request yields a report element
            // with only the head.
            if (photoReportReq != null) {
                root.addAttribute("reporteduid", String.valueOf(photoReportReq.getReporteduid()));
                root.addAttribute("reportedpid", String.valueOf(photoReportReq.getReportedpid()));
            }

            String reportXml;
            try {
                reportXml = root.asXML();
                ProtocolLogger.info("reqXml=" + reportXml);
                // If UTF-8 encoding fails, the error is logged and the empty array from the start
                // is returned, so callers get zero bytes instead of an exception.
                reporBytes = reportXml.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                ProtocolLogger.error("catch excption in reportXml", e);
            }
            return reporBytes;
        }
    }

    public static class SnsMessagePhotoReportResponse extends SnsMessageResp {
        private PhotoReportResp	photoReportResp	= null;

        public Object endDocument() {
            return photoReportResp;
        }

        public void endElement(String uri, String localName) {

        }

        public PhotoReportResp getPhotoReportResp() {
            return photoReportResp;
        }

        public void setPhotoReportResp(PhotoReportResp photoReportResp) {
            this.photoReportResp = photoReportResp;
        }

        public void startDocument() {
            photoReportResp = new PhotoReportResp();
        }

        public void startElement(String uri, Attributes attributes) {
            // The first argument is compared with "report" ignoring case, and other elements are
            // ignored, so only that element's attributes reach the response head.
            if (uri.equalsIgnoreCase("report")) {
                getRespHeadValueByAttr(attributes, getSnsRespHead());
            }
        }
    }
}
