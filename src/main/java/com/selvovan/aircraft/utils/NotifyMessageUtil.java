package com.selvovan.aircraft.utils;

import com.selvovan.base.warning.HoverMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts how often each warning text was shown in the message list.
 */
public class NotifyMessageUtil {

    private static final Map<String, Integer> MSG_COUNT = new HashMap<>();

    public static void updateMsgCount(HoverMessage message) {
        String key = message.getContent();
        Integer count = MSG_COUNT.get(key);
        MSG_COUNT.put(key, count == null ? 1 : count + 1);
    }
}
