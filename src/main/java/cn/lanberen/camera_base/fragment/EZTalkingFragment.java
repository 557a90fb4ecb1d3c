/*
 * Turns presses on the talk and close buttons into calls on a listener the caller supplies.
 * getFragment stores the listener. onCreateView inflates the binding and wires a touch handler
 * that reports press and release, plus a click handler for close.
 */
package cn.lanberen.camera_base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.lanberen.camera_base.databinding.FragmentEzTalkingBinding;

/**
 * Push-to-talk panel for a half-duplex EZVIZ intercom: holding the talk button speaks, releasing
 * it listens; the close button ends the panel.
 */
public class EZTalkingFragment extends Fragment {

    public interface OnTouchBackListener {
        void onTalkingDownListener();

        void onTalkingUpListener();

        void onCloseListener();
    }

    private OnTouchBackListener mListener;

    public static EZTalkingFragment getFragment(OnTouchBackListener listener) {
        EZTalkingFragment fragment = new EZTalkingFragment();
        // The listener lives only in this field, not in arguments, so a fragment the system
        // recreates has none; every call below checks it for null.
        fragment.mListener = listener;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentEzTalkingBinding binding = FragmentEzTalkingBinding.inflate(inflater, container, false);
        binding.ivTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press reports talking down. A release or a cancel, as when a parent takes over
                // the gesture, reports talking up, so speaking ends however the touch ends;
                // setSelected shows the pressed state.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setSelected(true);
                    if (mListener != null) {
                        mListener.onTalkingDownListener();
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    v.setSelected(false);
                    if (mListener != null) {
                        mListener.onTalkingUpListener();
                    }
                }
                // Consuming every event keeps the rest of the gesture, including its release,
                // coming to this handler; returning false on the press would lose the release.
                return true;
            }
        });
        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onCloseListener();
                }
            }
        });
        return binding.getRoot();
    }
}
