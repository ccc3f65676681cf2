package com.xinlan.imageeditlibrary;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the image-editing library's ToastUtils (the library is not served here).
 */
public class ToastUtils
    {
        public static void showShort(Context context, String msg)
            {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
    }
