/*
 * Extends the default RecyclerView item animator so that a change carrying RunAnimationPayload
 * makes a PaymentConfirmationViewHolder.Summary play its show-details animation.
 * recordPreLayoutInformation runs first and tags the pre-layout info with
 * SummaryItemHolderInfo(true). animateChange later reads that flag, starts the holder's own
 * animation, and then hands off to the default change animation.
 */
package coop.nisc.android.core.ui.animation

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.ui.adapter.viewholder.PaymentConfirmationViewHolder

class SummaryItemAnimator : DefaultItemAnimator() {
    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        if (newHolder is PaymentConfirmationViewHolder.Summary &&
            preInfo is SummaryItemHolderInfo &&
            preInfo.runAnimation
        ) {
            newHolder.playShowDetailsAnimation()
        }
        return super.animateChange(oldHolder, newHolder, preInfo, postInfo)
    }

    override fun recordPreLayoutInformation(
        state: RecyclerView.State,
        viewHolder: RecyclerView.ViewHolder,
        changeFlags: Int,
        payloads: List<Any>
    ): ItemHolderInfo {
        // Only items flagged as changed are inspected. The first RunAnimationPayload found yields
        // a flagged info, and any other payloads fall through to the default info.
        return if (changeFlags == FLAG_CHANGED) {
            for (payload in payloads) {
                if (payload is RunAnimationPayload) {
                    return SummaryItemHolderInfo(true).setFrom(viewHolder)
                }
            }

            super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
        } else {
            super.recordPreLayoutInformation(state, viewHolder, changeFlags, payloads)
        }
    }

    /**
     * Returning true lets the same holder be rebound in place, so oldHolder and newHolder in
     * animateChange can be the same view and the details animation runs on the visible item.
     */
    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder) = true

    override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: List<Any>) = true

    data class SummaryItemHolderInfo(val runAnimation: Boolean) : ItemHolderInfo()

    object RunAnimationPayload
}
