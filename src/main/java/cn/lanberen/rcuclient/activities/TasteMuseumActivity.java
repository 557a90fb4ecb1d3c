/*
 * Hosts one TasteMuseumFragment in the fly_container view of the activity_tase_museum layout.
 */
package cn.lanberen.rcuclient.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.base.BaseActivity;
import cn.lanberen.rcuclient.fragment.TasteMuseumFragment;

/**
 * @Description：味觉馆
 */

public class TasteMuseumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tase_museum);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the earlier one, so adding again would stack a second copy.
        if (savedInstanceState == null && !fragmentManager.isDestroyed()) {
            fragmentManager.beginTransaction()
                    .add(R.id.fly_container, new TasteMuseumFragment())
                    .commitAllowingStateLoss();
        }
    }
}
