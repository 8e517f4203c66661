/*
 * Signs the user into a Google account and, on success, builds the Drive client that the rest of
 * the app reaches through App, then replaces itself in the parent CastFragment with the Drive or
 * Photos screen. Tapping loginIn launches the sign-in intent of App.googleSignInClient through an
 * activity-result launcher. A result with RESULT_OK and data goes to handleSignInResult, which
 * resolves the account asynchronously and sets up the credential and service in its success
 * listener. handleSignIn separately sorts a Credential Manager response by the kind of credential
 * it holds.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.fragment.app.Fragment
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.databinding.FragmentSignInGoogleBinding
import com.ralriren.tienbac.tvremote.utils.DriveServiceHelper
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive

/**
 * type picks the screen shown after sign-in: DRIVE opens GoogleDriveFragment, and any other value
 * opens GooglePhotoFragment.
 * The default gives the framework the no-argument constructor it recreates fragments with;
 * MainActivity then drops such restored fragments.
 */
class SignInGoogleFragment(private val type: String = PHOTO): Fragment() {
    private var _binding: FragmentSignInGoogleBinding? = null
    private val binding get() = _binding!!
    /**
     * Set in initComponents and used only to swap screens after a successful sign-in.
     */
    private var parentFrag: CastFragment? = null
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private var resultLoginGoogleLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        val data: Intent? = result.data

        // A cancelled sign-in or a missing data intent is ignored silently, and the user stays on
        // this screen.
        if (result.resultCode == RESULT_OK && data != null) {
            handleSignInResult(data)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSignInGoogleBinding.inflate(inflater, container, false)
        initComponents()
        initViews()
        initEvents()
        return binding.root
    }

    private fun initComponents() {
        // Throws if this fragment is not nested inside a CastFragment.
        parentFrag = parentFragment as CastFragment
    }

    private fun initViews() {

    }


    private fun initEvents() {
        binding.loginIn.setOnClickListener{
            requestSignIn()
        }

    }

    private fun requestSignIn() {
        Log.d("TvRemoteLog", "Requesting sign-in")
        val signInIntent: Intent? = App.googleSignInClient?.signInIntent
        resultLoginGoogleLauncher.launch(signInIntent)
    }

    private fun handleSignInResult(result: Intent) {
        // The task listeners run on the main thread, which the success path relies on because it
        // touches views and fragments.
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount: GoogleSignInAccount ->
                Log.d("TvRemoteLog", "Signed in as " + googleAccount.email)

                // Use the authenticated account to sign in to the Drive service.
                var credential = GoogleAccountCredential.usingOAuth2(
                    requireActivity(), setOf("https://www.googleapis.com/auth/drive", "https://www.googleapis.com/auth/photoslibrary.readonly"))
                // Binds the OAuth2 credential, scoped to full Drive and read-only Photos Library (the
                // two scopes App asks for at sign-in), to the account that just signed in.
                credential.selectedAccount = googleAccount.account
                // Builds the Drive client on the Android HTTP transport with Gson JSON parsing,
                // and every request it makes is authorised by credential.
                val googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential)
                    .setApplicationName("project-YOUR_PROJECT_NUMBER")
                    .build()

                // The shared App fields are filled before the screen switch, so they are in place
                // when the Drive or Photos fragment is created.
                App.account = googleAccount
                App.credential = credential
                App.drive = googleDriveService
                App.mDriveServiceHelper = DriveServiceHelper(googleDriveService)
                (requireActivity() as MainActivity).binding.logout.visibility = View.VISIBLE

                if (type == DRIVE) {
                    parentFrag?.replaceFragment(GoogleDriveFragment())
                } else {
                    parentFrag?.replaceFragment(GooglePhotoFragment())
                }
            }
            .addOnFailureListener { exception: Exception? ->
                Log.e("TvRemoteLog", "Unable to sign in.", exception)
            }
    }

    /**
     * Handles a passkey, password or custom credential. For a custom one, only the Google ID token
     * type is parsed from credential.data, and a malformed token is logged rather than thrown.
     */
    fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential

        when (credential) {
            is PublicKeyCredential -> {
                val responseJson = credential.authenticationResponseJson
            }

            is PasswordCredential -> {
                val username = credential.id
                val password = credential.password
            }

            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                    } catch (e: GoogleIdTokenParsingException) {
                        Log.e("TvRemoteLog", "Received an invalid google id token response", e)
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    Log.e("TvRemoteLog", "Unexpected type of credential")
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                Log.e("TvRemoteLog", "Unexpected type of credential")
            }
        }
    }

    /**
     * These are the values for the constructor's type argument.
     */
    companion object {
        const val DRIVE = "drive"
        const val PHOTO = "photo"
    }
}
