/*
 * Performs one HTTP file transfer per JSON request. send parses the text into a DownloadPacket,
 * adds auth parameters to its URL and swaps in the host pair from DnsHijackDetector, then either
 * uploads a local file (request method 5 as a multipart POST, 2 as a raw PUT) or downloads to a
 * local path (method 0). Each chunk copied produces a progress message to the listener, and a
 * finished or failed transfer ends with one result message carrying the packet's seq id. The
 * packet is kept in downloadInfo so that disconnect can set its isCancel flag, which both copy
 * loops check before each chunk.
 */
package cn.lorlalin.moplusand.net;

import cn.lorlalin.moplusand.constants.DebugLog;
import cn.lorlalin.moplusand.channel.protocol.DownloadPacket;
import cn.lorlalin.moplusand.core.model.CommonResponse;
import cn.lorlalin.moplusand.image.AppPrefs;
import cn.lorlalin.moplusand.logic.AppLogicManager;
import cn.lorlalin.moplusand.logic.AppUtils;
import cn.lorlalin.moplusand.logic.CacheDirManager;
import cn.lorlalin.moplusand.net.upyun.UpYunData;
import cn.lorlalin.moplusand.net.upyun.UpYunForm;
import cn.lorlalin.moplusand.protocal.DnsHijackDetector;
import cn.lorlalin.moplusand.protocal.ProtocolHelper;
import cn.lorlalin.moplusand.protocal.net.service.MoplusApp;
import cn.lorlalin.moplusand.uinew.PageNavigator;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class HttpTransferTask extends QueuedConnection {

    /**
     * Holds the packet of the latest send call; it is null until a request parses, so a disconnect
     * before that only reaches the superclass.
     */
    DownloadPacket downloadInfo = null;

    @Override
    public void send(String jsonText) {
        try {
            Gson gson = new Gson();
            // A null parse result ends the call without sending any response.
            DownloadPacket packet = gson.fromJson(jsonText, DownloadPacket.class);
            if (null == packet) {
                return;
            }

            int method = packet.getRequestMethod();
            downloadInfo = packet;

            final CommonResponse response = new CommonResponse();
            Gson mGson = new Gson();
            // Every progress message and the final result copy this seq id, so the listener can
            // match them to the request.
            response.setSeqid(packet.getSeqID());
            String url = packet.getRequestUrl();
            url = ProtocolHelper.appendAuthParams(packet.getMarkUrlHeadType(), url);
            String[] arrHost = DnsHijackDetector.getInstance().getHostInfo(url);
            // replaceFirst reads arrHost[1] as a regular expression and replaces only its first
            // match with arrHost[0].
            url = url.replaceFirst(arrHost[1], arrHost[0]);
            // When this flag is set, the replaced host text is sent back as a Host header and
            // download redirects are handled by hand below.
            boolean isHiJack = arrHost[2].equalsIgnoreCase("1");
            ProtocolHelper.logMessage("HTTP图片资源路径*********************" + url);
            // Methods 5 and 2 share the upload block, 0 is the download, and any other value
            // returns without sending a response.
            switch (method) {
                case 5:
                case 2: {
                    HttpURLConnection uc = null;
                    InputStream source = null;
                    OutputStream out = null;
                    try {
                        uc = (HttpURLConnection)
                                (new URL(url)).openConnection();
                        long nlen = 0;
                        if (method == 5) {
                            Gson g = new Gson();
                            UpYunData pk = g.fromJson(packet.getGson(), UpYunData.class);
                            UpYunForm form = new UpYunForm();
                            form.addField("policy", pk.getPolicy());
                            form.addField("signature", pk.getSignature());
                            form.addFile("file", new File(pk.getFile()));
                            // For the multipart form the length is the whole encoded body, fields
                            // and boundaries included, not just the file size; the fixed-length
                            // mode below relies on it being exact.
                            nlen = form.getContentLength();

                            // The boundary must match the one UpYunForm writes into its content,
                            // or the server cannot split the parts.
                            packet.setContentType("multipart/form-data; boundary=" + form.getBoundary());
                            source = form.getContent();
                            uc.setRequestMethod("POST");
                            uc.addRequestProperty("Content-Type", packet.getContentType());
                        } else if (method == 2) {
                            Gson g = new Gson();
                            UpYunData pk = g.fromJson(packet.getGson(), UpYunData.class);
                            File file = new File(pk.getFile());
                            // The raw PUT body is the file itself, so its byte length is the
                            // declared Content-Length.
                            nlen = file.length();
                            source = new FileInputStream(file);
                            uc.setRequestMethod("PUT");
                            uc.addRequestProperty("uid", MoplusApp.getMyUserId() + "");
                            uc.addRequestProperty("vtype", "national");
                            uc.addRequestProperty("Content-Type", packet.getContentType());
                            uc.addRequestProperty("Content-Length", nlen + "");
                            uc.addRequestProperty("Content-Language", AppPrefs.getEffectiveLanguage());
                            uc.addRequestProperty("device_id", AppLogicManager.getInstance().getDeviceId());
                            uc.addRequestProperty("imei", AppUtils.getImei());
                            uc.addRequestProperty("imsi", AppUtils.getImsi());
                            uc.addRequestProperty("mac", AppUtils.getMacAddress());
                            if (isHiJack) {
                                uc.addRequestProperty("Host", arrHost[1]);
                            }
                            uc.addRequestProperty("net_type", AppUtils.getNetworkTypeName());
                            uc.addRequestProperty("net_status", "0");
                            uc.addRequestProperty("version", AppUtils.getVersionName());
                            String pageId = PageNavigator.getInstance().getCurrentPageId();
                            if (null != pageId) {
                                uc.addRequestProperty("Referer", pageId);
                            }
                        }

                        uc.addRequestProperty("Connection", "Keep-Alive");
                        uc.setDoOutput(true);
                        // Fixed-length streaming sends the body without buffering it in memory,
                        // but the connection then expects exactly nlen bytes before a response can
                        // be read.
                        uc.setFixedLengthStreamingMode(nlen);
                        uc.setDoInput(true);
                        uc.setUseCaches(false);
                        uc.setInstanceFollowRedirects(true);
                        uc.setConnectTimeout(120 * 1000);
                        uc.setReadTimeout(120 * 1000);
                        uc.connect();
                        out = uc.getOutputStream();
                        int wlen = 0;
                        //写数据
                        while (true) {
                            // A cancel closes both streams and returns at once, so no final
                            // response is sent and removePacket is not called.
                            if (packet.isCancel) {
                                source.close();
                                out.close();
                                return;
                            }
                            int bufLen = 80 * 1024;
                            byte[] buf = new byte[bufLen];
                            int readLen = source.read(buf);
                            if (readLen == -1) {
                                out.flush();
                                out.close();
                                source.close();
                                // Reading the status only after the output is closed ensures the
                                // full body was handed to the connection first.
                                int code = uc.getResponseCode();
                                InputStream is;
                                // For status 400 and above getInputStream throws, so the error
                                // stream is read instead to keep the server's message.
                                if (code >= 400) {
                                    is = uc.getErrorStream();
                                } else {
                                    is = uc.getInputStream();
                                }
                                response.setMsg(ProtocolHelper.readStreamText(is));
                                // Only exactly 200 counts as success; any other status, even
                                // another 2xx, gives ret -1 with the server text as the message.
                                if (code == 200) {
                                    response.setRet(0);
                                    response.setCommand(packet.getCommand());
                                } else {
                                    response.setRet(-1);
                                    response.setCommand(packet.getCommand());
                                }
                                uc.disconnect();

                                break;
                            } else {
                                // A short read writes only the bytes read; a full read writes the
                                // whole 81920-byte buffer.
                                if (readLen < bufLen) {
                                    out.write(buf, 0, readLen);
                                } else {
                                    out.write(buf);
                                }
                                wlen += readLen;
                                CommonResponse statusResponse = new CommonResponse();
                                // Progress is written over total bytes as a whole percentage,
                                // truncated: with nlen 200000, after the first 81920-byte chunk it
                                // is 40.96, sent as "40".
                                statusResponse.setMsg("" + (int) (100 * (wlen / (nlen * 1.0))));
                                statusResponse.setRet(0);
                                statusResponse.setSeqid(response.getSeqid());
                                // Progress uses command 106 for the multipart upload and 310 for
                                // the PUT, while the final response uses the packet's own command.
                                if (method == 5) {
                                    statusResponse.setCommand(106);
                                } else {
                                    statusResponse.setCommand(310);
                                }
                                listener.onText(mGson.toJson(statusResponse));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure in connecting, reading the file or copying ends here with
                        // ret -1; closeQuietly lets each cleanup step run even if an earlier close
                        // fails.
                        ProtocolHelper.logWithException("EXCEPTION", e);
                        response.setRet(-1);
                        response.setCommand(packet.getCommand());
                        closeQuietly(source);
                        closeQuietly(out);
                        if (null != uc) {
                            uc.disconnect();
                        }
                    }
                    // Reached after both success and failure, so the packet is always dropped from
                    // the queue and the listener gets exactly one final message.
                    removePacket(packet.getSeqID());
                    try {
                        // A listener failure is only logged, so the flag reset after it still
                        // runs.
                        listener.onText(mGson.toJson(response));
                    } catch (Exception e2) {
                        ProtocolHelper.logWithException("EXCEPTION", e2);
                    }
                    CacheDirManager.setDoNotChange(false);
                }
                return;
                case 0: {
                    // The flag is set for the length of the download and cleared after the final
                    // response below.
                    CacheDirManager.setDoNotChange(true);
                    File tempFile = null;
                    HttpURLConnection conn = null;
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(120 * 1000);
                        conn.setReadTimeout(120 * 1000);
                        if (isHiJack) {
                            // With redirects off, a 3xx reply while the host is swapped can be
                            // read here and its Location followed by hand.
                            conn.setInstanceFollowRedirects(false);
                        }
                        conn = applyHeaders(conn, isHiJack, arrHost[1]);
                        // 本地文件已存在时带上If-Modified-Since，未修改时服务器返回304，节约流量
                        if (new File(packet.getStrDownLoadPath()).exists()) {
                            // The file's modification time is sent as If-Modified-Since, so a
                            // server that returns 304 leaves the existing file untouched.
                            conn.setIfModifiedSince(new File(packet.getStrDownLoadPath()).lastModified());
                        }
                        conn.connect();
                        int code = conn.getResponseCode();
                        // Only real redirects are followed; 304 is excluded because it means the
                        // local file is current.
                        if (isHiJack && code >= 300 && code < 400 && code != 304) {
                            String directUrl = conn.getHeaderField("Location");
                            conn.disconnect();
                            directUrl = ProtocolHelper.appendAuthParams(packet.getMarkUrlHeadType(), directUrl);
                            // The redirect target gets auth parameters again and the default
                            // headers with no Host override, so its net-status header is "0".
                            conn = (HttpURLConnection) new URL(directUrl).openConnection();
                            conn = applyHeaders(conn, false, "");
                            conn.connect();
                        }
                        if (code != 304) {
                            is = conn.getInputStream();
                            if (null == is) {
                                throw new Exception("stream is null");
                            }
                            String encoding = conn.getHeaderField("Content-Encoding");
                            // The body is wrapped for decompression when Content-Encoding contains
                            // gzip in any letter case.
                            if (encoding != null && encoding.toLowerCase().indexOf("gzip") > -1) {
                                is = new GZIPInputStream(is);
                            }

                            // getContentLength gives -1 when the header is missing, so an unknown
                            // length fails the same way as an empty body.
                            int fileSize = conn.getContentLength();
                            if (fileSize <= 0) {
                                //服务器端无相应的资源
                                is.close();
                                throw new Exception("server no file");
                            }
                            // The JSON text goes into the response message before the throw; the
                            // catch only changes ret and command, so the listener still receives
                            // that text.
                            if (conn.getContentType().contains("application/json")) {
                                //token校验失败json文本返回
                                response.setMsg(ProtocolHelper.readStreamText(is));
                                throw new Exception("token error");
                            }
                            // Data is written to a file with "tmp" appended to the target path and
                            // renamed only after the whole body is read, so an existing file is
                            // replaced only by a complete one.
                            tempFile = new File(packet.getStrDownLoadPath() + "tmp");
                            DebugLog.log("uSend path=" + packet.getStrDownLoadPath() + "tmp");
                            tempFile.createNewFile();
                            fos = new FileOutputStream(tempFile);

                            byte[] b = new byte[20 * 1024];
                            int percent = 0;
                            int len;
                            while (true) {
                                if (packet.isCancel) {
                                    is.close();
                                    fos.close();
                                    tempFile.delete();
                                    return;
                                }
                                len = is.read(b);
                                if (len > 0) {
                                    fos.write(b, 0, len);
                                    percent += len;
                                    CommonResponse statusResponse = new CommonResponse();
                                    // The cap at 100 is needed because, with gzip, Content-Length
                                    // counts compressed bytes while percent counts decompressed
                                    // ones: 30000 bytes read against a fileSize of 20000 would
                                    // otherwise show 150.
                                    statusResponse.setMsg("" + Math.min(100, (int) (100 * (percent / (fileSize * 1.0)))));
                                    statusResponse.setRet(0);
                                    statusResponse.setSeqid(response.getSeqid());
                                    statusResponse.setCommand(88);
                                    listener.onText(mGson.toJson(statusResponse));
                                } else {
                                    // The read returns -1 at the end of the stream, since the
                                    // buffer is never empty.
                                    is.close();
                                    fos.close();
                                    //临时文件转名
                                    tempFile.renameTo(new File(packet.getStrDownLoadPath()));
                                    response.setCommand(packet.getCommand());
                                    response.setRet(0);
                                    break;
                                }
                            }
                        } else {
                            // A 304 reply counts as success without reading a body.
                            response.setCommand(packet.getCommand());
                            response.setRet(0);
                        }
                        conn.disconnect();
                    } catch (Exception e) {
                        ProtocolHelper.logWithException("EXCEPTION", e);
                        response.setRet(-1);
                        response.setCommand(packet.getCommand());
                        closeQuietly(is);
                        closeQuietly(fos);
                        if (null != conn) {
                            conn.disconnect();
                        }
                        // A partly written temp file is deleted so the next attempt starts fresh
                        // and the target path is never left with a partial file.
                        if (null != tempFile) {
                            tempFile.delete();
                        }
                    }
                    // As in the upload branch, the packet is removed and one final message is sent
                    // whether the download succeeded or failed.
                    removePacket(packet.getSeqID());
                    try {
                        listener.onText(mGson.toJson(response));
                    } catch (Exception e2) {
                        ProtocolHelper.logWithException("EXCEPTION", e2);
                    }
                    CacheDirManager.setDoNotChange(false);
                }
                return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Failures before a branch runs, such as parse errors or a short arrHost array, are
            // only logged and produce no response.
            ProtocolHelper.logWithException("EXCEPTION", e);
        }
    }

    /**
     * Ignores null and logs close errors instead of throwing, so cleanup in the catch blocks can
     * go on to the next resource.
     */
    private static void closeQuietly(Closeable c) {
        if (null == c) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            ProtocolHelper.logWithException("EXCEPTION", e);
        }
    }

    /**
     * Adds the client identity headers to conn and returns the same object; the Host override and
     * net-status "1" are used only when isHiJack is true.
     */
    private HttpURLConnection applyHeaders(HttpURLConnection conn, boolean isHiJack, String host) {
        conn.addRequestProperty("uid", MoplusApp.getMyUserId() + "");
        conn.addRequestProperty("vtype", "national");
        conn.addRequestProperty("Content-Language", AppPrefs.getEffectiveLanguage());
        conn.addRequestProperty("device_id", AppLogicManager.getInstance().getDeviceId());
        conn.addRequestProperty("imei", AppUtils.getImei());
        conn.addRequestProperty("imsi", AppUtils.getImsi());
        conn.addRequestProperty("Accept-Encoding", "gzip");
        if(isHiJack) {
            conn.addRequestProperty("Host", host);
        }
        conn.addRequestProperty("net_type", AppUtils.getNetworkTypeName());
        conn.addRequestProperty("net-status", isHiJack ? "1" : "0");
        conn.addRequestProperty("mac", AppUtils.getMacAddress());
        conn.addRequestProperty("Accept-Encoding", "gzip");
        conn.addRequestProperty("version", AppUtils.getVersionName());
        String pageId = PageNavigator.getInstance().getCurrentPageId();
        if (null != pageId) {
            conn.addRequestProperty("Referer", pageId);
        }

        return conn;
    }

    @Override
    public void sendBytes(byte[] packet) {
        // Delegates unchanged to the queued connection base class.
        super.sendBytes(packet);
    }

    @Override
    public void disconnect() {
        // Setting the flag stops the active copy loop at its next chunk check; the transfer then
        // returns with no final response.
        if(null != downloadInfo){
            downloadInfo.isCancel = true;
        }
        super.disconnect();
    }

    @Override
    public void open() {
        // Opening needs no extra setup here, since each send opens its own HttpURLConnection.
        super.open();
    }

    @Override
    public void setListener(ConnectionListener obs) {
        // The listener stored by the superclass is the one that receives every progress and result
        // message from send.
        super.setListener(obs);
    }

    @Override
    public void setUrl(String linkUrl) {
        // The URL set here is not what send uses; send takes its URL from each packet.
        super.setUrl(linkUrl);
    }
}
