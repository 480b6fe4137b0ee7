/*
 * A preset named "Custom" with both numbers -1, both objects null and the flag false.
 */
package flask.app.polarclock.activity.fragment;

class CustomPreset extends AnimationPreset {
    CustomPreset() {
        super("Custom", -1, -1, null, null, false);
    }
}
