/*
 * Key listener for a language grid item that sets fragment.hasLoaded to true only when the item's
 * position in the adapter list is a multiple of three, and false otherwise.
 */
package app.ui

import android.view.KeyEvent
import android.view.View
import com.evberen.ottsdk.model.user.ContentLanguage

class FilterKeyListener(
    private val holder: LanguageViewHolder,
    private val fragment: LanguageFragment,
    private val adapterData: LanguageAdapter
) : View.OnKeyListener {

    override fun onKey(view: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val currentLangCode = holder.title.tag as String
        fragment.hasLoaded = false

        // If no code matches, index stays 0 and the flag is set. With seven languages and the code
        // at position 6, the loop checks 0, 3 and 6 and sets it.
        var index = 0
        for (i in adapterData.languages.indices) {
            if ((adapterData.languages[i] as ContentLanguage).code.equals(currentLangCode, ignoreCase = true)) {
                index = i
                break
            }
        }

        val lastItemPosition = adapterData.languages.size - 1

        // Only items at positions 0, 3, 6, ... set the flag
        for (i in 0..lastItemPosition step 3) {
            if (i == index) {
                fragment.hasLoaded = true
                return false
            }
        }

        // Both exits return false, so the key event is never consumed.
        return false
    }
}
