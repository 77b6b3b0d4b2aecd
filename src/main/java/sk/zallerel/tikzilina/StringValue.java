/*
 * ActionHandler whose value is the fixed string given at construction; getValue does not use the
 * stored activity.
 */
package sk.zallerel.tikzilina;

class StringValue extends ActionHandler {
    final String value;
    final MainActivity activity;

    StringValue(MainActivity activity, String value) {
        this.activity = activity;
        this.value = value;
    }

    Object getValue() {
        return this.value;
    }
}
