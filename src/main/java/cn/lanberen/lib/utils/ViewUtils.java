package cn.lanberen.lib.utils;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.lang.reflect.Field;

import cn.lanberen.lib.annotation.BindView;

/**
 * View helpers, including the @BindView injection.
 */
public class ViewUtils {

    /**
     * Sets every field of target (and of its superclasses up to the android ones) annotated with
     * @BindView to root.findViewById(id); ids missing from root leave null.
     */
    public static void findView(Object target, View root) {
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android."); cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                BindView bindView = field.getAnnotation(BindView.class);
                if (bindView == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(bindView.id()));
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    public static void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    public static void setVisibility(int visibility, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(visibility);
            }
        }
    }

    public static void setEnable(boolean enabled, View... views) {
        for (View view : views) {
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    public static void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }

    public static void setBackgroundResource(View view, int resId) {
        if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Sets the text and puts the cursor at its end.
     */
    public static void setEditTextContent(EditText editText, String text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }

    /**
     * True when the text is no longer than maxLength characters.
     */
    public static boolean checkContentLength(String text, int maxLength) {
        return text == null || text.length() <= maxLength;
    }

    /**
     * Cuts the text to maxLength characters and marks the cut with "...".
     */
    public static String substring(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }
}
