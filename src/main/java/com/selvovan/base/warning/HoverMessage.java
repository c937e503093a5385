/*
 * Holds one message to show: its display type from WarningType, its text, an optional background
 * colour, a first-add flag and a display duration. The int constants are checked only at lint and
 * compile time through the type annotation; at run time the type is a plain int. The constructors
 * set type, type and text, or type, text and colour, and every field also has a getter and setter.
 */
package com.selvovan.base.warning;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HoverMessage {
    /**
     * Source retention means the annotation is gone after compiling, so nothing stops other ints
     * reaching setType at run time.
     */
    @IntDef({
            WarningType.TYPE_NULL, WarningType.TYPE_RED
            , WarningType.TYPE_YELLOW, WarningType.TYPE_TITLE
            , WarningType.TYPE_TOAST, WarningType.TYPE_GREEN
            , WarningType.TYPE_MIX_RED, WarningType.TYPE_MIX_RED
            , WarningType.TYPE_MIX_YELLOW, WarningType.TYPE_MIX_GREEN
            , WarningType.TYPE_DIALOG, WarningType.TYPE_TOAST_RED, WarningType.TYPE_TITTLE_RED
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface WarningType {
        //提示用
        int TYPE_NULL = 0;
        //错误红色
        int TYPE_RED = 1;
        //警告-黄色
        int TYPE_YELLOW = 2;
        //正常-title
        int TYPE_TITLE = 3;
        //正常-toast
        int TYPE_TOAST = 4;
        //正常-绿色
        int TYPE_GREEN = 5;
        //错误-混合红色
        int TYPE_MIX_RED = 6;
        //警告-混合黄色
        int TYPE_MIX_YELLOW = 7;
        //正常-混合绿色
        int TYPE_MIX_GREEN = 8;
        //对话框
        int TYPE_DIALOG = 9;
        // The two red variants have no type of their own for showing; they are handled by the same
        // int switches as the rest.
        int TYPE_TITTLE_RED = 10;
        int TYPE_TOAST_RED = 11;
    }

    private int type;
    private String content;
    /**
     * Only stored and returned here; nothing in this class reads it for its own logic.
     */
    private boolean firstAdd;
    private int hintTime;
    /**
     * Stays 0 unless the three-argument constructor or setGroundColor sets it.
     */
    private int groundColor = 0;

    public int getGroundColor() {
        return groundColor;
    }

    public void setGroundColor(int groundColor) {
        this.groundColor = groundColor;
    }


    public HoverMessage() {
    }

    public HoverMessage(@WarningType int type) {
        this.type = type;
    }

    public HoverMessage(@WarningType int type, String content) {
        this.type = type;
        this.content = content;
    }

    public HoverMessage(@WarningType int type, String content, int groundColor) {
        this.type = type;
        this.content = content;
        this.groundColor = groundColor;
    }

    public boolean isFirstAdd() {
        return firstAdd;
    }

    public void setFirstAdd(boolean firstAdd) {
        this.firstAdd = firstAdd;
    }

    public int getType() {
        return type;
    }

    public void setType(@WarningType int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public int getHintTime() {
        // Zero means unset, so the getter reports 1 instead: setHintTime(0) gives 1,
        // setHintTime(5) gives 5. A negative value is returned as it is.
        if (hintTime == 0) {
            return 1;
        } else {
            return hintTime;
        }
    }

    public void setHintTime(int hintTime) {
        this.hintTime = hintTime;
    }
}
