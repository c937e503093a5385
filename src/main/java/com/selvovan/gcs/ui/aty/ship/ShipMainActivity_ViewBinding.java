/*
 * Connects the fields and click handlers of ShipMainActivity to the views of its layout, and later
 * disconnects them. The two-argument constructor looks up each resource id under a root view,
 * casts it to the field's type and stores it on the activity. For each id tied to a handler, it
 * also keeps the raw view in a private field and installs a DebouncingOnClickListener that
 * forwards the click to the matching activity method. unbind undoes this: it nulls every activity
 * field, then detaches each listener and drops the kept view. A constructor must run before
 * unbind, and unbind works only once per instance.
 */
package com.selvovan.gcs.ui.aty.ship;

import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovan.condition.view.NationMapView;
import com.selvovan.gcs.R;
import com.selvovan.gcs.view.CustomCycleLayout;
import com.selvovan.gcs.view.GeoSetRangeView;
import com.selvovan.gcs.view.SlideReturnView;
import com.selvovan.gcs.view.SonarParamQuickSetView;
import com.selvovan.gcs.view.SonarWindowView;
import com.selvovan.gcs.view.ship.ShipCustomGestureView;
import com.selvovan.gcs.view.ship.ShipFunctionHideView;
import com.selvovan.gcs.view.ship.ShipLMHView;
import com.selvovan.gcs.view.ship.ShipRockerView;
import com.selvovan.gcs.view.ship.TimeView;
import com.selvovan.gcs.view.ship.shipcnuview.ShipCNUView;
import com.selvovan.gcs.view.ship.shiptopview.ShipTopView;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and call unbind when the
 * activity's views are torn down.
 */
public class ShipMainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is how a second unbind call is
   * detected and rejected.
   */
  private ShipMainActivity target;

  /**
   * These 21 fields each keep one view that received a click listener, so unbind can remove that
   * listener later. Views bound only as activity fields need no slot here, because unbind reaches
   * them through the activity.
   */
  private View icHomeMediaView;
  private View waterLockButtonIvView;
  private View shipMapDirectionView;
  private View shipMapLayerSwitchView;
  private View shipMapRememberRouteView;
  private View shipMapLocationView;
  private View shipAddInterestView;
  private View shipInterestListView;
  private View shipNavigationCompassView;
  private View shipQuickHookIvView;
  private View ivHomeBackView;
  private View ivHomeLightView;
  private View shipQuickIntelliIvView;
  private View shipMoreFunctionIvView;
  private View connectTextView;
  private View topSettingView;
  private View shipIvMapShrinkView;
  private View shipBackBoatIvView;
  private View shipQuickFunctionCloseIvView;
  private View shipQuickAreaIvView;
  private View shipQuickScheIvView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's window are
   * found. This must be called after the content view is set; otherwise the required lookups find
   * nothing and throw.
   */
  public ShipMainActivity_ViewBinding(ShipMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup searches below source. A required view that is absent, or of the wrong type,
   * makes Butter Knife throw an IllegalStateException that includes the quoted description, so
   * construction fails on the first mismatch instead of leaving a field null.
   */
  public ShipMainActivity_ViewBinding(final ShipMainActivity target, View source) {
    this.target = target;

    // Scratch holder, reused for each view that gets both a field and a listener, or a listener
    // only.
    View view;
    // findRequiredViewAsType does the lookup and the cast in one step. The quoted text serves only
    // as the description in an error message, and it names the activity field being filled.
    target.mapCycleLayout = Utils.findRequiredViewAsType(source, R.id.cycle_map_view, "field 'mapCycleLayout'", CustomCycleLayout.class);
    target.sonarCycleLayout = Utils.findRequiredViewAsType(source, R.id.cycle_sonar_view, "field 'sonarCycleLayout'", CustomCycleLayout.class);
    // The field type is NationMapView, so the layout element under this id must be that class or a
    // subclass, or the cast check fails here.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.gaode_mapview, "field 'mapView'", NationMapView.class);
    target.mtextureview = Utils.findRequiredViewAsType(source, R.id.video_stream_view, "field 'mtextureview'", TextureView.class);
    target.layoutDirection = Utils.findRequiredViewAsType(source, R.id.layout_direction, "field 'layoutDirection'", RelativeLayout.class);
    target.mImageQuickNorth = Utils.findRequiredViewAsType(source, R.id.image_quick_north, "field 'mImageQuickNorth'", ImageView.class);
    target.mImageShrink = Utils.findRequiredViewAsType(source, R.id.image_shrink_video, "field 'mImageShrink'", ImageView.class);
    target.mLayoutHolder = Utils.findRequiredViewAsType(source, R.id.view_holder, "field 'mLayoutHolder'", RelativeLayout.class);
    target.mTextVs = Utils.findRequiredViewAsType(source, R.id.text_vs, "field 'mTextVs'", TextView.class);
    target.mTextDistance = Utils.findRequiredViewAsType(source, R.id.text_distance, "field 'mTextDistance'", TextView.class);
    target.mTextUnitSpeed = Utils.findRequiredViewAsType(source, R.id.text_unit_speed, "field 'mTextUnitSpeed'", TextView.class);
    target.mTextUnitDis = Utils.findRequiredViewAsType(source, R.id.text_unit_distance, "field 'mTextUnitDis'", TextView.class);
    target.mLayoutVs = Utils.findRequiredViewAsType(source, R.id.layout_vs, "field 'mLayoutVs'", RelativeLayout.class);
    target.mLayoutDis = Utils.findRequiredViewAsType(source, R.id.layout_dis, "field 'mLayoutDis'", RelativeLayout.class);
    target.shipCNUView = Utils.findRequiredViewAsType(source, R.id.ship_cnu_view, "field 'shipCNUView'", ShipCNUView.class);
    // This binds a view that is both a field and a click target. The view is found once, cast to
    // ImageView for the activity field, and the uncast reference is kept for unbind. The
    // description names the field and the method, so an error shows both uses.
    view = Utils.findRequiredView(source, R.id.ic_home_media, "field 'mImageHomeMedia' and method 'ic_home_media'");
    target.mImageHomeMedia = Utils.castView(view, R.id.ic_home_media, "field 'mImageHomeMedia'", ImageView.class);
    icHomeMediaView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such listeners
    // and re-enables it by posting to the main thread. A second tap in the same frame, even on
    // another of these buttons, is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter and passes the clicked view
        // to the activity method, so the activity is reachable from the view until unbind clears
        // the listener.
        target.ic_home_media(v);
      }
    });
    target.shipReturnBtn = Utils.findRequiredViewAsType(source, R.id.ship_return_button, "field 'shipReturnBtn'", TextView.class);
    target.shipRockerLeft = Utils.findRequiredViewAsType(source, R.id.ship_rocker_left, "field 'shipRockerLeft'", ShipRockerView.class);
    target.shipRockerRight = Utils.findRequiredViewAsType(source, R.id.ship_rocker_right, "field 'shipRockerRight'", ShipRockerView.class);
    target.shipLmhView = Utils.findRequiredViewAsType(source, R.id.ship_lmh_view, "field 'shipLmhView'", ShipLMHView.class);
    target.shipLightView = Utils.findRequiredViewAsType(source, R.id.ship_light_view, "field 'shipLightView'", ImageView.class);
    // Only the container is bound as a field here. The inner view ship_back_boat_iv gets its own
    // click handler further down, without a field.
    target.shipBackBoat = Utils.findRequiredViewAsType(source, R.id.ship_back_boat, "field 'shipBackBoat'", FrameLayout.class);
    target.leftViewLl = Utils.findRequiredViewAsType(source, R.id.left_view_ll, "field 'leftViewLl'", LinearLayout.class);
    target.shipSetButton = Utils.findRequiredViewAsType(source, R.id.ship_set_button, "field 'shipSetButton'", TextView.class);
    target.shipSetUpgradePoint = Utils.findRequiredViewAsType(source, R.id.ship_set_upgrade_point, "field 'shipSetUpgradePoint'", TextView.class);
    target.shipSetLayout = Utils.findRequiredViewAsType(source, R.id.ship_set_layout, "field 'shipSetLayout'", FrameLayout.class);
    target.gcsUnderwaterLayout = Utils.findRequiredViewAsType(source, R.id.gcs_underwater_layout, "field 'gcsUnderwaterLayout'", RelativeLayout.class);
    // The frame is bound for display only. Clicks are taken by the inner image view bound next,
    // not by this container.
    target.waterLockButton = Utils.findRequiredViewAsType(source, R.id.water_lock_button, "field 'waterLockButton'", FrameLayout.class);
    // water_lock_button_iv is both the field waterLockButtonIv and the click target for the
    // activity method water_lock_button_iv.
    view = Utils.findRequiredView(source, R.id.water_lock_button_iv, "field 'waterLockButtonIv' and method 'water_lock_button_iv'");
    target.waterLockButtonIv = Utils.castView(view, R.id.water_lock_button_iv, "field 'waterLockButtonIv'", ImageView.class);
    waterLockButtonIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.water_lock_button_iv(v);
      }
    });
    target.shipLmhValuesText = Utils.findRequiredViewAsType(source, R.id.ship_lmh_values_text, "field 'shipLmhValuesText'", TextView.class);
    target.shipGesture = Utils.findRequiredViewAsType(source, R.id.gesture_layout, "field 'shipGesture'", ShipCustomGestureView.class);
    target.shipLmhNameText = Utils.findRequiredViewAsType(source, R.id.ship_lmh_name_text, "field 'shipLmhNameText'", TextView.class);
    // Field names here do not follow the id: ship_map_direction fills the field direction.
    // Renaming either the id or the field requires changing this lookup to match.
    view = Utils.findRequiredView(source, R.id.ship_map_direction, "field 'direction' and method 'ship_map_direction'");
    target.direction = Utils.castView(view, R.id.ship_map_direction, "field 'direction'", ImageView.class);
    shipMapDirectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_map_direction(v);
      }
    });
    // The field type is ShipFunctionHideView, so the cast check rejects a layout that puts any
    // other class under this id.
    target.mShipShrinkView = Utils.findRequiredViewAsType(source, R.id.ship_iv_function_shrink, "field 'mShipShrinkView'", ShipFunctionHideView.class);
    // The map-menu buttons from here through ship_interest_list each follow the same three steps.
    // Each becomes an ImageView field, is kept for unbind, and forwards clicks to the method of
    // the same name.
    view = Utils.findRequiredView(source, R.id.ship_map_layer_switch, "field 'layerSwitch' and method 'ship_map_layer_switch'");
    target.layerSwitch = Utils.castView(view, R.id.ship_map_layer_switch, "field 'layerSwitch'", ImageView.class);
    shipMapLayerSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_map_layer_switch(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_map_remember_route, "field 'rememberRoute' and method 'ship_map_remember_route'");
    target.rememberRoute = Utils.castView(view, R.id.ship_map_remember_route, "field 'rememberRoute'", ImageView.class);
    shipMapRememberRouteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_map_remember_route(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_map_location, "field 'focusLocation' and method 'ship_map_location'");
    target.focusLocation = Utils.castView(view, R.id.ship_map_location, "field 'focusLocation'", ImageView.class);
    shipMapLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_map_location(v);
      }
    });
    // The id constant is used exactly as it is declared in R, and the handler name
    // ship_add_interest does not follow it. The field, the kept view and the listener all refer to
    // this one lookup.
    view = Utils.findRequiredView(source, R.id.ship_add_insterest, "field 'addInterest' and method 'ship_add_interest'");
    target.addInterest = Utils.castView(view, R.id.ship_add_insterest, "field 'addInterest'", ImageView.class);
    shipAddInterestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_add_interest(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ship_interest_list, "field 'interestList' and method 'ship_interest_list'");
    target.interestList = Utils.castView(view, R.id.ship_interest_list, "field 'interestList'", ImageView.class);
    shipInterestListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_interest_list(v);
      }
    });
    target.shipMapMenu = Utils.findRequiredViewAsType(source, R.id.ship_ll_map_menu, "field 'shipMapMenu'", LinearLayout.class);
    target.mSlideUnlockView = Utils.findRequiredViewAsType(source, R.id.ship_slide_unlock_view, "field 'mSlideUnlockView'", SlideReturnView.class);
    target.mSlideBackBoatView = Utils.findRequiredViewAsType(source, R.id.ship_slide_back_boat_view, "field 'mSlideBackBoatView'", SlideReturnView.class);
    target.shipNavigationThumb = Utils.findRequiredViewAsType(source, R.id.ship_navigation_thumb, "field 'shipNavigationThumb'", ImageView.class);
    target.shipSmallNorth = Utils.findRequiredViewAsType(source, R.id.ship_small_north, "field 'shipSmallNorth'", ImageView.class);
    // Here a whole RelativeLayout is the click target, so taps anywhere inside it reach
    // ship_navigation_compass unless a child consumes them first.
    view = Utils.findRequiredView(source, R.id.ship_navigation_compass, "field 'shipNavigationCompass' and method 'ship_navigation_compass'");
    target.shipNavigationCompass = Utils.castView(view, R.id.ship_navigation_compass, "field 'shipNavigationCompass'", RelativeLayout.class);
    shipNavigationCompassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_navigation_compass(v);
      }
    });
    // findRequiredView is used without a cast, so the target field is typed as plain View and
    // accepts any view class under this id.
    target.surfaceViewMask = Utils.findRequiredView(source, R.id.surfaceViewMask, "field 'surfaceViewMask'");
    target.mManShipDistance = Utils.findRequiredViewAsType(source, R.id.ship_man_distance_value, "field 'mManShipDistance'", TextView.class);
    target.mFunctionClose = Utils.findRequiredViewAsType(source, R.id.ship_quick_function_close, "field 'mFunctionClose'", FrameLayout.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.time_view, "field 'timeView'", TimeView.class);
    // The field type is SonarWindowView, so the element under sonar_layout must be that class.
    target.sonarWindowView = Utils.findRequiredViewAsType(source, R.id.sonar_layout, "field 'sonarWindowView'", SonarWindowView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLayoutBottom'", LinearLayout.class);
    target.paramLayout = Utils.findRequiredViewAsType(source, R.id.param_layout, "field 'paramLayout'", SonarParamQuickSetView.class);
    target.geoSetRangeView = Utils.findRequiredViewAsType(source, R.id.geosetview, "field 'geoSetRangeView'", GeoSetRangeView.class);
    target.mImageInterestShrink = Utils.findRequiredViewAsType(source, R.id.image_interest_shrink, "field 'mImageInterestShrink'", FrameLayout.class);
    target.mImageInterestShrinkIv = Utils.findRequiredViewAsType(source, R.id.image_interest_shrink_iv, "field 'mImageInterestShrinkIv'", ImageView.class);
    target.mImageFishShrink = Utils.findRequiredViewAsType(source, R.id.image_fish_shrink, "field 'mImageFishShrink'", FrameLayout.class);
    target.mImageFishShrinkIv = Utils.findRequiredViewAsType(source, R.id.image_fish_shrink_iv, "field 'mImageFishShrinkIv'", ImageView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'mLayoutTop'", RelativeLayout.class);
    // These two fields hold the ViewStub placeholders themselves. Once a stub inflates, it leaves
    // the hierarchy, and the views it inflates are not bound by this class.
    target.mSlideStub = Utils.findRequiredViewAsType(source, R.id.slide_stub, "field 'mSlideStub'", ViewStub.class);
    target.mFishStub = Utils.findRequiredViewAsType(source, R.id.interest_stub, "field 'mFishStub'", ViewStub.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", LinearLayout.class);
    target.shipRlLMHView = Utils.findRequiredViewAsType(source, R.id.ship_rl_LMH_view, "field 'shipRlLMHView'", RelativeLayout.class);
    target.shipManDistance = Utils.findRequiredViewAsType(source, R.id.ship_man_distance, "field 'shipManDistance'", TextView.class);
    target.shipTopView = Utils.findRequiredViewAsType(source, R.id.ship_top_view, "field 'shipTopView'", ShipTopView.class);
    // The quick-function containers are bound as fields. Their inner image views are wired to
    // handlers separately, and for intelli, area and sche that wiring comes later with no field.
    target.shipQuickIntelli = Utils.findRequiredViewAsType(source, R.id.ship_quick_intelli, "field 'shipQuickIntelli'", FrameLayout.class);
    target.shipQuickSonarSetting = Utils.findRequiredViewAsType(source, R.id.ship_quick_sonar_setting, "field 'shipQuickSonarSetting'", FrameLayout.class);
    target.shipQuickSonarSettingIv = Utils.findRequiredViewAsType(source, R.id.ship_quick_sonar_setting_iv, "field 'shipQuickSonarSettingIv'", ImageView.class);
    target.shipQuickHook = Utils.findRequiredViewAsType(source, R.id.ship_quick_hook, "field 'shipQuickHook'", FrameLayout.class);
    // ship_quick_hook_iv is the only quick-function image view bound both as a field and as a
    // click target.
    view = Utils.findRequiredView(source, R.id.ship_quick_hook_iv, "field 'shipQuickHookIv' and method 'ship_quick_hook_iv'");
    target.shipQuickHookIv = Utils.castView(view, R.id.ship_quick_hook_iv, "field 'shipQuickHookIv'", ImageView.class);
    shipQuickHookIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_quick_hook_iv(v);
      }
    });
    target.shipQuickSche = Utils.findRequiredViewAsType(source, R.id.ship_quick_sche, "field 'shipQuickSche'", FrameLayout.class);
    target.shipQuickArea = Utils.findRequiredViewAsType(source, R.id.ship_quick_area, "field 'shipQuickArea'", FrameLayout.class);
    // The two home image views that follow get fields and handlers the same way as the map
    // buttons.
    view = Utils.findRequiredView(source, R.id.iv_home_back, "field 'ivHomeBack' and method 'iv_home_back'");
    target.ivHomeBack = Utils.castView(view, R.id.iv_home_back, "field 'ivHomeBack'", ImageView.class);
    ivHomeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_home_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_light, "field 'ivHomeLight' and method 'iv_home_light'");
    target.ivHomeLight = Utils.castView(view, R.id.iv_home_light, "field 'ivHomeLight'", ImageView.class);
    ivHomeLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.iv_home_light(v);
      }
    });
    // This is the last field-only binding. From the next line onward, views are bound for clicks
    // alone.
    target.mTextEph = Utils.findRequiredViewAsType(source, R.id.eph, "field 'mTextEph'", TextView.class);
    // This binding is handler-only. There is no cast and no activity field; the description names
    // only the method, and the view lives only in shipQuickIntelliIvView until unbind.
    view = Utils.findRequiredView(source, R.id.ship_quick_intelli_iv, "method 'ship_quick_intelli_iv'");
    shipQuickIntelliIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_quick_intelli_iv(v);
      }
    });
    // Follows the same handler-only pattern. Because the activity holds no reference to this view,
    // it can change the view only by finding it again itself.
    view = Utils.findRequiredView(source, R.id.ship_more_function_iv, "method 'ship_more_function_iv'");
    shipMoreFunctionIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_more_function_iv(v);
      }
    });
    // Handler-only binding for connect_text. A click goes to the activity method of the same name.
    view = Utils.findRequiredView(source, R.id.connect_text, "method 'connect_text'");
    connectTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.connect_text(v);
      }
    });
    // Handler-only binding for top_setting. The debounce is shared with all the other listeners
    // above.
    view = Utils.findRequiredView(source, R.id.top_setting, "method 'top_setting'");
    topSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.top_setting(v);
      }
    });
    // The map shrink image gets only a handler; the separate mShipShrinkView field above is bound
    // from a different id.
    view = Utils.findRequiredView(source, R.id.ship_iv_map_shrink, "method 'ship_iv_map_shrink'");
    shipIvMapShrinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_iv_map_shrink(v);
      }
    });
    // This is the click target inside the shipBackBoat frame bound earlier.
    view = Utils.findRequiredView(source, R.id.ship_back_boat_iv, "method 'ship_back_boat_iv'");
    shipBackBoatIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_back_boat_iv(v);
      }
    });
    // This is the click target inside the mFunctionClose frame bound earlier.
    view = Utils.findRequiredView(source, R.id.ship_quick_function_close_iv, "method 'ship_quick_function_close_iv'");
    shipQuickFunctionCloseIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_quick_function_close_iv(v);
      }
    });
    // This is the click target inside the shipQuickArea frame.
    view = Utils.findRequiredView(source, R.id.ship_quick_area_iv, "method 'ship_quick_area_iv'");
    shipQuickAreaIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_quick_area_iv(v);
      }
    });
    // This is the click target inside the shipQuickSche frame, and it is the last listener
    // installed. unbind detaches all 21 listeners.
    view = Utils.findRequiredView(source, R.id.ship_quick_sche_iv, "method 'ship_quick_sche_iv'");
    shipQuickScheIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ship_quick_sche_iv(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up. It must run at most once, and only on the main
   * thread, since it touches views.
   */
  @Override
  public void unbind() {
    // Copies the target into a local, then nulls the field before clearing, so a second call finds
    // null and throws instead of clearing twice.
    ShipMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor filled. The views are no longer reachable from
    // the activity, and any activity code that reads these fields afterward gets null.
    target.mapCycleLayout = null;
    target.sonarCycleLayout = null;
    target.mapView = null;
    target.mtextureview = null;
    target.layoutDirection = null;
    target.mImageQuickNorth = null;
    target.mImageShrink = null;
    target.mLayoutHolder = null;
    target.mTextVs = null;
    target.mTextDistance = null;
    target.mTextUnitSpeed = null;
    target.mTextUnitDis = null;
    target.mLayoutVs = null;
    target.mLayoutDis = null;
    target.shipCNUView = null;
    target.mImageHomeMedia = null;
    target.shipReturnBtn = null;
    target.shipRockerLeft = null;
    target.shipRockerRight = null;
    target.shipLmhView = null;
    target.shipLightView = null;
    target.shipBackBoat = null;
    target.leftViewLl = null;
    target.shipSetButton = null;
    target.shipSetUpgradePoint = null;
    target.shipSetLayout = null;
    target.gcsUnderwaterLayout = null;
    target.waterLockButton = null;
    target.waterLockButtonIv = null;
    target.shipLmhValuesText = null;
    target.shipGesture = null;
    target.shipLmhNameText = null;
    target.direction = null;
    target.mShipShrinkView = null;
    target.layerSwitch = null;
    target.rememberRoute = null;
    target.focusLocation = null;
    target.addInterest = null;
    target.interestList = null;
    target.shipMapMenu = null;
    target.mSlideUnlockView = null;
    target.mSlideBackBoatView = null;
    target.shipNavigationThumb = null;
    target.shipSmallNorth = null;
    target.shipNavigationCompass = null;
    // surfaceViewMask is cleared like the typed fields, even though it was bound without a cast.
    target.surfaceViewMask = null;
    target.mManShipDistance = null;
    target.mFunctionClose = null;
    target.timeView = null;
    target.sonarWindowView = null;
    target.mLayoutBottom = null;
    target.paramLayout = null;
    target.geoSetRangeView = null;
    target.mImageInterestShrink = null;
    target.mImageInterestShrinkIv = null;
    target.mImageFishShrink = null;
    target.mImageFishShrinkIv = null;
    target.mLayoutTop = null;
    // Only the stub references are cleared. Views inflated from them were never bound here, so
    // they stay where the activity put them.
    target.mSlideStub = null;
    target.mFishStub = null;
    target.flexboxLayout = null;
    target.shipRlLMHView = null;
    target.shipManDistance = null;
    target.shipTopView = null;
    target.shipQuickIntelli = null;
    target.shipQuickSonarSetting = null;
    target.shipQuickSonarSettingIv = null;
    target.shipQuickHook = null;
    target.shipQuickHookIv = null;
    target.shipQuickSche = null;
    target.shipQuickArea = null;
    target.ivHomeBack = null;
    target.ivHomeLight = null;
    target.mTextEph = null;

    // Each kept view has its listener set to null and is then dropped. The listeners capture the
    // activity, so this removal stops a view that outlives the activity from keeping it reachable
    // or calling a handler after unbind.
    icHomeMediaView.setOnClickListener(null);
    icHomeMediaView = null;
    waterLockButtonIvView.setOnClickListener(null);
    waterLockButtonIvView = null;
    shipMapDirectionView.setOnClickListener(null);
    shipMapDirectionView = null;
    shipMapLayerSwitchView.setOnClickListener(null);
    shipMapLayerSwitchView = null;
    shipMapRememberRouteView.setOnClickListener(null);
    shipMapRememberRouteView = null;
    shipMapLocationView.setOnClickListener(null);
    shipMapLocationView = null;
    shipAddInterestView.setOnClickListener(null);
    shipAddInterestView = null;
    shipInterestListView.setOnClickListener(null);
    shipInterestListView = null;
    shipNavigationCompassView.setOnClickListener(null);
    shipNavigationCompassView = null;
    shipQuickHookIvView.setOnClickListener(null);
    shipQuickHookIvView = null;
    ivHomeBackView.setOnClickListener(null);
    ivHomeBackView = null;
    ivHomeLightView.setOnClickListener(null);
    ivHomeLightView = null;
    shipQuickIntelliIvView.setOnClickListener(null);
    shipQuickIntelliIvView = null;
    shipMoreFunctionIvView.setOnClickListener(null);
    shipMoreFunctionIvView = null;
    connectTextView.setOnClickListener(null);
    connectTextView = null;
    topSettingView.setOnClickListener(null);
    topSettingView = null;
    shipIvMapShrinkView.setOnClickListener(null);
    shipIvMapShrinkView = null;
    shipBackBoatIvView.setOnClickListener(null);
    shipBackBoatIvView = null;
    shipQuickFunctionCloseIvView.setOnClickListener(null);
    shipQuickFunctionCloseIvView = null;
    shipQuickAreaIvView.setOnClickListener(null);
    shipQuickAreaIvView = null;
    shipQuickScheIvView.setOnClickListener(null);
    // After this last step, every field set in the constructor, both here and on the activity, is
    // null.
    shipQuickScheIvView = null;
  }
}
