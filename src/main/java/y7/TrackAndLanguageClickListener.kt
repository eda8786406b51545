/*
 * Handles a click in one of two ways chosen by kind. Kind 0 updates the track selection parameters
 * held by second and dismisses a dialog. Any other kind toggles a language row in the adapter's
 * selection set. The four constructor values are cast differently per branch, so their types must
 * match the kind.
 */
package y7

import app.ui.LanguageAdapter
import app.ui.LanguageFragment
import app.ui.LanguageViewHolder
import b6.n2_2
import c7.l1_2

// Click handler shared by two listeners; [kind] picks which one runs.
class TrackAndLanguageClickListener(
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any,
    val kind: Int,
) : android.view.View.OnClickListener {

    override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val context = first as h0_2
                val trackGroups = second as n2_2
                val cell = third as l1_2
                val choice = fourth as f0_2
                // Everything in this branch, including the dismissal, is skipped unless command 29
                // is available.
                if (trackGroups.isCommandAvailable(29)) {
                    val params = trackGroups.trackSelectionParameters
                    // The current parameters are rebuilt with an override made from cell and
                    // choice.b, then set back.
                    trackGroups.setTrackSelectionParameters(
                        params.a().f(x7.w_2(cell, com.google.common.collect.a1_2.x(choice.b))).h(choice.a.c.d, false).a()
                    )
                    val text = choice.c
                    val m = context as w_2
                    // The choice's text is passed on only when m.c is 0.
                    when (m.c) {
                        0 -> m.d.g.b(1, text)
                        else -> Unit
                    }
                    context.b.l.dismiss()
                }
            }
            else -> {
                val holder = first as LanguageViewHolder
                val fragment = second as LanguageFragment
                val adapter = third as LanguageAdapter
                val itemView = fourth as android.view.View
                // The tag must be a String, since it is the key kept in the selection set.
                val tag = holder.titleValue.tag
                val s = tag as String
                // A maximum of 0 means there is no limit on the selection.
                if (fragment.maxLanguageCount == 0) {
                    // Unlimited mode toggles freely and never touches selectedLanguageCount.
                    if (adapter._inputEvents.contains(s)) {
                        adapter._inputEvents.remove(s)
                        itemView.setSelected(false)
                        holder.languageSelection.setBackgroundResource(adapter.signUp)
                    } else {
                        itemView.setSelected(true)
                        adapter._inputEvents.add(s)
                        holder.languageSelection.setBackgroundResource(adapter.bookScanner)
                    }
                } else if (adapter._inputEvents.contains(s)) {
                    adapter._inputEvents.remove(s)
                    itemView.setSelected(false)
                    holder.languageSelection.setBackgroundResource(adapter.signUp)
                    fragment.selectedLanguageCount--
                } else if (fragment.selectedLanguageCount < fragment.maxLanguageCount) {
                    itemView.setSelected(true)
                    adapter._inputEvents.add(s)
                    holder.languageSelection.setBackgroundResource(adapter.bookScanner)
                    fragment.selectedLanguageCount++
                } else {
                    // Duration 0 is a short toast; the selection stays unchanged.
                    android.widget.Toast.makeText(fragment.getContext(), fragment.languageSelectionText, 0).show()
                }
            }
        }
    }
}
