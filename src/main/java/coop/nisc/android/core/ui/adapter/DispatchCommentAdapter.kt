/*
 * Shows dispatch comments as cards, one per list entry, each with a date line and a comment line.
 * Each line is a container: its fixed label is set once in the holder, and its value TextView is
 * filled at bind time. An empty value hides the whole line.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilUI

class DispatchCommentAdapter(val dispatchComments: ArrayList<DispatchComment>, val context: Context) : RecyclerView.Adapter<DispatchCommentAdapter.CommentViewHolder>() {

	/**
	 * Given in dp and converted to pixels by UtilUI.getDPForValue before use.
	 */
	private val commentCardviewShadowMargin = 10

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommentViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.power_outage_comment, parent, false)
		return CommentViewHolder(view)
	}

	override fun onBindViewHolder(holder: CommentViewHolder, position: Int) {
		// The last card gets extra bottom margin so its shadow is not clipped
		if (position == itemCount - 1) {
			val params = holder.cardView.layoutParams as ViewGroup.MarginLayoutParams
			setBottomMarginsForCardviewShadow(params, commentCardviewShadowMargin)
		}

		// A missing date in millis and a date that formats to an empty string both end with the
		// date line hidden.
		val comment = dispatchComments[position]
		val commentDateMillis = comment.commentDateTime
		if (commentDateMillis != null) {
			// A new format instance is fetched on every bind.
			val dateFormat = UtilDate.getDefaultDateTimeInstance()
			val date = UtilDate.getDateFromMillis(commentDateMillis, dateFormat)
			setIfNotEmptyOtherwiseRemoveView(date, holder.commentDate)
		} else {
			setIfNotEmptyOtherwiseRemoveView(null as String?, holder.commentDate)
		}
		setIfNotEmptyOtherwiseRemoveView(comment.comment, holder.commentText)
	}

	override fun getItemCount(): Int {
		return dispatchComments.size
	}

	private fun setBottomMarginsForCardviewShadow(params: ViewGroup.MarginLayoutParams, bottom: Int) {
		// Replaces all four margins, so the card's left, top and right margins become zero.
		params.setMargins(0, 0, 0, UtilUI.getDPForValue(bottom, context))
	}

	/**
	 * Follows the same rules as the helper in CommunicationIssueAdapter: GONE on null or empty,
	 * otherwise VISIBLE with the value filled in.
	 */
	private fun setIfNotEmptyOtherwiseRemoveView(value: String?, view: View) {
		if (UtilString.isNullOrEmpty(value)) {
			view.visibility = View.GONE
		} else {
			view.visibility = View.VISIBLE
			val textView = view.findViewById<View>(R.id.value) as TextView
			textView.text = value
		}
	}

	class CommentViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
		var cardView: CardView
		val commentDate: View
		val commentText: View

		init {
			this.cardView = view.findViewById<View>(R.id.comment_card_view) as CardView
			commentDate = view.findViewById(R.id.comment_date)
			commentText = view.findViewById(R.id.comment_text)
			// Labels are set here, once per holder, because they never change between items; only
			// the value children are rebound.
			val dateIdentifierTextView = commentDate.findViewById<View>(R.id.identifier) as TextView
			dateIdentifierTextView.setText(R.string.contact_dispatch_comments_reported_date)
			val commentIdentifierTextView = commentText.findViewById<View>(R.id.identifier) as TextView
			commentIdentifierTextView.setText(R.string.contact_dispatch_comments_reported_comment)
		}
	}

}
