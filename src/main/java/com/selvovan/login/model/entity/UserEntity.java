package com.selvovan.login.model.entity;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One country of the country search: its name (nick) and its code (mobile), indexed by the name and
 * searched by its pinyin.
 */
public class UserEntity implements IndexableEntity {
    private String nick;
    private String mobile;
    private String pinyin;

    public UserEntity(String nick, String mobile) {
        this.nick = nick;
        this.mobile = mobile;
    }

    public String getNick() {
        return nick;
    }

    public String getMobile() {
        return mobile;
    }

    @Override
    public String getFieldIndexBy() {
        return nick;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.nick = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getFieldPinyinIndexBy() {
        return pinyin;
    }
}
