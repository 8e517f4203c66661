package com.ralriren.tienbac.tvremote.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.ralriren.tienbac.tvremote.ui.cast.MediaAlbumFragment
import com.ralriren.tienbac.tvremote.ui.cast.MediaAudioArtistFragment
import com.ralriren.tienbac.tvremote.ui.cast.MediaFragment
import com.ralriren.tienbac.tvremote.ui.cast.MediaListFragment

class ViewPagerMediaPhotoAdapter(fragmentActivity: FragmentActivity, private val mediaFragment: MediaFragment, private val type: Int) :
    FragmentStateAdapter(fragmentActivity) {

    // Audio gets an extra artist tab
    override fun getItemCount(): Int = if (type == MediaFragment.AUDIO) 3 else 2

    /**
     * Positions 0 and 1 always exist. Any other position can only be 2, which appears only for
     * AUDIO and becomes the artist tab.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MediaListFragment(mediaFragment, type)
            1 -> MediaAlbumFragment(mediaFragment, type)
            else -> MediaAudioArtistFragment(mediaFragment)
        }
    }
}
