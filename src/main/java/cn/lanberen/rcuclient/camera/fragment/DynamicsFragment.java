/*
 * Hosts a two-page pager that shows MessageFragment at page 0 and MediaFragment at page 1. Tab
 * labels, an editor icon, a cancel label and a select-all label act on whichever child is on the
 * current page. The editor icon puts that child into editor mode, swaps the header to
 * cancel/select-all, disables both tabs and asks the host activity to show its delete control;
 * onBackPressed reverses this. Each child operation scans the child fragment manager's list for
 * the type matching getCurrentItem, so the call is skipped while that child has not been created.
 */
package cn.lanberen.rcuclient.camera.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.lib.base.BaseFragment;
import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.activities.MessageListActivity;
import cn.lanberen.rcuclient.databinding.FragmentDynamicsBinding;

import java.util.List;

public class DynamicsFragment extends BaseFragment implements View.OnClickListener {

    private FragmentDynamicsBinding mBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated with no parent in onCreate rather than in onCreateView, so the bound views
        // exist before initView and the click wiring run, and the same root is handed back
        // whenever onCreateView is called.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.fragment_dynamics, null, false);
        initView();

        // Each of these views routes to onClick below, which dispatches on the view id.
        ViewUtils.setOnClickListener(this, mBinding.tvCancel, mBinding.tvMessage, mBinding.tvPhotos, mBinding.ivEditor,
                mBinding.tvSelected);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.viewPager.setNoScroll(true);
        // getItem is only asked for pages the child manager does not hold yet; position 0 yields
        // MessageFragment and any other position MediaFragment, matching the page checks in the
        // methods below.
        mBinding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new MessageFragment() : new MediaFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });

        // Marks the message tab to match the pager's starting page 0.
        setSelected(0);

        mBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBaseActivity.finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                // Cancel leaves editor mode through the same path as the back key.
                onBackPressed();
                break;
            case R.id.tv_message:
                mBinding.viewPager.setCurrentItem(0);
                setSelected(0);
                break;
            case R.id.tv_photos:
                setSelected(1);
                mBinding.viewPager.setCurrentItem(1);
                break;
            case R.id.iv_editor:

                // The host must be a MessageListActivity, because the casts here and in
                // onBackPressed fail otherwise.
                enterEditor();

                // Select-all starts cleared on each entry into editor mode, so the toggled state
                // from an earlier session does not carry over.
                mBinding.tvSelected.setText(R.string.select_all);
                mBinding.tvSelected.setSelected(false);

                // Both tabs stay disabled while the current child is editing, so the page cannot
                // change underneath it; onBackPressed re-enables them.
                mBinding.tvPhotos.setEnabled(false);
                mBinding.tvMessage.setEnabled(false);

                ((MessageListActivity) mBaseActivity).showDelete();

                break;
            case R.id.tv_selected:
                // The label's own selected flag holds the select-all state. The first tap turns it
                // true, shows the cancel text and tells the current child to select all; a second
                // tap reverses both.
                view.setSelected(!view.isSelected());
                boolean isSelected = view.isSelected();

                if (isSelected) {
                    mBinding.tvSelected.setText(R.string.cancel_select_all);
                } else {
                    mBinding.tvSelected.setText(R.string.select_all);
                }

                selected(isSelected);

                break;
        }
    }

    private void enterEditor() {

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // The header swaps only when the child list exists. Then only the child whose type matches
        // the current page is put into editor mode.
        if (fragments != null) {

            mBinding.ivEditor.setVisibility(View.GONE);
            mBinding.tvCancel.setVisibility(View.VISIBLE);
            mBinding.tvSelected.setVisibility(View.VISIBLE);
            mBinding.ivBack.setVisibility(View.INVISIBLE);

            int currentPosition = mBinding.viewPager.getCurrentItem();
            for (Fragment fragment : fragments) {

                if (currentPosition == 0 && fragment instanceof MessageFragment) {
                    ((MessageFragment) fragment).setEditor(true);
                } else if (currentPosition == 1 && fragment instanceof MediaFragment) {
                    ((MediaFragment) fragment).setEditor(true);
                }
            }
        }
    }

    /**
     * Forwards the select-all state to the child on the current page only.
     */
    private void selected(boolean isSelected) {

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {

            int currentPosition = mBinding.viewPager.getCurrentItem();
            for (Fragment fragment : fragments) {

                if (currentPosition == 0 && fragment instanceof MessageFragment) {
                    ((MessageFragment) fragment).onSelectClick(isSelected);
                } else if (currentPosition == 1 && fragment instanceof MediaFragment) {
                    ((MediaFragment) fragment).onSelectClick(isSelected);
                }
            }
        }
    }

    /**
     * Highlights exactly one tab; for example, position 1 clears the message tab and marks the
     * photos tab.
     */
    private void setSelected(int position) {
        mBinding.tvMessage.setSelected(position == 0);
        mBinding.tvPhotos.setSelected(position == 1);
    }

    /**
     * The host's delete control is hidden first in every case. The method returns true when it
     * consumed the key by taking the current child out of editor mode and restoring the header and
     * tabs. If that child is not editing, it defers to the base class; with no child list, it
     * returns false.
     */
    @Override
    public boolean onBackPressed() {
        ((MessageListActivity) mBaseActivity).hideDelete();

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {

            int currentPosition = mBinding.viewPager.getCurrentItem();
            for (Fragment fragment : fragments) {

                if (currentPosition == 0 && fragment instanceof MessageFragment) {

                    if (((MessageFragment) fragment).isEditor()) {
                        ((MessageFragment) fragment).setEditor(false);

                        mBinding.ivEditor.setVisibility(View.VISIBLE);
                        mBinding.tvCancel.setVisibility(View.GONE);
                        mBinding.tvSelected.setVisibility(View.GONE);
                        mBinding.ivBack.setVisibility(View.VISIBLE);

                        mBinding.tvPhotos.setEnabled(true);
                        mBinding.tvMessage.setEnabled(true);

                        return true;
                    }
                } else if (currentPosition == 1 && fragment instanceof MediaFragment) {
                    if (((MediaFragment) fragment).isEditor()) {
                        ((MediaFragment) fragment).setEditor(false);

                        mBinding.ivEditor.setVisibility(View.VISIBLE);
                        mBinding.tvCancel.setVisibility(View.GONE);
                        mBinding.tvSelected.setVisibility(View.GONE);
                        mBinding.ivBack.setVisibility(View.VISIBLE);

                        mBinding.tvPhotos.setEnabled(true);
                        mBinding.tvMessage.setEnabled(true);

                        return true;
                    }
                }
            }

            return super.onBackPressed();
        } else {
            return false;
        }
    }

    /**
     * Called from outside to delete the selection; only the child on the current page receives it.
     */
    public void onDeleteClick() {

        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {

            int currentPosition = mBinding.viewPager.getCurrentItem();
            for (Fragment fragment : fragments) {

                if (currentPosition == 0 && fragment instanceof MessageFragment) {
                    ((MessageFragment) fragment).onDeleteClick();
                } else if (currentPosition == 1 && fragment instanceof MediaFragment) {
                    ((MediaFragment) fragment).onDeleteClick();
                }
            }
        }
    }

    /**
     * Reports the editor flag of the first child matching the current page, or false when there is
     * none, for example on page 1 before MediaFragment exists.
     */
    public boolean isEditor() {

        boolean isEditor = false;
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {

            int currentPosition = mBinding.viewPager.getCurrentItem();
            for (Fragment fragment : fragments) {
                if (currentPosition == 0 && fragment instanceof MessageFragment) {
                    isEditor = ((MessageFragment) fragment).isEditor();
                    break;
                } else if (currentPosition == 1 && fragment instanceof MediaFragment) {
                    isEditor = ((MediaFragment) fragment).isEditor();
                    break;
                }
            }
        }
        return isEditor;

    }
}
