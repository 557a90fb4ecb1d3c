/*
 * Inflates the fragment_maker layout without a parent and returns it. The find, init and event
 * hooks and the click handler are all empty, so the screen shows only its static layout.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.rcuclient.R;

public class MakerFragment extends BaseFragment implements View.OnClickListener {

    private String TAG = MakerFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's top-level layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(R.layout.fragment_maker, null);
        findView(view);
        initView(view);
        setEvent();
        return view;
    }

    private void findView(View view) {
    }

    private void initView(View view) {

    }

    private void setEvent() {

    }

    @Override
    public void onClick(View v) {

    }

}
