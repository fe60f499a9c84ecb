/*
 * Custom RelativeLayout for the face-liveness screen. It stacks a CameraSurfaceView under an
 * inflated overlay, finds its prompt, tip, icon, close, sound-switch and step-indicator views by
 * name, and loads their drawables and animations through ResourceLoader. Callers drive it through
 * showFaceView, showActionPrompt or setPrompt, showActionStep and showImageStage. Prompt changes
 * run through translate animations whose listener objects receive this view, and tips are posted
 * to a per-view Handler. adjustLayout moves the person frame for a fixed list of models.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.face;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.moblie.zmxy.antgroup.creditsdk.face.camera.CameraSurfaceView;
import com.android.moblie.zmxy.antgroup.creditsdk.face.camera.SurfaceListener;
import com.android.moblie.zmxy.antgroup.creditsdk.util.DisplayUtil;
import com.android.moblie.zmxy.antgroup.creditsdk.util.ResourceLoader;
import com.android.moblie.zmxy.antgroup.creditsdk.util.ViewFinder;
import com.megvii.livenessdetection.Detector.DetectionType;
import com.yysec.shell.StartShell;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceDetectView extends RelativeLayout {
    TextView promptText;
    TextView tipText;
    TextView timeText;
    ImageView actionIcon;
    ImageView peopleThinImage;
    ImageView closeImage;
    View closeArea;
    View soundSwitchArea;
    ImageView soundSwitchImage;
    RelativeLayout tipsLayout;
    CameraSurfaceView cameraView;
    Animation translateOutAnimation;
    Animation translateInAnimation;
    Animation alphaInAnimation;
    Animation alphaOutAnimation;
    Animation alphaRepeatAnimation;
    View faceActionView;
    DetectListener clickListener;
    /**
     * Mirrors the last setSoundEnable value. It is false until that call, although the switch
     * image starts as the audio-open icon.
     */
    boolean soundEnabled;
    Animation shotcutAnimation;
    View shotcutView;
    WindowManager windowManager;
    Animation starScaleAnimation;
    Animation starTransAnimation;
    Animation starRotateAnimation;
    Animation faceAnimation;
    View starsView;
    ImageView backImageOne;
    ImageView backImageTwo;
    ImageView backImageThree;
    ImageView foreImageOne;
    ImageView foreImageTwo;
    ImageView foreImageThree;
    ImageView actionBackground;
    TextView mineText;
    View peopleThinRegion;
    /**
     * Created in each constructor. showTipDelayed posts its delayed runnables here.
     */
    private Handler handler;
    /**
     * Set to true by every setPrompt call.
     */
    boolean speaking;
    private boolean enabled;

    /**
     * All three constructors repeat the same setup, so a new field initialised here must be added
     * to each of them.
     */
    public FaceDetectView(Context context) {
        super(context);
        this.enabled = true;
        this.handler = new HandlerCallback(this);
        this.initViews();
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled = true;
        this.handler = new HandlerCallback(this);
        this.initViews();
    }

    public FaceDetectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.enabled = true;
        this.handler = new HandlerCallback(this);
        this.initViews();
    }

    /**
     * Maps a liveness action to its on-screen instruction. Both yaw-direction cases share one
     * text. Null, NONE or any unlisted type give the empty string, which setPrompt treats as a
     * request to hide the prompt.
     */
    private String getActionText(DetectionType action) {
        String actionText = "";
        if(action != null) {
            switch(action) {
                case BLINK:
                    actionText = "眨眨眼";
                    break;
                case MOUTH:
                    actionText = "张张嘴";
                    break;
                case POS_PITCH_UP:
                    actionText = "请抬一下头";
                    break;
                case POS_PITCH_DOWN:
                    actionText = "点点头";
                    break;
                case POS_YAW_RIGHT:
                case POS_YAW_LEFT:
                    actionText = "按箭头方向转一下头";
                    break;
                case POS_YAW:
                    actionText = "向左/右转头";
                    break;
                case NONE:
                    actionText = "";
                    break;
                default:
                    break;
            }
        }

        return actionText;
    }

    /**
     * The prompt stays visible while the slide-out plays. The listener receives actionText, which
     * is always empty when called from setPrompt.
     */
    private void animatePromptOut(String actionText) {
        this.translateOutAnimation.setAnimationListener(new PromptOutListener(this, actionText));
        this.promptText.setVisibility(View.VISIBLE);
        this.promptText.startAnimation(this.translateOutAnimation);
    }

    private void animatePromptIn(String actionText) {
        this.setTranslateInListener();
        // Empty text leaves the prompt untouched apart from the listener reset above.
        if(!TextUtils.isEmpty(actionText)) {
            this.promptText.setVisibility(View.VISIBLE);
            this.promptText.setText(actionText);
            this.promptText.startAnimation(this.translateInAnimation);
        }

    }

    /**
     * Both listeners are set before anything runs, so whichever animation runs next finds its
     * listener in place. clearAnimation stops any prompt animation still running, and the runnable
     * is posted to run on a later pass of the UI loop.
     */
    private void replacePrompt(String actionText) {
        this.setTranslateInListener();
        this.translateOutAnimation.setAnimationListener(new PromptReplaceListener(this, actionText));
        this.promptText.setVisibility(View.VISIBLE);
        this.promptText.clearAnimation();
        this.promptText.post(new PromptReplaceRunnable(this));
    }

    private void initViews() {
        // parent fills this view (-1 is MATCH_PARENT in both directions) and gets cameraView as
        // its first child before the overlay is inflated against it.
        RelativeLayout parent = new RelativeLayout(this.getContext());
        parent.setLayoutParams(new LayoutParams(-1, -1));
        this.cameraView = new CameraSurfaceView(this.getContext());
        parent.addView(this.cameraView);
        View theView = ResourceLoader.inflateLayout(this.getContext(), "layout/simple_pattern.mp3", parent);
        this.addView(parent);
        // Every id looked up from here on must exist in the inflated layout, because the results
        // are used without null checks.
        this.promptText = (TextView) ViewFinder.findView(theView, "simple_action_prompt", TextView.class);
        this.tipText = (TextView) ViewFinder.findView(theView, "simple_action_tip", TextView.class);
        this.actionIcon = (ImageView) ViewFinder.findView(theView, "simple_action_icon", ImageView.class);
        this.peopleThinImage = (ImageView) ViewFinder.findView(theView, "simple_people_thin", ImageView.class);
        this.closeImage = (ImageView) ViewFinder.findView(theView, "simple_close", ImageView.class);
        this.closeImage.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_top_close.png"));
        this.closeArea = (View) ViewFinder.findView(theView, "simple_close_area", View.class);
        this.soundSwitchImage = (ImageView) ViewFinder.findView(theView, "simple_sound_switch", ImageView.class);
        this.soundSwitchArea = (View) ViewFinder.findView(theView, "simple_sound_switch_area", View.class);
        this.soundSwitchImage.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_top_audio_open.png"));
        this.tipsLayout = (RelativeLayout) ViewFinder.findView(theView, "simple_tips", RelativeLayout.class);
        this.translateOutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/facedetect_trans_out.mp3");
        this.translateInAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/facedetect_trans_in.mp3");
        this.alphaOutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_out.mp3");
        this.alphaInAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_in.mp3");
        this.alphaRepeatAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_repeater.mp3");
        this.faceActionView = (View) ViewFinder.findView(theView, "face_detect_action", View.class);
        this.starsView = (View) ViewFinder.findView(theView, "simple_stars", View.class);
        this.shotcutView = (View) ViewFinder.findView(theView, "simple_shotcut", View.class);
        this.shotcutAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/face_alpha_shotcut.mp3");
        // "window" is the value of Context.WINDOW_SERVICE. adjustLayout reads the display size
        // from this manager, so this must be set before adjustLayout runs.
        this.windowManager = (WindowManager) this.getContext().getApplicationContext().getSystemService("window");
        this.peopleThinRegion = (View) ViewFinder.findView(theView, "simple_people_thin_region", View.class);
        this.mineText = (TextView) ViewFinder.findView(theView, "simple_mine", TextView.class);
        this.timeText = (TextView) ViewFinder.findView(theView, "simple_time", TextView.class);
        this.starScaleAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_scale.mp3");
        this.starTransAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_trans.mp3");
        this.starRotateAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_rotate.mp3");
        this.faceAnimation = ResourceLoader.loadAnimation(this.getContext(), "anim/ani_star_alpha.mp3");
        this.backImageOne = (ImageView) ViewFinder.findView(theView, "backImage1", ImageView.class);
        this.backImageOne.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.backImageTwo = (ImageView) ViewFinder.findView(theView, "backImage2", ImageView.class);
        this.backImageTwo.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.backImageThree = (ImageView) ViewFinder.findView(theView, "backImage3", ImageView.class);
        this.backImageThree.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_circle.png"));
        this.foreImageOne = (ImageView) ViewFinder.findView(theView, "foreImage1", ImageView.class);
        this.foreImageTwo = (ImageView) ViewFinder.findView(theView, "foreImage2", ImageView.class);
        this.foreImageThree = (ImageView) ViewFinder.findView(theView, "foreImage3", ImageView.class);
        this.foreImageOne.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_1.png"));
        this.foreImageTwo.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_2.png"));
        this.foreImageThree.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/num_active_3.png"));
        this.actionBackground = (ImageView) ViewFinder.findView(theView, "simple_action_background", ImageView.class);
        this.actionBackground.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/nav_bg_cover.png"));
        // These come last because both use views found above.
        this.bindClickListeners();
        this.adjustLayout();
    }

    private void showTipsLater(String tip) {
        // 1000 ms here becomes a 2000 ms wait, because showTipDelayed adds another 1000.
        this.showTipDelayed(tip, 1000);
    }

    // 针对部分机型调整人像框和提示的位置
    private void adjustLayout() {

        LayoutParams personLayoutParams = (LayoutParams) this.peopleThinImage.getLayoutParams();
        LayoutParams layoutParams = (LayoutParams) this.peopleThinRegion.getLayoutParams();
        LayoutParams promptParams = (LayoutParams) this.promptText.getLayoutParams();
        LayoutParams starParams = (LayoutParams) this.starsView.getLayoutParams();
        // Branches are tested in order and the first match wins, each passing a model name with
        // Build.MODEL to StartShell.A. A model outside every branch keeps the inflated layout. The
        // Nexus 6 and M040 results are joined with the non-short-circuit |, so both calls always
        // run.
        if (this.isM35Device() || StartShell.A(1375, "NX505J", Build.MODEL) || (StartShell.A(1376, "Nexus 6", Build.MODEL) | StartShell.A(1377, "M040", Build.MODEL))) {
            personLayoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 80.0F);
            layoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 140.0F);
        } else if(StartShell.A(1378, "R831S", Build.MODEL) || StartShell.A(1379, "GT-I8552", Build.MODEL)) {
            personLayoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 60.0F);
            layoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 120.0F);
            if(StartShell.A(1380, "GT-I8552", Build.MODEL)) {
                promptParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 410.0F);
                starParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 480.0F);
            }
        } else if(!StartShell.A(1381, "SCH-P729", Build.MODEL) && !StartShell.A(1382, "XM50h", Build.MODEL)) {
            if(StartShell.A(1383, "SM-T705", Build.MODEL)) {
                Display lp = this.windowManager.getDefaultDisplay();
                int width = lp.getWidth();
                int height = lp.getHeight();
                // SM-T705 sizes are fractions of a 480x640 reference. On a display 1600 px high,
                // the frame top margin is 1600*80/640 = 200 px and its height is 1600*497/640 =
                // 1242 px, with integer division truncating.
                personLayoutParams.topMargin = height * 80 / 640;
                personLayoutParams.width = width;
                personLayoutParams.height = height * 497 / 640;
                promptParams.topMargin = height * 410 / 640;
                starParams.topMargin = height * 480 / 640;
                layoutParams.topMargin = height * 140 / 640;
                layoutParams.width = width * 240 / 480;
                layoutParams.height = height * 300 / 640;
            }
        } else {
            // Reached only when the model is SCH-P729 or XM50h, because the branch above tests
            // that it is neither.
            personLayoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 90.0F);
            layoutParams.topMargin = DisplayUtil.dpToPx(this.getContext(), 150.0F);
        }

        // Only these two are set back. promptParams and starParams are the live objects from
        // getLayoutParams, so their edits apply at the next layout pass.
        this.peopleThinImage.setLayoutParams(personLayoutParams);
        this.peopleThinRegion.setLayoutParams(layoutParams);

    }

    /**
     * The whole model string must be M35 followed by exactly one digit. "M351" matches, but "M35"
     * and "M351C" do not, because matches() anchors both ends.
     */
    private boolean isM35Device() {
        String patternStr = "M35\\d";
        Matcher m35Matcher = Pattern.compile(patternStr).matcher(Build.MODEL);
        return m35Matcher.matches();
    }

    private void bindClickListeners() {
        this.closeArea.setOnClickListener(new CloseClickListener(this));
        this.soundSwitchArea.setOnClickListener(new SoundSwitchClickListener(this));
    }

    public void showFaceView() {
        this.faceActionView.setVisibility(View.VISIBLE);
        this.promptText.setVisibility(View.VISIBLE);
        this.cameraView.setVisibility(View.VISIBLE);
        this.soundSwitchImage.setVisibility(View.VISIBLE);
        // Starts the step indicator at stage 0, the first numbered pair.
        this.showImageStage(0);
        this.setPeopleThinIcon();
    }

    /**
     * Steps 0 to 2 animate the matching numbered fore/back pair, and any other value does nothing.
     */
    public void showImageStage(int step) {
        switch(step) {
            case 0:
                this.animateImagePair(this.foreImageOne, this.backImageOne);
                break;
            case 1:
                this.animateImagePair(this.foreImageTwo, this.backImageTwo);
                break;
            case 2:
                this.animateImagePair(this.foreImageThree, this.backImageThree);
        }

    }

    /**
     * Only steps 0 and 1 change the icon. Any other step keeps the current icon but still shows
     * the tip after the 2000 ms wait.
     */
    public void showActionStep(int step, String tip) {
        switch(step) {
            case 0:
                this.actionIcon.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_action_warm.png"));
                break;
            case 1:
                this.actionIcon.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_action_light.png"));
        }

        this.showTipsLater(tip);
    }

    /**
     * The listeners go on shared animation objects, so a second call before the first finishes
     * replaces the earlier pair's listeners. starScaleAnimation is not started here, only given a
     * listener that holds backImage.
     */
    public void animateImagePair(View activeImage, final View backImage) {
        this.faceAnimation.setAnimationListener(new ImagePairAnimationListener(this, activeImage, backImage));
        this.starScaleAnimation.setAnimationListener(new StarScaleListener(this, backImage));
        activeImage.setVisibility(View.VISIBLE);
        activeImage.startAnimation(this.faceAnimation);
    }

    public void showActionPrompt(DetectionType action) {
        String actionText = this.getActionText(action);
        this.setPrompt(actionText);
    }

    /**
     * Chooses a transition by comparing the text on screen with the new text. A new empty text
     * slides the old one out, an empty old text slides the new one in, and two non-empty texts are
     * replaced. If both are empty nothing animates. For example, showing "眨眨眼" while "张张嘴" is
     * displayed takes the replace path.
     */
    public void setPrompt(String actionText) {
        this.speaking = true;
        String actionTextOld = this.promptText.getText().toString();
        if(!TextUtils.isEmpty(actionTextOld) || !TextUtils.isEmpty(actionText)) {
            if(TextUtils.isEmpty(actionText)) {
                this.animatePromptOut(actionText);
            } else if(TextUtils.isEmpty(actionTextOld)) {
                this.animatePromptIn(actionText);
            } else {
                this.replacePrompt(actionText);
            }
        }

    }

    /**
     * Shows the tip at once, restarts the repeating alpha animation on the icon, and posts
     * TipsRunnable delay + 1000 ms later, so a delay of 1000 gives 2000 ms. Earlier posts are not
     * removed, so rapid calls leave several runnables pending.
     */
    public void showTipDelayed(String tips, int delay) {
        this.actionIcon.startAnimation(this.alphaRepeatAnimation);
        this.tipText.setText(tips);
        this.tipsLayout.setVisibility(View.VISIBLE);
        this.handler.postDelayed(new TipsRunnable(this), (long) (delay + 1000));
    }

    public void setPeopleThinIcon() {
        this.peopleThinImage.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/people_thin_blue.png"));
    }

    public void showCamera() {
        this.cameraView.setVisibility(View.VISIBLE);
    }

    public void hideCamera() {
        // 8 is View.GONE, so the surface also stops taking layout space, unlike INVISIBLE.
        this.cameraView.setVisibility(8);
    }

    /**
     * This overloads View.setOnClickListener rather than overriding it, because the parameter type
     * differs. A plain View.OnClickListener still goes to the base view.
     */
    public void setOnClickListener(DetectListener listener) {
        this.clickListener = listener;
    }

    /**
     * Updates only the stored flag and the switch icon. The on and off states load images with
     * different name prefixes.
     */
    public void setSoundEnable(boolean enable) {
        this.soundEnabled = enable;
        if(this.soundEnabled) {
            this.soundSwitchImage.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_top_audio_open.png"));
        } else {
            this.soundSwitchImage.setImageDrawable(ResourceLoader.loadDrawable(this.getContext(), "image/simple_nav_audio_close.png"));
        }

    }

    public void setSurfaceListener(SurfaceListener listener) {
        if(this.cameraView != null) {
            this.cameraView.setSurfaceViewListener(listener);
        }

    }

    /**
     * animatePromptIn and replacePrompt both call this before starting anything, so
     * translateInAnimation carries a fresh TranslateInListener each time.
     */
    public void setTranslateInListener() {
        this.translateInAnimation.setAnimationListener(new TranslateInListener(this));
    }
}
