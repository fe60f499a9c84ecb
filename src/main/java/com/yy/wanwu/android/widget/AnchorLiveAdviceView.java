/*
 * Inflates a fixed layout into this view when it is built from XML and attaches one click handler
 * to the advice container; that handler only writes an error-level log entry. The avatar, nickname
 * and info views are looked up here and kept in fields.
 */
package com.yy.wanwu.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.wanwu.android.R;

public class AnchorLiveAdviceView extends RelativeLayout {

    private static String logTag = "anchorLiveAdvice";

    private RelativeLayout layoutAdvice;
    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView adviceInfoText;

    public AnchorLiveAdviceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root with attachToRoot set to true adds the inflated children
        // directly under this view, which is what lets the findViewById calls below find them.
        inflater.inflate(R.layout.view_all_live_advice, this, true);

        layoutAdvice = (RelativeLayout)findViewById(R.id.layout_advice);
        avatarImage = (ImageView)findViewById(R.id.img_avatar);
        nicknameText = (TextView)findViewById(R.id.tv_nickname);
        adviceInfoText = (TextView)findViewById(R.id.tv_advice_info);

        layoutAdvice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(logTag, "onClick: layoutAdvice");
            }
        });
    }

}
