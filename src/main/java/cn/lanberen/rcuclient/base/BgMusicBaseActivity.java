package cn.lanberen.rcuclient.base;

/**
 * Base of the background-music activities. They use the same toolbar, dialog and toast services
 * as the other activities, and controllers that take a BaseActivity accept them.
 */
public class BgMusicBaseActivity extends BaseActivity {
}
