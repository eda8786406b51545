package fc;

/**
 * Activity that hosts the browse screens (MainActivity): screens keep it as their navigation host
 * and ask it to refresh the browse page.
 */
public interface NavigationHost {
}
