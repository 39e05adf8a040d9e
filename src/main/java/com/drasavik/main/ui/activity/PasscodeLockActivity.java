/*
 * Runs a numeric passcode screen that either checks the stored passcode or takes a new one twice,
 * steered by a mode chosen in onCreate and a stage number (1 check, 2 enter new, 3 confirm).
 * handleNextInput takes the typed text, validates it, compares its hash with the stored pin, and
 * either advances the stage through updateStage or ends the flow through onStageComplete. Wrong
 * entries are counted in LockPrefs, and from the fifth one on, onWrongPasscode and
 * restoreLockTimer compute a lockout end time while startCountdown disables the pad and ticks a
 * timer each second. initViews must run after mode is set, because it derives the starting stage,
 * titles and fingerprint button from it.
 */
package com.drasavik.main.ui.activity;

import timer.CountdownTask;

import passcode.CheckBoxLongClickListener;
import watchers.FeedbackTextWatcher;
import passcode.PasscodeClickListener;
import passcode.PasscodeListener;
import passcode.PasscodeMode;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.welvelix.common.ui.activity.BaseActivity;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.common.ui.view.dialpad.DialPadView;
import com.drasavik.main.R;


import dialpad.DialPadButton;
import dialpad.DialPadKey;
import dialpad.DialPadTheme;

import display.ScreenInfo;

import device.DeviceOrientationUtils;

import fonts.FontHolder;

import delaylock.DelayLockManager;

import app.prefs.KeyValueStore;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;

import app.support.FingerprintAuthManager;
import security.LockPrefs;
import app.support.PinLockHelper;
import app.log.ErrorReporter;
import core.Logger;
import app.log.Logger2;

import analytics.AnalyticsTracker;

import enums.EnumOrdinals;

import tasks.ViewTask;

public class PasscodeLockActivity extends BaseActivity {
    public static final Logger LOGGER = Logger.forClass(PasscodeLockActivity.class);

    /**
     * The "type" extra: which mode the screen opens in.
     */
    /**
     * The stages of the screen: checking the passcode, entering a new one, entering it again.
     */
    public static final class Stage {
        /**
         * These values match the ints stored in stage; handleNextInput, restoreLockTimer and
         * updateStage branch on 1, 2 and 3 directly.
         */
        public static final int Verify = 1;
        public static final int Set = 2;
        public static final int ConfirmSet = 3;
    }

    public static final class LockType {
        public static final int Setup = 0;
        public static final int Verify = 1;
        public static final int Modify = 2;
    }

    /**
     * Set once in onCreate before initViews, and never null afterwards, since both branches there
     * fall back to a concrete mode.
     */
    public PasscodeMode mode;
    /**
     * Holds 1, 2 or 3; initViews picks the start value from the mode, and updateStage throws for
     * any other value.
     */
    public int stage;
    /**
     * The passcode typed at stage 2; stage 3 compares against it, and onStageComplete saves it for
     * Setup and Modify.
     */
    public String firstPasscode;
    public TextView titleText;
    public ImageButton backButton;
    public EditText passcodeInput;
    public TextView tipText;
    public Button forgotButton;
    public ImageView fingerprintButton;
    public DialPadView dialPad;

    public FingerprintAuthManager fingerprintHelper;

    public ActivityResultLauncher verifyLauncher;
    public ActivityResultLauncher modifyLauncher;
    public ActivityResultLauncher setSecurityLauncher;

    /**
     * Non-null once a countdown has started; showTip skips its shake animation while this is set.
     */
    public Timer countdownTimer;
    /**
     * End of the current lockout, set by restoreLockTimer or onWrongPasscode just before
     * startCountdown.
     */
    public Date lockUntilDate;
    /**
     * Wrong entries allowed before lockouts begin; at count N of 5 or more the lockout lasts
     * 2^(N-5) x 30 seconds, e.g. 5 gives 30 s, 6 gives 60 s, 8 gives 240 s.
     */
    private static final int UNLOCK_FAIL_GRACE_COUNT = 5;

    public boolean isLocked = false;

    /** Set while a fingerprint prompt is showing. */
    public boolean fingerprintVerifying = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558467);
        overridePendingTransition(0, 0);

        AnalyticsTracker.getInstance().trackEvent("enter_vault_page", null);

        // 处理参数，获取正确的mode值
        Intent intent = getIntent();
        // The type extra is matched against each PasscodeMode's value field, and a value with no
        // match falls back to Setup; without the extra, the mode depends on whether a pin is
        // already stored.
        if (intent.hasExtra("type")) {
            int mode = intent.getIntExtra("type", 0);
            for (PasscodeMode opMode : PasscodeMode.values()) {
                if (opMode.value == mode) {
                    this.mode = opMode;
                    break;
                }
            }
            if (this.mode == null) {
                this.mode = PasscodeMode.Setup;
            }
        } else {
            this.mode = new PinLockHelper(this).hasPin() ? PasscodeMode.Verify : PasscodeMode.Setup;
        }

        // initViews runs only after mode is known, because it derives the start stage, the title
        // and the fingerprint button from it.
        this.initViews();

        // Launchers are registered in onCreate, as the Activity Result API requires registration
        // before the activity starts; each PasscodeListener gets its own integer so that one class
        // can serve all three results.
        verifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PasscodeListener(this, 0));
        modifyLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PasscodeListener(this, 1));
        setSecurityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PasscodeListener(this, 2));

        if (this.mode == PasscodeMode.Verify) {
            // fingerprintHelper stays null unless the preference is on and the manager reports
            // fingerprint available, so onPause only cancels when a prompt can exist.
            if (LockPrefs.prefs.getBoolean(this, "FingerPrintUnlock", false) && FingerprintAuthManager.getInstance(this).isFingerprintAvailable()) {
                fingerprintHelper = FingerprintAuthManager.getInstance(this);
                // With fingerprint unlock on and available, this restores the lock timer and then
                // returns.
                restoreLockTimer();
                return;
            }

            // Try to restore unlock timer if it is monitoring
            restoreLockTimer();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        // Cancelling on pause stops a fingerprint prompt from staying active while the screen is
        // not in front.
        if (fingerprintHelper != null) {
            fingerprintHelper.cancelAuthentication();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.mode == PasscodeMode.Verify) {
            // 检查是否应该进入延时解锁
            if (DelayLockManager.getInstance().unlocked && LockPrefs.prefs.getBoolean(this, "delay_lock_switch", false)
                    && SystemClock.elapsedRealtime() - DelayLockManager.getInstance().lastUnlockTime < 60000L) {
                Toast.makeText(this, getText(2131952018), Toast.LENGTH_LONG).show();
                LOGGER.i("Delayed unlocking is enabled. Don't show locking.");
                DelayLockManager.getInstance().clearDelayLock(this);
                // Delayed unlock needs the switch on, the unlocked flag set and the last unlock
                // under 60000 ms of elapsedRealtime ago; the screen then closes with RESULT_OK
                // without asking for the passcode.
                setResult(RESULT_OK);
                finish();
            }

            // 如果已经解锁, 直接关闭当前Activity
            DelayLockManager.getInstance();
            if (LockPrefs.prefs.getBoolean(this, "is_unlocked", false)) {
                finish();
            }

            // ViewTask runs 200 ms later on the Handler of the thread calling onResume, after
            // resume has finished.
            new Handler().postDelayed(new ViewTask(this, 27), 200);
        }
    }

    /** ------------------------- Restore countdown timer -----------------------------------*/
    public final void restoreLockTimer() {
        // Lockouts are restored only in stage 1 (checking); they are not restored while a new
        // passcode is being set.
        if (stage != 1) return;

        int count = LockPrefs.prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT");
        // 如果失败次数超过显示提示的次数, 需要检查是否需要显示锁定信息
        if (count < UNLOCK_FAIL_GRACE_COUNT) return;

        // 获取最后一次密码校验失败的时间
        Date date = LockPrefs.getLastUnlockFailDate(this);
        if (date == null) return;
        // Same formula as onWrongPasscode: with 7 failures the delay is 2^2 x 30 = 120 s after the
        // last failure time; the cast drops any fraction of a second before converting to ms.
        double delaySeconds = Math.pow(2.0, count - UNLOCK_FAIL_GRACE_COUNT) * 30.0;
        Date unlockDate = new Date((long) delaySeconds * 1000L + date.getTime());
        // 检查是否处于已锁定状态
        int remainSeconds = (int) ((unlockDate.getTime() - new Date().getTime()) / 1000L);
        // A negative remainder means the lockout already ended, so no countdown starts; a
        // remainder of zero still starts one.
        if (remainSeconds < 0) return;

        // 如果没有超过锁定时间, 则开始倒计时
        LOGGER.d(remainSeconds);

        lockUntilDate = unlockDate;
        // Unlike onWrongPasscode, this shows the forgot button whether or not an email or security
        // question is stored.
        forgotButton.setVisibility(View.VISIBLE);
        startCountdown();
    }
    /** ------------------------- Methods -----------------------------------*/
    public final void startCountdown() {
        // The pad is disabled and dimmed for the duration of the lockout.
        dialPad.setEnabled(false);
        dialPad.setAlpha(0.5f);

        countdownTimer = new Timer();
        // CountdownTask runs once immediately and then every 1000 ms on the Timer's own background
        // thread, not on the UI thread.
        countdownTimer.schedule(new CountdownTask(this, 4), 0, 1000);
    }

    /**
     *  处理用户输入的密码
     */
    public final void handleNextInput() {
        String code = passcodeInput.getText().toString();
        LOGGER.i("handleNext");
        // Empty input is ignored quietly, with no tip and no fail count.
        if (TextUtils.isEmpty(code)) {
            return;
        }

        // 2. 新密码或者新密码确认时，输入密码至少为4位
        if ((this.stage == 2 || this.stage == 3) && passcodeInput.getText().length() < 4) {
            // The argument 4 fills the minimum length into the formatted message.
            showTip(getString(2131952650, 4));
            return;
        }

        String tip = null;
        // 3. 检查密码输入是否为合法的ascii数字密文
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            // Taken together, the range tests accept only the ASCII digits '0' (0x30) to '9'
            // (0x39); '5' passes, while 'a' or a space sets the invalid-character tip.
            if ( !(c > 32 && c <= 127 && c >= 0x30 && c <= 0x39)) {
                tip = getString(2131952648);
                break;
            }
        }

        if (tip != null) {
            showTip(tip);
            return;
        }

        if (this.stage == 1) {
            // 4. 验证密码是否匹配，否则显示错误提示
            Logger2 passcodeLogger = PinLockHelper.log;
            // The typed code is hashed with PinLockHelper.hashPin and compared with the stored
            // LockPin; when no pin is stored, the check falls through and counts as a match.
            String savedPin = LockPrefs.prefs.getString(this, "LockPin", null);
            if (savedPin != null && !savedPin.equals(PinLockHelper.hashPin(code))) {
                passcodeInput.setText(null);
                onWrongPasscode();
                return;
            }

            // Runs only after a match, before the mode decides whether to finish or to move on to
            // a new passcode.
            LockPrefs.clearLockState(this);

            // 5. 如果验证成功，开始解锁或者设置新密码
            if (mode == PasscodeMode.Verify) {
                onStageComplete();
            } else if (mode == PasscodeMode.Modify) {
                // Modify reuses stage 1 to prove the current passcode, then moves to entering the
                // new one.
                stage = 2;
                updateStage();
            }
        } else if (this.stage == 2) {
            // The first entry is held in memory only; nothing is saved until stage 3 matches it.
            firstPasscode = code;
            this.stage = 3;
            updateStage();
        } else if (this.stage == 3) {
            if (firstPasscode.equals(code)) {
                onStageComplete();
            } else {
                // On mismatch the tip is shown before updateStage, which clears the input but
                // leaves the tip visible, and the user starts again at stage 2.
                showTip(this.getResources().getString(2131952912));
                firstPasscode = "";
                this.stage = 2;
                updateStage();
            }
        }
    }

    /**
     * 完成验证或设置后的处理
     */
    public final void onStageComplete() {
        if (mode == PasscodeMode.Verify) {
            setResult(RESULT_OK);

            DelayLockManager.getInstance().clearDelayLock(this);

            DelayLockManager lockManager = DelayLockManager.getInstance();
            // Used only for logging; the check below repeats the same elapsed-time test.
            boolean withinOneMinute = SystemClock.elapsedRealtime() - lockManager.lastUnlockTime < 60000L;
            DelayLockManager.LOGGER.d(withinOneMinute);
            Context managerContext = lockManager.context;
            KeyValueStore prefs = LockPrefs.prefs;
            // 如果用户没有开启延时锁定, 也没有显示过延迟锁定提示, 并且距离上次记录的时间不足一分钟, 就显示延迟锁定提示
            if (!prefs.getBoolean(managerContext, "delay_lock_switch", false) && !prefs.getBoolean(lockManager.context, "has_show_set_delay_lock_tip", false)
                    && lockManager.unlocked && SystemClock.elapsedRealtime() - lockManager.lastUnlockTime < 60000L) {
                LOGGER.i("Prompt to use delayed lock.");
                Intent setDelayIntent = new Intent(this, SetDelayLockActivity.class);
                startActivity(setDelayIntent);
                overridePendingTransition(0, 0);
            }

            // 标记已经解锁过
            DelayLockManager.getInstance().unlocked = true;
            lockManager.lastUnlockTime = SystemClock.elapsedRealtime();
            finish();
        } else if (mode == PasscodeMode.Setup) {
            // 检查是否已经设置了安全邮箱或安全问题. 如果都没有设置, 打开设置安全信息的页面
            KeyValueStore prefs = LockPrefs.prefs;
            String safeEmail = prefs.getString(this, "SafetyEmail", null);
            boolean hasSetupSecurityQuestion = !TextUtils.isEmpty(prefs.getString(this, "security_question_info", ""));
            // A safety email or a security question is enough to save the pin and return
            // RESULT_OK; with neither, no pin is saved here, and the security page opens through
            // setSecurityLauncher, whose result goes to PasscodeListener(this, 2).
            if (!TextUtils.isEmpty(safeEmail)) {
                PinLockHelper passcodeHelper = new PinLockHelper(this);
                passcodeHelper.savePin(firstPasscode);

                setResult(RESULT_OK);
                finish();
            } else if (hasSetupSecurityQuestion) {
                PinLockHelper passcodeHelper = new PinLockHelper(this);
                passcodeHelper.savePin(firstPasscode);

                setResult(RESULT_OK);
                finish();
            } else {
                Intent setIntent = new Intent(this, SetSecurityActivity.class);
                setSecurityLauncher.launch(setIntent);
            }
        } else if (mode == PasscodeMode.Modify) {
            PinLockHelper passcodeHelper = new PinLockHelper(this);
            // Modify saves the new pin and finishes without calling setResult in this method.
            passcodeHelper.savePin(firstPasscode);

            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * 处理密码错误
     */
    public final void onWrongPasscode() {
        KeyValueStore prefs = LockPrefs.prefs;
        // The forgot button appears only when a recovery route (safety email or security question)
        // is stored.
        if (!TextUtils.isEmpty(prefs.getString(this, "SafetyEmail", null)) ||
                !TextUtils.isEmpty(prefs.getString(this, "security_question_info", ""))) {
            forgotButton.setVisibility(View.VISIBLE);
        }

        // Increase the fail count by 1
        if (prefs.putInt(this, prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT") + 1, "KEY_UNLOCK_FAIL_COUNT")) {
            // 保存最后一次密码校验失败的时间
            prefs.putLong(this, "KEY_LAST_UNLOCK_FAIL_DATE", new Date().getTime());
        }

        // The count is read again after the write; the first four failures only show a tip, and
        // the fifth gives count 5 and a 30 s lockout.
        int count = prefs.getInt(this, 0, "KEY_UNLOCK_FAIL_COUNT");
        if (count < UNLOCK_FAIL_GRACE_COUNT) {
            showTip(getResources().getString(2131953610));
        } else {
            // 5次密码校验机会用完后, 开始执行倒计时
            Date date = LockPrefs.getLastUnlockFailDate(this);
            // Without a stored failure date, no lockout starts and the dial pad stays enabled.
            if (date != null) {
                double delaySeconds = Math.pow(2.0, count - UNLOCK_FAIL_GRACE_COUNT) * 30.0;
                lockUntilDate = new Date((long) delaySeconds * 1000L + date.getTime());
                LOGGER.d(delaySeconds);

                startCountdown();
            }
        }

        // The field is cleared after every wrong entry, whether or not a lockout began.
        passcodeInput.setText(null);
    }

    /**
     * 初始化View
     */
    public final void initViews() {
        String titleString = "";
        // The start stage comes from the mode's ordinal: ordinal 0 starts at stage 2 (new
        // passcode), and ordinals 1 and 2 start at stage 1 (check the current one).
        switch (this.mode.ordinal()) {
            case 0:
                stage = 2;
                titleString = getString(2131953204);
                break;
            case 1:
                stage = 1;
                titleString = getString(2131953565);
                break;
            case 2:
                stage = 1;
                titleString = getString(2131952800);
                break;
        }

        // Set title bar
        TitleBar titleBar = (TitleBar) this.findViewById(R.id.security_video_title_bar);
        RelativeLayout titleBarView = (RelativeLayout) titleBar.findViewById(R.id.mode_view);
        TextView titleText = (TextView) titleBarView.findViewById(R.id.th_tv_title);
        titleText.setTypeface(FontHolder.typeface);

        // A first Configure pass sets only colours and zero elevation; the title and the extra
        // button are added by a second pass only outside Verify mode.
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.begin();
        int titleColor = this.getColor(2131100769);
        TitleBar configuredBar = configure.titleBar;
        configuredBar.titleTextColor = titleColor;
        configuredBar.iconTintColor = this.getColor(2131100769);
        configuredBar.titleBackgroundColor = this.getColor(2131100891);
        configuredBar.elevation = 0.0f;
        configure.apply();

        if (mode != PasscodeMode.Verify) {
            // Set title and add a title bar button
            TitleBar.Configure configure2 = titleBar.getConfigure();
            configure2.setTitle(titleString);
            configure2.addButton(2131232518, new PasscodeClickListener(this, 0));
            configure2.apply();
        }

        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.backButton = (ImageButton) this.findViewById(R.id.img_btn_deeplink_back);
        this.passcodeInput = (EditText) this.findViewById(R.id.et_input);
        this.tipText = (TextView) this.findViewById(R.id.tv_tip);
        this.fingerprintButton = (ImageView) this.findViewById(R.id.img_finger_print);
        this.fingerprintButton.setOnClickListener(new PasscodeClickListener(this, 1));
        this.forgotButton = (Button) this.findViewById(R.id.btn_forgot_passcode);
        this.forgotButton.setOnClickListener(new PasscodeClickListener(this, 2));

        // Hide the tip and reset button
        this.tipText.setVisibility(View.INVISIBLE);
        this.forgotButton.setVisibility(View.INVISIBLE);
        this.showTip(null);
        this.backButton.setAlpha(0.5f);

        // Set EditText
        this.passcodeInput.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // A number keyboard with the password variation masks the typed digits.
        this.passcodeInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        this.passcodeInput.addTextChangedListener(new FeedbackTextWatcher(this, 0));

        // Set DialPad theme and keys
        this.dialPad = (DialPadView) this.findViewById(R.id.dial_pad);
        DialPadTheme theme = new DialPadTheme();
        theme.textColor = this.getColor(2131100912);
        theme.subtitleColor = Color.argb(150, 255, 255, 255);
        // These two assignments overwrite the two above, so only these colours reach the theme.
        theme.textColor = this.getColor(2131100769);
        theme.subtitleColor = this.getColor(2131100770);
        DialPadView dialPadView = this.dialPad;
        DialPadKey emptyKey = new DialPadKey();
        emptyKey.code = -1;
        DialPadKey iconKey = new DialPadKey();
        iconKey.iconResId = 2131231710;
        iconKey.code = 100;

        // Remove the existing buttons
        ArrayList<DialPadButton> buttons = dialPadView.buttons;
        if (buttons != null && !buttons.isEmpty()) {
            for (DialPadButton button : buttons) {
                dialPadView.removeView(button);
            }
            buttons.clear();
        }

        Context context = dialPadView.getContext();
        ArrayList<DialPadKey> keys = new ArrayList<>(12);
        for (int i = 0; i < 10; i++) {
            String keyTitle = DialPadView.titles[i];
            String keySubtitle = DialPadView.subtitles[i];
            int keyCode = DialPadView.codes[i];
            DialPadKey key = new DialPadKey();
            key.title = keyTitle;
            key.subtitle = keySubtitle;
            key.code = keyCode;
            keys.add(key);
        }
        // Inserting at 9 pushes the tenth table key to index 10, and the icon key at 11 makes 12
        // entries: table keys 0 to 8, the empty key, table key 9, then the icon key.
        keys.add(9, emptyKey);
        keys.add(11, iconKey);

        for (int i = 0; i < 12; i++) {
            DialPadButton button = new DialPadButton(context);
            button.setTheme(theme);
            DialPadKey key = keys.get(i);
            button.setCode(key.code);
            int iconResId = key.iconResId;
            // A non-zero icon id shows an image instead of a title; each button creates its
            // ImageView once and then reuses it.
            if (iconResId != 0) {
                if (button.iconView == null) {
                    button.iconView = new ImageView(button.getContext());
                    button.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    button.addView(button.iconView);
                }
                button.iconView.setImageResource(iconResId);
            } else {
                button.setTitle(key.title);
            }
            button.setSubtitle(key.subtitle);
            // Keys with code -1 are not clickable
            if (key.code != -1) {
                button.setOnClickListener(dialPadView);
                button.setOnTouchListener(dialPadView);
            }
            buttons.add(button);
            dialPadView.addView(button);
        }

        // Pad events go to PasscodeListener with tag 4, kept apart from the launcher tags 0 to 2.
        this.dialPad.setOnDialPadListener(new PasscodeListener(this, 4));
        this.dialPad.setEnabled(true);

        View backButton = this.findViewById(R.id.img_btn_deeplink_back);
        if (backButton != null) {
            backButton.setOnClickListener(new PasscodeClickListener(this, 3));
            backButton.setOnLongClickListener(new CheckBoxLongClickListener(this, 0));
        }

        // updateStage needs the stage chosen above and the views found so far; it also empties the
        // input.
        this.updateStage();

        // 小屏幕手机下去掉提示文本的边距并隐藏找回密码按钮
        ScreenInfo screenInfo = DeviceOrientationUtils.getScreenInfo(this);
        LOGGER.i("Screen Height: ".concat(String.valueOf(screenInfo.height)));
        // Below a height of 680, the tip loses its padding, and a forgot button that is still
        // hidden is removed from the layout.
        if (screenInfo.height < 680) {
            DeviceOrientationUtils.setTextViewPadding(this.tipText, 0, 0, 0, 0);
            if (this.forgotButton.getVisibility() == View.INVISIBLE) {
                this.forgotButton.setVisibility(View.GONE);
            }
        }

        // Unlike onCreate, this shows the button from the preference alone, without checking
        // fingerprint availability.
        if (this.mode == PasscodeMode.Verify && LockPrefs.prefs.getBoolean(this, "FingerPrintUnlock", false)) {
            this.fingerprintButton.setVisibility(View.VISIBLE);
        } else {
            this.fingerprintButton.setVisibility(View.GONE);
        }
    }

    // 显示提示信息
    public final void showTip(String tipText) {
        this.tipText.setTextColor(this.getColor(2131100883));
        this.tipText.setText(tipText);
        this.tipText.setVisibility(tipText == null ? View.INVISIBLE : View.VISIBLE);

        // The shake plays only for non-empty text and only while no countdown timer exists; null
        // text hides the view but keeps its space.
        if (tipText != null && tipText.length() > 0 && countdownTimer == null) {
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            this.tipText.startAnimation(shake);
        }
    }

    // 更新当前状态
    public final void updateStage() {
        String stageName;
        // Stage values outside 1 to 3 throw before any view is changed.
        if (this.stage == 1) {
            stageName = "Verify";
        } else if (this.stage == 2) {
            stageName = "Set";
        } else if (this.stage == 3) {
            stageName = "ConfirmSet";
        } else {
            throw new NullPointerException();
        }
        String stageChanged = "stageChanged:".concat(stageName);
        LOGGER.i(stageChanged);

        // Case 0 picks between two titles by the FingerPrintUnlock preference in Verify mode and
        // uses a third otherwise; case 1 sets a title only for Setup or Modify.
        switch (EnumOrdinals.ordinal(this.stage)) {
            case 0:
                if (this.mode == PasscodeMode.Verify) {
                    if (LockPrefs.prefs.getBoolean(this, "FingerPrintUnlock", false)) {
                        this.titleText.setText(2131952644);
                    } else {
                        this.titleText.setText(2131952652);
                    }
                } else {
                    this.titleText.setText(2131952653);
                }
                break;
            case 1:
                if (mode == PasscodeMode.Setup) {
                    this.titleText.setText(2131952647);
                } else if (mode == PasscodeMode.Modify) {
                    this.titleText.setText(2131952646);
                }
                break;
            case 2:
                this.titleText.setText(2131952645);
                break;
            default:
                throw new IllegalStateException("Unexpected value: ".concat(stageName));
        }

        // Each stage change begins with an empty input field.
        this.passcodeInput.setText(null);
    }

    @Override
    public final void onBackPressed() {
        Intent intent = getIntent();
        // With back_to_home set, the home screen is launched and this activity stays open; without
        // it, back just finishes.
        if (intent != null && intent.getBooleanExtra("back_to_home", false)) {
            try {
                Intent intent2 = new Intent("android.intent.action.MAIN");
                intent2.addCategory("android.intent.category.HOME");
                startActivity(intent2);
            } catch (Exception e) {
                // A failure to start the home activity is reported instead of being thrown.
                ErrorReporter.getInstance().reportError(e);
            }
            return;
        }

        LOGGER.i("onBackToHomeButtonPressed");
        finish();
    }
}
