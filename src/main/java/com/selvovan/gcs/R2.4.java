package com.selvovan.gcs;

/**
 * Holds int identifiers only; nothing here does any work. Every field is a static final int with a
 * constant initializer, so Java inlines each value into any class that reads it. If a value
 * changes, every referencing class must be recompiled, or it keeps the old number.
 */
public final class R2 {
    /**
     * The lower-case nested class name is used as written at call sites, for example
     * R2.string.AP03_FlightLog_1. Renaming it breaks every such reference.
     */
    public static final class string {
        /**
         * Values run without a gap from 0x1555 up to 0x16AC, one higher per line in name order.
         * That makes 0x16AC - 0x1555 + 1 = 344 distinct ids. Inserting a name anywhere but the end
         * would require renumbering every later line to keep this pattern. That in turn changes
         * the inlined numbers callers were built with.
         */
        public static final int AP03_ConnectGuide_66 = 0x1555;
        public static final int AP03_ConnectGuide_67 = 0x1556;
        public static final int AP03_ConnectGuide_68 = 0x1557;
        public static final int AP03_ConnectGuide_69 = 0x1558;
        /**
         * This name follows _69 because names are ordered character by character, not by numeric
         * suffix: "7" sorts after "69" since '7' is greater than '6'. So 0x1559 lands between _69
         * (0x1558) and _70 (0x155A).
         */
        public static final int AP03_ConnectGuide_7 = 0x1559;
        public static final int AP03_ConnectGuide_70 = 0x155A;
        public static final int AP03_ConnectGuide_71 = 0x155B;
        public static final int AP03_ConnectGuide_72 = 0x155C;
        public static final int AP03_ConnectGuide_73 = 0x155D;
        public static final int AP03_ConnectGuide_74 = 0x155E;
        public static final int AP03_ConnectGuide_75 = 0x155F;
        public static final int AP03_ConnectGuide_76 = 0x1560;
        public static final int AP03_ConnectGuide_77 = 0x1561;
        public static final int AP03_ConnectGuide_78 = 0x1562;
        public static final int AP03_ConnectGuide_79 = 0x1563;
        public static final int AP03_ConnectGuide_8 = 0x1564;
        public static final int AP03_ConnectGuide_80 = 0x1565;
        public static final int AP03_ConnectGuide_81 = 0x1566;
        public static final int AP03_ConnectGuide_82 = 0x1567;
        public static final int AP03_ConnectGuide_83 = 0x1568;
        public static final int AP03_ConnectGuide_84 = 0x1569;
        public static final int AP03_ConnectGuide_85 = 0x156A;
        public static final int AP03_ConnectGuide_86 = 0x156B;
        public static final int AP03_ConnectGuide_87 = 0x156C;
        public static final int AP03_ConnectGuide_88 = 0x156D;
        /**
         * A suffixed name like _88_1 sorts right after its base name _88, because the shorter
         * prefix comes first. It comes before _89 because '8' is less than '9', so it takes the
         * next value, 0x156E.
         */
        public static final int AP03_ConnectGuide_88_1 = 0x156E;
        public static final int AP03_ConnectGuide_89 = 0x156F;
        public static final int AP03_ConnectGuide_9 = 0x1570;
        public static final int AP03_ConnectGuide_90 = 0x1571;
        public static final int AP03_ConnectGuide_91 = 0x1572;
        public static final int AP03_ConnectGuide_92 = 0x1573;
        public static final int AP03_ConnectGuide_93 = 0x1574;
        public static final int AP03_ConnectGuide_94 = 0x1575;
        public static final int AP03_ConnectGuide_95 = 0x1576;
        public static final int AP03_DV_AI_1 = 0x1577;
        public static final int AP03_DV_AI_2 = 0x1578;
        public static final int AP03_DV_AI_3 = 0x1579;
        public static final int AP03_DV_AI_4 = 0x157A;
        public static final int AP03_DV_CameraSetting_1 = 0x157B;
        public static final int AP03_DV_CameraSetting_10 = 0x157C;
        /**
         * Text ordering puts _100 right after _10 and before _101 and _11. Neighbouring values
         * therefore do not mean neighbouring suffix numbers.
         */
        public static final int AP03_DV_CameraSetting_100 = 0x157D;
        public static final int AP03_DV_CameraSetting_101 = 0x157E;
        public static final int AP03_DV_CameraSetting_11 = 0x157F;
        public static final int AP03_DV_CameraSetting_12 = 0x1580;
        public static final int AP03_DV_CameraSetting_13 = 0x1581;
        public static final int AP03_DV_CameraSetting_14 = 0x1582;
        public static final int AP03_DV_CameraSetting_15 = 0x1583;
        public static final int AP03_DV_CameraSetting_16 = 0x1584;
        public static final int AP03_DV_CameraSetting_17 = 0x1585;
        public static final int AP03_DV_CameraSetting_18 = 0x1586;
        public static final int AP03_DV_CameraSetting_19 = 0x1587;
        /**
         * An id cannot be computed from a suffix with arithmetic. _1 is 0x157B but _2 is 0x1588,
         * 13 higher, because _10, _100, _101 and _11 through _19 sort between them.
         */
        public static final int AP03_DV_CameraSetting_2 = 0x1588;
        public static final int AP03_DV_CameraSetting_20 = 0x1589;
        public static final int AP03_DV_CameraSetting_21 = 0x158A;
        public static final int AP03_DV_CameraSetting_22 = 0x158B;
        public static final int AP03_DV_CameraSetting_23 = 0x158C;
        public static final int AP03_DV_CameraSetting_24 = 0x158D;
        public static final int AP03_DV_CameraSetting_25 = 0x158E;
        public static final int AP03_DV_CameraSetting_26 = 0x158F;
        public static final int AP03_DV_CameraSetting_27 = 0x1590;
        public static final int AP03_DV_CameraSetting_28 = 0x1591;
        public static final int AP03_DV_CameraSetting_29 = 0x1592;
        public static final int AP03_DV_CameraSetting_3 = 0x1593;
        public static final int AP03_DV_CameraSetting_30 = 0x1594;
        public static final int AP03_DV_CameraSetting_31 = 0x1595;
        public static final int AP03_DV_CameraSetting_32 = 0x1596;
        public static final int AP03_DV_CameraSetting_33 = 0x1597;
        public static final int AP03_DV_CameraSetting_34 = 0x1598;
        public static final int AP03_DV_CameraSetting_35 = 0x1599;
        public static final int AP03_DV_CameraSetting_36 = 0x159A;
        public static final int AP03_DV_CameraSetting_37 = 0x159B;
        public static final int AP03_DV_CameraSetting_38 = 0x159C;
        public static final int AP03_DV_CameraSetting_39 = 0x159D;
        public static final int AP03_DV_CameraSetting_4 = 0x159E;
        public static final int AP03_DV_CameraSetting_40 = 0x159F;
        public static final int AP03_DV_CameraSetting_41 = 0x15A0;
        public static final int AP03_DV_CameraSetting_42 = 0x15A1;
        public static final int AP03_DV_CameraSetting_43 = 0x15A2;
        public static final int AP03_DV_CameraSetting_44 = 0x15A3;
        public static final int AP03_DV_CameraSetting_45 = 0x15A4;
        public static final int AP03_DV_CameraSetting_46 = 0x15A5;
        public static final int AP03_DV_CameraSetting_47 = 0x15A6;
        public static final int AP03_DV_CameraSetting_48 = 0x15A7;
        public static final int AP03_DV_CameraSetting_49 = 0x15A8;
        public static final int AP03_DV_CameraSetting_5 = 0x15A9;
        public static final int AP03_DV_CameraSetting_50 = 0x15AA;
        public static final int AP03_DV_CameraSetting_51 = 0x15AB;
        public static final int AP03_DV_CameraSetting_52 = 0x15AC;
        public static final int AP03_DV_CameraSetting_53 = 0x15AD;
        public static final int AP03_DV_CameraSetting_54 = 0x15AE;
        public static final int AP03_DV_CameraSetting_55 = 0x15AF;
        public static final int AP03_DV_CameraSetting_56 = 0x15B0;
        public static final int AP03_DV_CameraSetting_57 = 0x15B1;
        public static final int AP03_DV_CameraSetting_58 = 0x15B2;
        public static final int AP03_DV_CameraSetting_59 = 0x15B3;
        public static final int AP03_DV_CameraSetting_6 = 0x15B4;
        public static final int AP03_DV_CameraSetting_60 = 0x15B5;
        public static final int AP03_DV_CameraSetting_61 = 0x15B6;
        public static final int AP03_DV_CameraSetting_62 = 0x15B7;
        public static final int AP03_DV_CameraSetting_63 = 0x15B8;
        public static final int AP03_DV_CameraSetting_64 = 0x15B9;
        public static final int AP03_DV_CameraSetting_65 = 0x15BA;
        /**
         * Same rule as the other suffixed names: _65_1 takes the value right after _65, and every
         * later entry is one higher than it would be without it.
         */
        public static final int AP03_DV_CameraSetting_65_1 = 0x15BB;
        public static final int AP03_DV_CameraSetting_66 = 0x15BC;
        public static final int AP03_DV_CameraSetting_67 = 0x15BD;
        public static final int AP03_DV_CameraSetting_68 = 0x15BE;
        public static final int AP03_DV_CameraSetting_69 = 0x15BF;
        public static final int AP03_DV_CameraSetting_7 = 0x15C0;
        public static final int AP03_DV_CameraSetting_71 = 0x15C1;
        public static final int AP03_DV_CameraSetting_72 = 0x15C2;
        public static final int AP03_DV_CameraSetting_73 = 0x15C3;
        public static final int AP03_DV_CameraSetting_74 = 0x15C4;
        public static final int AP03_DV_CameraSetting_75 = 0x15C5;
        public static final int AP03_DV_CameraSetting_76 = 0x15C6;
        public static final int AP03_DV_CameraSetting_77 = 0x15C7;
        public static final int AP03_DV_CameraSetting_77_1 = 0x15C8;
        public static final int AP03_DV_CameraSetting_78 = 0x15C9;
        public static final int AP03_DV_CameraSetting_79 = 0x15CA;
        public static final int AP03_DV_CameraSetting_8 = 0x15CB;
        public static final int AP03_DV_CameraSetting_80 = 0x15CC;
        public static final int AP03_DV_CameraSetting_81 = 0x15CD;
        public static final int AP03_DV_CameraSetting_82 = 0x15CE;
        public static final int AP03_DV_CameraSetting_83 = 0x15CF;
        public static final int AP03_DV_CameraSetting_84 = 0x15D0;
        public static final int AP03_DV_CameraSetting_85 = 0x15D1;
        public static final int AP03_DV_CameraSetting_86 = 0x15D2;
        public static final int AP03_DV_CameraSetting_87 = 0x15D3;
        public static final int AP03_DV_CameraSetting_88 = 0x15D4;
        public static final int AP03_DV_CameraSetting_89 = 0x15D5;
        public static final int AP03_DV_CameraSetting_9 = 0x15D6;
        public static final int AP03_DV_CameraSetting_90 = 0x15D7;
        public static final int AP03_DV_CameraSetting_91 = 0x15D8;
        public static final int AP03_DV_CameraSetting_92 = 0x15D9;
        public static final int AP03_DV_CameraSetting_93 = 0x15DA;
        public static final int AP03_DV_CameraSetting_94 = 0x15DB;
        public static final int AP03_DV_CameraSetting_95 = 0x15DC;
        public static final int AP03_DV_CameraSetting_96 = 0x15DD;
        public static final int AP03_DV_CameraSetting_97 = 0x15DE;
        public static final int AP03_DV_CameraSetting_98 = 0x15DF;
        public static final int AP03_DV_CameraSetting_99 = 0x15E0;
        public static final int AP03_DV_FollowPhoto_1 = 0x15E1;
        public static final int AP03_DV_FollowPhoto_2 = 0x15E2;
        public static final int AP03_DV_FollowPhoto_3 = 0x15E3;
        public static final int AP03_DV_FollowPhoto_4 = 0x15E4;
        public static final int AP03_DV_FuncGuide_1 = 0x15E5;
        public static final int AP03_DV_FuncGuide_10 = 0x15E6;
        public static final int AP03_DV_FuncGuide_11 = 0x15E7;
        public static final int AP03_DV_FuncGuide_12 = 0x15E8;
        public static final int AP03_DV_FuncGuide_13 = 0x15E9;
        public static final int AP03_DV_FuncGuide_14 = 0x15EA;
        public static final int AP03_DV_FuncGuide_15 = 0x15EB;
        public static final int AP03_DV_FuncGuide_16 = 0x15EC;
        public static final int AP03_DV_FuncGuide_17 = 0x15ED;
        public static final int AP03_DV_FuncGuide_18 = 0x15EE;
        public static final int AP03_DV_FuncGuide_19 = 0x15EF;
        public static final int AP03_DV_FuncGuide_2 = 0x15F0;
        public static final int AP03_DV_FuncGuide_20 = 0x15F1;
        public static final int AP03_DV_FuncGuide_21 = 0x15F2;
        public static final int AP03_DV_FuncGuide_22 = 0x15F3;
        public static final int AP03_DV_FuncGuide_23 = 0x15F4;
        public static final int AP03_DV_FuncGuide_24 = 0x15F5;
        public static final int AP03_DV_FuncGuide_3 = 0x15F6;
        public static final int AP03_DV_FuncGuide_4 = 0x15F7;
        public static final int AP03_DV_FuncGuide_5 = 0x15F8;
        public static final int AP03_DV_FuncGuide_6 = 0x15F9;
        public static final int AP03_DV_FuncGuide_7 = 0x15FA;
        public static final int AP03_DV_FuncGuide_8 = 0x15FB;
        public static final int AP03_DV_FuncGuide_9 = 0x15FC;
        public static final int AP03_DV_GeneralSetting_1 = 0x15FD;
        public static final int AP03_DV_GeneralSetting_10 = 0x15FE;
        public static final int AP03_DV_GeneralSetting_11 = 0x15FF;
        public static final int AP03_DV_GeneralSetting_12 = 0x1600;
        public static final int AP03_DV_GeneralSetting_13 = 0x1601;
        public static final int AP03_DV_GeneralSetting_14 = 0x1602;
        public static final int AP03_DV_GeneralSetting_15 = 0x1603;
        public static final int AP03_DV_GeneralSetting_16 = 0x1604;
        public static final int AP03_DV_GeneralSetting_17 = 0x1605;
        public static final int AP03_DV_GeneralSetting_18 = 0x1606;
        public static final int AP03_DV_GeneralSetting_19 = 0x1607;
        public static final int AP03_DV_GeneralSetting_2 = 0x1608;
        public static final int AP03_DV_GeneralSetting_20 = 0x1609;
        public static final int AP03_DV_GeneralSetting_21 = 0x160A;
        public static final int AP03_DV_GeneralSetting_22 = 0x160B;
        public static final int AP03_DV_GeneralSetting_23 = 0x160C;
        public static final int AP03_DV_GeneralSetting_24 = 0x160D;
        public static final int AP03_DV_GeneralSetting_25 = 0x160E;
        public static final int AP03_DV_GeneralSetting_26 = 0x160F;
        public static final int AP03_DV_GeneralSetting_27 = 0x1610;
        public static final int AP03_DV_GeneralSetting_28 = 0x1611;
        public static final int AP03_DV_GeneralSetting_29 = 0x1612;
        public static final int AP03_DV_GeneralSetting_3 = 0x1613;
        public static final int AP03_DV_GeneralSetting_30 = 0x1614;
        public static final int AP03_DV_GeneralSetting_31 = 0x1615;
        public static final int AP03_DV_GeneralSetting_32 = 0x1616;
        public static final int AP03_DV_GeneralSetting_33 = 0x1617;
        public static final int AP03_DV_GeneralSetting_34 = 0x1618;
        public static final int AP03_DV_GeneralSetting_35 = 0x1619;
        /**
         * _35_1 sits between _35 (0x1619) and _36 (0x161B), which is why _36 is two above _35.
         */
        public static final int AP03_DV_GeneralSetting_35_1 = 0x161A;
        public static final int AP03_DV_GeneralSetting_36 = 0x161B;
        public static final int AP03_DV_GeneralSetting_37 = 0x161C;
        public static final int AP03_DV_GeneralSetting_38 = 0x161D;
        public static final int AP03_DV_GeneralSetting_39 = 0x161E;
        public static final int AP03_DV_GeneralSetting_4 = 0x161F;
        public static final int AP03_DV_GeneralSetting_40 = 0x1620;
        /**
         * The run _40_1 to _40_5 takes five consecutive values, 0x1621 to 0x1625, between _40 and
         * _41. This pushes _41 to 0x1626.
         */
        public static final int AP03_DV_GeneralSetting_40_1 = 0x1621;
        public static final int AP03_DV_GeneralSetting_40_2 = 0x1622;
        public static final int AP03_DV_GeneralSetting_40_3 = 0x1623;
        public static final int AP03_DV_GeneralSetting_40_4 = 0x1624;
        public static final int AP03_DV_GeneralSetting_40_5 = 0x1625;
        public static final int AP03_DV_GeneralSetting_41 = 0x1626;
        public static final int AP03_DV_GeneralSetting_41_1 = 0x1627;
        public static final int AP03_DV_GeneralSetting_42 = 0x1628;
        public static final int AP03_DV_GeneralSetting_43 = 0x1629;
        public static final int AP03_DV_GeneralSetting_44 = 0x162A;
        public static final int AP03_DV_GeneralSetting_44_1 = 0x162B;
        public static final int AP03_DV_GeneralSetting_45 = 0x162C;
        public static final int AP03_DV_GeneralSetting_45_1 = 0x162D;
        public static final int AP03_DV_GeneralSetting_45_2 = 0x162E;
        public static final int AP03_DV_GeneralSetting_46 = 0x162F;
        public static final int AP03_DV_GeneralSetting_47 = 0x1630;
        public static final int AP03_DV_GeneralSetting_48 = 0x1631;
        public static final int AP03_DV_GeneralSetting_49 = 0x1632;
        public static final int AP03_DV_GeneralSetting_5 = 0x1633;
        public static final int AP03_DV_GeneralSetting_50 = 0x1634;
        public static final int AP03_DV_GeneralSetting_51 = 0x1635;
        public static final int AP03_DV_GeneralSetting_52 = 0x1636;
        public static final int AP03_DV_GeneralSetting_53 = 0x1637;
        public static final int AP03_DV_GeneralSetting_54 = 0x1638;
        public static final int AP03_DV_GeneralSetting_55 = 0x1639;
        public static final int AP03_DV_GeneralSetting_56 = 0x163A;
        public static final int AP03_DV_GeneralSetting_57 = 0x163B;
        public static final int AP03_DV_GeneralSetting_58 = 0x163C;
        public static final int AP03_DV_GeneralSetting_6 = 0x163D;
        public static final int AP03_DV_GeneralSetting_7 = 0x163E;
        public static final int AP03_DV_GeneralSetting_8 = 0x163F;
        public static final int AP03_DV_GeneralSetting_9 = 0x1640;
        public static final int AP03_DV_MediaLib_1 = 0x1641;
        public static final int AP03_DV_MediaLib_10 = 0x1642;
        public static final int AP03_DV_MediaLib_11 = 0x1643;
        public static final int AP03_DV_MediaLib_12 = 0x1644;
        public static final int AP03_DV_MediaLib_13 = 0x1645;
        public static final int AP03_DV_MediaLib_14 = 0x1646;
        public static final int AP03_DV_MediaLib_15 = 0x1647;
        public static final int AP03_DV_MediaLib_15_1 = 0x1648;
        public static final int AP03_DV_MediaLib_16 = 0x1649;
        public static final int AP03_DV_MediaLib_17 = 0x164A;
        public static final int AP03_DV_MediaLib_18 = 0x164B;
        public static final int AP03_DV_MediaLib_19 = 0x164C;
        public static final int AP03_DV_MediaLib_2 = 0x164D;
        public static final int AP03_DV_MediaLib_20 = 0x164E;
        public static final int AP03_DV_MediaLib_21 = 0x164F;
        public static final int AP03_DV_MediaLib_22 = 0x1650;
        public static final int AP03_DV_MediaLib_23 = 0x1651;
        public static final int AP03_DV_MediaLib_24 = 0x1652;
        public static final int AP03_DV_MediaLib_25 = 0x1653;
        public static final int AP03_DV_MediaLib_26 = 0x1654;
        public static final int AP03_DV_MediaLib_27 = 0x1655;
        public static final int AP03_DV_MediaLib_28 = 0x1656;
        public static final int AP03_DV_MediaLib_29 = 0x1657;
        public static final int AP03_DV_MediaLib_3 = 0x1658;
        public static final int AP03_DV_MediaLib_30 = 0x1659;
        public static final int AP03_DV_MediaLib_31 = 0x165A;
        public static final int AP03_DV_MediaLib_32 = 0x165B;
        public static final int AP03_DV_MediaLib_33 = 0x165C;
        public static final int AP03_DV_MediaLib_34 = 0x165D;
        public static final int AP03_DV_MediaLib_35 = 0x165E;
        public static final int AP03_DV_MediaLib_4 = 0x165F;
        public static final int AP03_DV_MediaLib_5 = 0x1660;
        public static final int AP03_DV_MediaLib_6 = 0x1661;
        public static final int AP03_DV_MediaLib_7 = 0x1662;
        public static final int AP03_DV_MediaLib_8 = 0x1663;
        public static final int AP03_DV_MediaLib_9 = 0x1664;
        public static final int AP03_DV_MediaLib_9_1 = 0x1665;
        public static final int AP03_DV_Msg_1 = 0x1666;
        public static final int AP03_DV_Msg_10 = 0x1667;
        public static final int AP03_DV_Msg_11 = 0x1668;
        public static final int AP03_DV_Msg_12 = 0x1669;
        public static final int AP03_DV_Msg_13 = 0x166A;
        public static final int AP03_DV_Msg_14 = 0x166B;
        /**
         * _14_1 to _14_4 follow _14 directly and occupy 0x166C to 0x166F, before _15 at 0x1670.
         */
        public static final int AP03_DV_Msg_14_1 = 0x166C;
        public static final int AP03_DV_Msg_14_2 = 0x166D;
        public static final int AP03_DV_Msg_14_3 = 0x166E;
        public static final int AP03_DV_Msg_14_4 = 0x166F;
        public static final int AP03_DV_Msg_15 = 0x1670;
        public static final int AP03_DV_Msg_16 = 0x1671;
        public static final int AP03_DV_Msg_17 = 0x1672;
        public static final int AP03_DV_Msg_18 = 0x1673;
        public static final int AP03_DV_Msg_19 = 0x1674;
        public static final int AP03_DV_Msg_2 = 0x1675;
        public static final int AP03_DV_Msg_20 = 0x1676;
        public static final int AP03_DV_Msg_21 = 0x1677;
        public static final int AP03_DV_Msg_22 = 0x1678;
        public static final int AP03_DV_Msg_23 = 0x1679;
        /**
         * These names carry only the _24_n forms, so the sequence goes straight from _23 (0x1679)
         * to _24_1 (0x167A).
         */
        public static final int AP03_DV_Msg_24_1 = 0x167A;
        public static final int AP03_DV_Msg_24_2 = 0x167B;
        public static final int AP03_DV_Msg_24_3 = 0x167C;
        public static final int AP03_DV_Msg_24_4 = 0x167D;
        public static final int AP03_DV_Msg_25 = 0x167E;
        public static final int AP03_DV_Msg_26 = 0x167F;
        public static final int AP03_DV_Msg_27 = 0x1680;
        public static final int AP03_DV_Msg_28 = 0x1681;
        public static final int AP03_DV_Msg_29 = 0x1682;
        public static final int AP03_DV_Msg_3 = 0x1683;
        public static final int AP03_DV_Msg_30 = 0x1684;
        public static final int AP03_DV_Msg_31 = 0x1685;
        public static final int AP03_DV_Msg_4 = 0x1686;
        public static final int AP03_DV_Msg_5 = 0x1687;
        public static final int AP03_DV_Msg_6 = 0x1688;
        public static final int AP03_DV_Msg_7 = 0x1689;
        public static final int AP03_DV_Msg_8 = 0x168A;
        public static final int AP03_DV_Msg_9 = 0x168B;
        public static final int AP03_DV_Teaching_1 = 0x168C;
        public static final int AP03_DV_Teaching_10 = 0x168D;
        public static final int AP03_DV_Teaching_11 = 0x168E;
        public static final int AP03_DV_Teaching_2 = 0x168F;
        public static final int AP03_DV_Teaching_3 = 0x1690;
        public static final int AP03_DV_Teaching_4 = 0x1691;
        public static final int AP03_DV_Teaching_5 = 0x1692;
        public static final int AP03_DV_Teaching_6 = 0x1693;
        public static final int AP03_DV_Teaching_7 = 0x1694;
        public static final int AP03_DV_Teaching_8 = 0x1695;
        public static final int AP03_DV_Teaching_9 = 0x1696;
        public static final int AP03_DV_TimeLapsePhoto_1 = 0x1697;
        public static final int AP03_DV_TimeLapsePhoto_2 = 0x1698;
        public static final int AP03_DV_TimeLapsePhoto_3 = 0x1699;
        public static final int AP03_DV_TimeLapsePhoto_4 = 0x169A;
        public static final int AP03_DV_TimeLapsePhoto_5 = 0x169B;
        public static final int AP03_DV_TimeLapsePhoto_6 = 0x169C;
        public static final int AP03_DV_TimeLapsePhoto_7 = 0x169D;
        public static final int AP03_DV_TimeLapsePhoto_8 = 0x169E;
        public static final int AP03_DV_TimeLapsePhoto_9 = 0x169F;
        public static final int AP03_FlightLog_1 = 0x16A0;
        public static final int AP03_FlightLog_10 = 0x16A1;
        public static final int AP03_FlightLog_11 = 0x16A2;
        public static final int AP03_FlightLog_12 = 0x16A3;
        public static final int AP03_FlightLog_13 = 0x16A4;
        public static final int AP03_FlightLog_14 = 0x16A5;
        public static final int AP03_FlightLog_15 = 0x16A6;
        public static final int AP03_FlightLog_16 = 0x16A7;
        public static final int AP03_FlightLog_17 = 0x16A8;
        public static final int AP03_FlightLog_18 = 0x16A9;
        public static final int AP03_FlightLog_19 = 0x16AA;
        public static final int AP03_FlightLog_2 = 0x16AB;
        /**
         * Last and highest value in the table, 0x16AC. A new name that sorts after this one can
         * take 0x16AD without moving any earlier value.
         */
        public static final int AP03_FlightLog_20 = 0x16AC;

    }
}
