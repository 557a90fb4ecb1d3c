package cn.lanberen.lib.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * EditText that runs a {@link TextVerifier} on its text after every change. The verdict is shown
 * as the view's activated state (true = acceptable), so a state-list background can mark it.
 */
public class CustomEditText extends EditText {

    private TextVerifier mTextVerifier;

    /**
     * Judges the text of a CustomEditText.
     */
    public interface TextVerifier {
        /** True when content is acceptable. */
        boolean verify(String content);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verify();
            }
        });
    }

    /**
     * Sets the verifier and runs it at once on the current text.
     */
    public void setTextVerifier(TextVerifier verifier) {
        mTextVerifier = verifier;
        verify();
    }

    private void verify() {
        if (mTextVerifier != null) {
            setActivated(mTextVerifier.verify(getText().toString()));
        }
    }
}
