/*
 * Runs the feedback form, where the user writes a message, gives a contact, picks a feedback type
 * and attaches up to 10 screenshots before sending it through the presenter named in
 * @UsePresenter. The inherited base class drives the hooks: initViews wires the widgets to shared
 * listener objects, and the presenter pushes feedback types and screenshot files back through
 * setFeedbackTypes and setScreenshots. Text changes re-run updateSubmitButton. A draft of the
 * content and contact is saved in onStop and restored in onStart. A send shows a progress dialog
 * under a fixed tag, and onSubmitFinished looks it up by that tag to dismiss it and report the
 * result.
 */
package com.drasavik.main.ui.activity

import session.SessionInitializer

import listener.FeedbackActivityListener
import feedback.listener.FeedbackClickListener
import listener.FeedbackEditorActionListener
import listener.FeedbackLongClickListener
import feedback.listener.FeedbackTextWatcher

import config.AppConstants

import dialog.DialogHost

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import mvp.UsePresenter

import com.bumptech.glide.Glide
import com.gcssloop.widget.RCRelativeLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.welvelix.common.ui.dialog.ProgressDialogFragment
import com.welvelix.common.ui.view.TitleBar
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity
import com.welvelix.feedback.ui.presenter.BaseFeedbackPresenter
import com.drasavik.main.R

import helper.GarooonHelper

import keyboard.KeyboardLayoutListener
import keyboard.KeyboardLifecycleCallbacks

import lifecycle.ListenerUnregistrar

import titlebar.TitleBarConfigure

import widget.FeedbackTypeSelector

import java.io.File
import java.util.ArrayList

import log.Logger

@UsePresenter(BaseFeedbackPresenter::class)
class VDFeedbackActivity : BaseFeedbackActivity() {

    lateinit var contentEditText: EditText
    lateinit var contactEditText: EditText
    lateinit var contactDivider: View
    lateinit var anonymousCheckBox: CheckBox
    lateinit var feedbackTypeSelector: FeedbackTypeSelector
    lateinit var screenshotContainer: LinearLayout
    lateinit var submitButton: Button
    lateinit var countTextView: TextView
    lateinit var scrollView: ScrollView

    /**
     * Assigns every lateinit view field and attaches its listeners; onCreate uses these fields
     * right after super.onCreate, so they must be set by then.
     */
    override fun initViews() {
        contentEditText = findViewById(R.id.et_content)
        contactEditText = findViewById(R.id.et_contact)
        contactDivider = findViewById(R.id.v_contact_divider)
        findViewById<View>(R.id.iv_contact).setOnClickListener(FeedbackClickListener(this, 3))
        anonymousCheckBox = findViewById(R.id.cb_anonymous)
        anonymousCheckBox.setOnLongClickListener(FeedbackLongClickListener(this, 1))
        // The label is chosen from the logger level before that level is changed further down, so
        // it shows the level the activity started with.
        if (Logger.level <= 2) {
            anonymousCheckBox.setText(R.string.fb_toggle_local_log)
        } else {
            anonymousCheckBox.setText(R.string.fb_anonymous)
        }
        feedbackTypeSelector = findViewById(R.id.fb_feedback_type_selector)
        countTextView = findViewById(R.id.tv_count)
        // The count starts at 0 of 10 and is rewritten by setScreenshots; 10 matches
        // getMaxScreenshotCount.
        countTextView.text = getString(R.string.fb_count, 0, 10)
        feedbackTypeSelector.setOptionSelectedListener(FeedbackActivityListener(this))
        findViewById<View>(R.id.ll_submit_container).setOnClickListener(FeedbackClickListener(this, 4))
        screenshotContainer = findViewById(R.id.ll_screenshot_container)
        submitButton = findViewById(R.id.btn_submit)
        submitButton.setOnClickListener(FeedbackClickListener(this, 5))
        // When the logger level is at or below 2, it is set to Log.INFO and a toast tells the user
        // that local logging is on.
        if (Logger.level <= 2) {
            Logger.setLevel(Log.INFO)
            Toast.makeText(this, getString(R.string.debug_local_log), Toast.LENGTH_LONG).show()
        }
        val intent: Intent? = getIntent()
        if (intent != null) {
            // A null or missing "content" extra just leaves the field empty; onCreate applies the
            // same extra again.
            val content: String? = intent.getStringExtra("content")
            contentEditText.setText(content)
        }
        scrollView = findViewById(R.id.output_sv)
        // One listener instance and one watcher instance are shared by both text fields.
        contentEditText.setOnEditorActionListener(editorActionListener)
        contentEditText.addTextChangedListener(textWatcher)
        contactEditText.setOnEditorActionListener(editorActionListener)
        contactEditText.addTextChangedListener(textWatcher)
    }

    override fun getLayoutResId(): Int = R.layout.ac_feedback

    override fun initFeedback() {
        SessionInitializer.getInstance()
        SessionInitializer.initialize()
    }

    /**
     * Property initializers run during construction, so these objects exist before initViews
     * attaches them.
     */
    val editorActionListener = FeedbackEditorActionListener(this, 0)

    val textWatcher = FeedbackTextWatcher(this, 1)

    override fun initTitleBar() {
        val configure: TitleBarConfigure = findViewById<TitleBar>(R.id.title_bar).configure
        // The configuration is reset first and applied only by build(), so every setter in between
        // takes effect together.
        configure.reset()
        val titleBar: TitleBar = configure.titleBar
        titleBar.titleElevation = 0f
        configure.setTitle(R.string.feedback)
        titleBar.titleTextColor = getColor(R.color.th_title_text_color)
        titleBar.titleBackgroundColor = getColor(R.color.th_title_background)
        configure.addRightButton(R.drawable.ic_vector_title_send, FeedbackClickListener(this, 0))
        configure.build()
    }

    /**
     * Does nothing if Google Play services are not reported as SUCCESS, or if the device is below
     * API 26. Otherwise it opens the system chooser for "com.google" accounts, and the chosen name
     * comes back in onActivityResult.
     */
    fun chooseAccount() {

        //check google play service available
        val googleApiAvailability: GoogleApiAvailability = GoogleApiAvailability.getInstance()
        val isGooglePlayServiceAvailableResultCode: Int =
            googleApiAvailability.isGooglePlayServicesAvailable(getApplicationContext())
        if (isGooglePlayServiceAvailableResultCode != ConnectionResult.SUCCESS) {
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val intent: Intent = AccountManager.newChooseAccountIntent(
                null,
                null,
                arrayOf("com.google"),
                getString(R.string.login_google_choose_account_title),
                null,
                null,
                null
            )
            startActivityForResult(intent, REQUEST_CODE_CHOOSE_ACCOUNT)
        }
    }

    /**
     * Disables the button and greys it out first, so every early return leaves it disabled. For
     * example, content "bug report" (10 chars after trim) passes the length check, but "too short"
     * (9) fails. The contact must match either an email or a phone pattern.
     */
    fun updateSubmitButton() {
        var isEnabled = false
        submitButton.isEnabled = false
        submitButton.setBackgroundResource(R.drawable.shape_rect_grey_round)
        val content: String = contentEditText.text.toString().trim()
        if (TextUtils.isEmpty(content) || content.length < 10) {
            return
        }
        val contact: String = contactEditText.text.toString().trim()
        if (TextUtils.isEmpty(contact) || !(Patterns.EMAIL_ADDRESS.matcher(contact)
                .matches() || Patterns.PHONE.matcher(contact).matches())
        ) {
            return
        }
        // A type must be selected only when the selector has at least one type. With a null or
        // empty type list, valid text alone enables the button.
        if (feedbackTypeSelector.feedbackTypeInfos != null && feedbackTypeSelector.feedbackTypeInfos.size > 0 && feedbackTypeSelector.selectedFeedbackTypeInfo == null) {
            isEnabled = false
        } else {
            isEnabled = true
        }
        submitButton.isEnabled = isEnabled
        if (isEnabled) {
            submitButton.setBackgroundResource(R.drawable.selector_main)
        }
    }

    /**
     * The fragment tag must stay equal to the one onSubmitFinished searches for, or the dialog is
     * never dismissed. The cancel button is hidden, so the dialog closes only from code.
     */
    override fun showProgressDialog(str: String?) {
        val parameter: ProgressDialogFragment.Parameter = ProgressDialogFragment.Parameter()
        parameter.title = getApplicationContext().getString(R.string.progressing)
        parameter.showCancelButton = false
        parameter.taskId = str
        val progressDialogFragment: ProgressDialogFragment = ProgressDialogFragment()
        val bundle: Bundle = Bundle()
        bundle.putParcelable("parameter", parameter)
        progressDialogFragment.setArguments(bundle)
        progressDialogFragment.show(getSupportFragmentManager(), "feedback_progress_dialog")
    }

    override fun getMaxScreenshotCount(): Int = 10

    /**
     * Hands the list to the selector, makes index i the selection and redraws it.
     */
    override fun setFeedbackTypes(i: Int, arrayList: ArrayList<*>?) {
        feedbackTypeSelector.feedbackTypeInfoList = arrayList
        feedbackTypeSelector.selectiveIndex = i
        feedbackTypeSelector.refresh()
    }

    /**
     * Rebuilds the strip from scratch on every call. Each file gets one tile, and both the tile
     * and its delete icon carry the File as their tag. If the list is null, i stays 0 and the
     * count text is left unchanged.
     */
    override fun setScreenshots(list: ArrayList<File>?) {
        screenshotContainer.removeAllViews()
        var i = 0
        val layoutInflater = LayoutInflater.from(this)
        if (list != null) {
            i = list.size
            countTextView.text = getString(R.string.fb_count, i, 10)
            for (file in list) {
                val view = layoutInflater.inflate(R.layout.li_feedback_screenshot, screenshotContainer, false)
                view.tag = file
                view.setOnClickListener(FeedbackClickListener(this, 6))
                val imageView = view.findViewById<ImageView?>(R.id.fb_screenshot_iv)
                val imageView2 = view.findViewById<ImageView>(R.id.fb_screenshot_delete_iv)
                imageView2.tag = file
                imageView2.setOnClickListener(FeedbackClickListener(this, 7))
                screenshotContainer.addView(view)
                val uri = Uri.fromFile(file)
                val garoonAccount = GarooonHelper.getInstance(this).account
                // The thumbnail is loaded from the screenshot file into the tile.
                if (uri != null && imageView != null) {
                    Glide.with(this).load(uri).into(imageView)
                }
            }
        }
        // The add tile appears only while fewer than 10 files are shown. With 3 files it is
        // appended after the third tile; with 10 it is omitted.
        if (i < 10) {
            val inflate2 = layoutInflater.inflate(R.layout.li_feedback_screenshot_add, screenshotContainer, false)
            val imageView2 = inflate2.findViewById<ImageView>(R.id.fb_screenshot_iv)
            screenshotContainer.addView(inflate2)
            inflate2.findViewById<RCRelativeLayout>(R.id.fb_screenshot_add_rl).setStrokeColor(R.color.th_icon_disabled)
            imageView2.setImageResource(R.drawable.ic_vector_add_screenshot_12dp)
            imageView2.setOnClickListener(FeedbackClickListener(this, 1))
        }
    }

    /**
     * Handles only the account chooser's request code; every other code goes to the base class. On
     * RESULT_OK the result intent must be non-null, because it is dereferenced with !!.
     */
    override fun onActivityResult(i: Int, i2: Int, intent: Intent?) {
        if (i == REQUEST_CODE_CHOOSE_ACCOUNT) {
            if (i2 == Activity.RESULT_OK) {
                val data = intent!!.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
                contactEditText.setText(data)
            }
        } else {
            super.onActivityResult(i, i2, intent)
        }
    }

    /**
     * The view fields are used right after super.onCreate, which relies on initViews having run
     * inside it.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val content: String? = getIntent().getStringExtra("content")
        if (content != null) {
            contentEditText.setText(content)
        }
        val onSoftKeyboardChangeListener = FeedbackActivityListener(this)
        // Watch the root layout to detect soft keyboard visibility changes
        val activityWindow: Window = window
        // The mask keeps only the window's soft-input adjust bits. If those bits equal the value
        // named in the message, the window would not resize, so the layout listener could not see
        // keyboard changes, and the activity fails fast instead.
        if ((activityWindow.attributes.softInputMode and 0x30) == 48) {
            throw IllegalArgumentException("Parameter:activity window SoftInputMethod is SOFT_INPUT_ADJUST_NOTHING. In this case window will not be resized")
        }
        val contentView: View = findViewById(android.R.id.content)
        val rootView: View = (contentView as ViewGroup).rootView
        val layoutListener = KeyboardLayoutListener(this, onSoftKeyboardChangeListener)
        // The listener goes on the root view's tree observer, so it is called on every global
        // layout pass of the window.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        val unregistrar = ListenerUnregistrar(this, layoutListener)
        // The unregistrar and this activity are passed to callbacks registered on the whole
        // application, not just on this activity.
        application.registerActivityLifecycleCallbacks(KeyboardLifecycleCallbacks(unregistrar, this, this))
    }

    /**
     * onStart runs after onCreate, so non-empty draft text replaces any "content" extra already
     * placed in the field. Empty draft values leave the current text as it is.
     */
    override fun onStart() {
        super.onStart()
        val presenter: BaseFeedbackPresenter = presenterDelegate.presenter as BaseFeedbackPresenter
        val pair: Pair<*, *>? = presenter.loadDraft()
        if (pair != null) {
            val content: String? = pair.first as String?
            val contact: String? = pair.second as String?
            if (!TextUtils.isEmpty(content)) {
                contentEditText.setText(content)
            }
            if (!TextUtils.isEmpty(contact)) {
                contactEditText.setText(contact)
                return
            }
            GarooonHelper.getInstance(this)
            if (!TextUtils.isEmpty(null)) {
                contactEditText.setText(null as String?)
            }

        }
    }

    /**
     * Trimmed text is saved before super.onStop. After a successful send the fields are cleared
     * before finish(), so the draft saved here is then empty.
     */
    override fun onStop() {
        val content: String = contentEditText.text.toString().trim()
        val contact: String = contactEditText.text.toString().trim()
        val presenter: BaseFeedbackPresenter = presenterDelegate.presenter as BaseFeedbackPresenter
        presenter.saveDraft(content, contact)
        super.onStop()
    }

    override fun onSubmitFinished(z: Boolean) {
        val constants = AppConstants.mode
        val progressDialogFragment: DialogFragment? =
            getSupportFragmentManager().findFragmentByTag("feedback_progress_dialog") as DialogFragment?
        if (progressDialogFragment != null) {
            // Dialogs that implement DialogHost.Holder are closed through their helper. Any other
            // dialog is dismissed directly, and any exception from that dismiss is ignored.
            if (progressDialogFragment is DialogHost.Holder) {
                (progressDialogFragment as DialogHost.Holder).helper.dismiss(this)
            } else {
                try {
                    progressDialogFragment.dismiss()
                } catch (unused: Exception) {
                }
            }
        }
        // On success both fields are cleared and the activity finishes. On failure the form stays
        // open with its text, so the user can retry.
        if (z) {
            contentEditText.setText(null as String?)
            contactEditText.setText(null as String?)
            showMessage(getString(R.string.msg_feedback_sent))
            finish()
            return
        }
        showMessage(getString(R.string.msg_feedback_failed))
    }

    companion object {
        @JvmField
        val LOG = Logger("VDFeedbackActivity")

        /**
         * Must stay unique among this activity's request codes, because onActivityResult routes on
         * it alone.
         */
        private const val REQUEST_CODE_CHOOSE_ACCOUNT = 1
    }
}
