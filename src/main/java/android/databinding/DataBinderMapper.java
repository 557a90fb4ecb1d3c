/*
 * Connects data-binding keys to this app's generated binding classes. getLayoutId turns a view tag
 * of the form "layout/<name>_0" into an R.layout id. getDataBinder turns such an id and an
 * inflated root View into the matching binding object by calling that class's static bind method.
 * An unknown tag gives 0 and an unknown id gives null. convertBrIdToString maps a small integer id
 * to a property name by indexing a fixed array. The class keeps no state between calls, so the
 * methods can be called in any order, but a layout needs an entry in both switches before it can
 * be found by tag and then bound.
 */
package android.databinding;

import android.view.View;

import cn.lanberen.camera_base.databinding.ActivityRecordPlayBinding;
import cn.lanberen.camera_base.databinding.FragmentEzTalkingBinding;
import cn.lanberen.camera_base.databinding.FragmentLcLocalRecordBinding;
import cn.lanberen.camera_base.databinding.FragmentLocalRecordBinding;
import cn.lanberen.camera_base.databinding.ItemLocalRecordBinding;
import cn.lanberen.music.R;
import cn.lanberen.rcuclient.databinding.ActivityAddRcuDeviceBinding;
import cn.lanberen.rcuclient.databinding.ActivityArmingBinding;
import cn.lanberen.rcuclient.databinding.ActivityBackgroundMusicHomeBinding;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicAddRcuDeviceBinding;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicDeviceDetailBinding;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicDeviceListBinding;
import cn.lanberen.rcuclient.databinding.ActivityBgMusicMyScenceBinding;
import cn.lanberen.rcuclient.databinding.ActivityDeviceDetailBinding;
import cn.lanberen.rcuclient.databinding.ActivityDeviceListBinding;
import cn.lanberen.rcuclient.databinding.ActivityHomeMenuChooseBinding;
import cn.lanberen.rcuclient.databinding.ActivityMediaBinding;
import cn.lanberen.rcuclient.databinding.ActivityMyDeviceDetailBinding;
import cn.lanberen.rcuclient.databinding.ActivityNewBackgroundMusicHomeBinding;
import cn.lanberen.rcuclient.databinding.ActivityNewMessageBinding;
import cn.lanberen.rcuclient.databinding.ActivityNewMessageListBinding;
import cn.lanberen.rcuclient.databinding.ActivityNewMessageSettingBinding;
import cn.lanberen.rcuclient.databinding.ActivitySimpleDeviceDetailFrameLayoutBinding;
import cn.lanberen.rcuclient.databinding.ActivitySimpleDeviceFrameLayoutBinding;
import cn.lanberen.rcuclient.databinding.ActivitySimpleDeviceTitleFrameLayoutBinding;
import cn.lanberen.rcuclient.databinding.ActivitySpaceDeviceListBinding;
import cn.lanberen.rcuclient.databinding.ActivityUserCenterSettingBinding;
import cn.lanberen.rcuclient.databinding.BgMusicItemMenuChoose1Binding;
import cn.lanberen.rcuclient.databinding.BgMusicItemMenuChooseHeadBinding;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep1Binding;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep2Binding;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep3Binding;
import cn.lanberen.rcuclient.databinding.FragmentAddRcuStep4Binding;
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep1Binding;
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep2Binding;
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep3Binding;
import cn.lanberen.rcuclient.databinding.FragmentBgMusicAddRcuStep4Binding;
import cn.lanberen.rcuclient.databinding.FragmentDynamicsBinding;
import cn.lanberen.rcuclient.databinding.FragmentImageMediaBinding;
import cn.lanberen.rcuclient.databinding.FragmentLightBinding;
import cn.lanberen.rcuclient.databinding.FragmentLightList1Binding;
import cn.lanberen.rcuclient.databinding.FragmentLocalCameraBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaAmplifiersBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaAnqiaoAmplifiersBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaHdPlayerBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaPlayerAmplifiersBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaProjectorBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaSongAmplifiersBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaSongMachineBinding;
import cn.lanberen.rcuclient.databinding.FragmentMediaSwitchBinding;
import cn.lanberen.rcuclient.databinding.FragmentMessageBinding;
import cn.lanberen.rcuclient.databinding.FragmentMyDeviceFloorDetailBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleDeviceAreaBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleDeviceBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleRoutineDeviceBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceChildBinding;
import cn.lanberen.rcuclient.databinding.FragmentSimpleSpaceFloorModeChildBinding;
import cn.lanberen.rcuclient.databinding.FragmentSpaceCurtainBinding;
import cn.lanberen.rcuclient.databinding.ItemBgMusicDeviceListBinding;
import cn.lanberen.rcuclient.databinding.ItemDeviceListBinding;
import cn.lanberen.rcuclient.databinding.ItemDeviceTypeBinding;
import cn.lanberen.rcuclient.databinding.ItemItemSimpleDeviceDimmingBinding;
import cn.lanberen.rcuclient.databinding.ItemItemSimpleDeviceLightingBinding;
import cn.lanberen.rcuclient.databinding.ItemMediaDeviceTypeBinding;
import cn.lanberen.rcuclient.databinding.ItemMediaDimmerBinding;
import cn.lanberen.rcuclient.databinding.ItemMediaLightingBinding;
import cn.lanberen.rcuclient.databinding.ItemMediaScene1Binding;
import cn.lanberen.rcuclient.databinding.ItemMenuChoose1Binding;
import cn.lanberen.rcuclient.databinding.ItemMenuChooseBinding;
import cn.lanberen.rcuclient.databinding.ItemNewMessageBinding;
import cn.lanberen.rcuclient.databinding.ItemNewMessageChooseTimeBinding;
import cn.lanberen.rcuclient.databinding.ItemNewMessageSetBinding;
import cn.lanberen.rcuclient.databinding.ItemSimpleAreaBinding;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceBinding;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceCurtainBinding;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceDimmingBinding;
import cn.lanberen.rcuclient.databinding.ItemSimpleDeviceLightBinding;
import cn.lanberen.rcuclient.databinding.ItemSpaceAreaFloorModeBinding;
import cn.lanberen.rcuclient.databinding.ItemSpaceFloorModeBinding;
import cn.lanberen.rcuclient.databinding.ItemUnBindCameraBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageBottomBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageTimeSetBinding;
import cn.lanberen.rcuclient.databinding.PopupNewMessageTopBinding;
import cn.lanberen.usercenter.databinding.ActivityHelpProblemDetailBinding;
import cn.lanberen.usercenter.databinding.ActivityHelpProblemListBinding;
import cn.lanberen.usercenter.databinding.ActivityServiceCenterBinding;
import cn.lanberen.usercenter.databinding.ItemHelpProblemBinding;
import cn.lanberen.usercenter.databinding.ItemServiceCenterBinding;

/**
 * The class has no instance fields. Every method reads only its arguments, compile-time constants
 * and a static array, so one instance can serve any number of calls with no setup first. The class
 * is package-private, so only code in android.databinding can name it, even though the first
 * getDataBinder overload is declared public.
 */
class DataBinderMapper {
    /**
     * A static final int set from a literal is a compile-time constant, so any class that reads it
     * gets the value 15 copied into its own code when it is compiled. Changing the value here
     * reaches only readers that are recompiled with it.
     */
    final static int TARGET_MIN_SDK = 15;
    /**
     * The constructor does nothing because there is nothing to set up: both lookups are switch
     * statements and the name table is a static array in a nested class.
     */
    public DataBinderMapper() {
    }
    /**
     * Picks the generated binding class for layoutId and has it bind to a root view that is
     * already inflated, passing bindingComponent through unchanged. The switch only chooses the
     * class; all reading of child views happens inside that class's bind method. For example,
     * R.layout.fragment_media returns FragmentMediaBinding.bind(view, bindingComponent). The class
     * is chosen from the id alone and nothing here inspects the view, so the caller must pass the
     * id of the layout that view was actually inflated from.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Case labels must be compile-time constants, so every id here comes from the single
        // imported R class (cn.lanberen.music.R). This is also true for the camera_base, rcuclient
        // and usercenter bindings. Two layouts with the same id value would be duplicate labels
        // and would not compile.
        switch(layoutId) {
                // Every case returns at once, so no case falls through into the next. The switch
                // lists 89 layouts, each paired with one binding class. Adding a layout means
                // adding a case here that returns its binding class, plus a case for its tag in
                // getLayoutId so the layout can also be found from a view tag.
                case R.layout.activity_add_rcu_device:
                    return ActivityAddRcuDeviceBinding.bind(view, bindingComponent);
                case R.layout.activity_arming:
                    return ActivityArmingBinding.bind(view, bindingComponent);
                case R.layout.activity_background_music_home:
                    return ActivityBackgroundMusicHomeBinding.bind(view, bindingComponent);
                case R.layout.activity_bg_music_add_rcu_device:
                    return ActivityBgMusicAddRcuDeviceBinding.bind(view, bindingComponent);
                case R.layout.activity_bg_music_device_detail:
                    return ActivityBgMusicDeviceDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_bg_music_device_list:
                    return ActivityBgMusicDeviceListBinding.bind(view, bindingComponent);
                case R.layout.activity_bg_music_my_scence:
                    return ActivityBgMusicMyScenceBinding.bind(view, bindingComponent);
                case R.layout.activity_device_detail:
                    return ActivityDeviceDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_device_list:
                    return ActivityDeviceListBinding.bind(view, bindingComponent);
                case R.layout.activity_home_menu_choose:
                    return ActivityHomeMenuChooseBinding.bind(view, bindingComponent);
                case R.layout.activity_media:
                    return ActivityMediaBinding.bind(view, bindingComponent);
                case R.layout.activity_my_device_detail:
                    return ActivityMyDeviceDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_new_background_music_home:
                    return ActivityNewBackgroundMusicHomeBinding.bind(view, bindingComponent);
                case R.layout.activity_new_message:
                    return ActivityNewMessageBinding.bind(view, bindingComponent);
                case R.layout.activity_new_message_list:
                    return ActivityNewMessageListBinding.bind(view, bindingComponent);
                case R.layout.activity_new_message_setting:
                    return ActivityNewMessageSettingBinding.bind(view, bindingComponent);
                case R.layout.activity_simple_device_detail_frame_layout:
                    return ActivitySimpleDeviceDetailFrameLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_simple_device_frame_layout:
                    return ActivitySimpleDeviceFrameLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_simple_device_title_frame_layout:
                    return ActivitySimpleDeviceTitleFrameLayoutBinding.bind(view, bindingComponent);
                case R.layout.activity_space_device_list:
                    return ActivitySpaceDeviceListBinding.bind(view, bindingComponent);
                case R.layout.activity_user_center_setting:
                    return ActivityUserCenterSettingBinding.bind(view, bindingComponent);
                // The binding class for this layout is imported from the camera_base package,
                // although the case sits among rcuclient entries. Only the id value decides which
                // case runs, so the position of a label in the list has no effect.
                case R.layout.activity_record_play:
                    return ActivityRecordPlayBinding.bind(view, bindingComponent);
                case R.layout.bg_music_item_menu_choose_head:
                    return BgMusicItemMenuChooseHeadBinding.bind(view, bindingComponent);
                case R.layout.bg_music_item_menu_choose1:
                    return BgMusicItemMenuChoose1Binding.bind(view, bindingComponent);
                // Each add-rcu step layout has its own binding class, and so does each of the four
                // bg_music step layouts further down. Layouts with similar names are never routed
                // to a shared class, so a view bound here gets the fields of exactly its own
                // layout.
                case R.layout.fragment_add_rcu_step_1:
                    return FragmentAddRcuStep1Binding.bind(view, bindingComponent);
                case R.layout.fragment_add_rcu_step_2:
                    return FragmentAddRcuStep2Binding.bind(view, bindingComponent);
                case R.layout.fragment_add_rcu_step_3:
                    return FragmentAddRcuStep3Binding.bind(view, bindingComponent);
                case R.layout.fragment_add_rcu_step_4:
                    return FragmentAddRcuStep4Binding.bind(view, bindingComponent);
                case R.layout.fragment_bg_music_add_rcu_step_1:
                    return FragmentBgMusicAddRcuStep1Binding.bind(view, bindingComponent);
                case R.layout.fragment_bg_music_add_rcu_step_2:
                    return FragmentBgMusicAddRcuStep2Binding.bind(view, bindingComponent);
                case R.layout.fragment_bg_music_add_rcu_step_3:
                    return FragmentBgMusicAddRcuStep3Binding.bind(view, bindingComponent);
                case R.layout.fragment_bg_music_add_rcu_step_4:
                    return FragmentBgMusicAddRcuStep4Binding.bind(view, bindingComponent);
                case R.layout.fragment_dynamics:
                    return FragmentDynamicsBinding.bind(view, bindingComponent);
                case R.layout.fragment_image_media:
                    return FragmentImageMediaBinding.bind(view, bindingComponent);
                case R.layout.fragment_light:
                    return FragmentLightBinding.bind(view, bindingComponent);
                case R.layout.fragment_light_list1:
                    return FragmentLightList1Binding.bind(view, bindingComponent);
                case R.layout.fragment_local_camera:
                    return FragmentLocalCameraBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_amplifiers:
                    return FragmentMediaAmplifiersBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_anqiao_amplifiers:
                    return FragmentMediaAnqiaoAmplifiersBinding.bind(view, bindingComponent);
                case R.layout.fragment_media:
                    return FragmentMediaBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_hd_player:
                    return FragmentMediaHdPlayerBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_player_amplifiers:
                    return FragmentMediaPlayerAmplifiersBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_projector:
                    return FragmentMediaProjectorBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_song_amplifiers:
                    return FragmentMediaSongAmplifiersBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_song_machine:
                    return FragmentMediaSongMachineBinding.bind(view, bindingComponent);
                case R.layout.fragment_media_switch:
                    return FragmentMediaSwitchBinding.bind(view, bindingComponent);
                case R.layout.fragment_message:
                    return FragmentMessageBinding.bind(view, bindingComponent);
                case R.layout.fragment_my_device_floor_detail:
                    return FragmentMyDeviceFloorDetailBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_device:
                    return FragmentSimpleDeviceBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_device_area:
                    return FragmentSimpleDeviceAreaBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_routine_device:
                    return FragmentSimpleRoutineDeviceBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_space:
                    return FragmentSimpleSpaceBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_space_child:
                    return FragmentSimpleSpaceChildBinding.bind(view, bindingComponent);
                case R.layout.fragment_simple_space_floor_mode_child:
                    return FragmentSimpleSpaceFloorModeChildBinding.bind(view, bindingComponent);
                case R.layout.fragment_space_curtain:
                    return FragmentSpaceCurtainBinding.bind(view, bindingComponent);
                case R.layout.item_bg_music_device_list:
                    return ItemBgMusicDeviceListBinding.bind(view, bindingComponent);
                case R.layout.item_device_list:
                    return ItemDeviceListBinding.bind(view, bindingComponent);
                case R.layout.item_device_type:
                    return ItemDeviceTypeBinding.bind(view, bindingComponent);
                // item_item_simple_device_dimming and item_simple_device_dimming are separate
                // layouts with separate ids and binding classes. Passing one id for a view
                // inflated from the other layout would choose the wrong class.
                case R.layout.item_item_simple_device_dimming:
                    return ItemItemSimpleDeviceDimmingBinding.bind(view, bindingComponent);
                case R.layout.item_item_simple_device_lighting:
                    return ItemItemSimpleDeviceLightingBinding.bind(view, bindingComponent);
                case R.layout.item_media_device_type:
                    return ItemMediaDeviceTypeBinding.bind(view, bindingComponent);
                case R.layout.item_media_dimmer:
                    return ItemMediaDimmerBinding.bind(view, bindingComponent);
                case R.layout.item_media_lighting:
                    return ItemMediaLightingBinding.bind(view, bindingComponent);
                case R.layout.item_media_scene1:
                    return ItemMediaScene1Binding.bind(view, bindingComponent);
                case R.layout.item_menu_choose:
                    return ItemMenuChooseBinding.bind(view, bindingComponent);
                case R.layout.item_menu_choose1:
                    return ItemMenuChoose1Binding.bind(view, bindingComponent);
                case R.layout.item_new_message:
                    return ItemNewMessageBinding.bind(view, bindingComponent);
                case R.layout.item_new_message_choose_time:
                    return ItemNewMessageChooseTimeBinding.bind(view, bindingComponent);
                case R.layout.item_new_message_set:
                    return ItemNewMessageSetBinding.bind(view, bindingComponent);
                case R.layout.item_simple_area:
                    return ItemSimpleAreaBinding.bind(view, bindingComponent);
                case R.layout.item_simple_device:
                    return ItemSimpleDeviceBinding.bind(view, bindingComponent);
                case R.layout.item_simple_device_curtain:
                    return ItemSimpleDeviceCurtainBinding.bind(view, bindingComponent);
                case R.layout.item_simple_device_dimming:
                    return ItemSimpleDeviceDimmingBinding.bind(view, bindingComponent);
                case R.layout.item_simple_device_light:
                    return ItemSimpleDeviceLightBinding.bind(view, bindingComponent);
                case R.layout.item_space_area_floor_mode:
                    return ItemSpaceAreaFloorModeBinding.bind(view, bindingComponent);
                case R.layout.item_space_floor_mode:
                    return ItemSpaceFloorModeBinding.bind(view, bindingComponent);
                case R.layout.item_un_bind_camera:
                    return ItemUnBindCameraBinding.bind(view, bindingComponent);
                case R.layout.popup_new_message_bottom:
                    return PopupNewMessageBottomBinding.bind(view, bindingComponent);
                case R.layout.popup_new_message_time_set:
                    return PopupNewMessageTimeSetBinding.bind(view, bindingComponent);
                case R.layout.popup_new_message_top:
                    return PopupNewMessageTopBinding.bind(view, bindingComponent);
                // These four cases bind layouts whose classes are imported from camera_base, and
                // the five cases after them use usercenter classes. Grouping the cases by package
                // is only for reading; the switch goes by id value.
                case R.layout.fragment_ez_talking:
                    return FragmentEzTalkingBinding.bind(view, bindingComponent);
                case R.layout.fragment_lc_local_record:
                    return FragmentLcLocalRecordBinding.bind(view, bindingComponent);
                case R.layout.fragment_local_record:
                    return FragmentLocalRecordBinding.bind(view, bindingComponent);
                case R.layout.item_local_record:
                    return ItemLocalRecordBinding.bind(view, bindingComponent);
                case R.layout.activity_help_problem_detail:
                    return ActivityHelpProblemDetailBinding.bind(view, bindingComponent);
                case R.layout.activity_help_problem_list:
                    return ActivityHelpProblemListBinding.bind(view, bindingComponent);
                case R.layout.activity_service_center:
                    return ActivityServiceCenterBinding.bind(view, bindingComponent);
                case R.layout.item_help_problem:
                    return ItemHelpProblemBinding.bind(view, bindingComponent);
                case R.layout.item_service_center:
                    return ItemServiceCenterBinding.bind(view, bindingComponent);
        }
        // Reached for any id not listed above. A 0 that getLayoutId returns for a null or unknown
        // tag also ends here, because Android resource ids are never 0. Chaining the two methods
        // on an unknown tag therefore gives null rather than a wrong binding. Callers must check
        // for null before using the result.
        return null;
    }
    /**
     * Overload for bindings that take an array of root views instead of one view. It returns null
     * for every layoutId, so none of the layouts above can be bound through this path. Callers
     * that reach it get the same null as for an unknown id and must handle it the same way.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        return null;
    }
    /**
     * Maps a view tag to a layout id in two steps. It switches on tag.hashCode() to jump to at
     * most one case, then compares the whole string with equals to confirm the match. Tags must
     * match exactly, including case and the "_0" ending. "layout/fragment_media_0" returns
     * R.layout.fragment_media, while "layout/fragment_media" or "Layout/fragment_media_0" returns
     * 0. The nonzero results are R.layout constants of the kind getDataBinder switches on.
     */
    int getLayoutId(String tag) {
        // This check must come before hashCode is called, because calling a method on a null
        // reference throws NullPointerException. A null tag is reported as 0, the same value as an
        // unrecognized tag, so callers cannot tell the two apart from the result.
        if (tag == null) {
            return 0;
        }
        // The hash is computed once and switched on, so the switch jumps straight to the one case
        // whose label equals it. A chain of equals calls would instead compare the tag against up
        // to 89 strings. String.hashCode is fixed by the Java language (s[0]*31^(n-1) + ... +
        // s[n-1], in int arithmetic that wraps on overflow), so these literal labels give the same
        // result on any Java or Android runtime.
        final int code = tag.hashCode();
        // Labels appear in ascending order of hash value, from -2106479415 to 2123330930, but the
        // order does not affect which case runs. Each label must equal the hashCode of the exact
        // tag tested inside its case. Otherwise the tag hashes to a different value, misses its
        // case and returns 0. Java forbids duplicate labels, so if a new tag ever had the same
        // hash as a listed one, both equals checks would have to share one case block.
        switch(code) {
            // Every case block follows one pattern: return the layout id if the whole tag matches,
            // otherwise break to the shared return 0 after the switch. The equals check is needed
            // because two different strings can have the same hash. Without it, any string with
            // this hash would be given this layout's id.
            case -2106479415: {
                // Traced case: for the tag "layout/activity_bg_music_add_rcu_device_0" the hash
                // equals this label, the switch lands here, equals succeeds, and
                // R.layout.activity_bg_music_add_rcu_device is returned without any other case
                // being examined.
                if(tag.equals("layout/activity_bg_music_add_rcu_device_0")) {
                    return R.layout.activity_bg_music_add_rcu_device;
                }
                // Breaking here instead of returning sends a string that only shares the hash to
                // the final return 0, so a hash match alone never yields an id.
                break;
            }
            case -2017478317: {
                if(tag.equals("layout/activity_home_menu_choose_0")) {
                    return R.layout.activity_home_menu_choose;
                }
                break;
            }
            case -1988789419: {
                if(tag.equals("layout/item_new_message_set_0")) {
                    return R.layout.item_new_message_set;
                }
                break;
            }
            case -1983869484: {
                if(tag.equals("layout/fragment_local_camera_0")) {
                    return R.layout.fragment_local_camera;
                }
                break;
            }
            case -1946595405: {
                if(tag.equals("layout/fragment_media_song_machine_0")) {
                    return R.layout.fragment_media_song_machine;
                }
                break;
            }
            // The four add_rcu step tags differ only in the digit that has two characters ("_0")
            // after it. That digit is multiplied by 31*31, so the hashes are 961 apart:
            // -1933524110 + 961 = -1933523149 for step_2, then -1933522188, then -1933521227 for
            // step_4. The same arithmetic lets you check a hand-written label for a tag that
            // differs from a listed tag in one character.
            case -1933524110: {
                if(tag.equals("layout/fragment_add_rcu_step_1_0")) {
                    return R.layout.fragment_add_rcu_step_1;
                }
                break;
            }
            case -1933523149: {
                if(tag.equals("layout/fragment_add_rcu_step_2_0")) {
                    return R.layout.fragment_add_rcu_step_2;
                }
                break;
            }
            case -1933522188: {
                if(tag.equals("layout/fragment_add_rcu_step_3_0")) {
                    return R.layout.fragment_add_rcu_step_3;
                }
                break;
            }
            case -1933521227: {
                if(tag.equals("layout/fragment_add_rcu_step_4_0")) {
                    return R.layout.fragment_add_rcu_step_4;
                }
                break;
            }
            case -1877688961: {
                if(tag.equals("layout/item_media_lighting_0")) {
                    return R.layout.item_media_lighting;
                }
                break;
            }
            case -1856145273: {
                if(tag.equals("layout/fragment_image_media_0")) {
                    return R.layout.fragment_image_media;
                }
                break;
            }
            case -1816510740: {
                if(tag.equals("layout/fragment_media_player_amplifiers_0")) {
                    return R.layout.fragment_media_player_amplifiers;
                }
                break;
            }
            case -1762817610: {
                if(tag.equals("layout/activity_bg_music_my_scence_0")) {
                    return R.layout.activity_bg_music_my_scence;
                }
                break;
            }
            case -1708627275: {
                if(tag.equals("layout/fragment_my_device_floor_detail_0")) {
                    return R.layout.fragment_my_device_floor_detail;
                }
                break;
            }
            case -1650126672: {
                if(tag.equals("layout/activity_background_music_home_0")) {
                    return R.layout.activity_background_music_home;
                }
                break;
            }
            case -1595368456: {
                if(tag.equals("layout/fragment_media_song_amplifiers_0")) {
                    return R.layout.fragment_media_song_amplifiers;
                }
                break;
            }
            case -1587928332: {
                if(tag.equals("layout/activity_space_device_list_0")) {
                    return R.layout.activity_space_device_list;
                }
                break;
            }
            case -1420898185: {
                if(tag.equals("layout/popup_new_message_top_0")) {
                    return R.layout.popup_new_message_top;
                }
                break;
            }
            case -1304266806: {
                if(tag.equals("layout/fragment_simple_device_0")) {
                    return R.layout.fragment_simple_device;
                }
                break;
            }
            case -1257726151: {
                if(tag.equals("layout/item_space_area_floor_mode_0")) {
                    return R.layout.item_space_area_floor_mode;
                }
                break;
            }
            case -1158230883: {
                if(tag.equals("layout/fragment_light_0")) {
                    return R.layout.fragment_light;
                }
                break;
            }
            case -1120185452: {
                if(tag.equals("layout/fragment_simple_space_0")) {
                    return R.layout.fragment_simple_space;
                }
                break;
            }
            case -980921952: {
                if(tag.equals("layout/fragment_simple_space_floor_mode_child_0")) {
                    return R.layout.fragment_simple_space_floor_mode_child;
                }
                break;
            }
            case -950337788: {
                if(tag.equals("layout/item_simple_area_0")) {
                    return R.layout.item_simple_area;
                }
                break;
            }
            case -931329853: {
                if(tag.equals("layout/activity_my_device_detail_0")) {
                    return R.layout.activity_my_device_detail;
                }
                break;
            }
            case -911596357: {
                if(tag.equals("layout/activity_simple_device_title_frame_layout_0")) {
                    return R.layout.activity_simple_device_title_frame_layout;
                }
                break;
            }
            case -748478064: {
                if(tag.equals("layout/popup_new_message_time_set_0")) {
                    return R.layout.popup_new_message_time_set;
                }
                break;
            }
            case -669693004: {
                if(tag.equals("layout/fragment_lc_local_record_0")) {
                    return R.layout.fragment_lc_local_record;
                }
                break;
            }
            case -645162882: {
                if(tag.equals("layout/item_item_simple_device_lighting_0")) {
                    return R.layout.item_item_simple_device_lighting;
                }
                break;
            }
            case -566479315: {
                if(tag.equals("layout/activity_device_list_0")) {
                    return R.layout.activity_device_list;
                }
                break;
            }
            case -448998168: {
                if(tag.equals("layout/activity_record_play_0")) {
                    return R.layout.activity_record_play;
                }
                break;
            }
            // "layout/fragment_media_0" and "layout/fragment_media_hd_player_0" start the same
            // way, but equals compares whole strings. The longer tag therefore never matches this
            // case, and it has its own label further down.
            case -388002837: {
                if(tag.equals("layout/fragment_media_0")) {
                    return R.layout.fragment_media;
                }
                break;
            }
            case -314716112: {
                if(tag.equals("layout/fragment_media_hd_player_0")) {
                    return R.layout.fragment_media_hd_player;
                }
                break;
            }
            case -296168149: {
                if(tag.equals("layout/item_simple_device_dimming_0")) {
                    return R.layout.item_simple_device_dimming;
                }
                break;
            }
            case -221974043: {
                if(tag.equals("layout/fragment_simple_routine_device_0")) {
                    return R.layout.fragment_simple_routine_device;
                }
                break;
            }
            case -195345126: {
                if(tag.equals("layout/fragment_media_anqiao_amplifiers_0")) {
                    return R.layout.fragment_media_anqiao_amplifiers;
                }
                break;
            }
            case -53840787: {
                if(tag.equals("layout/item_item_simple_device_dimming_0")) {
                    return R.layout.item_item_simple_device_dimming;
                }
                break;
            }
            case 33527053: {
                if(tag.equals("layout/item_simple_device_0")) {
                    return R.layout.item_simple_device;
                }
                break;
            }
            case 49920203: {
                if(tag.equals("layout/popup_new_message_bottom_0")) {
                    return R.layout.popup_new_message_bottom;
                }
                break;
            }
            // "layout/item_menu_choose1_0" and "layout/item_menu_choose_0" in the next case differ
            // by one inserted character. That changes the length and multiplies every earlier
            // character's term by another 31, so their hashes, 97865618 and 141705665, are far
            // apart, unlike the step tags.
            case 97865618: {
                if(tag.equals("layout/item_menu_choose1_0")) {
                    return R.layout.item_menu_choose1;
                }
                break;
            }
            case 141705665: {
                if(tag.equals("layout/item_menu_choose_0")) {
                    return R.layout.item_menu_choose;
                }
                break;
            }
            case 149484789: {
                if(tag.equals("layout/activity_help_problem_detail_0")) {
                    return R.layout.activity_help_problem_detail;
                }
                break;
            }
            case 361196970: {
                if(tag.equals("layout/activity_media_0")) {
                    return R.layout.activity_media;
                }
                break;
            }
            case 367791716: {
                if(tag.equals("layout/item_simple_device_light_0")) {
                    return R.layout.item_simple_device_light;
                }
                break;
            }
            case 383605639: {
                if(tag.equals("layout/item_space_floor_mode_0")) {
                    return R.layout.item_space_floor_mode;
                }
                break;
            }
            case 393602356: {
                if(tag.equals("layout/activity_simple_device_frame_layout_0")) {
                    return R.layout.activity_simple_device_frame_layout;
                }
                break;
            }
            case 416575921: {
                if(tag.equals("layout/item_device_list_0")) {
                    return R.layout.item_device_list;
                }
                break;
            }
            case 510176898: {
                if(tag.equals("layout/activity_bg_music_device_detail_0")) {
                    return R.layout.activity_bg_music_device_detail;
                }
                break;
            }
            case 547054129: {
                if(tag.equals("layout/fragment_simple_space_child_0")) {
                    return R.layout.fragment_simple_space_child;
                }
                break;
            }
            case 551317399: {
                if(tag.equals("layout/item_service_center_0")) {
                    return R.layout.item_service_center;
                }
                break;
            }
            case 578929780: {
                if(tag.equals("layout/activity_simple_device_detail_frame_layout_0")) {
                    return R.layout.activity_simple_device_detail_frame_layout;
                }
                break;
            }
            case 581177384: {
                if(tag.equals("layout/item_new_message_choose_time_0")) {
                    return R.layout.item_new_message_choose_time;
                }
                break;
            }
            case 599350978: {
                if(tag.equals("layout/activity_help_problem_list_0")) {
                    return R.layout.activity_help_problem_list;
                }
                break;
            }
            case 609892185: {
                if(tag.equals("layout/item_help_problem_0")) {
                    return R.layout.item_help_problem;
                }
                break;
            }
            case 660281677: {
                if(tag.equals("layout/item_device_type_0")) {
                    return R.layout.item_device_type;
                }
                break;
            }
            case 712385956: {
                if(tag.equals("layout/fragment_simple_device_area_0")) {
                    return R.layout.fragment_simple_device_area;
                }
                break;
            }
            case 754252342: {
                if(tag.equals("layout/bg_music_item_menu_choose_head_0")) {
                    return R.layout.bg_music_item_menu_choose_head;
                }
                break;
            }
            case 773037472: {
                if(tag.equals("layout/activity_device_detail_0")) {
                    return R.layout.activity_device_detail;
                }
                break;
            }
            case 830814574: {
                if(tag.equals("layout/activity_new_message_0")) {
                    return R.layout.activity_new_message;
                }
                break;
            }
            case 836304303: {
                if(tag.equals("layout/fragment_dynamics_0")) {
                    return R.layout.fragment_dynamics;
                }
                break;
            }
            case 848096497: {
                if(tag.equals("layout/fragment_light_list1_0")) {
                    return R.layout.fragment_light_list1;
                }
                break;
            }
            case 884334304: {
                if(tag.equals("layout/activity_user_center_setting_0")) {
                    return R.layout.activity_user_center_setting;
                }
                break;
            }
            case 976445255: {
                if(tag.equals("layout/fragment_ez_talking_0")) {
                    return R.layout.fragment_ez_talking;
                }
                break;
            }
            case 1077467608: {
                if(tag.equals("layout/item_media_scene1_0")) {
                    return R.layout.item_media_scene1;
                }
                break;
            }
            case 1114844857: {
                if(tag.equals("layout/item_un_bind_camera_0")) {
                    return R.layout.item_un_bind_camera;
                }
                break;
            }
            case 1285598624: {
                if(tag.equals("layout/item_simple_device_curtain_0")) {
                    return R.layout.item_simple_device_curtain;
                }
                break;
            }
            case 1308926410: {
                if(tag.equals("layout/fragment_media_switch_0")) {
                    return R.layout.fragment_media_switch;
                }
                break;
            }
            case 1447272808: {
                if(tag.equals("layout/fragment_media_projector_0")) {
                    return R.layout.fragment_media_projector;
                }
                break;
            }
            case 1505665486: {
                if(tag.equals("layout/fragment_message_0")) {
                    return R.layout.fragment_message;
                }
                break;
            }
            case 1554243903: {
                if(tag.equals("layout/activity_new_message_setting_0")) {
                    return R.layout.activity_new_message_setting;
                }
                break;
            }
            case 1577593016: {
                if(tag.equals("layout/fragment_media_amplifiers_0")) {
                    return R.layout.fragment_media_amplifiers;
                }
                break;
            }
            case 1627658127: {
                if(tag.equals("layout/activity_bg_music_device_list_0")) {
                    return R.layout.activity_bg_music_device_list;
                }
                break;
            }
            case 1661443072: {
                if(tag.equals("layout/fragment_local_record_0")) {
                    return R.layout.fragment_local_record;
                }
                break;
            }
            case 1678697760: {
                if(tag.equals("layout/fragment_space_curtain_0")) {
                    return R.layout.fragment_space_curtain;
                }
                break;
            }
            case 1709959761: {
                if(tag.equals("layout/activity_new_message_list_0")) {
                    return R.layout.activity_new_message_list;
                }
                break;
            }
            case 1734773147: {
                if(tag.equals("layout/activity_service_center_0")) {
                    return R.layout.activity_service_center;
                }
                break;
            }
            case 1747231083: {
                // This tag shares a suffix with "layout/activity_bg_music_add_rcu_device_0" at the
                // top of the switch, but the two strings hash to different labels and return
                // different layout ids. Each activity is bound through its own class in
                // getDataBinder.
                if(tag.equals("layout/activity_add_rcu_device_0")) {
                    return R.layout.activity_add_rcu_device;
                }
                break;
            }
            case 1762103848: {
                if(tag.equals("layout/bg_music_item_menu_choose1_0")) {
                    return R.layout.bg_music_item_menu_choose1;
                }
                break;
            }
            case 1813869810: {
                if(tag.equals("layout/item_new_message_0")) {
                    return R.layout.item_new_message;
                }
                break;
            }
            // The bg_music step tags show the same 961 spacing as the add_rcu steps, because again
            // only the digit before "_0" changes: 1921901554 + 961 = 1921902515 for step_2, then
            // 1921903476 and 1921904437 for step_4.
            case 1921901554: {
                if(tag.equals("layout/fragment_bg_music_add_rcu_step_1_0")) {
                    return R.layout.fragment_bg_music_add_rcu_step_1;
                }
                break;
            }
            case 1921902515: {
                if(tag.equals("layout/fragment_bg_music_add_rcu_step_2_0")) {
                    return R.layout.fragment_bg_music_add_rcu_step_2;
                }
                break;
            }
            case 1921903476: {
                if(tag.equals("layout/fragment_bg_music_add_rcu_step_3_0")) {
                    return R.layout.fragment_bg_music_add_rcu_step_3;
                }
                break;
            }
            case 1921904437: {
                if(tag.equals("layout/fragment_bg_music_add_rcu_step_4_0")) {
                    return R.layout.fragment_bg_music_add_rcu_step_4;
                }
                break;
            }
            case 1952223371: {
                if(tag.equals("layout/item_bg_music_device_list_0")) {
                    return R.layout.item_bg_music_device_list;
                }
                break;
            }
            case 1963343301: {
                if(tag.equals("layout/item_media_dimmer_0")) {
                    return R.layout.item_media_dimmer;
                }
                break;
            }
            case 2078988738: {
                if(tag.equals("layout/activity_arming_0")) {
                    return R.layout.activity_arming;
                }
                break;
            }
            case 2117553297: {
                if(tag.equals("layout/activity_new_background_music_home_0")) {
                    return R.layout.activity_new_background_music_home;
                }
                break;
            }
            case 2120239709: {
                if(tag.equals("layout/item_local_record_0")) {
                    return R.layout.item_local_record;
                }
                break;
            }
            // This is the largest label. There is no default branch, so a hash that matches no
            // label skips every case and falls straight to the return below.
            case 2123330930: {
                if(tag.equals("layout/item_media_device_type_0")) {
                    return R.layout.item_media_device_type;
                }
                break;
            }
        }
        // Reached when the tag's hash matches no label, or when it matches a label but equals
        // fails. Android resource ids are never 0, so 0 works as the not-found result, the same
        // value given for a null tag.
        return 0;
    }
    /**
     * Uses the id directly as an index into sKeys to get a property name. For example, 0 gives
     * "_all", 2 gives "areaName", 31 gives "model" and 46 gives "visible". No search or hashing is
     * involved, so the result depends only on array position.
     */
    String convertBrIdToString(int id) {
        // Guards both ends of the array. The array holds 47 names, so a negative id or any id from
        // 47 up returns null instead of throwing ArrayIndexOutOfBoundsException. Callers must
        // treat null as "no name for this id".
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Returns the String object stored in the array itself, so two calls with the same id give
        // the same reference.
        return InnerBrLookup.sKeys[id];
    }
    /**
     * A nested static class that holds the name array. Under Java's class-initialization rules,
     * the array is built the first time sKeys is read, which is the first call to
     * convertBrIdToString, not when DataBinderMapper is loaded.
     */
    private static class InnerBrLookup {
        /**
         * An entry's position in this array is its id: "_all" is 0, "View" is 1, and the rest
         * follow in the order written. Inserting or removing an entry shifts every later name to a
         * new id, so callers holding the old numbers would get different names. Adding names at
         * the end keeps existing ids stable. Similar names such as "check" and "check1" are
         * separate entries with their own ids.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"View"
            ,"areaName"
            ,"armState"
            ,"arrowDown"
            ,"beginTime"
            ,"changeIcon"
            ,"check"
            ,"check1"
            ,"currentDevice"
            ,"curtainContent"
            ,"curtainIsPush"
            ,"dimmerContent"
            ,"disPlayType"
            ,"edit"
            ,"editState"
            ,"endTime"
            ,"entity"
            ,"entiy"
            ,"floor"
            ,"haveScene"
            ,"infraredContent"
            ,"isHideDivider"
            ,"isSorting"
            ,"lightContent"
            ,"llyCurtain"
            ,"llyDimmer"
            ,"llyInfrared"
            ,"llyLight"
            ,"llyOther"
            ,"lockIsPush"
            ,"model"
            ,"name"
            ,"noDisturb"
            ,"online"
            ,"otherContent"
            ,"position"
            ,"push"
            ,"read"
            ,"repeat"
            ,"securityIsPush"
            ,"selected"
            ,"showHead"
            ,"status"
            ,"step"
            ,"textTime1"
            ,"visible"};
    }
}
