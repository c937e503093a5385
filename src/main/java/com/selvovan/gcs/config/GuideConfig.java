/*
 * Static catalogue of guide media, plus the GuideEvent builders that package it for display. Each
 * getter builds a fresh list of GuideBean pages and wraps it in a new GuideEvent. A page pairs a
 * raw or mipmap resource with title and tip string ids and a flag for showing the tip. getLevelU
 * returns two pages and getCloseEvent an empty list. guideResArray maps eight resource ids to the
 * numbers 5292 to 5299, and guideRes lists the same eight ids in the same order.
 */
package com.selvovan.gcs.config;

import android.util.SparseIntArray;

import com.selvovan.gcs.R;
import com.selvovan.gcs.model.event.GuideEvent;
import com.selvovan.gcs.model.ship.GuideBean;

import java.util.ArrayList;

public class GuideConfig {


    /**
     * Keys are generated resource ids. append is optimised for ascending keys and falls back to an
     * ordinary put otherwise, so the order here does not affect lookups.
     */
    public static SparseIntArray guideResArray = new SparseIntArray();

    static {
        guideResArray.append(R.raw.level_c, 5292);
        guideResArray.append(R.raw.level_n, 5293);
        guideResArray.append(R.raw.level_u_1, 5294);
        guideResArray.append(R.raw.fucn_line_sche, 5295);
        guideResArray.append(R.raw.fucn_scan_area, 5296);
        guideResArray.append(R.raw.area_scan, 5297);
        guideResArray.append(R.raw.line_sche, 5298);
        guideResArray.append(R.mipmap.w4_speed_too_low, 5299);
    }


    /**
     * Leaves out level_u_2 and fucn_scan_area_more, which getLevelU and getScanAreaMore also use.
     */
    public static int[] guideRes = {
        R.raw.level_c,
            R.raw.level_n,
            R.raw.level_u_1,
            R.raw.fucn_line_sche,
            R.raw.fucn_scan_area,
            R.raw.area_scan,
            R.raw.line_sche,
            R.mipmap.w4_speed_too_low,
    };

    /**
     * One page with its tip shown. A new list and event are built on every call, so no two calls
     * share a list.
     */
    public static GuideEvent getLevelC(){
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.level_c);
        guideBean.setTitleId(R.string.PVW4_ModeGuide_1);
        guideBean.setTitleTipId(R.string.PVW4_ModeGuide_2);
        guideBean.setShowTip(true);

        lists.add(guideBean);

        return new GuideEvent(lists);
    }

    public static GuideEvent getLevelN(){
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.level_n);
        guideBean.setTitleId(R.string.PVW4_ModeGuide_5);
        guideBean.setTitleTipId(R.string.PVW4_ModeGuide_7);
        guideBean.setShowTip(true);

        lists.add(guideBean);

        return new GuideEvent(lists);
    }

    public static GuideEvent getLevelU(){
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.level_u_1);
        guideBean.setTitleId(R.string.PVW4_ModeGuide_8);
        guideBean.setTitleTipId(R.string.PVW4_ModeGuide_10);
        guideBean.setShowTip(true);

        lists.add(guideBean);

        // The variable is reassigned to a new bean, because changing the first one would alter the
        // page already in the list.
        guideBean = new GuideBean();
        guideBean.setRawId(R.raw.level_u_2);
        guideBean.setTitleId(R.string.PVW4_ModeGuide_8);
        guideBean.setTitleTipId(R.string.PVW4_ModeGuide_11);
        // This is the only page that sets a subtitle tip id.
        guideBean.setSubTitleTipId(R.string.PVW4_ModeGuide_12);
        guideBean.setShowTip(true);

        lists.add(guideBean);
        return new GuideEvent(lists);
    }

    public static GuideEvent getLineSche() {
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.fucn_line_sche);
        guideBean.setTitleId(R.string.PVW4_AI_1);
        guideBean.setTitleTipId(R.string.PVW4_AI_2);
        // The function guides hide the tip, unlike the level guides.
        guideBean.setShowTip(false);

        lists.add(guideBean);

        return new GuideEvent(lists);
    }

    public static GuideEvent getScanArea() {
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.fucn_scan_area);
        guideBean.setTitleId(R.string.PVW4_AI_20);
        guideBean.setTitleTipId(R.string.PVW4_AI_23);
        guideBean.setShowTip(false);

        lists.add(guideBean);

        return new GuideEvent(lists);
    }

    /**
     * Same title and tip ids as getScanArea; only the media resource differs.
     */
    public static GuideEvent getScanAreaMore() {
        ArrayList<GuideBean> lists = new ArrayList<>();

        GuideBean guideBean = new GuideBean();
        guideBean.setRawId(R.raw.fucn_scan_area_more);
        guideBean.setTitleId(R.string.PVW4_AI_20);
        guideBean.setTitleTipId(R.string.PVW4_AI_23);
        guideBean.setShowTip(false);

        lists.add(guideBean);

        return new GuideEvent(lists);
    }

    /**
     * Builds an event whose page list is empty.
     */
    public static GuideEvent getCloseEvent() {
        ArrayList<GuideBean> lists = new ArrayList<>();
        return new GuideEvent(lists);
    }
}
