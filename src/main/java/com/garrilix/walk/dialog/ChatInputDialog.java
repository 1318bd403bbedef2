/*
 * Provides a bottom-sheet text input. onCreate sets the style, onCreateDialog builds a
 * BottomSheetDialog, and onCreateView inflates the layout. initViews wires the send button and a
 * layout observer. Sending passes non-empty text to SendListener and dismisses, which also hides
 * the keyboard; empty text shows a toast instead. onResume raises the keyboard after 100 ms, and
 * the global-layout observer moves the sheet each time the visible window frame changes.
 */
package com.garrilix.walk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.garrilix.walk.R;
import com.garrilix.walk.utils.KeyboardUtils;

import java.util.Objects;

import unnamed.ToastUtil;

public class ChatInputDialog extends BottomSheetDialogFragment {

    /**
     * Bottom of the visible frame from the first layout pass; 0 means it hasn't been measured yet.
     */
    private int windowBottom = 0;

    private LinearLayout bottomLayout;
    private EditText inputView;
    private TextView sendView;

    /**
     * Must be set before the user taps send, because the click handler calls it without a null
     * check.
     */
    public SendListener listener;

    private void initViews(View view) {
        bottomLayout = view.findViewById(R.id.ll_bottom);
        sendView = view.findViewById(R.id.tv_send);
        inputView = view.findViewById(R.id.et_send);
        inputView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        observeKeyboard(bottomLayout);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string counts as empty, so whitespace-only text is sent.
                if (!TextUtils.isEmpty(inputView.getText().toString())) {
                    listener.onSend(inputView.getText().toString());
                    dismiss();
                } else {
                    ToastUtil.show("说点什么吧～～");
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The keyboard is hidden after the dismissal has been requested.
        KeyboardUtils.hide(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogStyle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireNonNull throws if the fragment isn't attached to a context.
        return new BottomSheetDialog(Objects.requireNonNull(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_chat_input, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after resume; requireNonNull throws if the fragment has lost its
                // activity by then.
                KeyboardUtils.show(Objects.requireNonNull(getActivity()), inputView);
            }
        }, 100);
    }

    @Override
    public int show(@NonNull FragmentTransaction transaction, @Nullable String tag) {
        return super.show(transaction, tag);
    }

    public interface SendListener {
        void onSend(String content);
    }

    public void setSendListener(SendListener sendListener) {
        this.listener = sendListener;
    }


    public void observeKeyboard(View decorView) {
        if (decorView == null) {
            return;
        }
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {                    //当键盘弹出隐藏的时候会 调用此方法。
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                final int displayBottom = rect.bottom; // 可视区域的底部坐标
                // The first pass only records the baseline, and every later pass moves the sheet.
                if (windowBottom == 0) {
                    windowBottom = displayBottom; // 最大高度（不变）
                } else {
                    // Skips passes that occur while the fragment has no view, such as after
                    // dismissal.
                    if (getView() == null) {
                        return;
                    }
                    final View content = (View) getView().getParent();
                    if (content == null) {
                        return;
                    }
                    content.setX(0);
                    // Y is the visible bottom minus the bar's height and a third of it. For
                    // example, a bottom of 1200 and a bar height of 150 give 1200 - 150 - 50 =
                    // 1000.
                    content.setY(displayBottom - decorView.getHeight() - decorView.getHeight() / 3);
                }
            }
        });
    }
}
