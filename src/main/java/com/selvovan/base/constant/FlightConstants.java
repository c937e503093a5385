/*
 * Holds string constants, each a compile-time constant whose value matches its field name except
 * PV_NEW_USER_GUI. javac copies these values into every class that reads them, so changing a value
 * means recompiling those classes too.
 */
package com.selvovan.base.constant;

public class FlightConstants {

    public static final String PV_CK_MODE = "PV_CK_MODE";
    public static final String TILT_DIST = "TILT_DIST";

    public static final String SYS_ACTIVE_EN = "SYS_ACTIVE_EN";
    public static final String RTL_RETURN_ALT = "RTL_RETURN_ALT";

    public static final String BAT_RTL_BUTTON = "BAT_RTL_BUTTON";
    public static final String BAT_EMERGEN_THR = "BAT_EMERGEN_THR";
    public static final String BAT_CRIT_THR = "BAT_CRIT_THR";
    public static final String PV_GIM_ARM_STAS = "PV_GIM_ARM_STAS";
    public static final String PV_GIM_ROLL_ADJ = "PV_GIM_ROLL_ADJ";
    public static final String PV_GIM_PITCH_EX = "PV_GIM_PITCH_EX";
    public static final String PV_GIM_YAW_ADJ = "PV_GIM_YAW_ADJ";


    public static final String GF_MAX_HOR_DIST = "GF_MAX_HOR_DIST";
    public static final String GF_MAX_VER_DIST = "GF_MAX_VER_DIST";
    public static final String GF_ACTION = "GF_ACTION";
    public static final String MPC_AVOI_ON = "MPC_AVOI_ON";

    public static final String PV_GIM_LSE_FLAG = "PV_GIM_LSE_FLAG";
    public static final String MPC_X_MAN_EXPO = "MPC_X_MAN_EXPO";
    public static final String MPC_Y_MAN_EXPO = "MPC_Y_MAN_EXPO";
    public static final String MPC_Z_MAN_EXPO = "MPC_Z_MAN_EXPO";
    public static final String MPC_R_MAN_EXPO = "MPC_R_MAN_EXPO";

    public static final String MPC_CIRCLE_ORI = "MPC_CIRCLE_ORI";
    public static final String PV_GIM_P_SMT = "PV_GIM_P_SMT";
    /**
     * PubSharedConstants declares a field with this same name and value, so both resolve to one
     * interned string and compare equal either way.
     */
    public static final String PV_GIM_MODE = "PV_GIM_MODE";

    public static final String PV_RC_MODE = "PV_RC_MODE";
    public static final String PV_RC_VER_STD = "PV_RC_VER_STD";
    /**
     * The value drops the PV_ prefix that the field name carries and equals NEW_USER plus "_GUI",
     * so code matching on the text must use "NEW_USER_GUI".
     */
    public static final String PV_NEW_USER_GUI = "NEW_USER_GUI";
    public static final String PV_V_FIND_VEL = "PV_V_FIND_VEL";

    public static final String NEW_USER = "NEW_USER";

}
