/*
 * Offers a choice between taking a photo with the camera and picking one from the gallery. The
 * file name for the camera shot arrives through the arguments and is read when the buttons are
 * bound. Either choice starts an external activity from the host activity, with request code 1 for
 * the camera and 2 for the gallery. Results therefore return to the activity's onActivityResult.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.utils.ImageUtils;

public class TakePhotoDialog extends BaseDialogFragment implements View.OnClickListener {
    private static final String TAG = TakePhotoDialog.class.getSimpleName();

    public String imageFileName;

    public static void show(Context context, String imageFileName) {
        Bundle data = new Bundle();
        data.putString("imageFileName", imageFileName);
        DialogLauncher.show(context, TakePhotoDialog.class, data);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View view = inflateView(R.layout.popup_take_photo);
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setView(view);
        android.support.v7.app.AlertDialog dialog = builder.create();
        initDialog(dialog);

        bindButtons(view);
        return dialog;
    }

    public void bindButtons(View view) {
        Bundle data = getArguments();
        // get() returns the stored value of any type and toString() turns it into the name; if the
        // key is missing, imageFileName stays null.
        if (data != null && data.get("imageFileName") != null) {
            imageFileName = data.get("imageFileName").toString();
        }
        view.findViewById(R.id.btn_take_photo).setOnClickListener(this);
        view.findViewById(R.id.btn_choose_photo).setOnClickListener(this);
        View cancelPhoto = view.findViewById(R.id.btn_choose_photo_cancel);
        cancelPhoto.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The cancel button matches no case and only reaches the dismiss below, so every click
        // closes the dialog.
        switch (v.getId()) {
            case R.id.btn_take_photo:
                takePhoto();
                break;
            case R.id.btn_choose_photo:
                choosePhoto();
                break;
        }
        getDialog().dismiss();
    }

    private void takePhoto() {
        //使用intent调动相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//action is capture
        // EXTRA_OUTPUT asks the camera to write the picture to the Uri built from the camera
        // directory and imageFileName.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.getImageUri(AppConfig2.StoragePaths.cameraDirPath, imageFileName));
        getActivity().startActivityForResult(intent, 1);
    }

    private void choosePhoto() {
        // Picks from external image storage; the result returns to the activity with request code
        // 2.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        getActivity().startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only logs the codes; no result is handled here.
        Log.e(TAG, "onActivityResult: requestCode=" + requestCode + ", resultCode=" + resultCode);
    }
}
