// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), not served by any registry: which edge of the title's text a badge is placed from.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    CONTENT_RIGHT,
    CONTENT_TOP
}
