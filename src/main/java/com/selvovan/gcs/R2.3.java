package com.selvovan.gcs;

/**
 * Holds int constants in two nested groups, each a run of consecutive values with no gaps. Every
 * field is a static final int set from a literal, so Java copies the value into each class that
 * reads it at compile time. If a value here changes, every class that uses it must be recompiled,
 * or it keeps the old number.
 */
public final class R2 {
    /**
     * Names here are sorted by their characters' code values, not by the numbers inside them, and
     * values rise by one in that order. The block runs from 0x13f6 (5110) to 0x1554 (5460), which
     * is 351 entries, one per line. To keep this rule, a name added in the middle must push every
     * later value up by one.
     */
    public static final class string {
        /**
         * First and lowest value in this group. The AP03_AI run ends at AP03_AI_99 = 0x1478, just
         * before AP03_Activation_1 = 0x1479.
         */
        public static final int AP03_AI_1=0x13f6;
        public static final int AP03_AI_10=0x13f7;
        public static final int AP03_AI_100=0x13f8;
        public static final int AP03_AI_101=0x13f9;
        public static final int AP03_AI_101_1=0x13fa;
        public static final int AP03_AI_102=0x13fb;
        /**
         * The suffixes jump from 102 to 106, yet the values stay adjacent (0x13fb, then 0x13fc).
         * The number in a name tells nothing about its value; only its sorted position does.
         */
        public static final int AP03_AI_106=0x13fc;
        public static final int AP03_AI_107=0x13fd;
        public static final int AP03_AI_108=0x13fe;
        /**
         * AP03_AI_11 follows AP03_AI_108 because names compare character by character. "108" vs
         * "11" is decided by '0' < '1' at the second digit, so 0x13fe is followed by 0x13ff.
         */
        public static final int AP03_AI_11=0x13ff;
        public static final int AP03_AI_12=0x1400;
        public static final int AP03_AI_13=0x1401;
        public static final int AP03_AI_14=0x1402;
        public static final int AP03_AI_15=0x1403;
        public static final int AP03_AI_16=0x1404;
        public static final int AP03_AI_17=0x1405;
        public static final int AP03_AI_18=0x1406;
        public static final int AP03_AI_19=0x1407;
        /**
         * AP03_AI_2 sits after AP03_AI_19 for the same reason: '1' sorts before '2' whatever
         * follows. Its value, 0x1408, is 18 more than AP03_AI_1 at 0x13f6.
         */
        public static final int AP03_AI_2=0x1408;
        public static final int AP03_AI_20=0x1409;
        public static final int AP03_AI_21=0x140a;
        public static final int AP03_AI_22=0x140b;
        public static final int AP03_AI_23=0x140c;
        public static final int AP03_AI_24=0x140d;
        public static final int AP03_AI_24_1=0x140e;
        public static final int AP03_AI_24_2=0x140f;
        public static final int AP03_AI_24_3=0x1410;
        public static final int AP03_AI_24_4=0x1411;
        public static final int AP03_AI_24_5=0x1412;
        public static final int AP03_AI_25=0x1413;
        public static final int AP03_AI_26=0x1414;
        public static final int AP03_AI_26_1=0x1415;
        public static final int AP03_AI_26_2=0x1416;
        public static final int AP03_AI_27=0x1417;
        public static final int AP03_AI_28=0x1418;
        public static final int AP03_AI_29=0x1419;
        public static final int AP03_AI_3=0x141a;
        public static final int AP03_AI_30=0x141b;
        public static final int AP03_AI_31=0x141c;
        public static final int AP03_AI_32=0x141d;
        public static final int AP03_AI_33=0x141e;
        public static final int AP03_AI_34=0x141f;
        public static final int AP03_AI_35=0x1420;
        public static final int AP03_AI_36=0x1421;
        public static final int AP03_AI_37=0x1422;
        public static final int AP03_AI_38=0x1423;
        public static final int AP03_AI_39=0x1424;
        public static final int AP03_AI_4=0x1425;
        public static final int AP03_AI_40=0x1426;
        public static final int AP03_AI_41=0x1427;
        public static final int AP03_AI_42=0x1428;
        public static final int AP03_AI_43=0x1429;
        public static final int AP03_AI_44=0x142a;
        public static final int AP03_AI_45=0x142b;
        public static final int AP03_AI_46=0x142c;
        public static final int AP03_AI_47=0x142d;
        public static final int AP03_AI_48=0x142e;
        public static final int AP03_AI_49=0x142f;
        public static final int AP03_AI_5=0x1430;
        public static final int AP03_AI_50=0x1431;
        public static final int AP03_AI_51=0x1432;
        public static final int AP03_AI_52=0x1433;
        public static final int AP03_AI_53=0x1434;
        public static final int AP03_AI_54=0x1435;
        public static final int AP03_AI_55=0x1436;
        public static final int AP03_AI_56=0x1437;
        public static final int AP03_AI_57=0x1438;
        public static final int AP03_AI_58=0x1439;
        public static final int AP03_AI_59=0x143a;
        public static final int AP03_AI_6=0x143b;
        public static final int AP03_AI_60=0x143c;
        public static final int AP03_AI_61=0x143d;
        public static final int AP03_AI_62=0x143e;
        public static final int AP03_AI_63=0x143f;
        public static final int AP03_AI_63_1=0x1440;
        public static final int AP03_AI_63_2=0x1441;
        public static final int AP03_AI_64=0x1442;
        public static final int AP03_AI_65=0x1443;
        public static final int AP03_AI_66=0x1444;
        public static final int AP03_AI_67=0x1445;
        public static final int AP03_AI_68=0x1446;
        public static final int AP03_AI_69=0x1447;
        public static final int AP03_AI_7=0x1448;
        public static final int AP03_AI_70=0x1449;
        public static final int AP03_AI_71=0x144a;
        public static final int AP03_AI_72=0x144b;
        public static final int AP03_AI_73=0x144c;
        public static final int AP03_AI_74=0x144d;
        public static final int AP03_AI_75=0x144e;
        public static final int AP03_AI_76=0x144f;
        public static final int AP03_AI_77=0x1450;
        public static final int AP03_AI_78=0x1451;
        public static final int AP03_AI_79=0x1452;
        public static final int AP03_AI_8=0x1453;
        public static final int AP03_AI_80=0x1454;
        public static final int AP03_AI_81=0x1455;
        public static final int AP03_AI_82=0x1456;
        public static final int AP03_AI_83=0x1457;
        public static final int AP03_AI_84=0x1458;
        public static final int AP03_AI_85=0x1459;
        public static final int AP03_AI_86=0x145a;
        public static final int AP03_AI_87=0x145b;
        public static final int AP03_AI_88=0x145c;
        public static final int AP03_AI_89=0x145d;
        public static final int AP03_AI_9=0x145e;
        public static final int AP03_AI_90=0x145f;
        public static final int AP03_AI_91=0x1460;
        public static final int AP03_AI_92=0x1461;
        public static final int AP03_AI_93=0x1462;
        public static final int AP03_AI_94=0x1463;
        public static final int AP03_AI_95=0x1464;
        public static final int AP03_AI_95_1=0x1465;
        public static final int AP03_AI_95_10=0x1466;
        public static final int AP03_AI_95_11=0x1467;
        public static final int AP03_AI_95_12=0x1468;
        public static final int AP03_AI_95_12_1=0x1469;
        public static final int AP03_AI_95_13=0x146a;
        public static final int AP03_AI_95_14=0x146b;
        public static final int AP03_AI_95_15=0x146c;
        public static final int AP03_AI_95_2=0x146d;
        public static final int AP03_AI_95_3=0x146e;
        public static final int AP03_AI_95_4=0x146f;
        public static final int AP03_AI_95_5=0x1470;
        public static final int AP03_AI_95_6=0x1471;
        public static final int AP03_AI_95_7=0x1472;
        public static final int AP03_AI_95_8=0x1473;
        public static final int AP03_AI_95_9=0x1474;
        public static final int AP03_AI_96=0x1475;
        public static final int AP03_AI_97=0x1476;
        public static final int AP03_AI_98=0x1477;
        public static final int AP03_AI_99=0x1478;
        /**
         * "AP03_AI" sorts before "AP03_Activation" because uppercase 'I' (0x49) has a lower code
         * than lowercase 'c' (0x63). This is why the whole AI run comes first.
         */
        public static final int AP03_Activation_1=0x1479;
        public static final int AP03_Activation_2=0x147a;
        public static final int AP03_Activation_3=0x147b;
        public static final int AP03_Activation_4=0x147c;
        public static final int AP03_Activation_5=0x147d;
        public static final int AP03_Activation_6=0x147e;
        public static final int AP03_Activation_7=0x147f;
        public static final int AP03_Activation_8=0x1480;
        public static final int AP03_Activation_9=0x1481;
        public static final int AP03_AutoReturn_1=0x1482;
        public static final int AP03_AutoReturn_10=0x1483;
        public static final int AP03_AutoReturn_11=0x1484;
        public static final int AP03_AutoReturn_12=0x1485;
        /**
         * AP03_AutoReturn_1_0 comes after AP03_AutoReturn_12, not next to AP03_AutoReturn_1. The
         * underscore (0x5F) sorts above every digit (0x30 to 0x39).
         */
        public static final int AP03_AutoReturn_1_0=0x1486;
        public static final int AP03_AutoReturn_2=0x1487;
        public static final int AP03_AutoReturn_3=0x1488;
        public static final int AP03_AutoReturn_4=0x1489;
        public static final int AP03_AutoReturn_5=0x148a;
        public static final int AP03_AutoReturn_6=0x148b;
        public static final int AP03_AutoReturn_7=0x148c;
        public static final int AP03_AutoReturn_8=0x148d;
        public static final int AP03_AutoReturn_9=0x148e;
        public static final int AP03_AutoReturn_9_1=0x148f;
        public static final int AP03_CameraSetting_1=0x1490;
        public static final int AP03_CameraSetting_10=0x1491;
        public static final int AP03_CameraSetting_11=0x1492;
        public static final int AP03_CameraSetting_12=0x1493;
        public static final int AP03_CameraSetting_13=0x1494;
        public static final int AP03_CameraSetting_14=0x1495;
        public static final int AP03_CameraSetting_15=0x1496;
        public static final int AP03_CameraSetting_16=0x1497;
        public static final int AP03_CameraSetting_17=0x1498;
        public static final int AP03_CameraSetting_18=0x1499;
        public static final int AP03_CameraSetting_19=0x149a;
        public static final int AP03_CameraSetting_2=0x149b;
        public static final int AP03_CameraSetting_20=0x149c;
        public static final int AP03_CameraSetting_21=0x149d;
        public static final int AP03_CameraSetting_22=0x149e;
        public static final int AP03_CameraSetting_23=0x149f;
        public static final int AP03_CameraSetting_24=0x14a0;
        public static final int AP03_CameraSetting_25=0x14a1;
        public static final int AP03_CameraSetting_26=0x14a2;
        public static final int AP03_CameraSetting_27=0x14a3;
        public static final int AP03_CameraSetting_28=0x14a4;
        public static final int AP03_CameraSetting_29=0x14a5;
        public static final int AP03_CameraSetting_3=0x14a6;
        public static final int AP03_CameraSetting_30=0x14a7;
        public static final int AP03_CameraSetting_31=0x14a8;
        public static final int AP03_CameraSetting_32=0x14a9;
        public static final int AP03_CameraSetting_33=0x14aa;
        public static final int AP03_CameraSetting_34=0x14ab;
        public static final int AP03_CameraSetting_35=0x14ac;
        public static final int AP03_CameraSetting_36=0x14ad;
        public static final int AP03_CameraSetting_37=0x14ae;
        public static final int AP03_CameraSetting_38=0x14af;
        public static final int AP03_CameraSetting_39=0x14b0;
        public static final int AP03_CameraSetting_4=0x14b1;
        public static final int AP03_CameraSetting_40=0x14b2;
        public static final int AP03_CameraSetting_41=0x14b3;
        public static final int AP03_CameraSetting_42=0x14b4;
        public static final int AP03_CameraSetting_43=0x14b5;
        public static final int AP03_CameraSetting_44=0x14b6;
        public static final int AP03_CameraSetting_45=0x14b7;
        public static final int AP03_CameraSetting_46=0x14b8;
        public static final int AP03_CameraSetting_47=0x14b9;
        public static final int AP03_CameraSetting_48=0x14ba;
        public static final int AP03_CameraSetting_49=0x14bb;
        public static final int AP03_CameraSetting_5=0x14bc;
        public static final int AP03_CameraSetting_50=0x14bd;
        public static final int AP03_CameraSetting_51=0x14be;
        public static final int AP03_CameraSetting_52=0x14bf;
        public static final int AP03_CameraSetting_53=0x14c0;
        public static final int AP03_CameraSetting_54=0x14c1;
        public static final int AP03_CameraSetting_55=0x14c2;
        public static final int AP03_CameraSetting_56=0x14c3;
        public static final int AP03_CameraSetting_57=0x14c4;
        public static final int AP03_CameraSetting_58=0x14c5;
        public static final int AP03_CameraSetting_59=0x14c6;
        public static final int AP03_CameraSetting_6=0x14c7;
        public static final int AP03_CameraSetting_60=0x14c8;
        public static final int AP03_CameraSetting_61=0x14c9;
        public static final int AP03_CameraSetting_62=0x14ca;
        public static final int AP03_CameraSetting_63=0x14cb;
        public static final int AP03_CameraSetting_64=0x14cc;
        public static final int AP03_CameraSetting_65=0x14cd;
        public static final int AP03_CameraSetting_66=0x14ce;
        public static final int AP03_CameraSetting_67=0x14cf;
        public static final int AP03_CameraSetting_68=0x14d0;
        public static final int AP03_CameraSetting_69=0x14d1;
        public static final int AP03_CameraSetting_7=0x14d2;
        public static final int AP03_CameraSetting_70=0x14d3;
        public static final int AP03_CameraSetting_71=0x14d4;
        public static final int AP03_CameraSetting_72=0x14d5;
        public static final int AP03_CameraSetting_73=0x14d6;
        public static final int AP03_CameraSetting_74=0x14d7;
        public static final int AP03_CameraSetting_75=0x14d8;
        public static final int AP03_CameraSetting_76=0x14d9;
        public static final int AP03_CameraSetting_77=0x14da;
        public static final int AP03_CameraSetting_8=0x14db;
        public static final int AP03_CameraSetting_9=0x14dc;
        public static final int AP03_Check_1=0x14dd;
        public static final int AP03_Check_10=0x14de;
        public static final int AP03_Check_11=0x14df;
        public static final int AP03_Check_12=0x14e0;
        public static final int AP03_Check_13=0x14e1;
        public static final int AP03_Check_14=0x14e2;
        public static final int AP03_Check_15=0x14e3;
        public static final int AP03_Check_16=0x14e4;
        public static final int AP03_Check_17=0x14e5;
        public static final int AP03_Check_18=0x14e6;
        public static final int AP03_Check_19=0x14e7;
        public static final int AP03_Check_2=0x14e8;
        public static final int AP03_Check_20=0x14e9;
        public static final int AP03_Check_21=0x14ea;
        public static final int AP03_Check_22=0x14eb;
        public static final int AP03_Check_23=0x14ec;
        /**
         * AP03_Check_2_1 lands after AP03_Check_23 for the same underscore-after-digit reason. Its
         * value is 0x14ed, not 0x14e9.
         */
        public static final int AP03_Check_2_1=0x14ed;
        public static final int AP03_Check_3=0x14ee;
        public static final int AP03_Check_4=0x14ef;
        /**
         * AP03_Check_40 follows AP03_Check_4 directly because a shorter name that is a prefix
         * sorts first. It takes 0x14f0, one after AP03_Check_4 at 0x14ef, even though the suffixes
         * jump from 23 to 40.
         */
        public static final int AP03_Check_40=0x14f0;
        public static final int AP03_Check_41=0x14f1;
        public static final int AP03_Check_42=0x14f2;
        public static final int AP03_Check_43=0x14f3;
        public static final int AP03_Check_5=0x14f4;
        public static final int AP03_Check_6=0x14f5;
        public static final int AP03_Check_7=0x14f6;
        public static final int AP03_Check_8=0x14f7;
        public static final int AP03_Check_9=0x14f8;
        public static final int AP03_ConnectGuide_1=0x14f9;
        public static final int AP03_ConnectGuide_10=0x14fa;
        public static final int AP03_ConnectGuide_11=0x14fb;
        public static final int AP03_ConnectGuide_12=0x14fc;
        public static final int AP03_ConnectGuide_13=0x14fd;
        /**
         * A "_group" name sorts straight after the first member it lists. "13_14_15_group" beats
         * "14" at the character '3' < '4', so it takes 0x14fe, between AP03_ConnectGuide_13
         * (0x14fd) and AP03_ConnectGuide_14 (0x14ff).
         */
        public static final int AP03_ConnectGuide_13_14_15_group=0x14fe;
        public static final int AP03_ConnectGuide_14=0x14ff;
        public static final int AP03_ConnectGuide_15=0x1500;
        public static final int AP03_ConnectGuide_16=0x1501;
        public static final int AP03_ConnectGuide_17=0x1502;
        public static final int AP03_ConnectGuide_18=0x1503;
        public static final int AP03_ConnectGuide_18_19_20_group=0x1504;
        public static final int AP03_ConnectGuide_19=0x1505;
        public static final int AP03_ConnectGuide_19_20_group=0x1506;
        public static final int AP03_ConnectGuide_2=0x1507;
        public static final int AP03_ConnectGuide_20=0x1508;
        public static final int AP03_ConnectGuide_21=0x1509;
        public static final int AP03_ConnectGuide_22=0x150a;
        public static final int AP03_ConnectGuide_22_23_24_25_group=0x150b;
        public static final int AP03_ConnectGuide_23=0x150c;
        public static final int AP03_ConnectGuide_24=0x150d;
        public static final int AP03_ConnectGuide_25=0x150e;
        public static final int AP03_ConnectGuide_26=0x150f;
        public static final int AP03_ConnectGuide_27=0x1510;
        public static final int AP03_ConnectGuide_28=0x1511;
        public static final int AP03_ConnectGuide_29=0x1512;
        public static final int AP03_ConnectGuide_3=0x1513;
        public static final int AP03_ConnectGuide_30=0x1514;
        public static final int AP03_ConnectGuide_31=0x1515;
        public static final int AP03_ConnectGuide_32=0x1516;
        public static final int AP03_ConnectGuide_32_33_group=0x1517;
        public static final int AP03_ConnectGuide_33=0x1518;
        public static final int AP03_ConnectGuide_34=0x1519;
        public static final int AP03_ConnectGuide_35=0x151a;
        public static final int AP03_ConnectGuide_36=0x151b;
        public static final int AP03_ConnectGuide_37=0x151c;
        public static final int AP03_ConnectGuide_38=0x151d;
        public static final int AP03_ConnectGuide_39=0x151e;
        public static final int AP03_ConnectGuide_4=0x151f;
        public static final int AP03_ConnectGuide_40=0x1520;
        public static final int AP03_ConnectGuide_41=0x1521;
        public static final int AP03_ConnectGuide_42=0x1522;
        public static final int AP03_ConnectGuide_43=0x1523;
        public static final int AP03_ConnectGuide_43_44_group=0x1524;
        public static final int AP03_ConnectGuide_44=0x1525;
        public static final int AP03_ConnectGuide_45=0x1526;
        public static final int AP03_ConnectGuide_46=0x1527;
        public static final int AP03_ConnectGuide_47=0x1528;
        public static final int AP03_ConnectGuide_48=0x1529;
        public static final int AP03_ConnectGuide_49=0x152a;
        public static final int AP03_ConnectGuide_5=0x152b;
        public static final int AP03_ConnectGuide_50=0x152c;
        public static final int AP03_ConnectGuide_51=0x152d;
        public static final int AP03_ConnectGuide_52=0x152e;
        public static final int AP03_ConnectGuide_52_1=0x152f;
        public static final int AP03_ConnectGuide_52_10=0x1530;
        public static final int AP03_ConnectGuide_52_11=0x1531;
        public static final int AP03_ConnectGuide_52_12=0x1532;
        public static final int AP03_ConnectGuide_52_13=0x1533;
        public static final int AP03_ConnectGuide_52_14=0x1534;
        public static final int AP03_ConnectGuide_52_15=0x1535;
        public static final int AP03_ConnectGuide_52_16=0x1536;
        public static final int AP03_ConnectGuide_52_17=0x1537;
        public static final int AP03_ConnectGuide_52_18=0x1538;
        public static final int AP03_ConnectGuide_52_19=0x1539;
        public static final int AP03_ConnectGuide_52_2=0x153a;
        public static final int AP03_ConnectGuide_52_20=0x153b;
        /**
         * AP03_ConnectGuide_52_22 follows AP03_ConnectGuide_52_20 with the next value, 0x153c. No
         * value is held open for a "_52_21" name, so adding one would shift this and every later
         * entry.
         */
        public static final int AP03_ConnectGuide_52_22=0x153c;
        public static final int AP03_ConnectGuide_52_3=0x153d;
        public static final int AP03_ConnectGuide_52_4=0x153e;
        public static final int AP03_ConnectGuide_52_5=0x153f;
        public static final int AP03_ConnectGuide_52_6=0x1540;
        public static final int AP03_ConnectGuide_52_7=0x1541;
        public static final int AP03_ConnectGuide_52_8=0x1542;
        public static final int AP03_ConnectGuide_52_9=0x1543;
        public static final int AP03_ConnectGuide_53=0x1544;
        public static final int AP03_ConnectGuide_54=0x1545;
        public static final int AP03_ConnectGuide_55=0x1546;
        public static final int AP03_ConnectGuide_56=0x1547;
        public static final int AP03_ConnectGuide_57=0x1548;
        public static final int AP03_ConnectGuide_58=0x1549;
        public static final int AP03_ConnectGuide_59=0x154a;
        public static final int AP03_ConnectGuide_59_60_61_group=0x154b;
        public static final int AP03_ConnectGuide_6=0x154c;
        public static final int AP03_ConnectGuide_60=0x154d;
        public static final int AP03_ConnectGuide_61=0x154e;
        public static final int AP03_ConnectGuide_62=0x154f;
        public static final int AP03_ConnectGuide_62_63_group=0x1550;
        public static final int AP03_ConnectGuide_63=0x1551;
        public static final int AP03_ConnectGuide_64=0x1552;
        public static final int AP03_ConnectGuide_64_65_group=0x1553;
        /**
         * Last and highest value in this group, 0x1554. The next group starts at 0x2450, so the
         * two ranges do not overlap and no value appears in both classes.
         */
        public static final int AP03_ConnectGuide_65=0x1554;
    }

    /**
     * Same rule as the string group: sorted by character code, consecutive values. The block runs
     * from 0x2450 (9296) to 0x248b (9355), which is 60 entries.
     */
    public static final class style {
        /**
         * Lowest value in this group. Names starting with an uppercase letter come before every
         * lowercase-led name, because uppercase codes are lower.
         */
        public static final int WrapAuto_Horizontal=0x2450;
        public static final int WrapAuto_Vertical=0x2451;
        public static final int WrapMatch=0x2452;
        public static final int WrapMatch_Horizontal=0x2453;
        public static final int WrapMatch_Vertical=0x2454;
        public static final int WrapWrap=0x2455;
        public static final int WrapWrap_Horizontal=0x2456;
        public static final int WrapWrap_Vertical=0x2457;
        /**
         * First lowercase-led name. It follows WrapWrap_Vertical (0x2457) because 'a' (0x61) has a
         * higher code than 'W' (0x57).
         */
        public static final int aircraft_camera_base_switch_text_style=0x2458;
        public static final int aircraft_camera_radio_button_style=0x2459;
        public static final int aircraft_text_shadow=0x245a;
        public static final int blue_text=0x245b;
        public static final int bottomDialog=0x245c;
        public static final int bottom_btn_style=0x245d;
        public static final int circle_dialog=0x245e;
        public static final int custom_dialog_style=0x245f;
        public static final int dialog=0x2460;
        public static final int dialogAnimationEffect=0x2461;
        public static final int dialog_change_clarity=0x2462;
        public static final int divider_1dp=0x2463;
        public static final int divider_1px=0x2464;
        public static final int divider_line=0x2465;
        public static final int divider_line_1px=0x2466;
        public static final int home_tab_bottom=0x2467;
        /**
         * mProgress_custom_horizontal sorts among the "m" names by its first letter; the uppercase
         * 'P' only matters against other names starting with "m". It takes 0x2468, right after
         * home_tab_bottom at 0x2467.
         */
        public static final int mProgress_custom_horizontal=0x2468;
        public static final int mProgress_horizontal=0x2469;
        /**
         * param_tilte is spelled this way in its name. Any code that refers to it must use that
         * exact spelling.
         */
        public static final int param_tilte=0x246a;
        public static final int param_value=0x246b;
        public static final int profile_bind_edit=0x246c;
        public static final int profile_black_text=0x246d;
        public static final int profile_divider=0x246e;
        public static final int profile_drawable_text=0x246f;
        public static final int profile_editText=0x2470;
        public static final int profile_image_arrow=0x2471;
        public static final int sonar_seekbar_style=0x2472;
        public static final int sonar_seekbar_style2=0x2473;
        public static final int sonar_setting_toggle_button=0x2474;
        public static final int switcher_item_text_style=0x2475;
        public static final int take_photo_anim=0x2476;
        public static final int text_white_margin_start40px=0x2477;
        public static final int text_white_margin_start60px=0x2478;
        public static final int text_white_match=0x2479;
        public static final int toolbar_center_style=0x247a;
        public static final int toolbar_left_style=0x247b;
        public static final int toolbar_right_style=0x247c;
        public static final int toolbar_side_style=0x247d;
        public static final int toolbar_style=0x247e;
        public static final int user_bind_edit=0x247f;
        public static final int user_divider=0x2480;
        public static final int user_grey_image_arrow=0x2481;
        public static final int user_info_black_text=0x2482;
        public static final int user_info_drawable_text=0x2483;
        public static final int user_info_edit=0x2484;
        public static final int user_modifyPasswordTheme=0x2485;
        public static final int user_noBgDialog=0x2486;
        public static final int white_text_large=0x2487;
        public static final int white_text_medium=0x2488;
        public static final int white_text_normal=0x2489;
        public static final int white_text_small=0x248a;
        /**
         * Last and highest value in this group, 0x248b. All values are unique and are constant
         * expressions, so they can be case labels. A switch listing two entries that shared a
         * value would not compile.
         */
        public static final int white_text_spinner=0x248b;
    }

}
