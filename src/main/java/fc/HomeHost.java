package fc;

/**
 * The home screen MainActivity keeps as homeFragment (a SectionFragment when the home page is shown).
 */
public interface HomeHost {
}
