/*
 * Shows an AlertDialog whose window content is the layout resource passed to the constructor.
 * show() first lets the dialog come up, then inflates that layout, sets a drawable window
 * background and installs the inflated view with a transparent background.
 */
package cn.lanberen.rcuclient.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.lanberen.rcuclient.R;

/**
 * 自定义进度条对话框，自己添加，可扩展性更强
 */
public class CustomProgressDialog extends AlertDialog {

    private Context mContext;
    private int mLayoutID;

    public CustomProgressDialog(Context context, int layoutID) {
        super(context);
        mContext = context;
        this.mLayoutID = layoutID;
    }

    @Override
    public void show() {
        super.show();
        View v = LayoutInflater.from(mContext).inflate(mLayoutID, null);
        getWindow().setBackgroundDrawableResource(R.drawable.material_dialog_window);
        getWindow().setContentView(v);
        v.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
    }
}
