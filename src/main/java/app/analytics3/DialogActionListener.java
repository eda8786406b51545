package app.analytics3;

import base.BaseDialogListener;

/**
 * Declares no members beyond those of BaseDialogListener.
 */
public interface DialogActionListener extends BaseDialogListener {

}
