/*
 * Menu screen inside CastFragment whose buttons open each cast sub-screen through the parent's
 * replaceFragment. The mirroring button and the photo, video and audio buttons open their screens
 * directly. The Google Drive and Google Photos buttons go to the sign-in screen instead while
 * App.account is null. The online-image button opens a dialog that sends an entered URL to the
 * connected device's MediaPlayer.displayImage as an image. If no device is connected, that button
 * opens device discovery instead.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.ads.control.admob.Admob
import com.connectsdk.core.MediaInfo
import com.connectsdk.service.capability.MediaPlayer
import com.connectsdk.service.command.ServiceCommandError
import com.ralriren.tienbac.tvremote.App
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.databinding.FragmentCastMenuBinding

@Suppress("DEPRECATION")
class CastMenuFragment : Fragment() {
    private var _binding: FragmentCastMenuBinding? = null
    private var parentFragment: CastFragment? = null
    /**
     * Internal visibility lets other code in the same module reach the activity reference.
     */
    internal var mainActivity: MainActivity? = null

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCastMenuBinding.inflate(inflater, container, false)

        initComponents()
        initViews()
        initEvents()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Admob.getInstance().loadSmallNativeFragment(requireActivity(), getString(R.string.admob_native), view)
    }
    private fun initComponents() {
        // Throws if this fragment has no parent or the parent is not a CastFragment, so the menu
        // must be shown inside CastFragment.
        this.parentFragment = getParentFragment() as CastFragment
        mainActivity = requireActivity() as MainActivity
    }

    private fun initViews() {

    }

    private fun initEvents() {
        binding.screenMirroring.setOnClickListener {
            parentFragment?.replaceFragment(ScreenMirroringFragment())
        }
        binding.photo.setOnClickListener {
            // The constant passed to MediaFragment picks the media kind: PHOTO, VIDEO or AUDIO.
            parentFragment?.replaceFragment(MediaFragment(MediaFragment.PHOTO))
        }
        binding.video.setOnClickListener {
            parentFragment?.replaceFragment(MediaFragment(MediaFragment.VIDEO))
        }
        binding.audio.setOnClickListener {
            parentFragment?.replaceFragment(MediaFragment(MediaFragment.AUDIO))
        }
        binding.googleDrive.setOnClickListener {
            // Without a signed-in account, the sign-in screen opens first and is told which
            // service was requested, DRIVE or PHOTO.
            if (App.account == null) {
                parentFragment?.replaceFragment(SignInGoogleFragment(SignInGoogleFragment.DRIVE))
            } else {
                parentFragment?.replaceFragment(GoogleDriveFragment())
            }
        }
        binding.googlePhoto.setOnClickListener {
            if (App.account == null) {
                parentFragment?.replaceFragment(SignInGoogleFragment(SignInGoogleFragment.PHOTO))
            } else {
                parentFragment?.replaceFragment(GooglePhotoFragment())
            }
        }
        binding.onlineImages.setOnClickListener {
            this.openImageURLDialog()
        }
    }

    private fun openImageURLDialog() {
        val dialog = Dialog(requireActivity())
        // The title feature has to be requested before setContentView adds the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_online_image)

        // Without a window, the dialog is never set up or shown.
        val window = dialog.window ?: return

        // The dialog fills the width and wraps its height. The transparent background leaves only
        // the layout's own drawing visible.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val windowAttributes = window.attributes
        windowAttributes.gravity = Gravity.CENTER
        window.attributes = windowAttributes

        val btnCancel = window.findViewById<TextView>(R.id.cancel)
        val btnCast = window.findViewById<TextView>(R.id.cast)
        val editURL = window.findViewById<EditText>(R.id.url)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        btnCast.setOnClickListener {
            // With no device there is nothing to cast to, so the dialog closes and device
            // discovery opens instead.
            if (App.connectableDevice == null) {
                dialog.dismiss()
                mainActivity?.openDiscoveryDialog()
                return@setOnClickListener
            }

            // Only a null Editable stops here, and any other text is sent as the URL.
            editURL.text ?: return@setOnClickListener
            // The dialog closes itself 10000 ms after cast is pressed even if the cast is still
            // pending. Dismissing an already closed dialog does nothing.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ dialog.dismiss() }, 10000)
            val mediaInfo = MediaInfo.Builder(editURL.text.toString(), "image/*")
                .build()
            // If the device has no MediaPlayer capability, ?. skips the call, and the dialog then
            // closes only through the 10000 ms timer.
            App.connectableDevice?.getCapability(
                MediaPlayer::class.java
            )?.displayImage(mediaInfo, object : MediaPlayer.LaunchListener {
                override fun onSuccess(launchObject: MediaPlayer.MediaLaunchObject?) {
                    dialog.dismiss()
                }

                override fun onError(error: ServiceCommandError?) {
                    dialog.dismiss()
                    // The toast uses the activity as its context and reports the failure after the
                    // dialog has closed.
                    Toast.makeText(
                        mainActivity,
                        getString(R.string.cast_fail),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            })
        }

        // The dialog can also be closed with back or by touching outside it, not only with Cancel.
        dialog.setCancelable(true)

        dialog.show()
    }
}
