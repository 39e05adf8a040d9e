/*
 * Lets the user set up recovery either by a security question and answer or by an email address.
 * The field securityWay (1 question, 2 email) decides which view group shows, how input is
 * validated and what the title bar says. updateInputValidity rebuilds the title bar after every
 * check, so the finish tick follows validity. An intent extra can preselect the way and pass it to
 * the presenter, addTab and setUrl fill the form with a saved answer or email, and reloadPage
 * closes with RESULT_OK. Permission results go through f2 and g2, then, when all are granted,
 * matching annotated methods run by reflection.
 */
package com.drasavik.main.ui.activity;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Group;
import androidx.core.view.ViewCompat;

import com.applovin.impl.m9_2;
import com.applovin.impl.sdk.ad.k_2;
import com.applovin.impl.sdk.ad.o_2;
import com.welvelix.common.ui.view.TitleBar;
import com.drasavik.main.ui.presenter.SetSecurityPresenter;
import com.drasavik.main.ui.view.SecurityQuestionView;

import app.ui.callback2.SearchView2;
import app.ui.callback2.TabView;

import feedback.listener.DialogActionClickListener;
import feedback.listener.SetSecurityResultHandler;

import app.log.Logger2;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import app.ui2.MultiClickListener;

import app.model.SecurityQuestion;
import wdownloader.webpage.picture.saver.video.downloader.R;

import app.ui.listeners2.SecurityTextWatcher;
import app.ui.listeners2.SecurityInputWatcher;

import ads5.AdManager;
import app.util.AppUtils;
import app.util.PaddingInsetsListener;

import licensing.LicenseManager;

import mvp.RequiresPresenter;

/**
 * SetSecurityPresenter is the presenter that onCreate reaches through presenterDelegate.
 */
@RequiresPresenter(SetSecurityPresenter.class)
public class SetSecurityActivity extends VDBaseActivity<SearchView2> implements a70.b_2, TabView {
    public static final Logger2 LOG = Logger2.forClass(SetSecurityActivity.class);

    public TitleBar titleBar;
    public TextView tipsTextView;
    public EditText answerEditText;
    public SecurityQuestionView securityQuestionView;
    public EditText emailEditText;
    public TextView autoFillEmailTextView;
    public AppCompatButton changeWayButton;

    /**
     * True only when the intent carried a security_way of 1 or 2; onCreate then forwards that way
     * to the presenter.
     */
    public boolean isWayFromIntent = false;
    public androidx.activity.result.ActivityResultLauncher<Intent> resultLauncher;
    /**
     * Set once a native ad load starts; onCreate skips loading while it is non-null.
     */
    public AdManager.AdLoadHandle adBannerRequest;
    public LinearLayout adsLayout;
    public int securityWay = 1; // 1 -> security_question ; 2 -> email
    /**
     * Recomputed by updateInputValidity; within this class it only picks the selected or
     * unselected tick icon, so the tick starts unselected.
     */
    public boolean isInputValid = false;
    public Group questionsLayoutGroup;
    public Group emailGroup;

    @Override
    public final void addTab(SecurityQuestion securityQuestion) {
        // Shows the group for the current way, then fills the question and answer and moves the
        // cursor to the end of the answer.
        updateViewsForSecurityWay();
        if (securityQuestionView != null) {
            securityQuestionView.setDefaultQuestionCode(securityQuestion.questionCode);
        }
        if (answerEditText != null) {
            answerEditText.setText(securityQuestion.answer);
            answerEditText.setSelection(answerEditText.getText().length());
        }
        // Needed again because the check inside updateViewsForSecurityWay ran before the answer
        // text was set.
        updateInputValidity();
    }

    @Override
    public final void setUrl(String url) {
        updateViewsForSecurityWay();
        // The string is put into the email field as the address.
        setEmailText(url);

    }

    @Override
    public final int getBarMode() {
        return 0;
    }
    public final void setEmailText(String emailText){
        // Does nothing before the views are bound; otherwise sets the text, puts the cursor at its
        // end and rechecks validity.
        if(emailEditText!=null) {
            emailEditText.setText(emailText);
            emailEditText.setSelection(emailEditText.getText().length());
            updateInputValidity();
        }
    }
    public final void updateTitleBar() {
        // Any way other than 1 gets the email title.
        String title = securityWay == 1 ? getString(R.string.security_question) : getString(R.string.security_email);

        List<TitleBar.ButtonItem> titleItems = new ArrayList<>();
        int titleBarItemColor = getColor(R.color.text_common_color_first);

        // Example: way 2 with text matching the email pattern makes isInputValid true, so the
        // selected tick is shown; an empty field shows the unselected one. The finish button is
        // added either way.
        int tickResId = isInputValid ? R.drawable.ic_vector_tick_selected :
                R.drawable.ic_vector_tick_unselected;
        TitleBar.ButtonItem customViewFinish = new TitleBar.ButtonItem(new TitleBar.ButtonIcon(tickResId),
                new TitleBar.ButtonText(getString(R.string.finish)), new o_2(this));
        // The tick drawable keeps its own colours instead of being tinted.
        customViewFinish.tintIcon = false;
        titleItems.add(customViewFinish);

        TitleBar.Configure titleBarConfigure = this.titleBar.getConfigure();
        titleBarConfigure.begin();
        titleBarConfigure.setTitle(title);
        titleBarConfigure.setBackButton(R.drawable.th_ic_vector_arrow_back, new MultiClickListener(this, 2));

        titleBar.getConfigure().setButtons(titleItems);
        titleBar.titleTextColor = titleBarItemColor;
        titleBar.titleBackgroundColor = getColor(R.color.transparent);
        titleBar.elevation = 0.0F;

        titleBarConfigure.apply();
    }

    public final void updateInputValidity(){
        // Way 1 is valid when the answer is non-empty; way 2 needs non-empty text that fully
        // matches the platform email pattern, so "name@" fails. Any other way keeps the previous
        // value.
        if (securityWay == 1) {
            isInputValid = !TextUtils.isEmpty(answerEditText.getText());
        } else if (securityWay == 2) {
            String emailInput = emailEditText.getText().toString();
            isInputValid = !TextUtils.isEmpty(emailInput) && Patterns.EMAIL_ADDRESS.matcher(emailInput).matches();
        }
        // The title bar is rebuilt on every call, even when validity did not change.
        updateTitleBar();
    }
    @Override
    public final void f2(int requestCode) {
        LOG.debug("==> onPermissionsGranted");
        if (requestCode == 1) {
            AccountManager accountManager = AccountManager.get(this);
            Account[] accounts = accountManager.getAccountsByType("com.google");
            if (accounts.length > 0) {
                setEmailText(accounts[0].name);
            }
        }
    }

    public final void updateViewsForSecurityWay() {
        // Shows one group and hides the other, labels the switch button with the other way,
        // updates the tip and focuses the visible field; unknown values change no views.
        switch (securityWay) {
            case 1:
                emailGroup.setVisibility(View.GONE);
                questionsLayoutGroup.setVisibility(View.VISIBLE);
                changeWayButton.setText(getString(R.string.set_up_security_email));
                tipsTextView.setText(getString(R.string.security_mark_question));
                answerEditText.requestFocus();
                break;
            case 2:
                emailGroup.setVisibility(View.VISIBLE);
                questionsLayoutGroup.setVisibility(View.GONE);
                changeWayButton.setText(getString(R.string.set_up_security_question));
                tipsTextView.setText(getString(R.string.security_mark_email));
                emailEditText.requestFocus();
                break;
            default:
                break;
        }
        updateInputValidity();
    }

    @Override
    public final void reloadPage() {
        // Reports success to the caller and closes this screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void g2() {
        // Only logs; the email field stays as it was.
        LOG.error("==> onPermissionsDenied", null);
    }

    @Override
    public final Context getContext() {
        return this;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_security);



        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing. Values other than 1 or 2 keep the default
            // way 1 and leave isWayFromIntent false. Example: security_way 2 opens in email mode
            // and is forwarded to the presenter.
            int securityWayInt = getIntent().getIntExtra("security_way",0);
            if (securityWayInt == 1) {
                this.securityWay = 1;
                isWayFromIntent = true;
            } else if (securityWayInt == 2) {
                this.securityWay = 2;
                isWayFromIntent = true;
            }
        }

        // Views must be bound before updateTitleBar and the listeners below, which dereference
        // them.
        titleBar = findViewById(com.ironsource.adqualitysdk.sdk.R.id.toolbar);
        tipsTextView = findViewById(R.id.tips_tv);
        answerEditText = findViewById(R.id.answer_edt);
        securityQuestionView = findViewById(R.id.security_question_view);
        emailEditText = findViewById(R.id.email_edt);
        autoFillEmailTextView = findViewById(R.id.auto_fill_email_tv);
        changeWayButton = findViewById(R.id.change_way_button);
        adsLayout = findViewById(R.id.ll_ads);
        questionsLayoutGroup = findViewById(R.id.questions_layout_group);
        emailGroup = findViewById(R.id.email_group);


        // The question picker starts at code 1 until a saved question is applied through addTab.
        securityQuestionView.setDefaultQuestionCode(1);

        updateTitleBar();

        // Below Android 8.0 the auto-fill link is hidden, though its click listener is still set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            autoFillEmailTextView.setVisibility(View.GONE);
        }
        autoFillEmailTextView.setOnClickListener(new m9_2(this, 3));

        changeWayButton.setOnClickListener(new DialogActionClickListener(this, 4));

        emailEditText.addTextChangedListener(new SecurityTextWatcher(this));

        answerEditText.addTextChangedListener(new SecurityInputWatcher(this));

        // Registered during onCreate because the activity result API requires registration before
        // the activity is started.
        resultLauncher = registerForActivityResult(
                new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                new SetSecurityResultHandler(this));

        // The presenter only hears of the way when it came from the intent.
        if (isWayFromIntent)
            presenterDelegate.getPresenter().setProgress(securityWay);


        // load ads
        if (adsLayout != null && adBannerRequest == null) {
            LicenseManager licenseManager = LicenseManager.getInstance();
            if (!licenseManager.hasProLicense()) {
                adBannerRequest = AdManager.getInstance().loadNativeAd(new k_2(this));
            } else {
                if (adsLayout != null) {
                    adsLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View rootView = findViewById(com.ironsource.adqualitysdk.sdk.R.id.root_view);
        // Listen for window insets on the root view
        Logger2 appUtilsLog = AppUtils.logger;
        PaddingInsetsListener insetsListener = new PaddingInsetsListener(527, 15);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Example: permissions [A, B] with results [granted, denied] give granted [A] and denied
        // [B]. f2 and g2 are then both called, and the method returns before any reflection.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop below handles only this activity as its single target.
        Object[] objects = new Object[]
                {
                        this
                };
        // grantResults is read at the same index, so it must be at least as long as permissions.
        for (int i = 0, len = permissions.length; i < len; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        for (Object object : objects) {
            if (!granted.isEmpty() && object instanceof a70.b_2) {
                ((a70.b_2) object).f2(requestCode);
            }
            if (!denied.isEmpty() && object instanceof a70.b_2) {
                ((a70.b_2) object).g2();
            }

            // Annotated methods run only when at least one permission was granted and none was
            // denied.
            if (granted.isEmpty() || !denied.isEmpty()) {
                return;
            }

            // Run the methods annotated for this request code once everything is granted
            Class clazz = object.getClass();
            boolean isHasViews = false;
            // A class whose simple name ends in an underscore and is an instance of the
            // AndroidAnnotations HasViews interface is skipped, and the search starts at its
            // superclass. If that interface class is absent, nothing is skipped.
            if (clazz.getSimpleName().endsWith("_")) {
                try {
                    String PERMISSION_CLAZZ = "org.androidannotations.api.view.HasViews";
                    isHasViews = Class.forName(PERMISSION_CLAZZ).isInstance(object);
                } catch (ClassNotFoundException ignored) {
                }
            }

            if (isHasViews) {
                clazz = clazz.getSuperclass();
            }

            // Walks every class up to Object, so matching methods declared in superclasses also
            // run, once per declaring class.
            while (clazz != null) {
                Method[] methods = clazz.getDeclaredMethods();
                int methodCount = methods.length;

                for (int index = 0; index < methodCount; ++index) {
                    Method method = methods[index];
                    a70.a_2 annotation = method.getAnnotation(a70.a_2.class);
                    // Only methods whose a70.a_2 value equals the request code match; one that
                    // takes parameters throws a RuntimeException instead of being called.
                    if (annotation != null && annotation.value() == requestCode) {
                        Class<?>[] parameterTypes = method.getParameterTypes();
                        if (parameterTypes != null && parameterTypes.length > 0) {
                            throw new RuntimeException("Cannot execute method " + method.getName() + " because it is non-void method and/or has input parameters.");
                        }

                        try {
                            // Private methods are made accessible before they are invoked.
                            if (!method.isAccessible()) {
                                method.setAccessible(true);
                            }

                            // Access and invocation failures are logged, and the search continues
                            // with later methods.
                            method.invoke(object);
                        } catch (IllegalAccessException e) {
                            Log.e("EasyPermissions", "runDefaultMethod:IllegalAccessException", e);
                        } catch (InvocationTargetException e) {
                            Log.e("EasyPermissions", "runDefaultMethod:InvocationTargetException", e);
                        }
                    }
                }

                clazz = clazz.getSuperclass();
            }
        }

    }


}
