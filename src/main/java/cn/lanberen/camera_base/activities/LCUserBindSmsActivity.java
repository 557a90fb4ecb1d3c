package cn.lanberen.camera_base.activities;

import cn.lanberen.rcuclient.camera.activities.DhUserBindSmsActivity;

/**
 * Binding the user's phone to the Lechange platform with an SMS code, as the camera set-up pages
 * open it: the same screen as DhUserBindSmsActivity (RESULT_OK once bound).
 */
public class LCUserBindSmsActivity extends DhUserBindSmsActivity {
}
