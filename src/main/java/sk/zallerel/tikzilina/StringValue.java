package sk.zallerel.tikzilina;

/**
 * Holds a fixed string that getValue returns unchanged.
 */
class StringValue extends sk.zallerel.tikzilina.ActionHandler {
    final String value;
    final sk.zallerel.tikzilina.MainActivity activity;

    StringValue(sk.zallerel.tikzilina.MainActivity activity, String string) {
        super();
        this.activity = activity;
        this.value = string;
    }

    Object getValue() {
        return this.value;
    }
}
