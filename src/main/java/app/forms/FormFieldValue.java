package app.forms;

/**
 * One choice of a form popup (a radio button of a template form): what it shows, which element
 * and form it belongs to, and the value a submit sends for it. The radio button carries it as
 * its tag and uses index as its view id.
 */
public class FormFieldValue {
    /** Text shown on the radio button. */
    public String title;
    /** Code of the form element this choice is. */
    public String elementCode;
    /** Value sent when this choice is submitted. */
    public String value;
    /** Code of the form the element belongs to. */
    public String formCode;
    /** Key (template code) the form is submitted under. */
    public String formKey;
    /** Position of the choice in its group. */
    public int index;
}
