/*
 * Supplies a fixed set of three onboarding pages to a RecyclerView-based pager, building them once
 * in the constructor from drawable and string resources. Each page inflates the same item layout,
 * which holds two image views and two title/content text pairs. Binding chooses by position which
 * image view gets the Glide-loaded drawable and which text pair gets the text, and blanks the
 * other slot. Because holders are recycled between pages, every branch has to set or clear all six
 * views, or a previous page's image or text would still show.
 */
package com.ralriren.tienbac.tvremote.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.ralriren.tienbac.tvremote.R
import com.ralriren.tienbac.tvremote.entity.Onboard

class OnBoardingViewpagerAdapter(private val context: Context) :
    RecyclerView.Adapter<OnBoardingViewpagerAdapter.ViewHolderItem>() {
    private val onboardings = mutableListOf<Onboard>()

    /**
     * The order of these adds fixes the page order; onBindViewHolder styles pages by position, so
     * index 0, 1 and 2 must stay matched to the first, second and third entry.
     */
    init {
        var onboard = Onboard(
            background = R.drawable.onboard_1,
            title = context.getString(R.string.title_onboard_1),
            content = context.getString(R.string.content_onboard_1)
        )
        onboardings.add(onboard)

        onboard = Onboard(
            background = R.drawable.onboard_2,
            title = context.getString(R.string.title_onboard_2),
            content = context.getString(R.string.content_onboard_2)
        )
        onboardings.add(onboard)

        onboard = Onboard(
            background = R.drawable.onboard_3,
            title = context.getString(R.string.title_onboard_3),
            content = context.getString(R.string.content_onboard_3)
        )
        onboardings.add(onboard)
    }

    /**
     * Looks up the six slot views once per inflated view, so each bind reuses the references
     * instead of searching the view tree again.
     */
    class ViewHolderItem(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var background: ImageView = itemView.findViewById(R.id.background)
        var background2: ImageView = itemView.findViewById(R.id.background_2)
        var title: TextView = itemView.findViewById(R.id.title)
        var title1: TextView = itemView.findViewById(R.id.title_1)
        var content: TextView = itemView.findViewById(R.id.content)
        var content1: TextView = itemView.findViewById(R.id.content_1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderItem {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_onboard, parent, false)
        return ViewHolderItem(view)
    }

    override fun onBindViewHolder(holder: ViewHolderItem, position: Int) {
        val onboard = onboardings[position]

        // Only positions 0 to 2 have a branch; an entry at index 3 or later would be bound to
        // nothing, so its view would show what the recycled holder last held.
        when (position) {
            0 -> {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                Glide.with(context).load(onboard.background).into(holder.background)
                // Resource id 0 clears the second image view; a holder last bound to page 2 would
                // otherwise still show that page's drawable behind this one.
                holder.background2.setImageResource(0)
                holder.title1.text = onboard.title
                holder.content1.text = onboard.content
                // Empty text blanks the other pair so text left from page 1 or 2 does not show
                // through.
                holder.title.text = ""
                holder.content.text = ""
            }
            1 -> {
                holder.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        R.color.primary_2
                    )
                )
                Glide.with(context).load(onboard.background).into(holder.background)
                holder.background2.setImageResource(0)
                holder.title.text = onboard.title
                holder.content.text = onboard.content
                holder.title1.text = ""
                holder.content1.text = ""
            }
            2 -> {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.primary))
                Glide.with(context).load(onboard.background).into(holder.background2)
                holder.background.setImageResource(0)
                holder.title.text = onboard.title
                holder.content.text = onboard.content
                holder.title1.text = ""
                holder.content1.text = ""
            }
        }

    }

    /**
     * Always 3, because entries are added only in init.
     */
    override fun getItemCount(): Int = onboardings.size
}
