/*
 * Bottom sheet that offers chat and fast-buy permission toggles for one audience member.
 * setupViews must be called once to inflate and bind the views, and only then showAudience.
 * showAudience stores the member, labels each button from its current permission and shows the
 * dialog. Tapping a toggle dismisses the dialog and sends a ChangeAudienceAuthorityRequest that
 * flips that one permission; the stored AudienceInfo is not changed here.
 */
package com.yy.wanwu.android.live;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd.AudienceInfo;
import com.yy.wanwu.android.cmd.LiveCmd.ChangeAudienceAuthorityRequest;
import com.yy.wanwu.android.service.WanwuSvcService;

public class BlacklistOptionDialog extends Dialog {
    private TextView nicknameView;
    private TextView chatView;
    private TextView fastBuyView;
    private AudienceInfo audience;

    public BlacklistOptionDialog(Context context) {
        super(context);
    }

    public void setupViews(LayoutInflater inflater) {
        View v = inflater.inflate(R.layout.dialog_audience_blacklist_option, null);
        // requestWindowFeature has to come before setContentView, because Android rejects window
        // features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(v);

        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Pins the sheet to the bottom of the screen at full width, with the height wrapping its
        // rows.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        nicknameView = (TextView)v.findViewById(R.id.tv_nickname);
        fastBuyView = (TextView)v.findViewById(R.id.tv_fast_buy);
        chatView = (TextView)v.findViewById(R.id.tv_chat);
        View cancelView = v.findViewById(R.id.tv_cancel);

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        fastBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ChangeAudienceAuthorityRequest req = new ChangeAudienceAuthorityRequest();
                req.audienceUid = audience.uid;
                // Sends the inverse of the current flag; for example, canFastBuy true sends
                // enableFastBuy false. enableChat is not assigned on this request.
                req.enableFastBuy = !audience.canFastBuy;
                WanwuSvcService.getInstance().send(req);
            }
        });

        chatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                ChangeAudienceAuthorityRequest req = new ChangeAudienceAuthorityRequest();
                req.audienceUid = audience.uid;
                // The same inversion for chat; enableFastBuy is not assigned on this request.
                req.enableChat = !audience.canChat;
                WanwuSvcService.getInstance().send(req);
            }
        });
    }

    public void showAudience(AudienceInfo ainfo) {
        audience = ainfo;

        nicknameView.setText(ainfo.nickname);
        // Each label names the action a tap will take, chosen from the current flag; canChat true
        // shows the mute label, and false shows the unmute label.
        chatView.setText(ainfo.canChat ? "禁言":"取消禁言");
        fastBuyView.setText(ainfo.canFastBuy ? "禁买":"取消禁买");
        super.show();
    }
}
