/*
 * Runs the account screen: it reads an action code from the navigation extras and, for the login
 * actions, prepares Google and saved-password credential requests and Facebook login. It then
 * sends email/password, Facebook, Google or one-time admin tokens to UserUtils as registration or
 * session requests. Success callbacks record a result code in currentResultCode, and
 * closeUserAccountActivity hands that code to setResult once the stored user has an authentication
 * token. credentialManager and webClientId must be set by setupGoogleCredentialsManager before any
 * Google login or password-save request runs. Fragments in R.id.container call the public methods,
 * and their buttons are disabled while a request runs and re-enabled when it ends.
 */
package com.qualadex.android.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CreatePasswordRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.GetPasswordOption
import androidx.credentials.PasswordCredential
import androidx.credentials.exceptions.CreateCredentialCancellationException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.qualadex.android.AssetHelper
import com.qualadex.android.Debug
import com.qualadex.android.FragmentFactory
import com.qualadex.android.R
import com.qualadex.android.UserHelper
import com.qualadex.android.UserUtils
import com.qualadex.android.analytics.Analytics
import com.qualadex.android.dialog.CustomDialogFragment
import com.qualadex.android.fragment.BaseUserAccountFragment
import com.qualadex.android.model.NavigationItemAsset
import com.qualadex.android.model.UserAsset
import com.qualadex.android.network.NetworkClient
import com.qualadex.android.network.Response
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.Executors
import unnamed.AppUtils

/**
 * This class handles the user account screen UI and user actions. It displays various fragments
 * depending on what action is requested by client. It also contains Facebook and Google login
 * functionalities.
 */
class UserAccountActivity : ViewActivity() {
    /**
     * Read permissions requested from Facebook at login; only the email permission is asked for.
     */
    private val facebookPermissions = arrayListOf("email")
    /**
     * Action code from the navigation extras that decides what onCreate prepares; it is 0 when the
     * extra is absent, and 0 matches no branch.
     */
    private var userAction = 0

    /**
     * Assigned only inside setupFacebookLogin when Facebook login is enabled; startFacebookLogin
     * uses it directly, so that setup must have run first.
     */
    private lateinit var facebookLoginManager: LoginManager
    /**
     * Stays null unless Facebook login is enabled, so onActivityResult forwards nothing to
     * Facebook in that case.
     */
    private var facebookCallbackManager: CallbackManager? = null

    /**
     * Assigned only by setupGoogleCredentialsManager, which onCreate calls for actions 100, 101
     * and 105; startGoogleLogin, startCredentialRequest and requestSavePassword all read it.
     */
    private lateinit var credentialManager: CredentialManager
    /**
     * Server client id read from resources in setupGoogleCredentialsManager and reused by
     * startGoogleLogin.
     */
    private lateinit var webClientId: String

    /**
     * True only when the Facebook SDK is initialized and has a non-empty application id; it can be
     * read from outside but is set only here.
     */
    var isFacebookLoginEnabled = false
        private set
    /**
     * Code passed to setResult when the activity closes; sign-up and sign-in success set it, and
     * it stays 0 if neither has run.
     */
    internal var currentResultCode = 0
    /**
     * Counts failed sign-in attempts. Nothing in this class resets it, so after the third failure
     * every later failure also shows the reset-password prompt, unless a 422 product-var message
     * takes over.
     */
    internal var failedLoginAttempts = 0


    // region Initialization

    override fun getContentView(): Int {
        return R.layout.activity_onboarding
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Debug.v("requestCode: %d, resultCode: %d", requestCode, resultCode)
        // The Facebook login result comes back through onActivityResult, and forwarding it to the
        // callback manager fires the FacebookCallback registered in setupFacebookLogin.
        facebookCallbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    // endregion


    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Debug.v()

        // Bundle.getInt returns 0 for a missing key, so an absent action falls through the when
        // below and nothing is prepared.
        userAction = navigationItemAsset.extraBundle.getInt(KEY_USER_ACTION)
        val message = navigationItemAsset.extraBundle.getString(KEY_MESSAGE)
        // An optional message passed in the extras is shown on entry; a null or empty value is
        // skipped.
        if (!TextUtils.isEmpty(message)) {
            showMessage(message!!)
        }
        when (userAction) {
            // For 100 and 101, setting up the Google credentials manager also starts a credential
            // request at once, so a stored Google account or saved password can sign the user in
            // without any button press.
            100, 101 -> {
                setupGoogleCredentialsManager()
                setupFacebookLogin()
                val screenName = getString(R.string.screen_tag_user_login)
                Analytics.tagScreen(screenName)
            }
            // Action 103 only tags the screen and prepares neither Google nor Facebook login.
            103 -> {
                val screenName = getString(R.string.screen_tag_user_login)
                Analytics.tagScreen(screenName)
            }
            // Action 105 prepares the same helpers as 100 and 101.
            105 -> {
                setupGoogleCredentialsManager()
                setupFacebookLogin()
                val screenName = getString(R.string.screen_tag_user_login)
                Analytics.tagScreen(screenName)
            }
            107 -> {
                // Admin login with a one-time token from the deep link.
                val uri = intent.data
                // With no deep-link data, no sign-in happens. If the link has no otp parameter,
                // getQueryParameter gives null and signIn still runs, with every credential null.
                if (uri != null) {
                    val otp = uri.getQueryParameter("otp")
                    signIn(null, null, null, null, otp)
                }
            }
        }
    }

    // endregion


    // region User Authentication

    fun signUp(firstName: String, email: String, password: String) {
        // Builds a UserAsset from the form fields and registers it through UserUtils.
        Debug.v()

        val userAsset = UserAsset()
        userAsset.firstName = firstName
        userAsset.email = email
        userAsset.password = password

        // On success the active user is reloaded from local storage. If it loads, the result
        // becomes RESULT_USER_SIGNED_UP (202) and the user is offered to save the password; the
        // activity closes only when that save request finishes. If the user doesn't load, nothing
        // further happens.
        UserUtils.registerUser(
            this,
            userAsset,
            object : NetworkClient.Callback {

                override fun success(response: Response) {
                    Debug.v("response: %s", response)
                    val user = AssetHelper.loadUser(
                        context,
                        UserHelper.getActiveUser(context)
                    )
                    Debug.v(user)
                    if (user != null) {
                        currentResultCode = RESULT_USER_SIGNED_UP
                        requestSavePassword(email, password)
                    }
                }

                override fun failed(response: Response) {
                    Debug.v("status: %d, error: %s", response.status, response.message)

                    // Tracking the failed sign up attempt.
                    val params: HashMap<String, String?> =
                        HashMap()


                    // The failure event records the server message as the reason and the native
                    // value as the sign-up method.
                    params[context.getString(R.string.property_reason)] =
                        response.message
                    params[context.getString(R.string.property_method)] =
                        getString(R.string.value_native)
                    AppUtils.trackStringEvent(
                        context,
                        R.string.event_sign_up_fail,
                        context,
                        params
                    )

                    // Re-enables the form buttons so the user can correct the input and try again.
                    enableAllButtons()

                    // Displaying the message from the response in a dialog box.
                    val dialogBuilder = CustomDialogFragment.Builder(context)

                    // Compares the server message with a localized string by substring; a null
                    // message gives null, which is not equal to true, so it takes the generic
                    // branch.
                    if (response.message
                            ?.contains(
                                getString(R.string.api_user_account_email_has_already_been_taken)
                            ) == true
                    ) {
                        // The account already exists.
                        dialogBuilder
                            .setSubTitle(R.string.ua_account_already_exists)
                            .setNegativeButton(android.R.string.no, null)
                            .setPositiveButton(
                                android.R.string.ok,
                                DialogInterface.OnClickListener { _, _ ->
                                    val asset = NavigationItemAsset(context, navigationItemAsset)
                                    // OK asks FragmentFactory for the screen of action 100 and
                                    // carries the typed email over in KEY_EMAIL.
                                    asset.extraBundle.putInt(KEY_USER_ACTION, 100)
                                    asset.extraBundle.putString(KEY_EMAIL, email)
                                    FragmentFactory.setFragment(this@UserAccountActivity, asset)
                                }
                            )
                    } else {
                        // If unable to register, show this message.
                        dialogBuilder
                            .setTitle(R.string.ua_message_user_unable_to_register)
                            .setSubTitle(response.message)
                            .setPositiveButton(android.R.string.ok, null)
                    }
                    // Both branches share this show call.
                    dialogBuilder.create().show()
                }
            }
        )
    }

    fun signIn(
        email: String?,
        password: String?,
        facebookAuthToken: String?,
        googleAuthToken: String?,
        adminLoginToken: String?
    ) {
        // The callers in this class pass only one way of signing in: email and password, a
        // Facebook token, a Google token or an admin one-time token, with the rest null.
        Debug.v()

        val userAsset = UserAsset()
        userAsset.email = email
        userAsset.password = password
        userAsset.facebookAuthenticationToken = facebookAuthToken
        userAsset.googleAuthenticationToken = googleAuthToken
        userAsset.adminLoginToken = adminLoginToken

        // On success the stored active user is reloaded, and the result code depends on which
        // token was used and on the user's sign-in count.
        UserUtils.startSession(
            this,
            userAsset,
            object : NetworkClient.Callback {

                override fun success(response: Response) {
                    Debug.v()
                    val user = AssetHelper.loadUser(
                        context,
                        UserHelper.getActiveUser(context)
                    )
                    Debug.v(user)
                    if (user != null) {
                        Debug.v("Successfully started session.")
                        // The Facebook token is checked first, then the Google token. For example,
                        // a Google token with signInCount 1 gives 207 and with signInCount 4 gives
                        // 206. Email/password or admin-token sign-in always gives 201.
                        currentResultCode = if (!TextUtils.isEmpty(facebookAuthToken)) {
                            if (user.signInCount == 1) RESULT_USER_SIGNED_UP_FACEBOOK else RESULT_USER_LOGGED_IN_FACEBOOK
                        } else if (!TextUtils.isEmpty(googleAuthToken)) {
                            if (user.signInCount == 1) RESULT_USER_SIGNED_UP_GOOGLE else RESULT_USER_LOGGED_IN_GOOGLE
                        } else {
                            RESULT_USER_LOGGED_IN
                        }
                        // Finishes only if the reloaded user holds an authentication token;
                        // otherwise the screen stays open.
                        closeUserAccountActivity()
                    }
                }

                override fun failed(response: Response) {
                    Debug.v(
                        "status: %d, reason: %s, failed attempts: %d",
                        response.status, response.message, failedLoginAttempts
                    )
                    // Incremented before the dialog is chosen, so the first failure makes the
                    // count 1.
                    failedLoginAttempts++
                    enableAllButtons()


                    // Tracking the failed login attempt.
                    val params: HashMap<String, String?> =
                        HashMap()


                    params[context.getString(R.string.property_reason)] =
                        response.message
                    // Failed logins are tracked through Analytics directly, while sign-up failures
                    // go through AppUtils.
                    Analytics.trackEvent(
                        context,
                        context.getString(R.string.event_failed_to_login),
                        params
                    )

                    // This is the user without account error.
                    var errMsg1: String? = null
                    var errMsg2: String? = null

                    // @ProductVar sign_in_screen_login_error_popup_user_doesnt_exists_line_1
                    // @ProductVar sign_in_screen_login_error_popup_user_doesnt_exists_line_2
                    if (422 == response.status) {
                        errMsg1 = AssetHelper.loadProductVar(
                            context,
                            context.getString(
                                R.string.sign_in_screen_login_error_popup_user_doesnt_exists_line_1
                            ),
                            null
                        )
                        errMsg2 = AssetHelper.loadProductVar(
                            context,
                            context.getString(
                                R.string.sign_in_screen_login_error_popup_user_doesnt_exists_line_2
                            ),
                            null
                        )
                        if (errMsg1 == null) {
                            errMsg1 = null
                        }
                        if (errMsg2 == null) {
                            errMsg2 = null
                        }
                    }

                    val dialogBuilder = CustomDialogFragment.Builder(context)

                    // Show the product var messages when any of them is available.
                    if (errMsg1 != null || errMsg2 != null) {
                        dialogBuilder
                            .setTitle(errMsg1)
                            .setSubTitle(errMsg2)
                            .setPositiveButton(R.string.got_it, null)
                    } else {
                        // With counts 1 and 2 the server message is shown; from the third failure
                        // on, the dialog offers a password reset instead.
                        if (failedLoginAttempts < 3) {
                            // If the user attempts less than limit, show failed message.
                            // Show the message from the response.
                            dialogBuilder
                                .setTitle(R.string.ua_message_user_unable_to_signin)
                                .setSubTitle(response.message)
                                .setPositiveButton(android.R.string.ok, null)
                        } else {
                            // If the user reaches the limit, show the reset password
                            // dialog box.
                            dialogBuilder
                                .setTitle(R.string.ua_incorrect_password)
                                .setSubTitle(R.string.ua_failed_login_reset_password)
                                .setNegativeButton(R.string.not_now, null)
                                .setPositiveButton(
                                    android.R.string.yes,
                                    DialogInterface.OnClickListener { _, _ ->
                                        val asset = NavigationItemAsset(context, navigationItemAsset)
                                        // Yes opens the screen for action 103 with the email
                                        // carried over; for token sign-ins the email is null.
                                        asset.extraBundle.putInt(KEY_USER_ACTION, 103)
                                        asset.extraBundle.putString(KEY_EMAIL, email)
                                        FragmentFactory.setFragment(this@UserAccountActivity, asset)
                                    }
                                )
                        }
                    }
                    // One show call for whichever dialog was built above.
                    dialogBuilder.create().show()
                }
            }
        )
    }

    fun updatePassword(password: String) {
        // Needs a stored active user; without one no request is sent and the buttons are left as
        // they were.
        Debug.v()

        val user = AssetHelper.loadUser(context, UserHelper.getActiveUser(context))
        if (user != null) {
            UserUtils.updatePassword(
                this,
                user,
                password,
                object : NetworkClient.Callback {

                    override fun success(response: Response) {
                        Debug.v()
                        // Confirms the change before the current fragment is popped.
                        showMessage(R.string.ua_message_password_updated)
                        // Popping the current fragment and allowing the user to do other things.
                        onBackPressedDispatcher.onBackPressed()
                    }

                    override fun failed(response: Response) {
                        Debug.v(response.message)
                        // Displaying the message from the response.
                        if (!TextUtils.isEmpty(response.message)) {
                            // The server message is shown only when it is non-empty, but the
                            // buttons are re-enabled either way.
                            showMessage(response.message!!)
                        }
                        enableAllButtons()
                    }
                }
            )
        }
    }

    // endregion


    // region Facebook

    private fun setupFacebookLogin() {
        // Facebook login counts as enabled only if the SDK is initialized and has a non-empty
        // application id; otherwise no manager or callback is created.
        isFacebookLoginEnabled =
            FacebookSdk.isInitialized() && !TextUtils.isEmpty(FacebookSdk.getApplicationId())
        Debug.v("facebookLoginEnabled: %b", isFacebookLoginEnabled)

        if (isFacebookLoginEnabled) {
            // Initialize facebook auth.
            facebookCallbackManager = CallbackManager.Factory.create()
            // The callback is registered once here. Results arrive through onActivityResult and
            // then reach one of the three methods below.
            facebookLoginManager = LoginManager.getInstance()

            // Subscribe for login callback.
            facebookLoginManager.registerCallback(
                facebookCallbackManager,
                object : FacebookCallback<LoginResult> {

                    override fun onSuccess(loginResult: LoginResult) {
                        Debug.v("Facebook auth token received!")
                        // The access token is passed as the Facebook token, so signIn's success
                        // picks 204 or 205 from the sign-in count.
                        signIn(null, null, loginResult.accessToken.token, null, null)
                    }

                    override fun onCancel() {
                        Debug.v("Facebook auth was canceled!")
                        // Re-enables the buttons that startFacebookLogin disabled.
                        enableAllButtons()
                    }

                    override fun onError(error: FacebookException) {
                        // Log error.
                        Debug.v(
                            "Error authenticating with Facebook: %s",
                            error.message
                        )
                        val errorMessage = error.message
                        // The message is lowercased with Locale.US, so the check doesn't depend on
                        // the device locale; "CONNECTION_FAILURE: timeout", for example, matches.
                        if (errorMessage != null && errorMessage.lowercase(Locale.US)
                                .contains("connection_failure")
                        ) {
                            val internetConnectionMessage =
                                getString(R.string.check_your_internet_connection)
                            showMessage(internetConnectionMessage)
                            enableAllButtons()
                            // Returns early so the generic Facebook error is not shown after the
                            // connection message.
                            return
                        }
                        showMessage(getString(R.string.facebook_auth_error))
                        enableAllButtons()
                    }
                })
        }
    }

    fun startFacebookLogin() {
        // The buttons stay disabled until a Facebook callback or signIn's failure path turns them
        // back on.
        enableAllButtons(false)
        facebookLoginManager.logInWithReadPermissions(this, facebookPermissions)
    }

    // endregion


    // region Google

    private fun setupGoogleCredentialsManager() {
        credentialManager = CredentialManager.create(this)
        webClientId = getString(R.string.default_web_client_id)
        // Limits Google ID tokens to accounts already authorized for this app and lets the library
        // choose one without asking when auto-select applies.
        val newCredentialOption = GetGoogleIdOption
            .Builder()
            .setFilterByAuthorizedAccounts(true)
            .setServerClientId(webClientId)
            .setAutoSelectEnabled(true)
            .build()
        // Saved passwords are offered in the same request, so one picker can return either a
        // Google token or a password.
        val getPasswordOption = GetPasswordOption()
        // Asks only for credentials that are immediately available; when none exist, the
        // callback's onError receives the error and it is only logged.
        val getCredentialRequest = GetCredentialRequest
            .Builder()
            .setCredentialOptions(listOf(newCredentialOption, getPasswordOption))
            .setPreferImmediatelyAvailableCredentials(true)
            .build()
        // Runs during onCreate, and its results go through the same callback as a button-started
        // request.
        startCredentialRequest(getCredentialRequest)
    }

    fun startGoogleLogin() {
        // The explicit Sign in with Google flow, using webClientId from
        // setupGoogleCredentialsManager; buttons are disabled until onFinish runs.
        enableAllButtons(false)
        val googleSignInOption = GetSignInWithGoogleOption
            .Builder(webClientId)
            .build()
        val getCredentialRequest = GetCredentialRequest
            .Builder()
            .addCredentialOption(googleSignInOption)
            .build()
        startCredentialRequest(getCredentialRequest)
    }

    private fun startCredentialRequest(getCredentialRequest: GetCredentialRequest) {
        // A new single-thread executor is made for each request; the callback runs on it, and
        // onFinish shuts it down.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())

        credentialManager.getCredentialAsync(
            context = this,
            request = getCredentialRequest,
            cancellationSignal = null,
            executor = executor,
            callback = object : CredentialManagerCallback<GetCredentialResponse, GetCredentialException> {
                override fun onResult(result: GetCredentialResponse) {
                    val credential = result.credential

                    // Chooses the sign-in path by credential type; any other type starts no
                    // sign-in but still reaches onFinish.
                    if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                        Debug.v("Google sign in token received")
                        // Reads the ID token out of the credential's data bundle and passes it as
                        // the Google token.
                        val googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.data)
                        signIn(null, null, null, googleIdTokenCredential.idToken, null)
                    } else if (credential.type == PasswordCredential.TYPE_PASSWORD_CREDENTIAL) {
                        Debug.v("Saved password received")
                        // The password credential's id is used as the email for email/password
                        // sign-in.
                        val passwordCredential = credential as PasswordCredential
                        val username = passwordCredential.id
                        val password = passwordCredential.password
                        signIn(username, password, null, null, null)
                    }
                    // onFinish runs right after signIn has been started, not after the session
                    // request ends.
                    onFinish()
                }

                override fun onError(error: GetCredentialException) {
                    // Every error is only logged, and no message is shown; each case then
                    // re-enables the buttons through onFinish.
                    if (error is NoCredentialException) {
                        Debug.v("No saved credential found.")
                    } else if (error is GetCredentialCancellationException) {
                        Debug.v("User cancelled credential request.")
                    } else {
                        Debug.v("Google sign in failed for unknown reason")
                    }
                    onFinish()
                }

                // Back on the main thread: re-enable the buttons and release the executor.
                private fun onFinish() {
                    // The callback runs on the executor thread, so enabling the buttons is posted
                    // to the main looper, and the executor is shut down from the same posted
                    // block.
                    handler.post {
                        enableAllButtons()
                        executor.shutdown()
                    }
                }
            }
        )
    }

    internal fun requestSavePassword(email: String, password: String) {
        // Its own executor, which is released once the save attempt ends.
        val executor = Executors.newSingleThreadExecutor()
        val handler = Handler(Looper.getMainLooper())
        // Saves the email as the credential id together with the password used at sign-up.
        val request = CreatePasswordRequest(email, password)
        credentialManager.createCredentialAsync(
            context = this,
            request = request,
            cancellationSignal = null,
            executor = executor,
            callback = object : CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> {
                override fun onResult(result: CreateCredentialResponse) {
                    Debug.v("Successfully saved credentials.")
                    // Success, cancellation and other errors all lead to onFinish, so the activity
                    // tries to close whatever the user chooses.
                    onFinish()
                }

                override fun onError(e: CreateCredentialException) {
                    if (e is CreateCredentialCancellationException) {
                        Debug.v("User cancelled credentials creation.")
                    } else {
                        Debug.v("Unable to save credentials.")
                    }
                    onFinish()
                }

                // Back on the main thread: close the activity and release the executor.
                private fun onFinish() {
                    handler.post {
                        // Uses the RESULT_USER_SIGNED_UP code that signUp set before asking to
                        // save the password.
                        closeUserAccountActivity()
                        executor.shutdown()
                    }
                }
            }
        )
    }

    // endregion


    // region Miscellaneous

    internal fun enableAllButtons() {
        // No-argument form used by fragments and callbacks to turn the buttons back on.
        enableAllButtons(true)
    }

    private fun enableAllButtons(enable: Boolean) {
        Debug.v()
        // Only a BaseUserAccountFragment in R.id.container is affected; any other fragment, or
        // none, makes this a no-op.
        val fragment =
            supportFragmentManager.findFragmentById(R.id.container) as? BaseUserAccountFragment
        fragment?.enableAllButtons(enable)
    }

    internal fun closeUserAccountActivity() {
        Debug.v()
        // Both a loaded active user and a non-null authentication token are required; otherwise no
        // result is set and the activity stays open.
        val createdUser: UserAsset? = AssetHelper.loadUser(
            context, UserHelper.getActiveUser(
                context
            )
        )
        if (createdUser != null && createdUser.authenticationToken != null) {
            setResult(currentResultCode)
            finish()
        }
    }

    // endregion

    fun resetPassword(email: String) {
        // Builds the confirmation dialog first, then sends the reset email through UserUtils.
        Debug.v("email: %s", email)
        // Dialog telling the user that the reset link was sent.
        val dialogBuilder = CustomDialogFragment.Builder(context)
        // OK triggers a back press to leave the reset screen.
        dialogBuilder
            .setTitle(R.string.ua_message_link_sent)
            .setSubTitle(R.string.ua_message_email_has_been_sent)
            .setPositiveButton(
                R.string.okay,
                DialogInterface.OnClickListener { _, _ ->
                    onBackPressedDispatcher.onBackPressed()
                }
            )
        // Created once before the request so both callbacks show the same instance.
        val customDialogFragment = dialogBuilder.create()


        // The dialog is shown whether the request succeeds or fails.
        UserUtils.sendResetEmail(
            this,
            email,
            object : NetworkClient.Callback {

                override fun success(response: Response) {
                    Debug.v()
                    // Show dialog popup.
                    customDialogFragment.show()
                }

                override fun failed(response: Response) {
                    // Show dialog popup.
                    customDialogFragment.show()
                }
            }
        )
    }

    companion object {
        /**
         * KEY_USER_ACTION and KEY_EMAIL are keys in the navigation extras: onCreate reads the
         * action, and the dialogs write both keys when switching to action 100 or 103.
         */
        const val KEY_USER_ACTION = "key_user_action"
        const val KEY_EMAIL = "key_email"

        /**
         * Optional text shown as a message when the activity is created.
         */
        const val KEY_MESSAGE = "key_message"


        // Results.
        const val RESULT_USER_LOGGED_IN = 201
        /**
         * 201 follows email/password or admin-token sign-in, and 202 follows native sign-up.
         */
        const val RESULT_USER_SIGNED_UP = 202
        const val RESULT_USER_LOGGED_OUT = 203

        // Results with Facebook authenticated users.
        const val RESULT_USER_LOGGED_IN_FACEBOOK = 204
        /**
         * Picked by signIn from the user's sign-in count: 205 when the count is 1, otherwise 204.
         */
        const val RESULT_USER_SIGNED_UP_FACEBOOK = 205

        // Results with Google authenticated users.
        const val RESULT_USER_LOGGED_IN_GOOGLE = 206
        /**
         * The Google counterparts of the Facebook codes: 207 when the sign-in count is 1,
         * otherwise 206.
         */
        const val RESULT_USER_SIGNED_UP_GOOGLE = 207
    }
}
