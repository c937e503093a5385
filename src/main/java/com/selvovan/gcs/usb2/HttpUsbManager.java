/*
 * Carries HTTP/1.1 GET requests to a camera at a fixed address over a USB accessory channel and
 * reassembles the replies. Request methods build the request text, prefix it with a channel header
 * from GcsUsbManager and send it. Incoming packets go through receivePacket into a queue drained
 * by HttpThread, whose handler passes data packets to fakeNewReceive and fans channel events out
 * to OnSendStartCallBack listeners. fakeNewReceive splits a reply into head and body, forwards
 * stream bodies piece by piece to the PVW4 download helper and hands JSON bodies to the camera
 * helper for the current device type, keeping partial packets in one shared buffer until they can
 * be parsed. TimeOutThread watches the request opened by addANewRequest and closes it with an
 * error when a polling interval passes with no packet.
 */
package com.selvovan.gcs.usb2;

import android.util.Log;

import com.selvovan.localhttp.AP03CameraAOAUtils;
import com.selvovan.localhttp.PVW4CameraAOAUtils;
import com.selvovan.localhttp.PVW4DownloadAOAUtils;
import com.selvovan.natives.JniAOAChannelNative;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Locale;

import org.apache.mina.proxy.utils.ByteUtilities;
import org.xutils.common.Callback;

public class HttpUsbManager {
    /**
     * Sent as the Host header value, and the same address forms the absolute URL in each request
     * line.
     */
    public static final String HOST = "192.168.1.10";

    String urlHead = "http://"+"192.168.1.10"+"/";// 图传地址

    private static final String TAG = "HttpUsbManager";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static HttpUsbManager instance;

    /**
     * Holds bytes of a reply that cannot be parsed yet; 1024 * 1024 * 16 = 16,777,216 bytes,
     * allocated once in the constructor. Writes go through addADateToBuffer, reads through
     * getDatas, and clearBuffer discards everything.
     */
    private ByteBuffer buffer = null;
    /**
     * The blank line that separates an HTTP head from its body; parseTheHead matches it byte by
     * byte.
     */
    private byte[] split_rn = "\r\n\r\n".getBytes();
    /**
     * Every HTTP/1.1 status line starts with these five characters, so a packet that begins with
     * them is taken as the start of a new reply.
     */
    private String standardHead = "HTTP/";

    public Ap03MediaRequestTimeoutCallback ap03MediaRequestTimeoutCallback = null;

    /**
     * Receives the stream completion onSuccess(1) from fakeNewReceive. TimeOutThread keeps its own
     * copy taken when it is created, so setting this later does not change what the timeout thread
     * calls.
     */
    public Callback.CommonCallback commonCallback = null;

    /**
     * The reply whose body is still arriving; null when no reply is in progress, which decides how
     * a packet without an HTTP head is handled.
     */
    private HttpRespone currentHttpRespone = null;

    private TimeOutThread timeOutThread = null;

    private HttpUsbManager() {
        if (buffer == null) {
            buffer = ByteBuffer.allocate(1024 * 1024 * 16);
        }
    }

    public static HttpUsbManager getInstance() {
        if (instance == null) {
            instance = new HttpUsbManager();
        }

        return instance;
    }

    /**
     * True when the last three bytes are '}', CR, LF, taken as the end of a JSON body that came
     * without Content-Length. The array needs at least three bytes.
     */
    private boolean jsonEnd(byte[] data) {
        if (data[data.length - 3] == "}".getBytes()[0] && data[data.length - 2] == "\r".getBytes()[0] && data[data.length - 1] == "\n".getBytes()[0]) {
            return true;
        }

        return false;
    }

    /**
     * Returns {length, kind}: length from Content-Length, kind 0 for a body streamed to the
     * downloader (types starting with ima, video/m, text/plain or video/quicktime) and 1 for any
     * other Content-Type. Each stays -1 when its header line is missing. Example: "Content-Type:
     * image/jpeg" and "Content-Length: 2048" give {2048, 0}.
     */
    private long[] parseTheContentInfo(String head) {

        long index[] = {-1, -1};

        String headList[] = head.split("\r\n");
        for (int i = 0; i < headList.length; i++) {
            if (headList[i].startsWith("Content-Type")) {

                // split(":")[1] takes the text between the first colon and any second one, which
                // is the whole value for a MIME type.
                String type = headList[i].split(":")[1].trim();  //取出图片类型

                Log.w("lzqHttp", "type:" + type);

                if (!type.startsWith("ima")&&!type.startsWith("video/m")&&!type.startsWith("text/plain")&&!type.startsWith("video/quicktime")){
                    Log.w("lzqHttp"," parseTheContentInfo 不是流 ");
                    index[1] = 1;
                }else {
                    Log.w("lzqHttp"," parseTheContentInfo 是流 ");
                    index[1] = 0;
                }

            } else if (headList[i].startsWith("Content-Length")) {

                // A value that is not a decimal number makes Long.valueOf throw
                // NumberFormatException out of fakeNewReceive.
                index[0] = Long.valueOf(headList[i].split(":")[1].trim());  //取出图片长度

            }
        }

        return index;
    }

    /**
     * Returns the index of the last byte of the first CR LF CR LF, so the body starts one past it,
     * or -1 when there is no delimiter. Example: a head whose delimiter starts at index 56 returns
     * 59, and the body begins at 60.
     */
    private int parseTheHead(byte[] src) {
        Log.w("lzqHttp", "split_rn:" + ByteUtilities.asHex(split_rn, " "));

        Log.w("lzqHttp", "src:" + ByteUtilities.asHex(src, " "));

        // Packets this short are reported as having no head, so fakeNewReceive either drops a 404
        // or keeps them in the buffer until more bytes arrive.
        if (src.length<50){
            return -1;
        }

        // Position 2 is compared with split_rn[0] because the delimiter repeats CR LF.
        for (int i = 0; i < src.length - 3; i++) {
            if (src[i] == split_rn[0] && src[i + 1] == split_rn[1]
                    && src[i + 2] == split_rn[0] && src[i + 3] == split_rn[1]) {
                return (i + 3);
            }
        }
        return -1;
    }

    /**
     * Compares the first five bytes, decoded with the platform charset, with "HTTP/"; packets
     * shorter than five bytes are never a head.
     */
    private boolean isStandardHttpHead(byte[] src) {

        if (src.length>=5){
            byte[] head = Arrays.copyOfRange(src, 0, 5);
            return new String(head).equals(standardHead);
        }

        return false;
    }

    /**
     * getDatas leaves the limit at the data length, so the limit is reset to capacity before
     * appending; without this put would throw BufferOverflowException once the old limit is
     * reached. A put larger than the remaining space still throws it.
     */
    private void addADateToBuffer(byte[] src) {
        buffer.limit(buffer.capacity());
        buffer.put(src);
    }

    /**
     * Sets position to 0 and limit to capacity; old bytes are not erased but are overwritten by
     * later puts.
     */
    private void clearBuffer() {
        buffer.clear();
    }

    /**
     * Copies bytes 0 to position out of the buffer and restores position, so the content stays in
     * place until a caller clears it.
     */
    private byte[] getDatas() {
        int len = buffer.position();
        buffer.flip();
        byte[] buffered = new byte[len];

        buffer.get(buffered, 0, len);
        buffer.position(len);
        return buffered;
    }

    public interface Ap03MediaRequestTimeoutCallback{
        void onMediaRequestTimeout();
    }

    public void   setAp03MediaRequestTimeoutCallback(Ap03MediaRequestTimeoutCallback ap03MediaRequestTimeoutCallback){
        this.ap03MediaRequestTimeoutCallback = ap03MediaRequestTimeoutCallback;
    }

    public void removeAp03MediaRequestTimeoutCallback(){
        this.ap03MediaRequestTimeoutCallback = null;
    }

    /**
     * Must be set before the first request or packet if TimeOutThread should use it, because
     * initTimeOutThread copies the callback when it creates the thread.
     */
    public void setCommonCallback(Callback.CommonCallback commonCallback){
        this.commonCallback = commonCallback;
    }
    /**
     * State of one reply being assembled: headEnd is the index of the last delimiter byte,
     * contentLen the Content-Length or -1, receiveLen the body bytes counted so far, isIO whether
     * the body goes to the download helper.
     */
    class HttpRespone {
        long headEnd = -1;
        long contentLen = -1;
        long receiveLen = -1;
        boolean isIO;
    }

    /**
     * Polls every 1200 ms. id counts requests opened and tik counts packets received, while lastId
     * and lastTik hold their values at the previous poll; an open request times out when both stay
     * unchanged across a whole interval.
     */
    class TimeOutThread extends Thread{
        long lastId, id, lastTik, tik;

        boolean isIo;

        String currentUrl = "";
        String lastUrl = "";

        /**
         * Counts timeouts of stream requests for one URL; only a timeout for a different URL
         * resets it, so completed requests in between do not.
         */
        int repeatCount = 0;

        Callback.CommonCallback commonCallback = null;

        /**
         * True when no request is open; it starts true so the first addANewRequest can open one.
         */
        boolean aCompleteData = true;

        TimeOutThread(Callback.CommonCallback commonCallback){
            this.commonCallback = commonCallback;
        }

        //每收到一包数据计数一次
        private synchronized void receiveOneData(){
            tik++;
        }

        /**
         * The id change makes the next poll treat the request as new instead of timing it out at
         * once. Only stream requests record their URL, so for other requests currentUrl keeps the
         * last stream URL.
         */
        private synchronized void startARequest(boolean isIO,String currentUrl){
            Log.w("lzqHttp","startARequest");
            aCompleteData = false;
            id    = id + 1;
            this.isIo = isIO;
            if (isIO){
                this.currentUrl = currentUrl;
            }

        }

        private synchronized boolean isaCompleteData() {
            return aCompleteData;
        }

        /**
         * Closes the open request and cancels the current download through the helper instead of
         * firing an error callback; reached after repeated timeouts of one URL.
         */
        public synchronized void failedHonestly(){

            aCompleteData = true;
            Log.w("lzqHttp","failedHonestly");

            PVW4DownloadAOAUtils.get().cancelCurrentDownloadTask(true);
        }

        /**
         * index only labels the log line. Callbacks fire only for non-stream replies,
         * onError(null, false) or onSuccess(null); stream completions report through
         * HttpUsbManager.commonCallback in fakeNewReceive.
         */
        private synchronized void completeARequest(int index,boolean isIo,boolean isError){
            Log.w("lzqHttp","completeARequest:" + index);
            aCompleteData = true;

            if (!isIo){
                if (isError) {
                    if (commonCallback != null){

                        commonCallback.onError(null,false);
                    }
                }else{
                    if (commonCallback != null){

                        commonCallback.onSuccess(null);
                    }
                }
            }

        }

        @Override
        public void run() {
            super.run();
            while (true){

                Log.w("lzqHttp", "lastId: " + lastId + "  id: " +id + " lastTik: " +lastTik + " tik:" +tik);

                try {
                    // An interruption is logged and the loop goes on, so the thread does not end.
                    Thread.sleep(1200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }


                //完成一个接收包后不计算
                synchronized (this) {
                // Holding this monitor keeps startARequest, receiveOneData and completeARequest
                // from changing the counters between this check and the update of lastId and
                // lastTik.
                if (!aCompleteData){

                    // A request opened since the previous poll gets one full interval. Example: a
                    // request opened 0.5 s before a poll is seen as new there and can time out at
                    // the next poll 1.2 s later, so a timeout comes 1.2 to 2.4 s after opening.
                    if (lastId!=id){
                        Log.w("lzqHttp", "新数据");
                    }else{
                        if (tik == lastTik){

                            Log.w("lzqHttp","!!!!!!!!!!!!!!!!!超时了!!!!! repeatCount:"+repeatCount);

                            Log.w("lzqHttp","lastUrl:" + lastUrl);
                            Log.w("lzqHttp","currentUrl:" +currentUrl);

                            int state = -1;

                            // Example: the same stream URL timing out six times gives repeatCount
                            // 0, 1, 2, 3, 4, 5; only the sixth exceeds 4 and cancels the download.
                            if (isIo){
                                if (lastUrl.equals(currentUrl)){
                                    repeatCount++;
                                }else{
                                    repeatCount = 0;
                                }

                                if (repeatCount > 4){
                                    state = 1;
                                }

                                lastUrl = currentUrl;
                            }


                            Log.w("lzqHttp","after repeatCount:"+repeatCount);


                            // Below the limit the request is just closed with an error, which for
                            // a stream fires no callback and lets addANewRequest open the next
                            // one.
                            if (state == -1){
                                completeARequest(1,isIo,true);
                            }else{
                                failedHonestly();
                            }
                        }
                    }
                }



                // Updated on every poll, open request or not, so the next poll compares against
                // this interval only.
                lastId = id;
                lastTik = tik;
                }
            }
        }
    }

    /**
     * Creates and starts the single timeout thread on first use, checking again under the class
     * lock so two callers do not both start one.
     */
    public void initTimeOutThread(){
        if (timeOutThread == null){
            Log.w("lzqHttp","initTimeOutThread");
            synchronized (TimeOutThread.class){
                if (timeOutThread == null) {
                    timeOutThread = new TimeOutThread(commonCallback);

                    timeOutThread.start();
                }
            }
        }

    }

    /**
     * Opens a request only when the previous one is complete; while one is open the call is
     * ignored. The monitor makes the check and the open one step relative to the poll loop.
     */
    public void addANewRequest(boolean isIO,String currentUrl){


        initTimeOutThread();

        Log.w("lzqHttp", "addANewRequest isaCompleteData:" + timeOutThread.isaCompleteData());

        synchronized (timeOutThread) {
        if (timeOutThread.isaCompleteData()){


            timeOutThread.startARequest(isIO,currentUrl);
        }
        }


    }

    // 解析http数据  流和Json数据
    private void fakeNewReceive(byte[] src) {

        // Every call, including recursive ones with joined buffer data, counts as a packet for the
        // timeout check.
        initTimeOutThread();
        timeOutThread.receiveOneData();

        // A packet starting with HTTP/ begins a new reply, so buffered bytes of an earlier one are
        // discarded first.
        if (isStandardHttpHead(src)) {

            clearBuffer();
            int headEnd = parseTheHead(src);
            Log.w("lzqHttp", "parseTheHead headEnd :" + headEnd);

            if (headEnd == -1) {   //解析http头失败

                Log.w("lzqHttp", "不是正常的头部");

                Log.w("lzqHttp", "头部数据:" + new String(src));


                // new String(src, 0, 20) needs at least 20 bytes; packets of 30 bytes or fewer
                // always wait in the buffer.
                if (src.length > 30){
                    if (new String(src, 0, 20).contains("404")){
                        Log.w("lzqHttp", "包含404 直接扔了");
                        //收到404的数据直接返回结束
                        timeOutThread.completeARequest(1,false,true);
                    }else{//等待下一包数据补救
                        Log.w("lzqHttp", " 先扔到缓冲区");
                        addADateToBuffer(src);
                    }
                }else{//等待下一包数据补救
                    addADateToBuffer(src);
                }
            } else {                                        //正常头部

                Log.w("lzqHttp", "是正常的头部 清空缓冲区");

                // The buffer was already cleared above; this leaves it empty for any continuation
                // of this reply.
                clearBuffer();

                String domain = new String(src, 0, headEnd);

                long[] contentInfo = parseTheContentInfo(domain);

                // Neither Content-Type nor Content-Length was found; a head with only one of them
                // is still processed.
                if (contentInfo[0]== -1 && contentInfo[1]== -1){
                    Log.w("lzqHttp", "数据是错的 要扔掉");
                    //头部有问题的数据会直接扔掉
                    timeOutThread.completeARequest(1,false,true);
                    return;
                }

                long contentLen = contentInfo[0];


                // First body byte, one past the final LF of the delimiter.
                int headEndPlus = headEnd + 1;

                currentHttpRespone = new HttpRespone();
                currentHttpRespone.contentLen = contentLen;  //设置内容长度
                currentHttpRespone.isIO = (contentInfo[1] == 0);
                currentHttpRespone.headEnd = headEnd;

                Log.w("lzqHttp", "解析争取 isIO：" + currentHttpRespone.isIO);
                Log.w("lzqHttp", "解析争取 contentLen：" + currentHttpRespone.contentLen);


                //一接收到http头的应答就先设置总大小
                if (currentHttpRespone.isIO) {

                    // The total size is set before the first body bytes so the download helper can
                    // track progress from the start.
                    PVW4DownloadAOAUtils.get().setContentLength(contentLen);
                    Log.w("lzqHttp", "如果是流 直接发出去");
                    PVW4DownloadAOAUtils.get().receiveIO(Arrays.copyOfRange(src, headEndPlus, src.length));  //发流包

                    // Body bytes in this packet. Example: a 1000-byte packet with headEnd 59
                    // carries 940 body bytes; with Content-Length 5000, 4060 more are expected in
                    // packets without a head.
                    currentHttpRespone.receiveLen = src.length - headEnd - 1;

                    Log.w("lzqHttp", "src len：" + src.length);
                    Log.w("lzqHttp", "head end：" + domain);
                    Log.w("lzqHttp", "content end：" + contentLen);


                    // When the count is below contentLen nothing is closed and currentHttpRespone
                    // stays set, so later headless packets take the stream branch.
                    if (currentHttpRespone.receiveLen == currentHttpRespone.contentLen) {  //一包数据完成了
                        { Log.w("lzqHttp", "正好接收完了");

                            if (commonCallback != null) {
                                commonCallback.onSuccess(Integer.valueOf("1"));
                            }

                            currentHttpRespone = null;
                            timeOutThread.completeARequest(1,true,false);
                        }
                    } else if (currentHttpRespone.receiveLen > currentHttpRespone.contentLen) {
                        Log.w("lzqHttp", "错误的流数据");
                        timeOutThread.completeARequest(2,true,true);
                        currentHttpRespone = null;
                    }



                } else {
                    // With a known length a JSON body is delivered only once one packet holds all
                    // of it.
                    if (currentHttpRespone.contentLen != -1) {


                        currentHttpRespone.receiveLen = src.length - headEnd - 1;
                        Log.w("lzqHttp","  currentHttpRespone.receiveLen: "+currentHttpRespone.receiveLen);
                        if (currentHttpRespone.contentLen < currentHttpRespone.receiveLen) {
                            Log.w("lzqHttp", "有问题的数据 直接扔了");
                            clearBuffer();
                            timeOutThread.completeARequest(3,false,true);
                            return;
                        } else if (currentHttpRespone.contentLen == currentHttpRespone.receiveLen) {
                            Log.w("lzqHttp_1", "正好接收一个GSON");
                            currentHttpRespone = null;
                            receiveJson(new String(src, headEndPlus, src.length - headEnd - 1));
                            timeOutThread.completeARequest(4,false,false);
                        } else {
                            Log.w("lzqHttp", "断包 扔到缓冲区");
                            // The whole packet, head included, is buffered and currentHttpRespone
                            // keeps its headEnd, so the next headless packet is appended and the
                            // joined bytes are parsed again from the head.
                            addADateToBuffer(src);
                            return;
                        }
                    } else {
                        Log.w("lzqHttp", "不是流:" + new String(src));                          //json
                        // Without a Content-Length the body counts as complete when the packet
                        // ends with } CR LF.
                        if (jsonEnd(src)) {
                            receiveJson(new String(src, headEndPlus, src.length - headEnd - 1));
                            timeOutThread.completeARequest(5,false,false);
                        } else {
                            Log.w("lzqHttp", "jsonEnd false 扔到缓冲区");
                            addADateToBuffer(src);
                        }
                    }
                }

            }

        } else {  //不是正常的头部

            // Continuation of a stream body: each packet goes straight to the download helper and
            // is added to receiveLen until it equals contentLen.
            if (currentHttpRespone != null && currentHttpRespone.isIO) {       //流

                PVW4DownloadAOAUtils.get().receiveIO(src);
                currentHttpRespone.receiveLen = currentHttpRespone.receiveLen + src.length;

                Log.w("lzqHttp", "txt---data---" + currentHttpRespone.receiveLen);

                if (currentHttpRespone.receiveLen == currentHttpRespone.contentLen) {  //一包数据完成了

                    if (commonCallback != null) {
                        commonCallback.onSuccess(Integer.valueOf("1"));
                    }

                    timeOutThread.completeARequest(6,true,false);

                    Log.w("lzqHttp", "txt---data--1--" + currentHttpRespone.receiveLen);
                    currentHttpRespone = null;
                } else {
                    Log.w("lzqHttp", "txt---data--2--" + currentHttpRespone.receiveLen);
                }
            } else if (currentHttpRespone == null) {
                // No reply in progress: buffered bytes such as a partial head are joined with this
                // packet and parsed again, and that call clears or refills the buffer.
                byte[] buffered = getDatas();
                clearBuffer();
                if (buffered != null && buffered.length > 0) {
                    Log.w("lzqHttp", "缓冲区里有正常的数据  拼接一起");
                    fakeNewReceive(GcsUsbManager.concat(buffered, src));
                } else if (src.length < 5 && standardHead.startsWith(new String(src))) {  //如果是HTTP头不全的话 现扔进缓冲区 还有的救
                    Log.w("lzqHttp", "如果是HTTP头不全的话 现扔进缓冲区 还有的救");
                    addADateToBuffer(src);
                } else {
                    Log.w("lzqHttp", "野数据直接扔了");
                }
            } else if (currentHttpRespone.headEnd != -1) {                    //头部解析了  但是流的头错了
                // A JSON reply whose head was parsed but whose body is incomplete: the buffer
                // still starts with its head, so joining and re-parsing resumes it, and the
                // recursive call clears the buffer because the joined bytes start with HTTP/.
                byte[] buffered = getDatas();
                if (buffered != null && buffered.length != 0) {
                    buffered = GcsUsbManager.concat(buffered, src);
                    Log.w("lzqHttp", "曾经解出过头 现在扔到缓冲区:" + new String(buffered));

                    fakeNewReceive(buffered);
                } else {

                    // With nothing buffered there is no head to resume, so the reply is abandoned.
                    Log.w("lzqHttp", "野数据直接扔了---" + buffered.length);
                    clearBuffer();
                    currentHttpRespone = null;
                }
            } else {

                Log.w("lzqHttp", "json---data--2--" + currentHttpRespone.headEnd);
            }
        }

    }

    /**
     * Trims surrounding whitespace, such as a trailing CR LF, before handing the text to the AP03
     * camera helper.
     */
    private void dispatchMessage(String msg) {

        String trim = msg.trim();

        AP03CameraAOAUtils.get().receiveMessage(trim);

    }

    /**
     * Routes a JSON body by the connected device type; W4 gets the text untrimmed and other types
     * get nothing.
     */
    private void receiveJson(String msg) {
        if (GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.AP03) {

            dispatchMessage(msg);
        } else if(GCSConnectionManager.ConnectionType.DEVICE == GCSConnectionManager.ConnectionType.W4){
            PVW4CameraAOAUtils.get().receiveMessage(msg);
        }
    }

    /**
     * Two uppercase hex digits per byte, masking with 0xFF so negative bytes are not
     * sign-extended. Example: {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHexString(byte[] bArray) {
        StringBuilder sb = new StringBuilder(bArray.length);
        String byteHex;
        for (int i = 0; i < bArray.length; i++) {
            byteHex = Integer.toHexString(0xFF & bArray[i]);
            if (byteHex.length() < 2)
                sb.append(0);
            sb.append(byteHex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Reads characters in pairs; an odd trailing character is ignored. Expects uppercase digits,
     * since toByte looks them up in "0123456789ABCDEF". Example: "1F" gives 0x1F.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    /**
     * Returns the character's position in the lookup string, 0 to 15, or -1 for any other
     * character.
     */
    private static int toByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public void testDownLoad() {   //测试文件下载
        postDownloadRequest("sd/DCIM/100HISDV/.SING0016.JPG", 0);
    }

    /**
     * Sends a ranged GET for a file on the camera; rang is the first byte offset wanted, so a
     * resumed download passes the count already saved. Fast mode is switched on first so
     * HttpThread drains each packet without waiting for a notify.
     */
    public void postDownloadRequest(String path, long rang) {

        String httpPath = getDownloadPath(urlHead + path, HOST, rang);
        Log.e("HttpUsbManager", "postRequest: " + urlHead + path + "->" + rang);

        // The prefix is built from the HTTP channel constant and the request's character count.
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());
        getInstance().setHighSpeed();
        byte[] bytes = GcsUsbManager.concat(pathHeader, httpPath.getBytes());
        Log.w("lzqHttp","请求:"+new String( bytes));
        GcsUsbManager.getInstance().send(bytes);
    }


    public void get(String sdName) {
        String httpPath = getPath(urlHead + "cgi-bin/" + "hi3559/photo.cgi?&-type=common&-cmd=start", HOST);
    }

    // 透传文件下载请求
    public void getDownLoad(String path) {

        // Plain GET without Range, so the camera sends the whole resource.
        String httpPath = getPath(urlHead + path, HOST);
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());
        GcsUsbManager.getInstance().send(GcsUsbManager.concat(pathHeader, httpPath.getBytes()));

    }

    // 查询ap03sd卡状态
    public String state() {
        // Returns the request text it sent, not the card state; the reply arrives later through
        // fakeNewReceive and receiveJson.
        String httpPath = getPath(urlHead + "cgi-bin/" + "hi3559/getsdstate.cgi?", HOST);
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());
        GcsUsbManager.getInstance().send(GcsUsbManager.concat(pathHeader, httpPath.getBytes()));
        return httpPath;
    }

    public void changeToShot() {
    }

    public void changeToRecord() {
    }

    public void requestVersion() {

    }

    public void requestBodyVersion() {

    }

    public void shot() {
        // Sets the camera work mode to 00 through the setworkmode CGI.
        String httpPath = getPath(urlHead + "cgi-bin/" + "hi3559/setworkmode.cgi?&-act=set&-workmode=00", HOST);
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());
        GcsUsbManager.getInstance().send(GcsUsbManager.concat(pathHeader, httpPath.getBytes()));
    }

    // 获取资源当前列表
    public void getMediaIndex_0() {
        // The format fills in -start=1 and -end=2.
        String httpPath = getPath(String.format(Locale.ENGLISH, urlHead + "cgi-bin/" + "hi3559/getfilelist.cgi?getfilelist&-start=%1$d&-end=%2$d", 1, 2), HOST);
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());
        GcsUsbManager.getInstance().send(GcsUsbManager.concat(pathHeader, httpPath.getBytes()));
    }

    public void record() {
        String httpPath = getPath(urlHead + "cgi-bin/" + "hi3559/photo.cgi?&-type=common&-cmd=start", HOST);
    }

    public void requesAllCamera() {

        // Asks the getallset CGI for all settings; the JSON reply is routed by receiveJson.
        String httpPath = getPath(urlHead + "cgi-bin/" + "hi3559/getallset.cgi?&-act=get", HOST);
        byte[] pathHeader = GcsUsbManager.intToByteArray(JniAOAChannelNative.HTTP, httpPath.length());

        GcsUsbManager.getInstance().send(GcsUsbManager.concat(pathHeader, httpPath.getBytes()));

    }

    //图传的headers
    public String getPath(String url, String host) {
        StringBuilder response = new StringBuilder();
        response.append("GET ");
        response.append(url);
        response.append(" HTTP/1.1");
        response.append("\r\n");
        response.append("Host: ");
        response.append(host);
        response.append("\r\n");
        response.append("\r\n");
        Log.e("lzqHttp", "get: " + response.toString());
        return response.toString();
    }


    //文件下载专用的headers
    public String getDownloadPath(String url, String host, long rang) {
        StringBuilder response = new StringBuilder();
        response.append("GET ");
        response.append(url);
        response.append(" HTTP/1.1");
        response.append("\r\n");
        response.append("Host: ");
        response.append(host);
        response.append("\r\n");
        // Open-ended range: "bytes=1024-" asks for everything from offset 1024 to the end of the
        // file.
        response.append("Range: bytes=");
        response.append(rang);
        response.append("-");
        response.append("\r\n");
        response.append("\r\n");
        return response.toString();
    }

    public void setHighSpeed() {
        // httpThread exists only after the first receivePacket, so before that the call does
        // nothing.
        if (httpThread!=null){
            httpThread.setFastMode(true);
        }
    }

    public void setLowSpeed() {
        if (httpThread!=null){
            httpThread.setFastMode(false);
        }
    }

    public interface OnSendStartCallBack {
        void onSuccess();

        void onFailed();

        void onCancel();
    }

    /**
     * Listeners for channel events; addOnSendStartCallBack skips duplicates and the handler calls
     * them in the order added.
     */
    ArrayList<OnSendStartCallBack> onSendStartCallBacks = new ArrayList<>();


    /**
     * Created on the first receivePacket; setHighSpeed and setLowSpeed switch how it drains its
     * queue.
     */
    HttpThread httpThread = null;

    /**
     * Runs on HttpThread, which hands over one message at a time, so data packets are parsed in
     * arrival order; cancel, failure and start events go to every listener.
     */
    private HttpHandle httpHandle = new HttpHandle() {
        @Override
        public void work(Msg msg) {
            if (msg == null) return;
            if (msg.type == JniAOAChannelNative.DATA_RECEIVE) {
                fakeNewReceive(msg.packet);
            } else if (msg.type == JniAOAChannelNative.CANCEL_RECEIVE) {
                Log.w("lzqHttp", " 接到Cancel 5");
                if (onSendStartCallBacks != null && onSendStartCallBacks.size() > 0) {
                    Log.w("lzqHttp", " onCancel != null");
                    for (int i = 0; i < onSendStartCallBacks.size(); i++) {

                        onSendStartCallBacks.get(i).onCancel();
                    }
                }
            } else if (msg.type == JniAOAChannelNative.FAILED_RECEIVE) {
                if (onSendStartCallBacks != null && onSendStartCallBacks.size() > 0) {
                    Log.w("lzqHttp", " onFailed != null");
                    for (int i = 0; i < onSendStartCallBacks.size(); i++) {

                        onSendStartCallBacks.get(i).onFailed();
                    }
                }
            } else if (msg.type == JniAOAChannelNative.START_RECEIVE) {

                Log.w("lzqHttp", " onSuccess");

                if (onSendStartCallBacks != null && onSendStartCallBacks.size() > 0) {

                    for (int i = 0; i < onSendStartCallBacks.size(); i++) {

                        onSendStartCallBacks.get(i).onSuccess();

                    }

                }
            }
        }

        @Override
        public void free() {

        }

        @Override
        public void exception() {

        }
    };

    /**
     * Queues a packet for HttpThread, creating and starting the thread on the first call, then
     * wakes it.
     */
    public void receivePacket(byte[] buffer, int kind) {

        if (httpThread == null) {
            httpThread = new HttpThread();
            httpThread.setHttpHandle(httpHandle);
            httpThread.start();
        }
        httpThread.addData(buffer, kind);

        // A waiting thread needs a wake-up, and so does a running one, which may be about to
        // wait.
        Thread.State state = httpThread.getState();
        // Other states get no notify; a BLOCKED thread has not yet reached wait() and checks the
        // pool in lockThis before it can wait.
        switch (state) {
            case RUNNABLE:
                httpThread.notifyThis();
                break;
            case WAITING:
                httpThread.notifyThis();
                break;
            case TIMED_WAITING:
                httpThread.notifyThis();
                break;
        }
    }

    public void addOnSendStartCallBack(OnSendStartCallBack onSendStartCallBack) {
        if (!onSendStartCallBacks.contains(onSendStartCallBack)) {
            onSendStartCallBacks.add(onSendStartCallBack);
        }
    }

    /**
     * Removes the first element equal to the listener; an absent listener is ignored.
     */
    public void removeOnSendStartCallBack(OnSendStartCallBack onSendStartCallBack) {
        if (onSendStartCallBacks.contains(onSendStartCallBack)) {
            onSendStartCallBacks.remove(onSendStartCallBack);
        }
    }

    /**
     * Callback HttpThread uses to hand over each queued message.
     */
    interface HttpHandle {
        void exception();

        void free();

        void work(Msg msg);
    }

    /**
     * Consumer of the packet queue. In fast mode it removes and handles one message at a time
     * while holding the pool lock and then polls again without waiting; in slow mode it copies and
     * clears the queue under the lock, handles the copy outside it, then waits on its own monitor
     * until notifyThis.
     */
    private static class HttpThread extends Thread {
        LinkedList<Msg> pool = new LinkedList<Msg>();
        HttpHandle httpHandle;
        public Object lock = new Object();
        /**
         * Read by the loop on each pass and switched by setHighSpeed and setLowSpeed.
         */
        private boolean fastMode = false;

        public boolean isFastMode() {
            return fastMode;
        }

        private void setFastMode(boolean fastMode) {
            this.fastMode = fastMode;
        }

        public void addData(byte[] data, int kind) {

            // Producers add under the pool lock, the same lock the loop takes to remove or copy.
            synchronized (pool) {
                pool.add(new Msg(0, data, kind));
            }
        }

        private void setHttpHandle(HttpHandle httpHandle) {
            this.httpHandle = httpHandle;
        }

        @Override
        public void run() {
            super.run();
            while (true) {
                try {
                    if (fastMode){
                        // Handling happens inside the pool lock, so addData from other threads
                        // waits until that message is processed.
                        while (pool != null && pool.size() > 0){
                            synchronized (pool) {
                                if (httpHandle != null) {
                                    httpHandle.work(pool.remove());
                                }
                            }
                        }
                        if (pool == null || pool.size() == 0) {
                            //pool空了，需要挂起释放CPU
                            lockThis();
                        }
                    }else{
                        LinkedList<Msg> sizePool = null;
                        synchronized (pool) {
                            if (pool.size() > 0) {
                                // Copying and clearing lets producers keep adding while the copy
                                // is processed.
                                sizePool = (LinkedList<Msg>) pool.clone();
                                pool.clear();
                            }
                        }

                        while (sizePool != null && sizePool.size() > 0) {
                            if (httpHandle != null) {
                                httpHandle.work(sizePool.remove(0));
                            }
                        }
                        if (pool == null || pool.size() == 0) {
                            //pool空了，需要挂起释放CPU
                            lockThis();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interruption ends the loop and the thread.
                    break;
                }
            }
        }

        public void lockThis() throws InterruptedException {
            if (fastMode){
                // In fast mode the thread does not wait for a notify; the loop checks the pool
                // again right after.
                sleep(0);
            }else{
                synchronized (this) {
                    // Data added after the caller looked (its wake-up came before this wait) is
                    // taken at once instead of waiting for the next packet.
                    if (pool != null && pool.size() > 0) {
                        return;
                    }
                    // Released by notifyThis from receivePacket; the check and wait() share this
                    // monitor, so a notify cannot fall between them.
                    wait();
                }
            }
        }

        public void notifyThis() {

            synchronized (this) {
                notifyAll();
            }
        }
    }


}
