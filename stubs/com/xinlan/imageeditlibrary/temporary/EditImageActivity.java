package com.xinlan.imageeditlibrary.temporary;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the image-editing library's editor screen (the library is not served here, and a
 * whole editor would outgrow its one caller): it opens and shows its title.
 */
public class EditImageActivity extends Activity
    {
        @Override
        protected void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                TextView title = new TextView(this);
                title.setText("图片编辑");
                setContentView(title);
            }
    }
