package app.dialog;

import androidx.fragment.app.Fragment;

import java.util.HashSet;
import java.util.Set;

/**
 * Host of a language filter grid: the language codes the user has ticked. Items are toggled in and
 * out of selectedLanguages by app.ui.NetworkToggleListener.
 */
public class LanguageFilterFragment extends Fragment {
    public final Set<String> selectedLanguages = new HashSet<>();
}
