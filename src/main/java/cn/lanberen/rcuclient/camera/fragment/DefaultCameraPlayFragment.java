/*
 * Declares an empty fragment type with nothing beyond its base class.
 */
package cn.lanberen.rcuclient.camera.fragment;

import cn.lanberen.rcuclient.base.BaseFragment;

public class DefaultCameraPlayFragment extends BaseFragment {
}
