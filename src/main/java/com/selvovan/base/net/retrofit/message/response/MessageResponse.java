/*
 * Response of getMessageList and updateMessageStatus: the base code and message plus a data block
 * with the total unread count and one MessageBean per type.
 */
package com.selvovan.base.net.retrofit.message.response;

import java.util.List;

public class MessageResponse extends BaseResponse {
    public DataRes data;

    /**
     * Nested payload, whose toString prints the list through each MessageBean's own toString.
     */
    public static class DataRes {
        public int total_unread_count;
        public List<MessageBean> message_list;

        @Override
        public String toString() {
            return "DataRes{" +
                    "total_unread_count=" + total_unread_count +
                    ", message_list=" + message_list +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MessageResponse{" +
                "data=" + data +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                '}';
    }
}
