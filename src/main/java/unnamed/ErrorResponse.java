/*
 * Immutable caption and text of a server error. getMessage and getContent return the same text.
 */
package unnamed;

/** An error the server reports for a request: a caption and its text. */
public class ErrorResponse implements Response {
    private final String caption;
    private final String content;

    public ErrorResponse(String caption, String content) {
        this.caption = caption;
        this.content = content;
    }

    public String getCaption() {
        return caption;
    }

    public String getContent() {
        return content;
    }

    public String getMessage() {
        return content;
    }
}
