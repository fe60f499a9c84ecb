/*
 * Shows a picture challenge for a second verification step and hands the typed answer to the
 * parent fragment. The first picture comes from the NextVerify data in the arguments. Tapping the
 * picture or the refresh text sends a refresh request, and its reply is fed back into showPicture.
 * showPicture decodes the base64 text off the main thread and shows a placeholder shape when the
 * data is missing or cannot be decoded. The parent reports a rejected answer through
 * onVerifyError, which clears the field for a new try.
 */
package com.yy.udbauth.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.udbauth_ui.R;
import com.yy.udbauth.AuthEvent;
import com.yy.udbauth.AuthRequest;
import com.yy.udbauth.ui.AuthUiManager;
import com.yy.udbauth.ui.tools.VerifyCallback;
import com.yy.udbauth.ui.widget.UdbEditText;
import com.yysec.shell.StartShell;

public class PictureVerifyFragment extends AuthBaseFragment implements NextVerifyActivity.VerifyErrorListener {

    View rootView;
    ImageView pictureView;
    UdbEditText tokenInput;
    TextView titleText;
    TextView refreshText;
    Button okButton;

    AuthEvent.NextVerify verifyInfo;

    String verifyData;
    String requestKey;
    /**
     * Id of the latest refresh request. It stays null until the first tap, so replies and timeouts
     * before then are ignored.
     */
    String picRequestId = null;

    public PictureVerifyFragment() {
    }

    /**
     * data.data is the first picture as base64. requestKey is what refresh requests carry. Both
     * are kept in the arguments, so the page made again by the system has them too.
     */
    public PictureVerifyFragment(AuthEvent.NextVerify data, String requestKey) {
        Bundle args = new Bundle();
        args.putSerializable("extra_next_verify", data);
        args.putString("extra_request_key", requestKey);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        verifyInfo = (AuthEvent.NextVerify) getArguments().getSerializable("extra_next_verify");
        verifyData = verifyInfo.data;
        requestKey = getArguments().getString("extra_request_key");
        rootView = inflater.inflate(AuthUiManager.getInstance().getLayoutRes().ua_fragment_picture_verify, container, false);
        pictureView = (ImageView) rootView.findViewById(R.id.ua_fragment_verify_img);
        okButton = (Button) rootView.findViewById(R.id.ua_fragment_verify_btn_ok);
        refreshText = (TextView) rootView.findViewById(R.id.ua_fragment_verify_btn_refresh_pic);
        tokenInput = (UdbEditText) rootView.findViewById(R.id.ua_fragment_verify_et_token);
        titleText = (TextView) rootView.findViewById(R.id.ua_fragment_verify_txt_title);
        // The title joins promptTitle and promptContent with a space, and selectTitle becomes the
        // input hint.
        titleText.setText(verifyInfo.promptTitle + " " + verifyInfo.promptContent);

        pictureView.setOnClickListener(refreshListener);
        refreshText.setOnClickListener(refreshListener);
        okButton.setOnClickListener(okListener);
        tokenInput.bindClearButton(R.id.ua_fragment_verify_btn_clear_token);
        tokenInput.setHint(verifyInfo.selectTitle);

        setTitle(R.string.ua_title_second_verify);
        showPicture(verifyData);
        bindButtons();
        return rootView;
    }

    private void bindButtons() {
        applyTheme(okButton);
        applyTheme(refreshText);
        applyTheme(titleText);
    }

    View.OnClickListener refreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each tap makes a new id and overwrites the old one, and the event handlers test
            // replies against this latest value. The send result is not checked and no progress is
            // shown.
            picRequestId = Long.toString(System.currentTimeMillis());
            AuthRequest.RefreshPicReq authReq = new AuthRequest.RefreshPicReq(requestKey, picRequestId);
            sendRequest(authReq);
        }
    };

    View.OnClickListener okListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String token = tokenInput.getText().toString();
            int eventId = 1247;
            // The answer goes through StartShell.B first. An empty result only gives a tip, and
            // nothing is passed on.
            token = StartShell.B(eventId, token);
            if (TextUtils.isEmpty(token)) {
                showTip(R.string.ua_empty_picture_token);
            } else {
                // Nothing happens unless the parent fragment implements VerifyCallback. The
                // strategy from NextVerify goes along with the token.
                if (getParentFragment() instanceof VerifyCallback) {
                    ((VerifyCallback) getParentFragment()).onVerify(token, verifyInfo.strategy);
                }
            }
        }
    };

    public void showPicture(String data) {
        // A null picture, whether from the arguments or from a refresh reply, shows the error tip
        // and the placeholder.
        if (data == null) {
            showTip(R.string.ua_refresh_picture_failed_with_error);
            pictureView.setImageResource(R.drawable.ua_shape_rectangle);
        } else {
            new AsyncTask<String, Void, Bitmap>() {
                @Override
                protected Bitmap doInBackground(String... params) {
                    Bitmap pic = null;
                    try {
                        // Text that is not valid base64 throws and is caught, leaving pic null.
                        // Bytes that are not an image make decodeByteArray return null. Both cases
                        // end in the decode-failed branch of onPostExecute.
                        byte[] imgByte = Base64.decode(params[0], Base64.DEFAULT);
                        pic = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return pic;
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    if (result != null) {
                        pictureView.setImageBitmap(result);
                    } else {
                        showTip(R.string.ua_refresh_picture_failed_when_decode);
                        pictureView.setImageResource(R.drawable.ua_shape_rectangle);
                    }
                    super.onPostExecute(result);
                }
            }.execute(data);
        }
    }

    @Override
    protected void onRefreshPicEvent(AuthEvent.RefreshPicEvent event) {
        int eventId = 1269;
        // picRequestId is never cleared, so any reply that StartShell.A accepts with the latest id
        // is acted on.
        if (picRequestId != null && StartShell.A(eventId, picRequestId, event.context)) {
            if (event.uiAction == 0) {
                showPicture(event.pic);
            } else {
                showToast(event.description);
            }
        }
    }

    @Override
    protected void onTimeoutEvent(AuthEvent.TimeoutEvent event) {
        int eventId = 1270;
        // A refresh timeout only shows a tip, and the current picture stays in place.
        if (picRequestId != null && StartShell.A(eventId, picRequestId, event.context)) {
            showTip(R.string.ua_timeout_refresh_picture);
        }
    }

    @Override
    public void onVerifyError() {
        showTip(R.string.ua_login_failed_with_err_piccode);
        // Clears the rejected answer and focuses the field. The picture itself is not refreshed
        // here.
        tokenInput.setText("");
        tokenInput.requestFocus();
    }
}
