package app.slider;

/**
 * The side menu as the screens see it (MainActivity.menuController): refresh redraws the menu's
 * rows, for example after the selected menu changed. SliderFragment is the one that implements it.
 */
public interface MenuController {
    void refresh();
}
