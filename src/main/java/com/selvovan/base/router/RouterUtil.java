/*
 * Central table of ARouter route paths, grouped into nested holder classes by feature, plus static
 * helpers that build a route and call navigation(). Each path string must equal the path
 * registered on its target screen, so modules can open each other's screens without referencing
 * their classes. Helpers with a return type cast the Object from navigation() to Activity or
 * Fragment, and the void helpers only launch. This class keeps no state between calls, but ARouter
 * must be initialized before any helper runs.
 */
package com.selvovan.base.router;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由配置
 */
public class RouterUtil {

	/**
	 * ARouter takes the first segment of a path as its default group, so every path needs at least
	 * two segments; /welcome/welcomeActivity, for example, falls in group welcome.
	 */
	public static final class Welcome {
		/* welcome页面 */
		public static final String WELCOME_PATH = "/welcome/welcomeActivity";
	}


	public static final class Login {
		/* 输入验证码页面 */
		public static final String VERIFY_CODE_ACTIVITY_PATH = "/login/inputVerifyCodeActivity";
		/* 同意服务协议页面 */
		public static final String SERVICE_AGREEMENT_ACTIVITY_PATH = "/login/serviceAgreementActivity";
		/* 登录页面 */
		public static final String CREATE_LOGIN_ACTIVITY_PATH = "/login/createLoginActivity";
		/* 选择国家页面 */
		public static final String SELECT_COUNTRY_ACTIVITY_PATH = "/login/selectCountryActivity";
	}

	/**
	 * Opens login as a fresh task: CLEAR_TASK removes every activity in the current task, and
	 * Android only honours it together with NEW_TASK, so Back cannot return to earlier screens.
	 */
	public static void intentToLogin() {
		ARouter.getInstance()
				.build(RouterUtil.Login.CREATE_LOGIN_ACTIVITY_PATH)
				.withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK)
				.navigation();
	}

	public static final class Home {
		public static final String HOME_ACTIVITY_PATH = "/home/homeActivity";
		public static final String HOME_FRAGMENT_PATH = "/home/homeFragment";
		public static final String HOME_DEVICE_ACTIVATION_PATH = "/home/AP03ActivationActivity";
		/**
		 * The cast expects the route to be registered to a Fragment class; a route bound to
		 * another type throws ClassCastException, while a null result passes through unchanged.
		 */
		public static Fragment getHomeFragment() {
			return (Fragment) ARouter.getInstance().build(HOME_FRAGMENT_PATH).navigation();
		}
		public static Activity getHomeActivity() {
			return (Activity) ARouter.getInstance().build(HOME_ACTIVITY_PATH).navigation();
		}
		public static Activity getActivationActivity() {
			return (Activity) ARouter.getInstance().build(HOME_DEVICE_ACTIVATION_PATH).navigation();
		}

		/**
		 * Opens the home route with the int extra index set to 2; the meaning of 2 depends on how
		 * the target reads that key, so both sides must change together.
		 */
		public static void toServiceFragment(){
			ARouter.getInstance().build(HOME_ACTIVITY_PATH)
					.withInt("index", 2)
					.navigation();
		}

	}

	public static final class Aircraft {
		public static final String AIRCRAFT_ACTIVITY_CONTROL_PATH = "/aircraft/AirCraftControlActivity" ;
		public static final String ACTIVITY_FIND_AIRCRAFT_PATH = "/aircraft/FindAircraftActivity" ;
		public static final String AIRCRAFT_SELF_CHECK_ACTIVITY = "/aircraft/AircraftSelfCheckActivity";

		/**
		 * Follows the same cast rule as the home getters: the route must resolve to an Activity or
		 * be null, or the cast throws ClassCastException.
		 */
		public static Activity getAircraftActivity() {
			return (Activity) ARouter.getInstance().build(AIRCRAFT_ACTIVITY_CONTROL_PATH).navigation();
		}

		public static Activity getFindActivity() {
			return (Activity) ARouter.getInstance().build(ACTIVITY_FIND_AIRCRAFT_PATH).navigation();
		}
	}

	public static final class Find {
		public static final String FIND_FRAGMENT_PATH = "/find/findFragment";
		public static Fragment getFindFragment() {
			return (Fragment) ARouter.getInstance().build(FIND_FRAGMENT_PATH).navigation();
		}
	}

	public static final class User {
		public static final String USER_FRAGMENT_PATH = "/user/userFragment";
		public static final String USER_MESSAGE_PUSH_PATH = "/user/MessageActivity";
		public static Fragment getUserFragment() {
			return (Fragment) ARouter.getInstance().build(USER_FRAGMENT_PATH).navigation();
		}
		public static Fragment getPushFragment() {
			return (Fragment) ARouter.getInstance().build(USER_MESSAGE_PUSH_PATH).navigation();
		}
	}

	public static final class Share {
		public static final String SHARE_ACTIVITY = "/share/shareActivity";
	}

	/**
	 * Only the media fragment has a helper here; the other media paths are plain keys to pass to
	 * ARouter.build.
	 */
	public static final class Media {
		public static final String MEDIA_FRAGMENT_PATH = "/media/mediaFragment";
		public static final String MEDIA_LIB_ACTIVITY = "/media/mediaLibActivity";
		public static final String MEDIA_LIB_BURST_ACTIVITY = "/media/mediaLibBurstActivity";
		public static final String MEDIA_LIB_PREVIEW_ACTIVITY = "/media/mediaLibPreviewActivity";
		public static final String MEDIA_FREE_EDIT_ACTIVITY = "/media/freeEditActivity";
		public static final String MEDIA_FREE_EDIT_VIDEO_FRAGMENT = "/media/freeEditVideoListFragment";
		public static final String MEDIA_VIDEO_LIST_FRAGMENT = "/media/videoListFragment";
		public static final String MEDIA_DEVICE_ACTIVITY = "/media/deviceActivity";

		public static Fragment getMediaFragment() {
			return (Fragment) ARouter.getInstance().build(MEDIA_FRAGMENT_PATH).navigation();
		}
	}

	public static final class Edit {
		/* 视频编辑页面 */
		public static final String AV_EDIT_ACTIVITY = "/edit/aVEditActivity";
		/* 图片编辑页面 */
		public static final String IMAGE_EDIT_ACTIVITY = "/edit/imageEditActivity";
		/* 自由编辑页面 */
		public static final String FREE_EDIT_VIDEO_FRAGMENT = "/edit/editFileSelectActivity";
	}

	/**
	 * This activation route is in group activation and is a different path from the home holder's
	 * activation route, so the two getActivationActivity helpers target different screens.
	 */
	public static final class Common {
		/* 激活页面 */
		public static final String COMMON_ACTIVATION_ACTIVITY = "/activation/AcitiviteActivity";
		public static Activity getActivationActivity() {
			return (Activity) ARouter.getInstance().build(COMMON_ACTIVATION_ACTIVITY).navigation();
		}
	}

	/**
	 * Its paths share the group pvw4 and mix activity routes with a dialog fragment route, and
	 * each getter casts to the matching type.
	 */
	public static final class PVW4 {
		public static final String PVW4_SHIP_MAIN_ACTIVITY_PATH = "/pvw4/ShipMainActivity" ;
		public static final String PVW4_SHIP_MEDIA_ACTIVITY_PATH = "/pvw4/ShipMediaActivity" ;
		public static final String PVW4_SHIP_TEST_ACTIVITY_PATH = "/pvw4/TestRtspActivity" ;
		public static final String PVW4_BOTTOM_CONNECT_GUIDE_PATH = "/pvw4/ConnectGuideBottomDialogFragment" ;

		public static Activity getShipMainActivity() {
			return (Activity) ARouter.getInstance().build(PVW4_SHIP_MAIN_ACTIVITY_PATH).navigation();
		}
		public static Activity getTestRtsp() {
			return (Activity) ARouter.getInstance().build(PVW4_SHIP_TEST_ACTIVITY_PATH).navigation();
		}
		public static Fragment getConnectGuideBottomDialogFragment() {
			return (Fragment) ARouter.getInstance().build(PVW4_BOTTOM_CONNECT_GUIDE_PATH).navigation();
		}
	}

	public static final class FirmwareUpgrade {
		/* 固件下载页面 */
		public static final String UPGRADE_ACTIVITY_DOWNLOAD_PATH = "/upgrade/FirmwareDownloadActivity";
		/* 固件更新页面 */
		public static final String UPGRADE_ACTIVITY_UPGRADE_PATH = "/upgrade/FirmwareUpgradeActivity";
		/**
		 * uiType is sent as the int extra param_update_type; the target must read that exact key,
		 * and no range check is done here.
		 */
		public static Activity getFirmwareUpgradeActivity(int uiType) {
			return (Activity) ARouter.getInstance()
					.build(UPGRADE_ACTIVITY_UPGRADE_PATH)
					.withInt("param_update_type", uiType)
					.navigation();
		}
		/**
		 * type is sent under a different key, param_type, from the one the upgrade route uses, so
		 * the two extras are not interchangeable.
		 */
		public static Activity getFirmwareDownLoadActivity(int type) {
			return (Activity) ARouter.getInstance()
					.build(UPGRADE_ACTIVITY_DOWNLOAD_PATH)
					.withInt("param_type", type)
					.navigation();
		}
	}



	public static final class HandHeld {
		public static final String AIRCRAFT_NEW_HANDHELD_DV_PATH = "/handheld/NewHandheldDeviceActivity" ;
		public static Activity getNewDvDeviceActivity() {
			return (Activity) ARouter.getInstance().build(AIRCRAFT_NEW_HANDHELD_DV_PATH).navigation();
		}
	}

	public static final class FlightLog {
		/* 飞行日志页面 */
		public static final String ACTIVITY_FLIGHT_LOG = "/flightlog/FlightLogActivity";
		/**
		 * Builds a new postcard on every call, and nothing is cached in this class.
		 */
		public static Activity getFlightLogActivity() {
			return (Activity) ARouter.getInstance().build(ACTIVITY_FLIGHT_LOG).navigation();
		}
	}
}
