/*
 * Lists vault documents with a name, a date, an all-accounts badge and a thumbnail that loads in
 * the background on each bind. Tapping a row posts a VaultDocumentEvent carrying its document on
 * the Otto bus, so whatever listens on that bus decides what opens. The thumbnail view's tag
 * records which document the holder currently shows, and the async task checks it before touching
 * any view.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.squareup.otto.Bus

import coop.nisc.android.core.R
import coop.nisc.android.core.concurrent.NiscAsyncTask
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.event.docvault.VaultDocumentEvent
import coop.nisc.android.core.pojo.VaultDocument
import coop.nisc.android.core.server.provider.DocVaultProvider
import coop.nisc.android.core.util.UtilDate

class DocVaultAdapter(val context: Context, val vaultDocuments: ArrayList<VaultDocument>,
		val companyDocuments: Boolean,
		val bus: Bus) : RecyclerView.Adapter<DocVaultViewHolder>() {

	/**
	 * Resolved from the Toothpick injector when the adapter is created, then used on the
	 * background thread to fetch thumbnails.
	 */
	val docVaultProvider = SmartHubToothpick.injector.getInstance(DocVaultProvider::class.java)

	override fun onCreateViewHolder(parent: ViewGroup, p1: Int): DocVaultViewHolder {
		val view = LayoutInflater.from(parent.context).inflate(R.layout.doc_vault_item, parent, false)
		return DocVaultViewHolder(view)
	}

	override fun getItemCount(): Int {
		return vaultDocuments.size
	}

	override fun onBindViewHolder(holder: DocVaultViewHolder, pos: Int) {
		// The else branch resets the padding because holders are recycled. Without it, a holder
		// that once showed the last item would keep the extra bottom space.
		if (pos == vaultDocuments.size - 1) {
			holder.root.setPadding(0, 0, 0, context.resources.getDimensionPixelOffset(R.dimen.card_bottom_padding))
		} else {
			holder.root.setPadding(0, 0, 0, 0)
		}

		val document = vaultDocuments[pos]
		holder.root.setOnClickListener { bus.post(VaultDocumentEvent(document)) }

		holder.name.text = document.name
		holder.date.text = UtilDate.getDateTimeFormatInstance().format(document.date)

		// The badge shows only for personal documents with no account number, e.g.
		// companyDocuments false and accountNumber null. Any company document hides it.
		if (document.accountNumber == null && !companyDocuments) {
			holder.allAccounts.visibility = View.VISIBLE
		} else {
			holder.allAccounts.visibility = View.GONE
		}

		// A thumbnail load starts on every bind; a load that finishes after the holder was
		// rebound to another document leaves the holder untouched.
		holder.thumbnail.tag = document
		object : NiscAsyncTask<VaultDocument, Void, Bitmap>(context) {
			override fun doBeforeOnUiThread(context: Context) {
				holder.imageLoading.showProgressView()
			}

			override fun doCheckedInBackgroundThread(context: Context,
													 vararg params: VaultDocument): Bitmap? {
				return docVaultProvider.getThumbNail(params[0])
			}

			override fun handleError(context: Context, error: Exception) {
				// This is an identity comparison, so even an equal but different document object
				// counts as a rebind. A failed load for the current document falls back to the
				// generic thumbnail icon.
				if (holder.thumbnail.tag !== document) return
				holder.imageLoading.showContentView()
				holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_document_thumbnail))
			}

			override fun doAfterOnUiThread(context: Context, result: Bitmap?) {
				if (holder.thumbnail.tag !== document) return
				holder.imageLoading.showContentView()
				if (result != null) {
					holder.thumbnail.setImageBitmap(result)
				} else {
					holder.thumbnail.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_document_thumbnail))
				}
			}
		}.execute(document)
	}
}
