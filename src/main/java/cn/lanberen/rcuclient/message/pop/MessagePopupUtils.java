/*
 * Builds a full-screen bottom popup for message actions and controls whether it is shown. The
 * constructor creates the window. createView inflates the layout through data binding, installs it
 * as content and makes the blank area and the cancel row close the window. It can also hide the
 * read and order entries, and it returns the binding so the caller can attach handlers to the rows
 * that remain. Call createView before showAtLocation, since the window has no content until then;
 * each call replaces the previous content.
 */
package cn.lanberen.rcuclient.message.pop;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanberen.lib.utils.ViewUtils;
import cn.lanberen.rcuclient.R;
import cn.lanberen.rcuclient.databinding.PopupNewMessageBottomBinding;

public class MessagePopupUtils {
    private PopupWindow mBottomPopupWindow;

    public MessagePopupUtils() {
        // Both dimensions match the parent, so the translucent background covers the screen and
        // taps outside the panel land on llySpace.
        mBottomPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public PopupNewMessageBottomBinding createView(Context context, boolean isOnlyShowDelete) {
        //初始化弹窗
        PopupNewMessageBottomBinding bottomPopupBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.popup_new_message_bottom, null, false);
        mBottomPopupWindow.setContentView(bottomPopupBinding.getRoot());
        // 设置动画效果
        mBottomPopupWindow.setAnimationStyle(R.style.PopupWindow);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        bottomPopupBinding.llySpace.setOnClickListener(clickListener);
        bottomPopupBinding.llyCancel.setOnClickListener(clickListener);

        if (isOnlyShowDelete) {
            ViewUtils.setVisibility(View.GONE, bottomPopupBinding.tvHaveRead, bottomPopupBinding.tvOrder, bottomPopupBinding.divider, bottomPopupBinding.divider1);
        }
        mBottomPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
        return bottomPopupBinding;
    }

    /**
     * Returns true only when a showing window was actually closed; otherwise it does nothing and
     * returns false.
     */
    public boolean dismiss() {
        if (mBottomPopupWindow != null && isShowing()) {
            mBottomPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    public void showAtLocation(View parent) {
        mBottomPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing() {
        return mBottomPopupWindow != null && mBottomPopupWindow.isShowing();
    }
}
