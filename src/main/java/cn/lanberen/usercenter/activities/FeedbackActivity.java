/*
 * Checks the typed text, queues it as a comment on the default feedback thread and syncs the
 * thread, keeping a progress dialog up until the callback. Success thanks the user and closes the
 * page; failure shows the LeanCloud error and leaves the text in place for another try.
 */
package cn.lanberen.usercenter.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.lanberen.leancloud.utils.LeanCloudUtils;
import cn.lanberen.usercenter.R;
import cn.lanberen.usercenter.base.BaseActivity;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.feedback.FeedbackThread;

import java.util.List;

/**
 * Feedback: sends what the user writes to the service team as a comment of this device's
 * LeanCloud feedback thread.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText mEtContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initAppBarLayout();
        setTitle("意见反馈");
        mEtContent = (EditText) findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public boolean onViewClick(View view) {
        if (view.getId() != R.id.btn_submit) {
            return false;
        }
        // Trimmed, so text of only spaces counts as empty and is refused before anything is sent;
        // the click is still reported as handled.
        String content = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return true;
        }
        FeedbackThread thread = new FeedbackAgent(this).getDefaultThread();
        thread.add(new Comment(content));
        showDialog();
        // The comment is added locally first; sync is what sends it, and its callback ends the
        // dialog in both outcomes.
        thread.sync(new FeedbackThread.SyncCallback() {
            @Override
            public void onCommentsSend(List<Comment> comments, AVException e) {
                dismissDialog();
                if (e != null) {
                    LeanCloudUtils.showToast(getContext(), e);
                } else {
                    showToast("感谢您的反馈");
                    finish();
                }
            }
        });
        return true;
    }
}
