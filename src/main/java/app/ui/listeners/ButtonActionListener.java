/*
 * Reports a click on a Button together with an int index.
 */
package app.ui.listeners;

import android.widget.Button;

public interface ButtonActionListener {
    void onButtonClick(Button button, int index);
}
