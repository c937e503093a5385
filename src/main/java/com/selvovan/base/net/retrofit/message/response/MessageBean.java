/*
 * One entry of the unread message summary: a type, its unread count, and the title, content and
 * send date of its latest message.
 */
package com.selvovan.base.net.retrofit.message.response;

public class MessageBean {
    public int unread_count; //未读消息个数
    public String type;      //消息类型
    public Desc lastMessage;

    public static class Desc {
        public String title;
        public String content;
        public String send_date;

        @Override
        public String toString() {
            return "Desc{" +
                    "title='" + title + '\'' +
                    ", content='" + content + '\'' +
                    ", send_date='" + send_date + '\'' +
                    '}';
        }
    }

    /**
     * Prints lastMessage through Desc.toString, or as null when it is absent.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "unread_count=" + unread_count +
                ", type='" + type + '\'' +
                ", lastMessage=" + lastMessage +
                '}';
    }
}
