/*
 * Shows the signed-in account's nickname, signature, avatar, account number and passport, and lets
 * the user edit the first two or replace the avatar. Editing either text field sets
 * profileModified and shows the save button. saveProfile sends the values asynchronously, and the
 * outcome arrives on the main thread as an ETUInfoModRes event that clears the flag and hides the
 * button again. For the avatar, onActivityResult crops a request-1 or request-2 image into
 * avatarUri, treats request 3 as the finished image and uploads it off the UI thread; the upload
 * callback updates the cached account and redraws the avatar. The EventBus subscription is held
 * only between onResume and onPause, and the screen closes when the user is not logged in on
 * resume or is kicked out.
 */
package com.yy.wanwu.android.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.orm.SugarRecord;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.dialog.TakePhotoDialog;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.ImageUtils;
import com.yy.wanwu.android.utils.NetworkUtils;
import com.yy.wanwu.android.utils.UserInfoUtils;
import com.yy.wanwu.android.widget.CircleCropTransformation;
import com.yy.wanwu.android.widget.TitleView;
import com.bratevik.outlet.LoginEvent;
import com.yysec.shell.StartShell;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户信息界面
 */
public class UserInfoActivity extends BaseActivity {
    private static String logTag = "userInfo";

    /*标题栏*/
    private TitleView titleView;
    /*保存按钮*/
    private TextView saveButton;
    /*头像项*/
    private RelativeLayout avatarLayout;
    /*头像图像*/
    private ImageView avatarView;
    /*昵称输入框*/
    private EditText nicknameEdit;
    /*个性签名输入框*/
    private EditText signEdit;
    /*用户号*/
    private TextView accountNumView;
    /*通行证ID号*/
    private TextView passportView;
    /*进度对话框*/
    private ProgressDialog progressDialog;
    /*拍照或从相册中选择的头像图像的临时文件路径*/
    private Uri avatarUri;
    /**
     * Fixed name, so every avatar change reuses the same file path in the camera directory. The
     * same name goes to TakePhotoDialog and into avatarUri.
     */
    private final String avatarFileName = "myAvatar.jpg";
    /*自上次个人资料被保存以来是否有修改过*/
    private boolean profileModified = false;
    /*用户昵称*/
    private String nickname = "";
    /*用户签名*/
    private String sign = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(StartShell.E(1955));

        getSupportActionBar().hide();
        titleView = (TitleView) findViewById(StartShell.E(1956));
        saveButton = (TextView) findViewById(StartShell.E(1957));
        avatarLayout = (RelativeLayout) findViewById(StartShell.E(1958));
        avatarView = (ImageView) findViewById(StartShell.E(1959));
        nicknameEdit = (EditText) findViewById(StartShell.E(1960));
        signEdit = (EditText) findViewById(StartShell.E(1961));
        accountNumView = (TextView) findViewById(StartShell.E(1962));
        passportView = (TextView) findViewById(StartShell.E(1963));

        // Listeners are bound before loadAccountInfo sets the text, so that setText fires the
        // TextWatcher and marks the profile as modified. The next two lines hide the button and
        // reset the flag to undo that.
        bindListeners();
        loadAccountInfo();
        saveButton.setVisibility(View.GONE); // 默认隐藏保存按钮
        profileModified = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to the screen. The isRegistered check avoids registering
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Closes the screen if the user logged out while it was in the background.
        if (!LoginService.getInstance().isLoggedIn()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onKickedOut() {
        super.onKickedOut();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored, and avatarUri stays as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode)
            {
                // The camera wrote its image to avatarUri, so the crop reads from and writes to
                // the same file.
                case 1:
                {
                    // 从摄影获取了图片后剪切
                    ImageUtils.cropPhoto(this, avatarUri, avatarUri, 1, 1);
                    break;
                }
                case 2:
                {
                    // A gallery result with no data intent is skipped.
                    if (data != null) {
                        // 从相册中获取图片后剪切
                        ImageUtils.cropPhoto(this, data.getData(), avatarUri, 1, 1);
                    }
                    break;
                }
                case 3:
                {
                    // The path is read on the main thread and captured as a final local for the
                    // background runnable.
                    final String avatarPath = avatarUri.getPath();
                    // uploadAvatar therefore runs off the main thread. This is why it only uses
                    // showToast, showProgress and dismissProgress, which post to the UI thread.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            // 异步上传用户头像
                            uploadAvatar(avatarPath);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 加载当前用户信息到视图
     */
    private void loadAccountInfo() {
        // With no account, the nickname and sign fields stay empty strings and the views keep
        // their layout defaults.
        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
        if (accountInfo != null) {
            nickname = accountInfo.nickname;
            sign = accountInfo.sign;
            nicknameEdit.setText(nickname);
            signEdit.setText(sign);

            // 加载用户头像
            Glide.with(this)
                    .load(accountInfo.avatar100Url)
                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(this)})
                    .placeholder(StartShell.E(1954))
                    .into(avatarView);

            accountNumView.setText(accountInfo.yyNum);
            passportView.setText(accountInfo.passport);
        }
    }

    private void bindListeners() {
        // 检测昵称、签名编辑框的修改
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                profileModified = true;
                saveButton.setVisibility(View.VISIBLE);
            }
        };
        nicknameEdit.addTextChangedListener(watcher);
        signEdit.addTextChangedListener(watcher);

        // 拦截标题栏的返回按钮
        titleView.setGoBackClickListener(new TitleView.BackInterceptor() {
            @Override
            public boolean handleGoBack() {
                confirmExit();
                return true;
            }
        });
        // 点击保存按钮保存资料
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        // 更换头像
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 头像图像的缓存文件
                avatarUri = Uri.fromFile(new File(AppConfig2.StoragePaths.cameraDirPath, avatarFileName));
                TakePhotoDialog.show(UserInfoActivity.this, avatarFileName);
            }
        });
        // 复制用户号
        accountNumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the displayed account number as plain text and confirms with a toast. The
                // passport handler below does the same.
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("Acme号", accountNumView.getText()));
                Toast.makeText(UserInfoActivity.this, "Acme号已复制", Toast.LENGTH_SHORT).show();
            }
        });
        // 复制通行证
        passportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("通行证", passportView.getText()));
                Toast.makeText(UserInfoActivity.this, "通行证已复制", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 确认退出
     * 提示用户及时保存个人资料
     */
    private void confirmExit() {
        // An unmodified profile finishes at once. Otherwise a dialog offers "去保存" (go save), which
        // only saves, or "离开不保存" (leave without saving), which finishes.
        if (!profileModified) {
            finish();
        } else {
            final AlertDialog.Builder lgDialog = new AlertDialog.Builder(UserInfoActivity.this);

            lgDialog.setTitle("提示");
            lgDialog.setMessage("修改的资料未保存，确定离开？");
            lgDialog.setNegativeButton("去保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    saveProfile();
                }
            });
            lgDialog.setPositiveButton("离开不保存", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
            lgDialog.show();
        }
    }

    /**
     * 保存用户资料
     */
    private void saveProfile() {
        // This local shadows the nickname field and is read fresh from the edit box.
        String nickname = nicknameEdit.getText().toString();

        // An empty nickname shows an error on the field and sends nothing. No network shows a
        // toast and sends nothing.
        if (TextUtils.isEmpty(nickname)) {
            nicknameEdit.setError("请输入昵称");
        } else if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力", Toast.LENGTH_SHORT);
        } else {
            // The signature text goes through StartShell.B before it is sent.
            String sign = StartShell.B(1164, signEdit.getText().toString());
            UserInfoUtils.asyncSaveUserInfo(nickname, sign);
        }
    }

    /**
     * 上传用户头像
     * @param filepath 头像图像的本地文件路径
     */
    private void uploadAvatar(final String filepath) {
        // The callback may run off the main thread, so the UI work goes through runOnUiThread and
        // dismissProgress.
        UserInfoUtils.AvatarUploadCallback callback = new UserInfoUtils.AvatarUploadCallback() {
            @Override
            public void uploadSucceeded(long yyUid, final String avatar60Url, final String avatar100Url, String avatar144Url, String avatar640Url) {

                dismissProgress();
                final AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();

                // The result is applied only if the current account's uid matches yyUid, so a
                // result for a different or logged-out account is dropped. Empty URLs keep the
                // previous values.
                if (accountInfo != null && accountInfo.uid == yyUid) {
                    if (!TextUtils.isEmpty(avatar60Url)) {
                        accountInfo.avatar60Url = avatar60Url;
                    }
                    if (!TextUtils.isEmpty(avatar100Url)) {
                        accountInfo.avatar100Url = avatar100Url;
                    }
                    if (!TextUtils.isEmpty(avatar144Url)) {
                        accountInfo.avatar144Url = avatar144Url;
                    }
                    if (!TextUtils.isEmpty(avatar640Url)) {
                        accountInfo.avatar640Url = avatar640Url;
                    }

                    UserInfoActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Glide.with(UserInfoActivity.this)
                                    .load(accountInfo.avatar100Url)
                                    .bitmapTransform(new Transformation[]{new CircleCropTransformation(UserInfoActivity.this)})
                                    .placeholder(R.mipmap.ic_head_001)
                                    .into(avatarView);
                        }
                    });
                    // 把修改写入到本地数据库
                    SugarRecord.save(accountInfo);
                }
            }

            @Override
            public void uploadFailed(long yyUid, final String error) {
                // A failure logs the file path, shows the error text and hides the progress
                // dialog.
                Log.e(logTag, "uploadAvatar failed, avatarFilepath:" + filepath);
                showToast(error, Toast.LENGTH_SHORT);
                dismissProgress();
            }
        };

        // Both checks run before the progress dialog appears. With no network or no account, a
        // toast is shown and no upload starts.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showToast("网络不给力", Toast.LENGTH_SHORT);
        } else {
            AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();
            if (accountInfo == null) {
                showToast("先登录再说", Toast.LENGTH_SHORT);
            } else {
                showProgress("头像上传中...");
                UserInfoUtils.asyncUploadAvatarFromLocalFile(accountInfo, filepath, callback);
            }
        }
    }

    // 用户资料提交修改结果通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onETUInfoModRes(LoginEvent.ETUInfoModRes resMsg) {
        // Every response, success or not, clears profileModified and hides the save button. A
        // later edit shows the button again.
        profileModified = false;
        saveButton.setVisibility(View.GONE);

        AccountInfo accountInfo = LoginService.getInstance().getAccountInfo();

        if (accountInfo != null) {
            // Code 0 sends a modify request, copies the edit-box text into the cached account and
            // closes the screen. Codes 1, -1, -2 and -3 show toasts: penalty period, network
            // fault, sensitive characters, and not currently supported. Any other code shows
            // nothing.
            if (resMsg.resCode == 0) {
                LiveCmd.LiveAccountInfoModifyRequest request = new LiveCmd.LiveAccountInfoModifyRequest();
                WanwuSvcService.getInstance().send(request);

                accountInfo.nickname = nicknameEdit.getText().toString();
                accountInfo.sign = signEdit.getText().toString();
                Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                finish();
            } else if (resMsg.resCode == 1) {
                Toast.makeText(this, "违规处罚期间，不能修改", Toast.LENGTH_LONG).show();
            } else if (resMsg.resCode == -1) {
                Toast.makeText(this, "网络故障，请稍后再试", Toast.LENGTH_LONG).show();
            } else if (resMsg.resCode == -2) {
                Toast.makeText(this, "字段包含敏感字符，请重新输入", Toast.LENGTH_LONG).show();
            } else if (resMsg.resCode == -3) {
                Toast.makeText(this, "当前不支持修改个人信息，请稍后再试", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 在UI线程中弹出提示条
     */
    private void showToast(final String message, final int duration) {
        // On the main looper the toast is shown directly; from any other thread it is posted with
        // runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(this, message, duration).show();
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(UserInfoActivity.this, message, duration).show();
                }
            });
        }
    }

    /**
     * 在UI线程中显示进度对话框
     */
    private void showProgress(final String message) {
        // Always posted to the UI thread. A dialog that is already showing is dismissed first, so
        // only one is on screen.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = ProgressDialog.show(UserInfoActivity.this, "", message);
            }
        });
    }

    /**
     * 在UI线程中隐藏进度对话框
     */
    private void dismissProgress() {
        // Posted to the UI thread. It does nothing when no dialog exists or none is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
