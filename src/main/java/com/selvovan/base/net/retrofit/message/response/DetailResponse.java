/*
 * Response of getMessageByType: the base fields plus a list of message details.
 */
package com.selvovan.base.net.retrofit.message.response;

import java.util.List;

public class DetailResponse extends BaseResponse {
    public List<MessageDetailBean> data;
}
