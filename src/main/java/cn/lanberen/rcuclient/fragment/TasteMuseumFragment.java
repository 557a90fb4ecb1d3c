/*
 * Shows a fixed experience page: the layout is inflated, a banner and a scene picture are set from
 * image resources, and this fragment is registered as click listener for two views. No data is
 * loaded and no state is kept between calls.
 */
package cn.lanberen.rcuclient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;

/**
 * 功能：体验馆<br>
 */
public class TasteMuseumFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes from the XML are not applied
        // against the container.
        View view = inflater.inflate(R.layout.fragment_taste_museum, null);
        findView(view);
        initView(view);
        setEvent();
        return view;
    }

    /**
     * 获取控件
     *
     * @param view
     */
    private void findView(View view) {
        // Both views send their clicks to onClick below, which switches on the view id.
        view.findViewById(R.id.tv_about_more).setOnClickListener(this);
        view.findViewById(R.id.ll_shoppingmall).setOnClickListener(this);
        ViewUtils.setImageResource((ImageView) view.findViewById(R.id.advert), R.mipmap.icon_banner_picture);
        ViewUtils.setImageResource((ImageView) view.findViewById(R.id.img_scene), R.mipmap.icon_taste_dingdong);

    }

    private void initView(View view) {


    }

    private void setEvent() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;

        }

    }

}
