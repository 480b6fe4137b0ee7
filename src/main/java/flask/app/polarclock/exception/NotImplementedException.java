/*
 * Unchecked exception that stores its message in its own field, so the text is shown only through
 * toString.
 */
package flask.app.polarclock.exception;

public class NotImplementedException extends RuntimeException {

    private String message = "";

    public NotImplementedException(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "NotImplementedException{" +
                "message='" + message + '\'' +
                '}';
    }

}
