package cn.lanberen.rcuclient.base;

/**
 * Base of the pages of the background-music add-device steps.
 */
public abstract class BgMusicBaseFragment extends BaseFragment {
}
