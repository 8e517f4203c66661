/*
 * Container fragment that hosts the cast screens in content_frame_cast and starts on
 * CastMenuFragment. replaceFragment swaps the child and tags it with the name of its Cast enum
 * value, using getTag. It also tells MainActivity whether to show a back control, which happens
 * for every screen except the menu. logOut uses those tags to find an open Drive or Photos screen
 * and replaces it with the sign-in screen for that service.
 */
package com.ralriren.tienbac.tvremote.ui.cast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralriren.tienbac.tvremote.MainActivity
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.databinding.FragmentCastBinding

class CastFragment : Fragment() {
    private var _binding: FragmentCastBinding? = null

    private var parentActivity: MainActivity? = null
    /**
     * This is true whenever the current child is not CastMenuFragment, and it is readable from
     * outside.
     */
    var isShowBackPress = false

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCastBinding.inflate(inflater, container, false)

        initComponents()
        initViews()
        initEvents()

        return binding.root
    }

    private fun initComponents() {
        parentActivity = requireActivity() as MainActivity
    }

    private fun initViews() {
        // The menu is the first child, so isShowBackPress starts as false.
        replaceFragment(CastMenuFragment())
    }

    private fun initEvents() {
    }

    enum class Cast {
        MENU, DRIVE, PHOTO, MEDIA, ONLINE_IMAGE, MIRRORING, SIGN_IN
    }

    fun replaceFragment(fragment: Fragment) {
        // The back-control state is set before the transaction, based on the incoming fragment.
        isShowBackPress = fragment !is CastMenuFragment
        parentActivity?.showBackPress(isShowBackPress)

        val transaction = childFragmentManager.beginTransaction()
        // replace without addToBackStack drops the previous child. The tag is the enum name, for
        // example "DRIVE" for GoogleDriveFragment.
        transaction.replace(
            R.id.content_frame_cast, fragment, getTag(fragment).toString()
        )
        // commit only schedules the change, so findFragmentByTag may not see the new child
        // straight away.
        transaction.commit()
    }

    /**
     * Any fragment type not listed here maps to MENU.
     */
    private fun getTag(fragment: Fragment): Cast {
        when (fragment) {
            is GoogleDriveFragment -> {
                return Cast.DRIVE
            }
            is GooglePhotoFragment -> {
                return Cast.PHOTO
            }
            is MediaFragment -> {
                return Cast.MEDIA
            }
            is OnlineImageFragment -> {
                return Cast.ONLINE_IMAGE
            }
            is ScreenMirroringFragment -> {
                return Cast.MIRRORING
            }
            is SignInGoogleFragment -> {
                return Cast.SIGN_IN
            }
            is CastMenuFragment -> {
                return Cast.MENU
            }
            else -> {
                return Cast.MENU
            }
        }
    }

    fun logOut() {
        // These lookups use the same enum-name strings that replaceFragment gives as tags.
        val driveFragment = childFragmentManager.findFragmentByTag(Cast.DRIVE.toString())
        val photoFragment = childFragmentManager.findFragmentByTag(Cast.PHOTO.toString())

        // Drive is checked before Photos, and if neither screen is present nothing changes.
        if (driveFragment != null) {
            replaceFragment(SignInGoogleFragment(SignInGoogleFragment.DRIVE))
        } else if (photoFragment != null) {
            replaceFragment(SignInGoogleFragment(SignInGoogleFragment.PHOTO))
        }
    }
}
