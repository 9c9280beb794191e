/*
 * Lists additional users in a RecyclerView, one row per entry in additionalUsers, and passes the
 * tapped user to the actionManageAdditionalUser callback. Each row shows the user's name and
 * username. A status label, tinted with the primary color, appears only when the user is
 * suspended.
 */
package coop.nisc.android.core.ui.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.databinding.AdditionalUserListItemBinding
import coop.nisc.android.core.pojo.account.AdditionalUser
import coop.nisc.android.core.util.UtilPrimaryColors

class AdditionalUserAdapter(val additionalUsers: List<AdditionalUser>, val actionManageAdditionalUser: (AdditionalUser) -> Unit) : RecyclerView.Adapter <AdditionalUserAdapter.AdditionalUserViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdditionalUserViewHolder {
        val binding =
            AdditionalUserListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AdditionalUserViewHolder(binding)
    }
    override fun onBindViewHolder(holder: AdditionalUserViewHolder, position: Int) {
        holder.bindAdditionalUser(getAdditionalUser(position))
        // The click listener is replaced on each bind and looks up the user by the position
        // captured at that bind.
        holder.itemView.setOnClickListener{ actionManageAdditionalUser(getAdditionalUser(position)) }
    }

    override fun getItemCount(): Int {
        return additionalUsers.size
    }
    fun getAdditionalUser(position: Int) : AdditionalUser{
        return additionalUsers[position]
    }

    inner class AdditionalUserViewHolder(val binding: AdditionalUserListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindAdditionalUser(additionalUser: AdditionalUser) {
            with(additionalUser) {
                binding.additionalUserNameText.text = name
                binding.additionalUserEmailText.text = username
                // Both branches set visibility, so a recycled row that showed a suspended user
                // does not keep the label for an active one.
                if(suspended){
                    // Color.parseColor throws IllegalArgumentException if
                    // UtilPrimaryColors.primaryColor is not a color string it accepts, such as
                    // "#RRGGBB".
                    val color = Color.parseColor(UtilPrimaryColors.primaryColor)
                    binding.additionalUserStatusText.setTextColor(color)
                    binding.additionalUserStatusText.visibility = View.VISIBLE
                }
                else{
                    binding.additionalUserStatusText.visibility = View.GONE
                }
            }
        }
    }
}
