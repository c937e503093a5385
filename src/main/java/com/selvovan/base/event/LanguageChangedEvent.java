package com.selvovan.base.event;

/**
 * 语言改变的事件通知
 */
public class LanguageChangedEvent {
}
