/*
 * Names the two rows a RelativeUILayout can add views to.
 */
package flask.app.polarclock.activity.view;

enum RelativeLocation {TOP, BOTTOM}
